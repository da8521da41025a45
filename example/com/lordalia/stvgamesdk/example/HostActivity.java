/*
 * Starts the plug-in from the host's onCreate by passing the fixed app id, the channel and this
 * activity to Launcher.init. It then records the login outcome in loginResult.
 */
package com.lordalia.stvgamesdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.utils.LOG;

/**
 * The host game's activity: it starts the plug-in.
 */
public class HostActivity extends Activity {
    public static final int APP_ID = 1001;
    public static final String CHANNEL = "example";
    /**
     * This is a boxed Boolean, so null means no report has come yet, which is different from a
     * failed login.
     */
    public Boolean loginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        Launcher.getInstance().init(this, APP_ID, CHANNEL, success -> {
            loginResult = success;
            LOG.i("HostActivity", "login: " + success);
        });
    }
}
