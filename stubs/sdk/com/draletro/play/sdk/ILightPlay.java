/*
 * Stand-in for the cloud-streaming SDK that YunTianPlayerWindow drives (a renderer and its
 * vendor's servers, not rebuilt here). It answers as the SDK does and keeps what it was set to.
 */
package com.draletro.play.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A class here, not an interface: the stand-in has one player. Its fields show what it was set to.
 */
public class ILightPlay {
    public String userId;
    public String accessKey;
    public String ticket;
    public String ticketNonce;
    public long timestamp;
    public PlayBitRate bitRate;
    public String thirdAppId;
    public String proData;
    public LightPlayView playView;
    public Activity activity;
    public boolean released;
    public boolean uninited;
    public boolean paused;
    public OnPreparedListener preparedListener;
    public OnStatusExListener statusExListener;
    public OnPlayStatusListener statusListener;
    public OnErrorListener errorListener;
    public OnStreamParamsListener streamParamsListener;

    public void setOrientation(PlayOrientation orientation) {
    }

    /**
     * Answers code 0 once it has a ticket, an error code and message without one.
     */
    public void initSDKWithTicket(Context context, String userId, String accessKey, String ticket, String ticketNonce, long timestamp, OnInitListener listener) {
        this.userId = userId;
        this.accessKey = accessKey;
        this.ticket = ticket;
        this.ticketNonce = ticketNonce;
        this.timestamp = timestamp;
        if (ticket == null || ticket.isEmpty()) {
            listener.onInit(1001, "ticket is empty");
        } else {
            listener.onInit(0, "success");
        }
    }

    public void setGameType(int gameType) {
    }

    public void setDevType(DevType devType) {
    }

    public void setBitRateEnum(PlayBitRate bitRate) {
        this.bitRate = bitRate;
    }

    public void setKeyEventHandleInSDK(boolean handle) {
    }

    /**
     * The prepared callback comes later, on the main thread.
     */
    public void prepare(String thirdAppId, String proData) {
        this.thirdAppId = thirdAppId;
        this.proData = proData;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (preparedListener != null) preparedListener.onPrepared();
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Reports that the game started (2040) and the stream's figures for its bit rate.
     */
    public void startPlay(LightPlayView view, Activity activity) {
        playView = view;
        this.activity = activity;
        if (statusListener != null) statusListener.onStatus(2040, 0, 0, 0, "");
        if (streamParamsListener != null) {
            streamParamsListener.onStreamParams("{\"bitrateKbps\":" + bitRate.kbps + ",\"framesPerSec\":60,\"resolutionRatio\":\"" + bitRate.resolution + "\"}");
        }
    }

    public void setOnStatusExListener(OnStatusExListener listener) {
        statusExListener = listener;
    }

    public void setOnStatusListener(OnPlayStatusListener listener) {
        statusListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnStreamParamsListener(OnStreamParamsListener listener) {
        streamParamsListener = listener;
    }

    public void release() {
        released = true;
    }

    public void uninit() {
        uninited = true;
    }

    public void resumeStream() {
        paused = false;
    }

    public void pauseStream() {
        paused = true;
    }

    public interface OnInitListener {
        void onInit(int code, String msg);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnStatusExListener {
        void onStatusEx(int status, int reportCode, String params);
    }

    public interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    public interface OnStreamParamsListener {
        void onStreamParams(String params);
    }
}
