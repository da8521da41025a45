/*
 * Drives the LoginSmsWindow that the host's start shows. It covers code login and then
 * saved-password login, input and server errors, and the saved-number list with the newest first.
 * It also covers deletion with confirmation on a television, and back without a login showing a
 * fresh window. Results are read from activity.loginResult, from toasts, and from the account file
 * written by FileUtil.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.HostTestBase;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.bean.InitInfo;
import com.lordalia.stvgamesdk.plugin.utils.FileUtil;
import com.lordalia.stvgamesdk.plugin.utils.LRULinkedHashMap;
import com.lordalia.stvgamesdk.plugin.utils.PreferenceUitl;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginSmsWindowTest extends HostTestBase {

    /**
     * The window that the start shows, as the system gives it focus.
     */
    private LoginSmsWindow shownWindow() {
        LoginSmsWindow window = (LoginSmsWindow) ShadowDialog.getLatestDialog();
        window.onWindowFocusChanged(true);
        return window;
    }

    /**
     * Types one character at a time so the number watcher runs on each keystroke; 13812345678 ends
     * up as "138 1234 5678".
     */
    private static void type(LoginSmsWindow window, String number) {
        EditText phone = window.findViewById(R.id.plugin_et_phone);
        for (char c : number.toCharArray()) {
            phone.append(String.valueOf(c));
        }
    }

    private static String text(LoginSmsWindow window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    private void login(LoginSmsWindow window) {
        // Cleared first so that waitFor sees this attempt's result and not the previous one.
        activity.loginResult = null;
        window.findViewById(R.id.bt_login_plugin).performClick();
        waitFor(() -> activity.loginResult != null);
    }

    private void saveAccounts(String... numbers) {
        // Insertion order is kept, so the last number given is the newest; each value is "pwd",
        // the number, "_游戏" and the number again.
        LRULinkedHashMap<String, String> accounts = new LRULinkedHashMap<>(10);
        for (String number : numbers) {
            accounts.put(number, "pwd" + number + "_游戏" + number);
        }
        FileUtil.saveObjectToFile(activity, accounts, FileUtil.PHACCOUNT_FILE_NAME);
    }

    @Test
    public void logsInWithCodeThenWithSavedPassword() {
        start();
        LoginSmsWindow window = shownWindow();
        assertTrue(window.isShowing());
        type(window, "13812345678");
        assertEquals("138 1234 5678", text(window, R.id.plugin_et_phone));
        window.findViewById(R.id.bt_getCode_plugin).performClick();
        // The server records the code it sends, and the test then types that code.
        waitFor(() -> server.getCode("13812345678") != null);
        ((EditText) window.findViewById(R.id.plugin_et_code)).setText(server.getCode("13812345678"));
        login(window);
        assertTrue(activity.loginResult);
        assertFalse(window.isShowing());
        // The stored name is the fixed prefix plus the last four digits: 13812345678 gives 玩家5678.
        assertEquals("玩家5678", PreferenceUitl.getInstance(activity).getString(InitInfo.KEY_AOTU_LOGIN_NAME, ""));
        LRULinkedHashMap<String, String> saved = FileUtil.getObjectFromFile(activity, FileUtil.PHACCOUNT_FILE_NAME);
        assertTrue(saved.containsKey("13812345678"));

        // The second showing prefills the last number and puts "...." in the code field, so login
        // works without a new code.
        Launcher.getInstance().showLoginTv();
        LoginSmsWindow again = shownWindow();
        assertEquals("138 1234 5678", text(again, R.id.plugin_et_phone));
        assertEquals("....", text(again, R.id.plugin_et_code));
        login(again);
        assertTrue(activity.loginResult);
    }

    @Test
    public void inputAndServerErrors() {
        start();
        LoginSmsWindow window = shownWindow();
        window.findViewById(R.id.bt_getCode_plugin).performClick();
        // The checks run in order: empty phone first, then format, then empty code.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(window, "12345");
        window.findViewById(R.id.bt_getCode_plugin).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) window.findViewById(R.id.plugin_et_phone)).setText("");
        type(window, "13812345678");
        window.findViewById(R.id.bt_login_plugin).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) window.findViewById(R.id.plugin_et_code)).setText("0000");
        login(window);
        assertFalse(activity.loginResult);
        // A wrong code gives false and a toast, and the window stays open.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(window.isShowing());

        server.stop();
        // With the server stopped, the result is false.
        login(window);
        assertFalse(activity.loginResult);
    }

    @Test
    public void phoneListPicksNewestFirst() {
        start();
        saveAccounts("13800000001", "13800000002");
        LoginSmsWindow window = shownWindow();
        window.findViewById(R.id.bt_change_phnum).performClick();
        ListView list = (ListView) latestPopup().getContentView();
        // Row 0 holds the newest number, which is the last one saved.
        assertEquals("13800000002", list.getAdapter().getItem(0));
        list.performItemClick(null, 1, 1);
        // Row 1 fills in the older number, formatted, together with the saved-password mark.
        assertEquals("138 0000 0001", text(window, R.id.plugin_et_phone));
        assertEquals("....", text(window, R.id.plugin_et_code));
    }

    @Test
    @Config(qualifiers = "television")
    public void televisionListDeletesAfterConfirm() {
        start();
        saveAccounts("13800000001", "13800000002");
        LoginSmsWindow window = shownWindow();
        window.findViewById(R.id.bt_change_phnum).performClick();
        ListView list = (ListView) latestPopup().getContentView();
        // The delete button of row 0 asks for confirmation through a MyAlertDialog that names the
        // number.
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_delete).performClick();
        MyAlertDialog alert = (MyAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除账号13800000002 吗？", ((TextView) alert.findViewById(R.id.tv_alert_mes)).getText().toString());
        // Confirming removes only that number from the account file.
        alert.findViewById(R.id.bt_alert_ok).performClick();
        LRULinkedHashMap<String, String> saved = FileUtil.getObjectFromFile(activity, FileUtil.PHACCOUNT_FILE_NAME);
        assertFalse(saved.containsKey("13800000002"));
        assertTrue(saved.containsKey("13800000001"));
    }

    @Test
    public void backWithoutLoginShowsLoginAgain() {
        start();
        LoginSmsWindow window = shownWindow();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back without a login closes this window and shows a new one.
        waitFor(() -> ShadowDialog.getLatestDialog() != window);
        assertFalse(window.isShowing());
        assertNotSame(window, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
