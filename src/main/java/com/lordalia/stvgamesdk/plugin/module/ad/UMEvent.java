/*
 * Two logging overloads under the tag UMEvent. The labelled one joins id and label with a colon,
 * so ("login", "ok") logs login:ok.
 */
package com.lordalia.stvgamesdk.plugin.module.ad;

import android.content.Context;

import com.lordalia.stvgamesdk.plugin.utils.LOG;

/**
 * Analytics events; the analytics service is outside this plug-in, so they are logged.
 */
public class UMEvent {
    private static final String TAG = "UMEvent";

    public static void onEvent(Context context, String eventId) {
        LOG.i(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        LOG.i(TAG, eventId + ":" + label);
    }
}
