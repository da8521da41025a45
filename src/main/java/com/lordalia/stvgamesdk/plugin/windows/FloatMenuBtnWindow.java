/*
 * Shows at most one floating menu button, kept in a static field, at the left edge of an activity
 * and vertically centred.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.lordalia.stvgamesdk.plugin.R;

/**
 * The floating menu button at the left edge of the host's screen.
 */
public class FloatMenuBtnWindow extends BasePopupWindow {
    private static FloatMenuBtnWindow floatMenuBtnWindow;

    public FloatMenuBtnWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_float_menu_btn;
    }

    @Override
    public void initView(View window) {
    }

    @Override
    public int getBackGroundColor() {
        return Color.TRANSPARENT;
    }

    /**
     * A dismissed window stays referenced but reports that it is not showing, so a new one may
     * then be created.
     */
    public static boolean isFloatShowing() {
        return floatMenuBtnWindow != null && floatMenuBtnWindow.isShowing();
    }

    public static void showFloatMenuBtn(Activity activity, boolean needShow) {
        // Does nothing when the button is not wanted, when there is no activity, or when one is
        // already showing.
        if (!needShow || activity == null || isFloatShowing()) return;
        floatMenuBtnWindow = new FloatMenuBtnWindow(activity);
        floatMenuBtnWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.START | Gravity.CENTER_VERTICAL, 0, 0);
    }
}
