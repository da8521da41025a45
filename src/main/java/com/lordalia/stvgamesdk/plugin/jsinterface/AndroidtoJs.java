/*
 * Holds no state and exposes no methods; the context is not kept.
 */
package com.lordalia.stvgamesdk.plugin.jsinterface;

import android.content.Context;

/**
 * The object that the mall page sees as "test".
 */
public class AndroidtoJs {

    public AndroidtoJs(Context context) {
    }
}
