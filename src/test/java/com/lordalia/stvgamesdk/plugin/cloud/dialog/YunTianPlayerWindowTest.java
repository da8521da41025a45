/*
 * Plays through PlayerViewManager against the test server and checks YunTianPlayerWindow. The
 * cover hides once the cloud config arrives, and the config's fields reach iLightPlay. Keys and
 * bitrate choices are forwarded, and status callbacks give toasts, logs, a queue report or a new
 * login window. Messages go both ways, and config or SDK errors leave the cover up.
 */
package com.lordalia.stvgamesdk.plugin.cloud.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.draletro.message.sdk.LPMessageSDK;
import com.draletro.play.sdk.PlayBitRate;
import com.lordalia.stvgamesdk.plugin.HostTestBase;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.cloud.PlayerViewManager;
import com.lordalia.stvgamesdk.plugin.windows.LogWindow;
import com.lordalia.stvgamesdk.plugin.windows.LoginSmsWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class YunTianPlayerWindowTest extends HostTestBase {

    /**
     * Starts the host first so that the activity exists; the cast holds only while playGame
     * returns this window type.
     */
    private YunTianPlayerWindow play(String thirdAppId) {
        start();
        return (YunTianPlayerWindow) PlayerViewManager.getInstance().playGame(activity, thirdAppId, "com.example.game");
    }

    private static boolean cover(YunTianPlayerWindow window) {
        return window.findViewById(R.id.fl_cover).getVisibility() == View.VISIBLE;
    }

    /**
     * A substring match on the messages Robolectric captured for the tag.
     */
    private static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(part));
    }

    @Test
    public void playsThroughPlayerViewManagerAndReleasesOnDismiss() {
        // Writes straight into the file that PreferenceUitl reads, using commit so the flag is
        // stored before the window checks it; the flag turns the stream label on.
        RuntimeEnvironment.getApplication().getSharedPreferences("stvgamesdk_plugin", 0).edit()
                .putBoolean(LogWindow.KEY_CLOUD_FRAME, true).commit();
        // Launcher.resolutionIndex is static, so each test sets it before playing.
        Launcher.resolutionIndex = 0;
        YunTianPlayerWindow window = play("app-1");
        assertTrue(cover(window));
        // The cover hides only after the config reply is handled, which needs both the looper and
        // the network.
        waitFor(() -> !cover(window));
        assertEquals("u1 k1 t1 n1 1700000000", window.iLightPlay.userId + " " + window.iLightPlay.accessKey + " "
                + window.iLightPlay.ticket + " " + window.iLightPlay.ticketNonce + " " + window.iLightPlay.timestamp);
        assertEquals("app-1 pro", window.iLightPlay.thirdAppId + " " + window.iLightPlay.proData);
        assertSame(window.lightPlayView, window.iLightPlay.playView);
        assertSame(activity, window.iLightPlay.activity);
        TextView label = window.findViewById(R.id.streamView);
        assertEquals(View.VISIBLE, label.getVisibility());
        // Checks the exact label format, including the space before the first line break.
        assertEquals("8000kps \n60fps\n1920x1080", label.getText().toString());

        window.dismiss();
        // Idling lets posted work run before release and uninit are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.iLightPlay.released && window.iLightPlay.uninited);
    }

    @Test
    public void keysResolutionStatusesAndMessages() {
        Launcher.resolutionIndex = 2;
        YunTianPlayerWindow window = play("app-1");
        waitFor(() -> !cover(window));
        assertEquals(PlayBitRate.LOW, window.iLightPlay.bitRate);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        // Keycode 19 is DPAD_UP; there is one entry per event, with the down event first.
        assertEquals("[19:3, 19:4]", window.gamePadInput.sent.toString());
        // Index 0 maps to HIGH and 1 to MIDDLE, just as index 2 gave LOW.
        window.switchResolution(0);
        assertEquals(PlayBitRate.HIGH, window.iLightPlay.bitRate);
        window.switchResolution(1);
        assertEquals(PlayBitRate.MIDDLE, window.iLightPlay.bitRate);

        // The flow session id is read from the extra JSON and held statically.
        window.iLightPlay.statusExListener.onStatusEx(2004, 0, "{\"flowSessionId\":\"flow-9\"}");
        assertEquals("flow-9", YunTianPlayerWindow.getFlowSessionId());
        window.iLightPlay.statusExListener.onStatusEx(2008, 0, "{\"rank\":3,\"total\":9,\"ewtime\":60}");
        assertTrue(logged("MainPresenter", "queueInfo=3"));
        window.iLightPlay.statusListener.onStatus(2002, 0, 0, 0, "");
        assertEquals("排队中", ShadowToast.getTextOfLatestToast());
        // The queue report goes over the network, so the test waits for the server's counter.
        waitFor(() -> server.queueReports.get() == 1);
        window.iLightPlay.statusListener.onStatus(2017, 0, 0, 0, "");
        assertEquals("网络连接恢复", ShadowToast.getTextOfLatestToast());
        // Once the looper runs, this status leads to a LoginSmsWindow.
        window.iLightPlay.statusListener.onStatus(2009, 0, 0, 0, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginSmsWindow);

        window.sendCloudMessage("{\"type\":\"hello\"}");
        // The instance for this package holds what was sent. receive feeds in an incoming message,
        // which PlayerViewManager parses and logs.
        LPMessageSDK messages = LPMessageSDK.getInstance(activity, "com.example.game");
        assertEquals("{\"type\":\"hello\"}", messages.sent.get(messages.sent.size() - 1));
        messages.receive("{\"type\":\"pay\",\"data\":\"9\"}");
        assertTrue(logged("PlayerViewManager", "analysisEvent type:pay data:9"));
    }

    @Test
    public void configAndSdkErrorsStartNoGame() {
        // With no config there is a toast, the cover stays up and iLightPlay is never made.
        server.cloudConfig = null;
        YunTianPlayerWindow refused = play("app-1");
        waitFor(() -> "云游戏配置不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cover(refused));
        assertNull(refused.iLightPlay);

        server.cloudConfig = CLOUD_CONFIG;
        YunTianPlayerWindow noAppId = (YunTianPlayerWindow) PlayerViewManager.getInstance().playGame(activity, "", "com.example.game");
        waitFor(() -> "thirdAppId is Null".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cover(noAppId));

        // A non-numeric timestamp still creates iLightPlay, but its credentials stay unset and the
        // cover stays up.
        server.cloudConfig = CLOUD_CONFIG.replace("1700000000", "soon");
        YunTianPlayerWindow badTime = (YunTianPlayerWindow) PlayerViewManager.getInstance().playGame(activity, "app-1", "com.example.game");
        waitFor(() -> badTime.iLightPlay != null);
        assertNull(badTime.iLightPlay.userId);
        assertTrue(cover(badTime));

        // The SDK refuses an empty ticket, and its code and message appear in the toast.
        server.cloudConfig = CLOUD_CONFIG.replace("\"t1\"", "\"\"");
        PlayerViewManager.getInstance().playGame(activity, "app-1", "com.example.game");
        waitFor(() -> "code:1001,msg:ticket is empty".equals(ShadowToast.getTextOfLatestToast()));
    }
}
