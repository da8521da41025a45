/*
 * Stand-in for the cloud-streaming SDK that YunTianPlayerWindow drives (a renderer and its
 * vendor's servers, not rebuilt here). It answers as the SDK does and keeps what it was set to.
 */
package com.draletro.play.sdk;

public class APIFactory {

    public static ILightPlay createILightPlay() {
        return new ILightPlay();
    }

    public static GamePadInput createGamePadInput() {
        return new GamePadInput();
    }
}
