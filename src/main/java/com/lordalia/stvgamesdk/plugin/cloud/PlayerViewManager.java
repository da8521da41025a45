/*
 * Lazily created singleton that opens cloud games and logs the game's event messages.
 */
package com.lordalia.stvgamesdk.plugin.cloud;

import android.app.Activity;

import com.lordalia.stvgamesdk.plugin.cloud.dialog.YunTianPlayerWindow;
import com.lordalia.stvgamesdk.plugin.cloud.presenter.MainPresenter;
import com.lordalia.stvgamesdk.plugin.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerViewManager {
    private static final String TAG = "PlayerViewManager";
    private static PlayerViewManager instance;

    private PlayerViewManager() {
    }

    public static PlayerViewManager getInstance() {
        if (instance == null) {
            synchronized (PlayerViewManager.class) {
                if (instance == null) {
                    instance = new PlayerViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * The cloud game's start: shows the player window over the host's activity and plays the game.
     */
    public BasePlayerWindow playGame(Activity activity, String thirdAppId, String packageName) {
        // The id goes into the shared MainPresenter config before the window exists, so it is in
        // place when play starts. A later call overwrites it.
        MainPresenter.getInstance().getCloudGameConfig().setThirdAppId(thirdAppId);
        BasePlayerWindow window = new YunTianPlayerWindow(activity);
        window.show();
        window.playGame(packageName);
        return window;
    }

    /**
     * A message that the cloud game sends while it plays.
     */
    public void analysisEvent(String payload) {
        try {
            // Missing keys do not fail: optString gives an empty type and opt gives null data, so
            // {"type":"x"} logs type:x data:null. Text that is not a JSON object is logged as an
            // error and is not rethrown.
            JSONObject event = new JSONObject(payload);
            LOG.i(TAG, "analysisEvent type:" + event.optString("type") + " data:" + event.opt("data"));
        } catch (JSONException e) {
            LOG.e(TAG, "analysisEvent: " + e.getMessage());
        }
    }
}
