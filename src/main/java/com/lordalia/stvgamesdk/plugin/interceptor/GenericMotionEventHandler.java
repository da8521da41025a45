/*
 * Returning false tells the caller the generic motion event is not consumed, so the caller's own
 * handling goes on.
 */
package com.lordalia.stvgamesdk.plugin.interceptor;

import android.view.MotionEvent;

/**
 * Passes each event to the interceptors; none is registered in this plug-in, so none is consumed.
 */
public class GenericMotionEventHandler {

    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return false;
    }
}
