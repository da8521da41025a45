/*
 * Gson model of a marquee answer whose data object carries the text, its crossing time and a
 * banner count. getData is null when the answer has no data object.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class MarqueeBean {
    private MarqueeBeanData data;

    public MarqueeBeanData getData() {
        return data;
    }

    public static class MarqueeBeanData {
        private String content;
        /**
         * Seconds that the text takes to cross the screen once.
         */
        private int speed;
        private int bannerCount;

        public String getContent() {
            return content;
        }

        public int getSpeed() {
            return speed;
        }

        public int getBannerCount() {
            return bannerCount;
        }
    }
}
