/*
 * Stand-in for the cloud-streaming SDK that YunTianPlayerWindow drives (a renderer and its
 * vendor's servers, not rebuilt here). It answers as the SDK does and keeps what it was set to.
 */
package com.draletro.play.sdk;

public enum PlayBitRate {
    HIGH(8000, "1920x1080"), MIDDLE(4000, "1280x720"), LOW(2000, "960x540");

    final int kbps;
    final String resolution;

    PlayBitRate(int kbps, String resolution) {
        this.kbps = kbps;
        this.resolution = resolution;
    }
}
