/*
 * Entry point of the plug-in: the host calls init with its activity, id and channel, and these are
 * kept in static fields that other classes read. Api sends mAppId and mChannel, while MarqueeTask
 * and CloudUtil use activity. init then requests the online parameters, starts the splash marquee
 * and shows the SMS login window. The login result first starts the login marquee on success and
 * is then passed on to the host's callback.
 */
package com.lordalia.stvgamesdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lordalia.stvgamesdk.plugin.bean.InitInfo;
import com.lordalia.stvgamesdk.plugin.bean.LoginStatus;
import com.lordalia.stvgamesdk.plugin.business.UserLogin;
import com.lordalia.stvgamesdk.plugin.manager.float_manager.task.MarqueeLoginTask;
import com.lordalia.stvgamesdk.plugin.manager.float_manager.task.MarqueeSplashTask;
import com.lordalia.stvgamesdk.plugin.utils.LOG;
import com.lordalia.stvgamesdk.plugin.utils.OnlineConfigHelper;
import com.lordalia.stvgamesdk.plugin.utils.Utils;
import com.lordalia.stvgamesdk.plugin.windows.LoginSmsWindow;

/**
 * The plug-in's start: the host's activity calls init.
 */
public class Launcher {
    private static final String TAG = "Launcher";

    /**
     * showLoginTv passes this straight to the window, so it needs init to have run first;
     * MarqueeTask checks it for null.
     */
    public static Activity activity;
    /**
     * Main-looper handler created when the class loads; CheckTokenManager posts its delayed login
     * prompts on it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static int mAppId;
    public static String mChannel;
    public static String mAppName;
    /**
     * 0 high, 1 middle, 2 low.
     */
    public static int resolutionIndex;

    private static Launcher instance;
    private final UserLogin userLogin = new UserLogin();
    private LoginStatus loginStatus;

    private Launcher() {
    }

    public static Launcher getInstance() {
        if (instance == null) {
            synchronized (Launcher.class) {
                if (instance == null) {
                    instance = new Launcher();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity, int appId, String channel, LoginStatus loginStatus) {
        LOG.i(TAG, "init appId:" + appId + ",channel:" + channel);
        // The static fields are set before the calls below, since the splash marquee reads the
        // activity when it starts.
        Launcher.activity = activity;
        mAppId = appId;
        mChannel = channel;
        mAppName = Utils.getAPPName(activity);
        this.loginStatus = loginStatus;
        OnlineConfigHelper.getInstance().requestOnlineConfigParams();
        MarqueeSplashTask.getInstance().start();
        showLoginTv();
    }

    public UserLogin getUserLogin() {
        return userLogin;
    }

    public InitInfo getInitInfo() {
        return userLogin.getInitInfo();
    }

    public void showLoginTv() {
        // The wrapper starts the plug-in's login marquee before the host's callback sees the
        // result. A null host callback is allowed and is skipped.
        new LoginSmsWindow(activity, new LoginStatus() {
            @Override
            public void onComplete(boolean success) {
                LOG.i(TAG, "login: " + success);
                if (success) {
                    MarqueeLoginTask.getInstance().start();
                }
                if (loginStatus != null) {
                    loginStatus.onComplete(success);
                }
            }
        }).show();
    }
}
