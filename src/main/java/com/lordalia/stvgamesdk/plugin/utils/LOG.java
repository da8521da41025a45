/*
 * Thin wrappers over android.util.Log that use the caller's tag; CC logs at info level under the
 * fixed tag CC.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.util.Log;

public class LOG {
    private static final String TAG_CC = "CC";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void CC(String msg) {
        Log.i(TAG_CC, msg);
    }
}
