/*
 * Stand-in for the cloud-streaming SDK that YunTianPlayerWindow drives (a renderer and its
 * vendor's servers, not rebuilt here). It answers as the SDK does and keeps what it was set to.
 */
package com.draletro.play.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Where the stream would be drawn.
 */
public class LightPlayView extends View {

    public LightPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
