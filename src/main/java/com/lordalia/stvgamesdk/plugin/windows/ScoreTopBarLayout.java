/*
 * A TopBarLayout whose title can be changed without touching the bar's click action.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.content.Context;
import android.util.AttributeSet;

public class ScoreTopBarLayout extends TopBarLayout {

    public ScoreTopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
