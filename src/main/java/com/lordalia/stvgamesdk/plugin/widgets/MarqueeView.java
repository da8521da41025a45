/*
 * A TextView that scrolls its text across itself with a ValueAnimator, one pass per repeat, and
 * tells a listener when all passes end. Missing data or non-positive values fall back to 10
 * seconds and 2 passes.
 */
package com.lordalia.stvgamesdk.plugin.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.bean.MarqueeBean;

public class MarqueeView extends TextView {
    private static final int DEFAULT_SPEED = 10;
    private static final int DEFAULT_BANNER_COUNT = 2;
    private OnMarqueeCompleteListener onMarqueeCompleteListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener listener) {
        onMarqueeCompleteListener = listener;
    }

    /**
     * Scrolls the text in from the right and out at the left, speed seconds a pass, banner count
     * passes, then tells the listener.
     */
    public void startMarquee(MarqueeBean.MarqueeBeanData data) {
        int speed = data != null && data.getSpeed() > 0 ? data.getSpeed() : DEFAULT_SPEED;
        int bannerCount = data != null && data.getBannerCount() > 0 ? data.getBannerCount() : DEFAULT_BANNER_COUNT;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // The multiplication is done in long: the default of 10 gives 10000 ms per pass.
        animator.setDuration(speed * 1000L);
        // Repeats come after the first run, so a count of 2 means repeatCount 1 and two passes.
        animator.setRepeatCount(bannerCount - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // Measured on every frame. With width 400 and text 600, distance is 1000: fraction 0
            // gives scrollX -400 (text just off the right edge), 0.5 gives 100, and 1 gives 600
            // (just past the left edge).
            float distance = getWidth() + getPaint().measureText(getText().toString());
            scrollTo((int) (distance * animation.getAnimatedFraction()) - getWidth(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onMarqueeCompleteListener != null) {
                    onMarqueeCompleteListener.onMarqueeComplete();
                }
            }
        });
        animator.start();
    }

    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();
    }
}
