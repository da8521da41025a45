/*
 * Base for popups. The constructor inflates the subclass layout, sets a background in the subclass
 * colour, sizes the popup and then calls initView.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built from getLayout(); getLayout may set the options below before the popup is made.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Context mContext;
    private boolean needSetParams;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(getLayout(), null);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(getBackGroundColor()));
        // The flag is read only once, here. At this point only getLayout can have set it, so
        // calling setNeedSetParams after construction leaves the width unchanged.
        setWidth(needSetParams ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(view);
    }

    public abstract int getLayout();

    public abstract void initView(View window);

    public abstract int getBackGroundColor();

    /**
     * True: the popup spans the screen's width.
     */
    public void setNeedSetParams(boolean needSetParams) {
        this.needSetParams = needSetParams;
    }

    /**
     * True: touches pass through the popup to what is below.
     */
    public void setClickPenetart(boolean penetrate) {
        // The value is inverted: a penetrating popup is made untouchable.
        setTouchable(!penetrate);
    }

    public void setOutsideTouchCanDismiss(boolean canDismiss) {
        setOutsideTouchable(canDismiss);
    }
}
