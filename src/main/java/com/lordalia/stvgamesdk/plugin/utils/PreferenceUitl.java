/*
 * Wraps the plug-in's private SharedPreferences file. Every instance reads and writes the same
 * file, so a value saved through one instance is seen by all of them.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUitl {
    private static final String NAME = "stvgamesdk_plugin";
    private final SharedPreferences preferences;

    private PreferenceUitl(Context context) {
        // Only the application context is kept, so the wrapper never holds an activity.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUitl getInstance(Context context) {
        return new PreferenceUitl(context);
    }

    public void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }
}
