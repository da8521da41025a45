/*
 * Stand-in for the cloud-streaming SDK that YunTianPlayerWindow drives (a renderer and its
 * vendor's servers, not rebuilt here). It answers as the SDK does and keeps what it was set to.
 */
package com.draletro.play.sdk;

public enum DevType {
    TELEVISION
}
