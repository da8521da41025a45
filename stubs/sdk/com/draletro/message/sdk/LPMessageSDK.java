/*
 * Stand-in for the cloud-streaming SDK that YunTianPlayerWindow drives (a renderer and its
 * vendor's servers, not rebuilt here). It answers as the SDK does and keeps what it was set to.
 */
package com.draletro.message.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LPMessageSDK {
    private static LPMessageSDK instance;
    public String packageName;
    /**
     * Each payload sent to the cloud game.
     */
    public final List<String> sent = new ArrayList<>();
    private LPMessageHandler handler;

    public static LPMessageSDK getInstance(Context context, String packageName) {
        if (instance == null) {
            instance = new LPMessageSDK();
        }
        instance.packageName = packageName;
        return instance;
    }

    public void lpSendMessage(String payload, LPSendListener listener) {
        sent.add(payload);
        listener.onResult(true, UUID.randomUUID().toString());
    }

    public void lpSetMessageHandler(LPMessageHandler handler) {
        this.handler = handler;
    }

    /**
     * A message from the cloud game.
     */
    public void receive(String payload) {
        if (handler != null) handler.onMessage(new LPMessageInfo(payload, UUID.randomUUID().toString()));
    }
}
