/*
 * Builds a two-colour background that reacts to focus and press.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorUtil {

    /**
     * Green when focused or pressed, grey otherwise.
     */
    public static StateListDrawable getCouponPaySelector(Context context) {
        ColorDrawable selected = new ColorDrawable(Color.parseColor("#6fb538"));
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        // StateListDrawable takes the first matching entry, and an empty state set matches every
        // state, so this catch-all must stay last or the green entries are never reached.
        drawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#555555")));
        return drawable;
    }
}
