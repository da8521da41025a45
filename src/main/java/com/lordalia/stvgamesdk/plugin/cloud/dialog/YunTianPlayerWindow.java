/*
 * Hosts a cloud-streamed game inside a dialog window and bridges it to the rest of the plugin.
 * playGame shows a cover, remembers the package name and fetches a config. When the config
 * arrives, init starts the SDK with the ticket it carries; on success startGame sets up cloud
 * messaging, configures the player and starts the stream once it reports prepared. Player status
 * callbacks become toasts and Bundles sent to MainPresenter. Input events go to interceptor
 * handlers first, and key presses are also forwarded to the stream as keyboard input. Dismissing
 * the dialog stops the game and releases the SDK.
 */
package com.lordalia.stvgamesdk.plugin.cloud.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.haima.hmcp.enums.StreamType;
import com.haima.hmcp.listeners.OnSwitchStreamTypeListener;
import com.draletro.message.sdk.LPMessageInfo;
import com.draletro.message.sdk.LPMessageSDK;
import com.draletro.message.sdk.LPSendListener;
import com.draletro.play.gamepad.GamePadServiceImpl;
import com.draletro.play.gamepad.IGamePadService;
import com.draletro.play.sdk.APIFactory;
import com.draletro.play.sdk.DevType;
import com.draletro.play.sdk.GamePadInput;
import com.draletro.play.sdk.ILightPlay;
import com.draletro.play.sdk.LightPlayView;
import com.draletro.play.sdk.OnPlayStatusListener;
import com.draletro.play.sdk.PlayBitRate;
import com.draletro.play.sdk.PlayOrientation;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.cloud.BasePlayerWindow;
import com.lordalia.stvgamesdk.plugin.cloud.PlayerViewManager;
import com.lordalia.stvgamesdk.plugin.cloud.comment.bean.YTYConfig;
import com.lordalia.stvgamesdk.plugin.cloud.comment.bean.YTYLog;
import com.lordalia.stvgamesdk.plugin.cloud.presenter.MainPresenter;
import com.lordalia.stvgamesdk.plugin.framework.arch.ArchTaskExecutor;
import com.lordalia.stvgamesdk.plugin.interceptor.GenericMotionEventHandler;
import com.lordalia.stvgamesdk.plugin.interceptor.KeyEventInvocationHandler;
import com.lordalia.stvgamesdk.plugin.interceptor.TouchEventInvocationHandler;
import com.lordalia.stvgamesdk.plugin.module.ad.UMEvent;
import com.lordalia.stvgamesdk.plugin.module.login.CheckTokenManager;
import com.lordalia.stvgamesdk.plugin.net.Api;
import com.lordalia.stvgamesdk.plugin.net.JsonCallback;
import com.lordalia.stvgamesdk.plugin.net.exception.ResultException;
import com.lordalia.stvgamesdk.plugin.utils.GsonUtil;
import com.lordalia.stvgamesdk.plugin.utils.LOG;
import com.lordalia.stvgamesdk.plugin.utils.PreferenceUitl;
import com.lordalia.stvgamesdk.plugin.utils.ToastUtil;
import com.lordalia.stvgamesdk.plugin.windows.LogWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class YunTianPlayerWindow extends BasePlayerWindow {
    private static final String TAG = "YunTianPlayerWindow";
    private FrameLayout fl_cover;
    /**
     * Stays null until a config arrives and init runs, so every method that touches it checks for
     * null first.
     */
    ILightPlay iLightPlay;
    LightPlayView lightPlayView;
    IGamePadService iGamePadService = new GamePadServiceImpl();
    GamePadInput gamePadInput;
    TextView textView_stream;
    private String mPackageName;
    /**
     * Set only in startGame, so sendCloudMessage drops messages until the stream is being set up.
     */
    private LPMessageSDK lpMessageSDK;
    private KeyEventInvocationHandler keyEventInvocationHandler;
    private TouchEventInvocationHandler touchEventInvocationHandler;
    private GenericMotionEventHandler genericMotionEventHandler;


    /**
     * Only the input handlers and the gamepad input are built here; the player itself is created
     * later in init.
     */
    public YunTianPlayerWindow(@NonNull Context context) {
        super(context);
        keyEventInvocationHandler = new KeyEventInvocationHandler();
        touchEventInvocationHandler = new TouchEventInvocationHandler();
        genericMotionEventHandler = new GenericMotionEventHandler();
        gamePadInput = APIFactory.createGamePadInput();
    }

    @Override
    public int getLayout() {
        return R.layout.yuntian_player_window;
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void initView(View rootView) {
        lightPlayView = rootView.findViewById(R.id.lightPlayView);
        textView_stream = rootView.findViewById(R.id.streamView);
        fl_cover = rootView.findViewById(R.id.fl_cover);
        // The stream statistics overlay is shown only when LogWindow reports cloud-frame mode;
        // otherwise it is removed from layout.
        if (LogWindow.isCloudFrame(mContext)) {
            textView_stream.setVisibility(View.VISIBLE);
        } else {
            textView_stream.setVisibility(View.GONE);
        }
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                LOG.i(TAG, " onShow playGame : ");
            }
        });
        // Tying stopGame to dismissal releases the player however the dialog closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopGame();
                LOG.i(TAG, " dissmiss playGame : ");
            }
        });
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void sendCloudMessage(String message) {
        // Messages sent before startGame has created the messaging instance are silently skipped.
        if (this.lpMessageSDK != null) {
            lpMessageSDK.lpSendMessage(message, new LPSendListener() {
                @Override
                public void onResult(boolean result, String mid) {
                    LOG.i(TAG, "sendCloudMessage result:" + result + " mid:" + mid);
                }
            });
        }
    }

    private void init(YTYConfig ytyConfig) {
        // A fresh player is created for each config received, so repeated playGame calls replace
        // the previous reference.
        iLightPlay = APIFactory.createILightPlay();
        iLightPlay.setOrientation(PlayOrientation.LANDSCAPE);
        // Long.parseLong throws NumberFormatException on a non-numeric timestamp; the try in
        // getConfig's onResponse catches it, so the game simply does not start.
        iLightPlay.initSDKWithTicket(mContext, ytyConfig.getUserId(), ytyConfig.getAccessKey(), ytyConfig.getTicket(), ytyConfig.getTicketNonce(), Long.parseLong(ytyConfig.getTimestamp()), (code, msg) -> {
            if (code == 0) { // 初始化成功
                startGame(ytyConfig.getProData());
            } else {
                // On a non-zero init code only a toast is shown and startGame is never reached.
                Toast.makeText(mContext, "code:" + code + ",msg:" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startGame(String proData) {
        String thirdAppId = MainPresenter.getInstance().getCloudGameConfig().getThirdAppId();
        // Returning here also skips the messaging setup, so lpMessageSDK stays null for this
        // session.
        if (TextUtils.isEmpty(thirdAppId)) {
            ToastUtil.getInstance(getContext()).makeText("thirdAppId is Null");
            return;
        }
        lpMessageSDK = LPMessageSDK.getInstance(mContext, mPackageName);
        // Each non-null cloud message payload is handed to PlayerViewManager for parsing; null
        // messages are ignored.
        lpMessageSDK.lpSetMessageHandler((LPMessageInfo info) -> {
            if (info != null) {
                LOG.i(TAG, "onReceiveMessage result:" + info.getPayload() + " mid:" + info.getMid());
                PlayerViewManager.getInstance().analysisEvent(info.getPayload());
            }
        });
        iLightPlay.setOrientation(PlayOrientation.LANDSCAPE);
        iLightPlay.setGameType(2);
        iLightPlay.setDevType(DevType.TELEVISION);
        iLightPlay.setBitRateEnum(getResolution());
        // Key handling is kept out of the SDK because onKeyDown and onKeyUp forward keys to
        // gamePadInput themselves.
        iLightPlay.setKeyEventHandleInSDK(false);
        iLightPlay.prepare(thirdAppId, proData);
        // startPlay runs only from the prepared callback, attaching the stream to lightPlayView
        // under Launcher.activity.
        iLightPlay.setOnPreparedListener(() -> iLightPlay.startPlay(lightPlayView, Launcher.activity));

        iLightPlay.setOnStatusExListener((status, reportCode, params) -> {
            // A JSONException from malformed params or a missing key is caught and printed here,
            // so one bad status cannot escape the callback.
            try {
                onStatusResultEx(status, reportCode, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        iLightPlay.setOnStatusListener(new OnPlayStatusListener() {
            @Override
            public void onStatus(int status, int value1, int value2, int reportCode, String params) {
                onStatusResult(status, value1, value2, reportCode, params);
            }
        });

        iLightPlay.setOnErrorListener((code, extra, msg) -> {
            LOG.e(TAG, "onError: i:" + code + ",i1:" + extra + ",s:" + msg);
            // Errors are only logged and toasted; the stream is not stopped or released here.
            Toast.makeText(mContext, "code:" + code + ",msg:" + msg, Toast.LENGTH_SHORT).show();
        });


        iLightPlay.setOnStreamParamsListener(params -> {
            LOG.d(TAG, "onParamsUpdate: " + params);
            // Each stats update is parsed into YTYLog and shown as three lines, e.g. bitrate 1500
            // and 60 frames give "1500kps", "60fps", then the resolution ratio.
            YTYLog ytyLog = GsonUtil.parseJsonToBean(params, YTYLog.class);
            // Posting keeps the TextView update on the main thread, whatever thread delivers the
            // stats callback.
            ArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                @Override
                public void run() {
                    textView_stream.setText(ytyLog.getBitrateKbps() + "kps " + "\n" + ytyLog.getFramesPerSec() + "fps" + "\n" + ytyLog.getResolutionRatio());
                }
            });
        });

    }

    /**
     * 处理扩展状态回调
     */
    private void onStatusResultEx(int status, int reportCode, String params) throws JSONException {
        LOG.e(TAG, "onStatusResultEx: status:" + status + ",reportCode:" + reportCode + ",params:" + params);
        // For status 2008 the params must hold integer rank, total and ewtime, or getInt throws
        // and the lambda in startGame catches it.
        if (status == 2008) {
            JSONObject jsonObject = new JSONObject(params);
            //排队相关的通知
            int rank = jsonObject.getInt("rank");//所在队列位置
            int total = jsonObject.getInt("total");//队列总数
            int ewtime = jsonObject.getInt("ewtime");//等待时间

            Bundle bundle = new Bundle();
            bundle.putInt("type", 4129);
            bundle.putInt("status", status);
            // Only the rank is forwarded, as a string, so params with rank 3 send queueInfo "3";
            // total and ewtime are read but not passed on.
            bundle.putString("queueInfo", String.valueOf(rank));
            MainPresenter.getInstance().onMessageReceive(bundle);
        } else if (status == 2004) {
            JSONObject jsonObject = new JSONObject(params);
            // Status 2004 carries the session id, which is stored so later lookups through
            // getFlowSessionId can read it back.
            String flowSessionId = jsonObject.getString("flowSessionId");
            saveFlowSessionId(flowSessionId);
            LOG.i(TAG, "flowSessionId:" + flowSessionId);
        }
    }

    public static String getFlowSessionId() {
        // Static and backed by preferences under the key "flowId", so the value outlives this
        // window; the empty string is passed as the default for when nothing was saved.
        return PreferenceUitl.getInstance(Launcher.activity).getString("flowId", "");
    }

    public static void saveFlowSessionId(String flowSessionId) {
        // Each save overwrites the previous id under the same key.
        PreferenceUitl.getInstance(Launcher.activity).saveString("flowId", flowSessionId);
    }

    private void onStatusResult(int status, int value1, int value2, int reportCode, String params) {
        LOG.e(TAG, "onStatus: status:" + status + ",reportCode:" + reportCode + ",value1:" + value1 + ",value2:" + value2 + ",params:" + params);
        // Game start hides the cover, sends the started Bundle, hides the loading view and then
        // sends message 4131, in that order.
        if (status == 2040) {//游戏开始
            fl_cover.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 12339);
            bundle.putInt("status", 102);
            MainPresenter.getInstance().onMessageReceive(bundle);
            hideLoadingView();
            MainPresenter.getInstance().onMessageReceive(4131);
        } else if (status == 2002) {//排队中
            Toast.makeText(mContext, "排队中", Toast.LENGTH_SHORT).show();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4128);
            bundle.putInt("status", status);
            MainPresenter.getInstance().onMessageReceive(bundle);
            // The queue report is fire-and-forget: both callbacks are empty, so its success or
            // failure changes nothing here.
            Api.thirdQueueReport(new JsonCallback<String>() {
                @Override
                public void onError(Exception e) {
                }

                @Override
                public void onResponse(String s) {

                }
            });
        } else if (status == 2006) {//游戏将退出
            Toast.makeText(mContext, "闲置超过8分钟,如果2分钟后还没有操作,游戏会退出", Toast.LENGTH_SHORT).show();
        } else if (status == 2017) {//网络连接恢复
            Toast.makeText(mContext, "网络连接恢复", Toast.LENGTH_SHORT).show();
        } else if (status == 2053) {
            Toast.makeText(mContext, "网络连接恢复", Toast.LENGTH_SHORT).show();
        } else if (status == 2093) {//网络较差
            Toast.makeText(mContext, "当前网络环境较差,请更换网络或者使用低清晰度档位", Toast.LENGTH_SHORT).show();
        } else if (status == 2097) {//云端复制的文字已填充到本地的剪贴板
            Toast.makeText(mContext, "云端复制的文字已填充到本地的剪贴板", Toast.LENGTH_SHORT).show();
        } else if (status == 2009) {
            //token 失效
            CheckTokenManager.getInstance().startCheck(0);
        } else if (status == 2007 || status == 2011 || status == 2012 || status == 2013 || status == 2016 ||
                status == 2020 || status == 2022 || status == 2044 || status == 2057 || status == 2061) {//游戏退出/网络断开/被其他玩家顶掉
            // For this group of codes the window only shows the report code in a toast; the user
            // is asked to leave, and nothing is released here.
            Toast.makeText(mContext, "游戏退出/网络断开/被其他玩家顶掉,请主动退出游戏页面:" + reportCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStreamStopBackground(boolean value) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LOG.i(TAG, "dispatchKeyEvent code:" + event.getKeyCode());
        // When the interceptor consumes a key, super is skipped, so onKeyDown and onKeyUp below
        // are not reached for that event.
        if (keyEventInvocationHandler.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events the interceptor handles never reach the dialog's normal dispatch.
        if (touchEventInvocationHandler.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Generic motion events follow the same rule: a consumed event stops here.
        if (genericMotionEventHandler.dispatchGenericMotionEvent(event)) {
            return true;
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        LOG.i(TAG, "onKeyDown:" + keyCode + " action:" + event.getAction());
        // Key downs are sent with 3 as the second argument and key ups with 4; the key code is
        // narrowed to a short, so codes above 32767 wrap.
        gamePadInput.sendKeyboardInput((short) keyCode, (byte) 3, (byte) 0);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        gamePadInput.sendKeyboardInput((short) keyCode, (byte) 4, (byte) 0);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean isNotOldSdk() {
        // Always reports false to the base class.
        return false;
    }

    private void release() {
        // The player is released before uninit is called; this is skipped when no config ever
        // arrived.
        if (iLightPlay != null) {
            iLightPlay.release();
            iLightPlay.uninit();
        }
        if (iGamePadService != null) {
            iGamePadService.onDestroy();
        }
    }

    @Override
    public void stopGame() {
        // Hiding the cover before release means the cover is gone even if the stream never
        // started.
        fl_cover.setVisibility(View.GONE);
        release();
    }

    @Override
    public void playGame(String packageName) {
        // The cover stays visible until status 2040 reports the game started, or until stopGame
        // runs.
        fl_cover.setVisibility(View.VISIBLE);
        mPackageName = packageName;
        getConfig();
    }

    private void getConfig() {
        // The request asks MainPresenter for the SDK type registered under "yty", and the reply
        // drives init.
        Api.geYunTianConfig(MainPresenter.getInstance().getCloudSdkType("yty"), new JsonCallback<YTYConfig>() {

            @Override
            public void onError(Exception e) {
                // Only ResultException messages reach the user; any other failure is dropped
                // silently.
                if (e instanceof ResultException) {
                    ToastUtil.getInstance(mContext).makeText(e.getMessage());
                }
            }

            @Override
            public void onResponse(YTYConfig ytyConfig) {
                LOG.CC(ytyConfig.toString());
                // Catching here covers exceptions thrown synchronously by init and its SDK calls,
                // such as the timestamp parse.
                try {
                    init(ytyConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private PlayBitRate getResolution() {
        // Indexes 0, 1 and 2 map to HIGH, MIDDLE and LOW; any other value, such as 5 or -1, also
        // falls back to LOW.
        switch (Launcher.resolutionIndex) {
            case 0:
                return PlayBitRate.HIGH;
            case 1:
                return PlayBitRate.MIDDLE;
            case 2:
                return PlayBitRate.LOW;
            default:
                return PlayBitRate.LOW;
        }

    }

    @Override
    public void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener listener) {
    }

    /**
     * resolutionIndex :  0：高； 1：中； 2：低
     *
     * @param resolutionIndex
     */
    @Override
    public void switchResolution(int resolutionIndex) {
        // Before init nothing happens, and an index outside 0 to 2 leaves the current bitrate
        // unchanged, unlike getResolution, which falls back to LOW.
        if (iLightPlay != null) {
            if (resolutionIndex == 0) {
                iLightPlay.setBitRateEnum(PlayBitRate.HIGH);
            } else if (resolutionIndex == 1) {
                iLightPlay.setBitRateEnum(PlayBitRate.MIDDLE);
            } else if (resolutionIndex == 2) {
                iLightPlay.setBitRateEnum(PlayBitRate.LOW);
            }
        }
    }


    public void playerError(int status, String msg, int errcode) {
        // Packs the failure into a Bundle for MainPresenter and logs an analytics event whose
        // value is status followed directly by msg, e.g. 3 and "timeout" give "3timeout".
        Bundle bundle = new Bundle();
        bundle.putInt("type", 12324);
        bundle.putInt("status", status);
        bundle.putInt("errcode", errcode);
        bundle.putString("data", msg);
        MainPresenter.getInstance().onMessageReceive(bundle);
        UMEvent.onEvent(mContext, "play_stream_error", status + msg);
    }

    @Override
    public void onResume() {
        // Resuming is a no-op before the player exists.
        if (iLightPlay != null) {
            iLightPlay.resumeStream();
        }
    }

    @Override
    public void onPause() {
        // Pausing likewise does nothing until init has created the player.
        if (iLightPlay != null) {
            iLightPlay.pauseStream();
        }
    }

    public static String getPlatform() {
        // Returns a fixed platform string for callers that need to identify this build.
        return "androidTv";
    }
}
