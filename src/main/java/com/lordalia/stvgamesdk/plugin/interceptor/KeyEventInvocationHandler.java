/*
 * Returning false tells the caller the key event is not consumed, so the caller's own handling
 * goes on.
 */
package com.lordalia.stvgamesdk.plugin.interceptor;

import android.view.KeyEvent;

/**
 * Passes each event to the interceptors; none is registered in this plug-in, so none is consumed.
 */
public class KeyEventInvocationHandler {

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
