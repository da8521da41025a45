/*
 * Runs the plug-in's start-up end to end under Robolectric and prints what ends up on screen. A
 * GameServer is started with one side bar entry, Api is pointed at it, and the float box parameter
 * is set to "1" before the activity is built. This order matters because HostActivity.onCreate
 * calls Launcher.init at once, and that triggers the requests and windows. The test then drives
 * the main looper until the floating button shows, reads the login dialog's title and stops the
 * server.
 */
package com.lordalia.stvgamesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.net.Api;
import com.lordalia.stvgamesdk.plugin.utils.OnlineConfigHelper;
import com.lordalia.stvgamesdk.plugin.windows.FloatMenuBtnWindow;
import com.lordalia.stvgamesdk.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example: the host's part under Robolectric. It starts the game server stand-in, points Api at
 * it, builds the host's activity (which starts the plug-in) and prints what the plug-in shows.
 * Run: mvn -q test -Dtest=HostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        GameServer server = new GameServer("[{\"name\":\"礼品商城\",\"url\":\"http://web.prize-mall.example/prize/index.html\"}]", null);
        // Must be set before the activity is built, since the first requests start during its
        // onCreate.
        Api.baseUrl = server.getBaseUrl();
        System.out.println("game server: " + server.getBaseUrl());
        OnlineConfigHelper.getInstance().init("{\"float_box_open\":\"1\"}");
        Robolectric.buildActivity(HostActivity.class).setup();
        // Api posts its callbacks to the main looper from worker threads, so the loop idles that
        // looper and sleeps between tries. It waits up to 100 rounds of 20 ms, about two seconds,
        // for the floating button to show.
        for (int i = 0; i < 100 && !FloatMenuBtnWindow.isFloatShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog login = ShadowDialog.getLatestDialog();
        TextView title = (TextView) ((android.view.ViewGroup) login.findViewById(R.id.rl_title)).getChildAt(0);
        System.out.println("login window \"" + title.getText() + "\" is showing: " + login.isShowing());
        System.out.println("floating menu button is showing: " + FloatMenuBtnWindow.isFloatShowing());
        server.stop();
    }
}
