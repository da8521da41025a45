/*
 * A button that forwards clicks to the caller's listener and may then disable itself for a
 * 60-second count-down. During the count-down it shows the seconds left, and it restores its text
 * at the end.
 */
package com.lordalia.stvgamesdk.plugin.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A button whose click may start a resend count-down: the click listener says so through
 * setBegainCount(true) while it handles the click.
 */
public class TimeButton extends Button implements View.OnClickListener {
    private static final long COUNT_MILLIS = 60000;
    private OnClickListener onClickListener;
    private boolean begainCount;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBegainCount(boolean begainCount) {
        this.begainCount = begainCount;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The caller's listener is kept here and the button registers itself, so every click
        // passes through onClick.
        onClickListener = listener;
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
        // Read after the listener has run, because the listener sets the flag during the click. It
        // is never cleared here, so later clicks also count down until it is set to false.
        if (!begainCount) return;
        final CharSequence text = getText();
        setEnabled(false);
        new CountDownTimer(COUNT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds by integer division: 59999 ms shows 59.
                setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(text);
            }
        }.start();
    }
}
