/*
 * Checks OnlineConfigHelper: the values from init, the side-bar list saved to preferences and read
 * back, and the saved copy used when the server fails. It also checks that an empty answer keeps
 * the list and that the float button follows the float and sub-package flags on a television.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lordalia.stvgamesdk.plugin.HostTestBase;
import com.lordalia.stvgamesdk.plugin.net.Api;
import com.lordalia.stvgamesdk.plugin.windows.FloatMenuBtnWindow;
import com.lordalia.stvgamesdk.server.GameServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class OnlineConfigHelperTest extends HostTestBase {
    /**
     * This is the same singleton the plug-in uses; HostTestBase clears it before each test.
     */
    private final OnlineConfigHelper helper = OnlineConfigHelper.getInstance();

    private String saved() {
        // Needs activity, so call it only after start(); it gives "" until the list has been
        // saved.
        return PreferenceUitl.getInstance(activity).getString(OnlineConfigHelper.KEY_ONLINE_DATA_NEW, "");
    }

    @Test
    public void initValuesComeFirstThenAnalysis() {
        // The number 2 comes back as the string "2", and an unknown key gives null.
        helper.init("{\"a\":\"1\",\"n\":2}");
        assertEquals("1", helper.getOnlineConfigParams("a"));
        assertEquals("2", helper.getOnlineConfigParams("n"));
        assertNull(helper.getOnlineConfigParams("other"));
        // Unparseable JSON drops the earlier values.
        helper.init("not json");
        assertNull(helper.getOnlineConfigParams("a"));
    }

    @Test
    public void sideBarIsKeptAndReadBackFromPreferences() {
        start();
        waitFor(() -> saved().contains("礼品商城"));
        assertEquals(1, helper.getConfigOnlineParamsData().size());
        // After clear, the list is rebuilt from the copy saved in preferences.
        helper.clear();
        assertEquals("[MainConfigNew{name='礼品商城', url='http://web.prize-mall.example'}]", helper.getConfigOnlineParamsData().toString());
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void savedCopyWhenServerFailsAndEmptyAnswerKeepsList() throws Exception {
        start();
        waitFor(() -> saved().contains("礼品商城"));
        helper.clear();
        // With the server gone the request fails, and the list comes back from the saved copy.
        server.stop();
        helper.requestOnlineConfigParams();
        waitFor(() -> !helper.getConfigOnlineParamsData().isEmpty());

        server = new GameServer("[]", null);
        Api.baseUrl = server.getBaseUrl();
        helper.requestOnlineConfigParams();
        // An answer of [] logs this message and leaves the one saved entry in place.
        waitFor(() -> logged("OnlineConfigHelper", "侧边栏： null"));
        assertEquals(1, helper.getConfigOnlineParamsData().size());
    }

    @Test
    @Config(qualifiers = "television")
    public void floatButtonShowsForPhoneOrSubPackageWhenOpen() {
        helper.init("{\"float_box_open\":\"1\"}");
        start();
        waitFor(() -> saved().contains("礼品商城"));
        // On a television, the open flag alone does not show the button.
        assertFalse(FloatMenuBtnWindow.isFloatShowing());

        helper.init("{\"float_box_open\":\"0\",\"sub_package\":\"1\"}");
        helper.requestOnlineConfigParams();
        waitFor(() -> logged("Morgan", "isFloatBoxOpen: false"));
        assertFalse(FloatMenuBtnWindow.isFloatShowing());

        helper.init("{\"float_box_open\":\"1\",\"sub_package\":\"1\"}");
        helper.requestOnlineConfigParams();
        // With both flags set, the button appears after the next request.
        waitFor(FloatMenuBtnWindow::isFloatShowing);
    }
}
