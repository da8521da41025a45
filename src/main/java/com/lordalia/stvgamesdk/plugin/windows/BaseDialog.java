/*
 * Base for full-screen dialogs. The constructor inflates the subclass layout, sets it as content,
 * paints the window background and hands the view to initView. It also offers a centred loading
 * spinner and analytics events named after the runtime class.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lordalia.stvgamesdk.plugin.module.ad.UMEvent;

/**
 * A full-screen dialog built from getLayout(); initView gets the inflated layout.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    private ProgressBar loadingView;

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        mContext = context;
        // getLayout and initView run inside the super constructor, before subclass field
        // initialisers and constructor bodies. A subclass field given an initialiser would
        // overwrite what initView set.
        View view = LayoutInflater.from(context).inflate(getLayout(), null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackGroundColor()));
        initView(view);
    }

    public abstract int getLayout();

    public abstract void initView(View window);

    public int getBackGroundColor() {
        return Color.BLACK;
    }

    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = new ProgressBar(mContext);
            // Created once and laid over the content, centred; later calls only make it visible
            // again.
            addContentView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The analytics events for the time that the window is shown.
     */
    public void onUMEventStart() {
        // For MyAlertDialog this sends "MyAlertDialog_start"; an anonymous subclass has an empty
        // simple name and sends "_start".
        UMEvent.onEvent(mContext, getClass().getSimpleName() + "_start");
    }

    public void onUMEventEnd() {
        UMEvent.onEvent(mContext, getClass().getSimpleName() + "_end");
    }
}
