/*
 * Builds its title TextView in code on a dark background. setTitleAndAction sets the text and
 * makes the whole bar clickable.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A window's title bar; a click on it is the back action.
 */
public class TopBarLayout extends RelativeLayout {
    protected final TextView title;

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#333333"));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        // The float overload of setTextSize takes sp, while the padding below is in pixels.
        title.setTextSize(22);
        title.setPadding(24, 24, 24, 24);
        addView(title);
    }

    public void setTitleAndAction(String text, OnClickListener action) {
        title.setText(text);
        setOnClickListener(action);
    }
}
