/*
 * Lazily created MarqueeTask singleton that Launcher.init starts. Its block flag is separate from
 * the login task's, since each singleton has its own.
 */
package com.lordalia.stvgamesdk.plugin.manager.float_manager.task;

public class MarqueeSplashTask extends MarqueeTask {
    private static MarqueeSplashTask instance;

    private MarqueeSplashTask() {
    }

    public static MarqueeSplashTask getInstance() {
        if (instance == null) {
            synchronized (MarqueeSplashTask.class) {
                if (instance == null) {
                    instance = new MarqueeSplashTask();
                }
            }
        }
        return instance;
    }
}
