/*
 * Lazily created singleton that owns the one CloudGameConfig all callers share and receives the
 * cloud game's status reports, which it only logs. getCloudSdkType returns its argument unchanged,
 * so "abc" maps to "abc".
 */
package com.lordalia.stvgamesdk.plugin.cloud.presenter;

import android.os.Bundle;

import com.lordalia.stvgamesdk.plugin.cloud.comment.bean.CloudGameConfig;
import com.lordalia.stvgamesdk.plugin.utils.LOG;

public class MainPresenter {
    private static final String TAG = "MainPresenter";
    private static MainPresenter instance;
    /**
     * Created once with the presenter and never replaced, so every caller sees the same object and
     * the last stored third app id.
     */
    private final CloudGameConfig cloudGameConfig = new CloudGameConfig();

    private MainPresenter() {
    }

    public static MainPresenter getInstance() {
        if (instance == null) {
            synchronized (MainPresenter.class) {
                if (instance == null) {
                    instance = new MainPresenter();
                }
            }
        }
        return instance;
    }

    public CloudGameConfig getCloudGameConfig() {
        return cloudGameConfig;
    }

    /**
     * The name under which the game server keeps a streaming SDK's config: the SDK's short name.
     */
    public String getCloudSdkType(String sdkName) {
        return sdkName;
    }

    /**
     * Status reports of the cloud game; no receiver is in this plug-in, so they are logged.
     */
    public void onMessageReceive(Bundle bundle) {
        LOG.i(TAG, "onMessageReceive: " + bundle);
    }

    public void onMessageReceive(int type) {
        LOG.i(TAG, "onMessageReceive: " + type);
    }
}
