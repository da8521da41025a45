/*
 * Lazily created MarqueeTask singleton with its own block flag, so a block held by the splash
 * marquee does not stop the login marquee.
 */
package com.lordalia.stvgamesdk.plugin.manager.float_manager.task;

public class MarqueeLoginTask extends MarqueeTask {
    private static MarqueeLoginTask instance;

    private MarqueeLoginTask() {
    }

    public static MarqueeLoginTask getInstance() {
        if (instance == null) {
            synchronized (MarqueeLoginTask.class) {
                if (instance == null) {
                    instance = new MarqueeLoginTask();
                }
            }
        }
        return instance;
    }
}
