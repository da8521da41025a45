/*
 * Shows short toasts, either through the static show or through an instance that keeps the context
 * it was given.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private final Context context;

    private ToastUtil(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new wrapper; nothing is cached between calls.
     */
    public static ToastUtil getInstance(Context context) {
        return new ToastUtil(context);
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void makeText(String msg) {
        show(context, msg);
    }
}
