/*
 * Dialog that shows the privacy policy page in a transparent JavaScript-enabled WebView, under a
 * top bar titled with the current subject name. The page URL is built from the xy_userAgree
 * template and loaded each time the dialog appears, and tapping the top bar or pressing back
 * dismisses it.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.utils.ChannelUtils;
import com.lordalia.stvgamesdk.plugin.utils.DatConfigManager;
import com.lordalia.stvgamesdk.plugin.utils.DisplayHelper;
import com.lordalia.stvgamesdk.plugin.utils.LOG;
import com.lordalia.stvgamesdk.plugin.utils.SubjectManager;
import com.lordalia.stvgamesdk.plugin.widgets.PercentRelativeLayout;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class UserPrivacyDialog extends BaseDialog {
    private PercentRelativeLayout root_view;
    /**
     * Filled in order with the fixed value 1, Launcher.mAppId, Launcher.mChannel and the service
     * phone number; %s accepts mAppId whatever its type.
     */
    String xy_userAgree="https://www.game-portal.example/h5/realN/agress.html?s=%s&a=%s&cn=%s&t=%s";
    public UserPrivacyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_user_agreement;
    }

    @Override
    public void initView(View window) {
        ScoreTopBarLayout topBar = window.findViewById(R.id.back);
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        topBar.setTitle(SubjectManager.getInstance().getSubjectName() + "隐私政策");
        root_view = window.findViewById(R.id.root_view);
        if (ChannelUtils.isChangchengK()) {
            // On this channel the whole content shifts right by 50 units, scaled by DisplayHelper
            // to the screen's minimum width.
            window.setPadding(DisplayHelper.getInstance(mContext).getSizeByMinWidth(50), 0, 0, 0);
        }
        WebView webview = findViewById(R.id.wb_agreement);
        webview.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String phoneNum=getServerPhoneNum();
                // Built at show time, so the phone number and launcher values are read fresh each
                // time the dialog opens.
                String url=String.format(xy_userAgree,"1", Launcher.mAppId ,Launcher.mChannel,phoneNum);
                webview.loadUrl(url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    private String getServerPhoneNum(){
        String phoneNumber = DatConfigManager.getInstance().getServicePhoneNumber();
        LOG.CC("ABC 客服电话 ： "+phoneNumber);
        // Falls back to a fixed number when the config holds no number or an empty string.
        if (!TextUtils.isEmpty(phoneNumber)) return phoneNumber;
        else
            return "400-000-0000";
    }


}
