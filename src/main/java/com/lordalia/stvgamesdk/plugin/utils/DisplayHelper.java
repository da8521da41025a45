/*
 * Scales design sizes to the screen by its shorter side, fixed from the first context passed to
 * getInstance. Later contexts are ignored, so a rotation or display change is not picked up.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayHelper {
    /**
     * The designs are drawn for a 1920x1080 screen.
     */
    private static final int DESIGN_MIN_WIDTH = 1080;
    private static DisplayHelper instance;
    private final int minWidth;

    private DisplayHelper(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        minWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static DisplayHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DisplayHelper.class) {
                if (instance == null) {
                    instance = new DisplayHelper(context);
                }
            }
        }
        return instance;
    }

    public int getSizeByMinWidth(int size) {
        // Integer math truncates: with a 720 px short side, 100 becomes 100*720/1080 = 66.
        return size * minWidth / DESIGN_MIN_WIDTH;
    }
}
