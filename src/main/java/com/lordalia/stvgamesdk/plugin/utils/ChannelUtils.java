/*
 * Exact, case-sensitive match on Launcher.mChannel; it is false while the channel is still null
 * before init.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import com.lordalia.stvgamesdk.plugin.Launcher;

public class ChannelUtils {
    public static final String CHANNEL_CHANGCHENG_K = "changchengK";

    public static boolean isChangchengK() {
        return CHANNEL_CHANGCHENG_K.equals(Launcher.mChannel);
    }
}
