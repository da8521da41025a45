/*
 * Device values whose getters return 0 until the fields are assigned, as the class has no setters.
 * A helper saves the auto-login name to preferences under KEY_AOTU_LOGIN_NAME.
 */
package com.lordalia.stvgamesdk.plugin.bean;

import android.content.Context;

import com.lordalia.stvgamesdk.plugin.utils.PreferenceUitl;

public class InitInfo {
    public static final String KEY_AOTU_LOGIN_NAME = "aotu_login_name";
    private int vMacNum;
    private int uuidInt;

    public int getVMacNum() {
        return vMacNum;
    }

    public int getUuidInt() {
        return uuidInt;
    }

    public static void saveAotuLoginname(Context context, String name) {
        PreferenceUitl.getInstance(context).saveString(KEY_AOTU_LOGIN_NAME, name);
    }
}
