/*
 * Reads the cloud-frame debug flag from the plug-in preferences; it stays false until something
 * stores true under the key.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.content.Context;

import com.lordalia.stvgamesdk.plugin.utils.PreferenceUitl;

public class LogWindow {
    /**
     * The debug flag that shows the cloud game's stream figures.
     */
    public static final String KEY_CLOUD_FRAME = "log_cloud_frame";

    public static boolean isCloudFrame(Context context) {
        return PreferenceUitl.getInstance(context).getBoolean(KEY_CLOUD_FRAME, false);
    }
}
