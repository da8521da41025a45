/*
 * Stand-in for the cloud-streaming SDK that YunTianPlayerWindow drives (a renderer and its
 * vendor's servers, not rebuilt here). It answers as the SDK does and keeps what it was set to.
 */
package com.draletro.message.sdk;

public class LPMessageInfo {
    private final String payload;
    private final String mid;

    public LPMessageInfo(String payload, String mid) {
        this.payload = payload;
        this.mid = mid;
    }

    public String getPayload() {
        return payload;
    }

    public String getMid() {
        return mid;
    }
}
