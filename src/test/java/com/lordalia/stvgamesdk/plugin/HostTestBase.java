/*
 * Robolectric base for host tests. Before each test it starts a GameServer with the side-bar list
 * and cloud config, points Api.baseUrl at it and clears the shared OnlineConfigHelper, so values
 * never leak between tests; after each test it stops the server. Subclasses call start() to build
 * HostActivity through its lifecycle, then use waitFor to let network replies land on the main
 * looper.
 */
package com.lordalia.stvgamesdk.plugin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.lordalia.stvgamesdk.example.HostActivity;
import com.lordalia.stvgamesdk.plugin.net.Api;
import com.lordalia.stvgamesdk.plugin.utils.OnlineConfigHelper;
import com.lordalia.stvgamesdk.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the game server stand-in and points Api at it; start() builds the host's activity, which
 * starts the plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    protected static final String SIDE_BAR = "[{\"name\":\"礼品商城\",\"url\":\"http://web.prize-mall.example\"}]";
    /**
     * YunTianPlayerWindowTest expects these fields to reach the player unchanged.
     */
    protected static final String CLOUD_CONFIG = "{\"userId\":\"u1\",\"accessKey\":\"k1\",\"ticket\":\"t1\",\"ticketNonce\":\"n1\",\"timestamp\":\"1700000000\",\"proData\":\"pro\"}";
    protected GameServer server;
    protected HostActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(SIDE_BAR, CLOUD_CONFIG);
        Api.baseUrl = server.getBaseUrl();
        OnlineConfigHelper.getInstance().clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected HostActivity start() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        return activity;
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Runs the main looper until the condition holds, while background calls finish.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds
        // plus the work. The condition is checked after each idle, so posted results are seen.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
