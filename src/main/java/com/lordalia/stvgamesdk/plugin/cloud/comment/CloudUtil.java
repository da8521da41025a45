/*
 * Answers two questions about the host from shared state: whether the online parameters mark it as
 * a sub package, and whether it runs on a non-television device.
 */
package com.lordalia.stvgamesdk.plugin.cloud.comment;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.utils.DensityUtil;
import com.lordalia.stvgamesdk.plugin.utils.OnlineConfigHelper;

public class CloudUtil {
    /**
     * The online parameter that marks the host as a sub package: "1".
     */
    public static final String KEY_SUB_PACKAGE = "sub_package";

    public static boolean isSubPackage() {
        return "1".equals(OnlineConfigHelper.getInstance().getOnlineConfigParams(KEY_SUB_PACKAGE));
    }

    /**
     * The host runs on a phone, not a television.
     */
    public static boolean isPhonePackage() {
        // False before Launcher.init sets the activity.
        return Launcher.activity != null && DensityUtil.isPhone(Launcher.activity);
    }
}
