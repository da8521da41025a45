/*
 * Dialog hosting a JavaScript-enabled web page for the prize mall, with an AndroidtoJs bridge
 * registered under the name test. The constructor calls getInitInfo on the current UserLogin and
 * then reads Launcher.mAppId and Launcher.mChannel. When the dialog is shown, it loads the mall
 * page with those two values as query parameters, which stay empty if no UserLogin exists. Link
 * clicks stay inside the same WebView. The back key walks the browser history until the page
 * matches the main URL or the history runs out, and then dismisses the dialog.
 */
package com.lordalia.stvgamesdk.plugin.windows;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.business.UserLogin;
import com.lordalia.stvgamesdk.plugin.jsinterface.AndroidtoJs;
import com.lordalia.stvgamesdk.plugin.utils.LOG;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class UserMallDialog extends BaseDialog {
    private WebView webview;
    /**
     * Only an exact case-insensitive match with the current URL counts as the main page in
     * onKeyDown.
     */
    private static final String MainUrl="https://www.prize-mall.example/prize/index.html";
    /**
     * appId and channel stay empty strings when there is no UserLogin.
     */
    String appId="";
    String channel="";
    public UserMallDialog(@NonNull Context context) {
        super(context);
        UserLogin userLogin = Launcher.getInstance().getUserLogin();
       if (userLogin!=null){
           userLogin.getInitInfo();
          appId=Launcher.mAppId+"";
          channel=Launcher.mChannel;
           LOG.e("web","appid:"+appId+",channel:"+channel);
       }

    }

    @Override
    public int getLayout() {
        return R.layout.layout_user_mall_dialog;
    }

    @Override
    public void initView(View window) {

        webview = findViewById(R.id.wb);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);//设置webview支持javascript脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置在js中能够打开新窗口

        // Pages in this WebView can call the AndroidtoJs methods through the JavaScript object
        // named test.
        webview.addJavascriptInterface(new AndroidtoJs(getContext()), "test");
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);//只在本页打开商城自己的 https 页面，其他页面拿不到 "test"
                if ("https".equals(uri.getScheme()) && uri.getHost() != null && uri.getHost().endsWith(".prize-mall.example"))
                    webview.loadUrl(url);
                // Returning true always cancels the default navigation, so a URL outside the
                // allowed host is simply dropped.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
             // Loaded each time the dialog is shown, with appId and channel appended without URL
             // encoding.
             webview.loadUrl("https://web.prize-mall.example/prize/index.html?appid="+appId+"&channel="+channel);
            }
        });
    }

    @Override
    public int getBackGroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            /**
             * 如果当前不是在首页，则返回上一级菜单
             */
            if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack() && !webview.getUrl().equalsIgnoreCase(MainUrl)) {
                webview.goBack();
                return true;//是否直接自动消耗掉这个事件
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // After the dismiss, the event still passes to super.onKeyDown below.
                dismiss();
            }
        }
        // Reached for non-back keys, for key-up events, and after a back press that dismissed the
        // dialog.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
