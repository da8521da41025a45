/*
 * Singleton, reached through getIns, that reads the float box parameter anew on each call. Only
 * the exact text "1" opens it; "0", "true" or a missing value leave it closed.
 */
package com.lordalia.stvgamesdk.plugin.manager.online_params;

import com.lordalia.stvgamesdk.plugin.utils.OnlineConfigHelper;

public class FloatBoxManager {
    /**
     * The online parameter that opens the float box: "1" is open.
     */
    public static final String KEY_FLOAT_BOX = "float_box_open";
    private static FloatBoxManager instance;

    private FloatBoxManager() {
    }

    public static FloatBoxManager getIns() {
        if (instance == null) {
            synchronized (FloatBoxManager.class) {
                if (instance == null) {
                    instance = new FloatBoxManager();
                }
            }
        }
        return instance;
    }

    public boolean isFloatBoxOpen() {
        return "1".equals(OnlineConfigHelper.getInstance().getOnlineConfigParams(KEY_FLOAT_BOX));
    }
}
