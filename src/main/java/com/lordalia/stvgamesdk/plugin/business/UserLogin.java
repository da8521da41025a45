/*
 * The account name and nickname are static, so all instances share them. Each instance has its own
 * InitInfo, and Launcher keeps the one in use.
 */
package com.lordalia.stvgamesdk.plugin.business;

import com.lordalia.stvgamesdk.plugin.bean.InitInfo;

/**
 * The player's account, set by a successful login.
 */
public class UserLogin {
    private static String xyAccountName;
    private static String userNickName;
    private final InitInfo initInfo = new InitInfo();

    public InitInfo getInitInfo() {
        return initInfo;
    }

    public static void setXYAccountName(String name) {
        xyAccountName = name;
    }

    public static void setUserNickName(String name) {
        userNickName = name;
    }
}
