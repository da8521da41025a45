/*
 * Opens the prize-mall and privacy dialogs on the host activity and checks what they load. The
 * mall test drives the web view client and the history through the Robolectric shadow of the
 * underlying system WebView. The privacy test checks the title, the agreement URL and the left
 * padding, both before and after an online phone number and a new channel are set.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.HostTestBase;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.utils.OnlineConfigHelper;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebDialogsTest extends HostTestBase {

    /**
     * Sends a full back press, key down then key up, and runs the main looper so that the dialog's
     * response has taken effect before the caller asserts.
     */
    private static void back(BaseDialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mallLoadsWithAppIdAndChannelOnlyOpensItsOwnPagesAndBackGoesBackThenCloses() {
        start();
        UserMallDialog mall = new UserMallDialog(activity);
        mall.show();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = mall.findViewById(R.id.wb);
        String home = "https://web.prize-mall.example/prize/index.html?appid=1001&channel=example";
        assertEquals(home, webView.getUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // getView gives the system WebView here; its shadow exposes the client that the dialog
        // installed.
        android.webkit.WebView view = (android.webkit.WebView) webView.getView();
        ShadowWebView page = shadowOf(view);
        // An http link to the mall's own path and a link to another host both leave the current
        // URL at home.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "http://web.prize-mall.example/prize/a.html");
        page.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/");
        assertEquals(home, webView.getUrl());
        // Only the https mall page is actually loaded.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "https://web.prize-mall.example/prize/a.html");
        assertEquals("https://web.prize-mall.example/prize/a.html", webView.getUrl());
        // With home and a detail page in the history, the first back steps to home and keeps the
        // dialog open. The second back, with nothing left behind home, closes the dialog.
        page.pushEntryToHistory(home);
        page.pushEntryToHistory("https://web.prize-mall.example/prize/detail.html");
        back(mall);
        assertTrue(mall.isShowing());
        assertEquals(home, webView.getUrl());
        back(mall);
        assertFalse(mall.isShowing());
    }

    @Test
    public void privacyShowsSubjectAndServicePhoneOrFallback() {
        start();
        UserPrivacyDialog privacy = new UserPrivacyDialog(activity);
        privacy.show();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) ((TopBarLayout) privacy.findViewById(R.id.back)).getChildAt(0);
        assertEquals(Launcher.mAppName + "隐私政策", title.getText().toString());
        // With no online phone number, the t parameter carries the fallback 400-000-0000.
        assertEquals("https://www.game-portal.example/h5/realN/agress.html?s=1&a=1001&cn=example&t=400-000-0000",
                ((WebView) privacy.findViewById(R.id.wb_agreement)).getUrl());
        assertEquals(0, privacy.findViewById(R.id.root_view).getPaddingLeft());
        privacy.findViewById(R.id.back).performClick();
        assertFalse(privacy.isShowing());

        // A service_phone_number from the online config replaces that fallback in the URL.
        OnlineConfigHelper.getInstance().init("{\"service_phone_number\":\"400-123-4567\"}");
        // Launcher.mChannel is static and is set before the second dialog is built. After this
        // change and the config change, that dialog's URL ends with the new cn and t, and its root
        // gets left padding where the first dialog had none.
        Launcher.mChannel = "changchengK";
        UserPrivacyDialog second = new UserPrivacyDialog(activity);
        second.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((WebView) second.findViewById(R.id.wb_agreement)).getUrl().endsWith("&cn=changchengK&t=400-123-4567"));
        assertTrue(second.findViewById(R.id.root_view).getPaddingLeft() > 0);
        back(second);
        assertFalse(second.isShowing());
    }
}
