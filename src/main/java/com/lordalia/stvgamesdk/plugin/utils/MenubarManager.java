/*
 * Reads the marquee from the online config parameters. getContentData looks up KEY_MARQUEE, parses
 * the JSON into a MarqueeBean and returns its data, and getMarqueeContent takes the text from that
 * data. Every failure ends in null: an empty value, a null bean, or a parse error, which is
 * logged.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.text.TextUtils;

import com.lordalia.stvgamesdk.plugin.bean.MarqueeBean;

public class MenubarManager {
    /**
     * The online parameter that holds the marquee as MarqueeBean JSON.
     */
    public static final String KEY_MARQUEE = "menubar_marquee";

    public static String getMarqueeContent() {
        MarqueeBean.MarqueeBeanData data = getContentData();
        return data == null ? null : data.getContent();
    }

    public static MarqueeBean.MarqueeBeanData getContentData() {
        String json = OnlineConfigHelper.getInstance().getOnlineConfigParams(KEY_MARQUEE);
        if (TextUtils.isEmpty(json)) return null;
        try {
            MarqueeBean bean = GsonUtil.parseJsonToBean(json, MarqueeBean.class);
            return bean == null ? null : bean.getData();
        } catch (RuntimeException e) {
            LOG.e("MenubarManager", "marquee: " + e.getMessage());
            return null;
        }
    }
}
