/*
 * Parses JSON into one clazz object with a shared Gson.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
