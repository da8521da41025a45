/*
 * Loads the label of the application that owns the given context, through that context's
 * PackageManager.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.content.Context;

public class Utils {

    /**
     * The host app's label.
     */
    public static String getAPPName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
