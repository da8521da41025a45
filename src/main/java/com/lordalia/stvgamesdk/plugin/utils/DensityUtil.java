/*
 * Screen queries on a context's resources: the current height in pixels, and a device check that
 * masks the UI mode type. Any type but television, even car or desk, counts as a phone.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DensityUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * False on a television.
     */
    public static boolean isPhone(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return uiMode != Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
