/*
 * Stand-in for the cloud-streaming SDK that YunTianPlayerWindow drives (a renderer and its
 * vendor's servers, not rebuilt here). It answers as the SDK does and keeps what it was set to.
 */
package com.draletro.play.sdk;

import java.util.ArrayList;
import java.util.List;

public class GamePadInput {
    /**
     * Each key sent, as "keyCode:action".
     */
    public final List<String> sent = new ArrayList<>();

    public void sendKeyboardInput(short keyCode, byte action, byte modifiers) {
        sent.add(keyCode + ":" + action);
    }
}
