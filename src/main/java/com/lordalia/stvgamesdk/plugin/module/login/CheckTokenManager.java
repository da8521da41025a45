/*
 * Lazily created singleton whose startCheck posts showLoginTv on Launcher's main-looper handler
 * after delay milliseconds. Nothing shown cancels a posted prompt, so two calls open two login
 * windows. Launcher.init must have run before a prompt fires.
 */
package com.lordalia.stvgamesdk.plugin.module.login;

import com.lordalia.stvgamesdk.plugin.Launcher;

/**
 * The login token is no longer valid: after the delay the login shows again.
 */
public class CheckTokenManager {
    private static CheckTokenManager instance;

    private CheckTokenManager() {
    }

    public static CheckTokenManager getInstance() {
        if (instance == null) {
            synchronized (CheckTokenManager.class) {
                if (instance == null) {
                    instance = new CheckTokenManager();
                }
            }
        }
        return instance;
    }

    public void startCheck(long delay) {
        Launcher.handler.postDelayed(() -> Launcher.getInstance().showLoginTv(), delay);
    }
}
