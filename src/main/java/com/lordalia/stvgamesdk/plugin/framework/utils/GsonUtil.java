/*
 * Singleton that converts lists to and from JSON with one Gson instance.
 */
package com.lordalia.stvgamesdk.plugin.framework.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {
    private static GsonUtil instance;
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        if (instance == null) {
            synchronized (GsonUtil.class) {
                if (instance == null) {
                    instance = new GsonUtil();
                }
            }
        }
        return instance;
    }

    public <T> String ListModel2Json(List<T> list, Class<T> clazz) {
        return gson.toJson(list, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public <T> List<T> json2ListModel(String json, Class<T> clazz) {
        // The List type is built at runtime with its parameter, so Gson creates elements of clazz
        // rather than generic maps. For example, [{"name":"a"}] with MainConfigNew.class gives one
        // MainConfigNew.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
