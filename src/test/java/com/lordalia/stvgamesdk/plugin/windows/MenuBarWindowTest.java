/*
 * Checks the menu-bar marquee tip under Robolectric. An online menubar_marquee config sets the
 * tip's text, and a value that fails to parse leaves the built-in text. After the tip has run and
 * closed, starting MarqueeLoginTask or MarqueeSplashTask brings up a popup other than the tip,
 * which shows that neither task is still blocked.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.HostTestBase;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.manager.float_manager.task.MarqueeLoginTask;
import com.lordalia.stvgamesdk.plugin.manager.float_manager.task.MarqueeSplashTask;
import com.lordalia.stvgamesdk.plugin.utils.OnlineConfigHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MenuBarWindowTest extends HostTestBase {

    /**
     * Unblocks both tasks before each test, so neither test begins blocked by whatever an earlier
     * test left behind.
     */
    @Before
    public void unlockTasks() {
        MarqueeSplashTask.getInstance().unLockBlock();
        MarqueeLoginTask.getInstance().unLockBlock();
    }

    private static String marqueeText(PopupWindow window) {
        return ((TextView) window.getContentView().findViewById(R.id.marqueeView)).getText().toString();
    }

    /**
     * Robolectric runs the marquee's animation to its end while the looper idles.
     */
    @Test
    public void onlineMarqueeShowsAndEndsUnlockingBothTasks() {
        // The marquee value is itself a JSON string, escaped inside the outer object, holding
        // content, speed and bannerCount under data.
        OnlineConfigHelper.getInstance().init("{\"menubar_marquee\":\"{\\\"data\\\":{\\\"content\\\":\\\"欢迎来玩\\\",\\\"speed\\\":3,\\\"bannerCount\\\":1}}\"}");
        start();
        PopupWindow tip = latestPopup();
        // The text is left-aligned and padded with spaces to 29 characters, so the 4-character
        // content gets 25 trailing spaces.
        assertEquals(String.format("%-29s", "欢迎来玩"), marqueeText(tip));
        assertTrue(ShadowLog.getLogsForTag("UMEvent").stream().anyMatch(item -> item.msg.equals("ACC_TV_showMenuTip")));
        assertFalse(tip.isShowing());

        MarqueeLoginTask.getInstance().start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(tip, latestPopup());
        MarqueeSplashTask.getInstance().start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(tip, latestPopup());
    }

    @Test
    public void defaultTextWithBrokenOnlineMarquee() {
        // "{broken" cannot be parsed, so the built-in default text is expected instead.
        OnlineConfigHelper.getInstance().init("{\"menubar_marquee\":\"{broken\"}");
        start();
        // The 17-character default text is padded with 12 spaces to the same width of 29.
        assertEquals(String.format("%-29s", "按遥控器【菜单】键，同步账号到手机"), marqueeText(latestPopup()));
    }
}
