/*
 * Stand-in for the cloud-streaming SDK that YunTianPlayerWindow drives (a renderer and its
 * vendor's servers, not rebuilt here). It answers as the SDK does and keeps what it was set to.
 */
package com.draletro.play.sdk;

public interface OnPlayStatusListener {
    void onStatus(int status, int value1, int value2, int reportCode, String params);
}
