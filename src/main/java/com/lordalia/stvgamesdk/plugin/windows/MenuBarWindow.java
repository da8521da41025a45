/*
 * Shows a transparent, non-focusable popup near the top of the screen that scrolls a marquee hint
 * and then closes itself. initView sets the MarqueeView text, using server text from
 * MenubarManager or the built-in hint padded to 29 characters. It starts scrolling with the same
 * content data that show() later uses to size its auto-close timer. The popup closes when the
 * marquee reports completion, which also releases the blocks held by the splash and login marquee
 * tasks, or when the timer fires, whichever comes first.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.bean.MarqueeBean;
import com.lordalia.stvgamesdk.plugin.manager.float_manager.task.MarqueeLoginTask;
import com.lordalia.stvgamesdk.plugin.manager.float_manager.task.MarqueeSplashTask;
import com.lordalia.stvgamesdk.plugin.module.ad.UMEvent;
import com.lordalia.stvgamesdk.plugin.utils.DensityUtil;
import com.lordalia.stvgamesdk.plugin.utils.LOG;
import com.lordalia.stvgamesdk.plugin.utils.MenubarManager;
import com.lordalia.stvgamesdk.plugin.widgets.MarqueeView;

public class MenuBarWindow extends BasePopupWindow {

    public static final String TAG = "MenuBarWindow";

    /**
     * Fallback hint, used when MenubarManager returns no marquee text.
     */
    private static String textStr = "按遥控器【菜单】键，同步账号到手机";

    /**
     * Vertical offset in pixels on a 1080-pixel-high reference screen, scaled to the real screen
     * height by generateYoffSet.
     */
    private static final int top = 26;
    private MarqueeView marqueeView;

    /**
     * Both tasks are singletons taken at construction; the completion listener unlocks each one.
     */
    private MarqueeSplashTask marqueeSplashTask = MarqueeSplashTask.getInstance();
    private MarqueeLoginTask marqueeLoginTask = MarqueeLoginTask.getInstance();

    public MenuBarWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        // Sets base-class popup flags as a side effect of returning the layout id.
        setNeedSetParams(true);
        setClickPenetart(true);
        return R.layout.layout_menu_bar;
    }

    @Override
    public void initView(View window) {
        setFocusable(false);
        setOutsideTouchCanDismiss(false);
        marqueeView = window.findViewById(R.id.marqueeView);
        marqueeView.setOnMarqueeCompleteListener(new MarqueeView.OnMarqueeCompleteListener() {
            @Override
            public void onMarqueeComplete() {
                // The popup is closed before the waiting tasks are unlocked, so they continue only
                // after it is gone.
                close();
                LOG.i(TAG, "跑马灯结束。。");
                if (marqueeSplashTask != null) {
                    marqueeSplashTask.unLockBlock();
                }
                if (marqueeLoginTask != null) {
                    marqueeLoginTask.unLockBlock();
                }
            }
        });

        String marqueeContent = MenubarManager.getMarqueeContent();
        if (!TextUtils.isEmpty(marqueeContent)){
            // 29 is the padded width, so a 10-character text becomes those 10 characters plus 19
            // trailing spaces.
            marqueeView.setText(formatStr(marqueeContent, 29));
        }else {
            marqueeView.setText(formatStr(textStr, 29));
        }
        MarqueeBean.MarqueeBeanData contentData = MenubarManager.getContentData();
        // contentData can be null, as the null check in show() allows; it is passed to the view
        // unchanged.
        marqueeView.startMarquee(contentData);
        UMEvent.onEvent(mContext, "ACC_TV_showMenuTip");
    }

    @Override
    public int getBackGroundColor() {
        return Color.TRANSPARENT;
    }

    public void show(View paramView) {
        showAtLocation(paramView, Gravity.TOP, generateXoffSet(), (int) generateYoffSet(top));
        // close automatically once the marquee has had time to run
        MarqueeBean.MarqueeBeanData contentData = MenubarManager.getContentData();
        // Default of 25 seconds, kept when there is no content data or its speed is not positive.
        long delayTime = 25000;
        if (contentData != null){
            int bannerCount = contentData.getBannerCount();
            if (contentData.getSpeed() > 0){
                if (bannerCount <= 0){
                    bannerCount = 2;
                }
                // Speed is treated as seconds per banner: speed 5 with bannerCount 0, raised to 2,
                // gives 5 * 1000 * 2 = 10000 ms.
                delayTime = contentData.getSpeed() * 1000 * bannerCount;
            }
        }
        // This timer still fires if the marquee completed first; close() then finds the popup
        // hidden and does nothing.
        Launcher.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
                LOG.i(TAG, "self 结束。。");
            }
        }, delayTime);
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    private int generateXoffSet() {
        return 0;
    }

    private float generateYoffSet(int y) {
        // Example: 26 / 1080 * 720 = 17.33, which show() truncates to 17 pixels.
        float finaOffset = y / 1080f * DensityUtil.getScreenHeight(mContext);
        LOG.CC("finaOffset:" + finaOffset);
        return finaOffset;
    }

    public void closeGuide() {

    }

    public boolean isGuideShow() {
        return false;
    }

    private static String formatStr(String str, int length) {
        String retStr = "";
        // Null or empty input yields an empty string; text of 29 characters or more is returned
        // unchanged.
        if (TextUtils.isEmpty(str)) return retStr;
        int lenCurrent = str.length();
        if (lenCurrent >= length) {
            retStr = str;
        } else {
            int lenAppend = length - lenCurrent;
            StringBuilder appendStringBuilder = new StringBuilder(str);
            for (int i = 0; i < lenAppend; i++) {
                appendStringBuilder.append(" ");
            }
            retStr = appendStringBuilder.toString();
        }
        return retStr;
    }
}
