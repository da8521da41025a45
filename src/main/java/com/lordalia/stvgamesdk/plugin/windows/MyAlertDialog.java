/*
 * A confirm dialog on a transparent background. BaseDialog's constructor inflates the layout, and
 * initView finds the message view and the OK button.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.R;

/**
 * A question with a confirm button and a cancel button that closes it.
 */
public class MyAlertDialog extends BaseDialog {
    private TextView tvMes;
    private View btOk;

    private MyAlertDialog(Context context) {
        super(context);
    }

    public static MyAlertDialog getInstance(Context context) {
        return new MyAlertDialog(context);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_alert_dialog;
    }

    @Override
    public void initView(View window) {
        // These fields have no initialisers, so the values set during the super constructor
        // survive.
        tvMes = window.findViewById(R.id.tv_alert_mes);
        btOk = window.findViewById(R.id.bt_alert_ok);
        window.findViewById(R.id.bt_alert_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public int getBackGroundColor() {
        return Color.TRANSPARENT;
    }

    public void setAlertMes(String mes) {
        tvMes.setText(mes);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        // Replaces any earlier listener; the OK button does not dismiss the dialog on its own.
        btOk.setOnClickListener(listener);
    }
}
