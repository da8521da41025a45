/*
 * Abstract dialog contract for cloud game players. PlayerViewManager creates a concrete window,
 * shows it and only then calls playGame with the package name. The lifecycle, stream, resolution
 * and messaging hooks are left to each subclass, and the resolution index uses the same 0 to 2
 * scale as Launcher.resolutionIndex.
 */
package com.lordalia.stvgamesdk.plugin.cloud;

import android.content.Context;

import com.haima.hmcp.enums.StreamType;
import com.haima.hmcp.listeners.OnSwitchStreamTypeListener;
import com.lordalia.stvgamesdk.plugin.windows.BaseDialog;

/**
 * The window that plays a cloud game, whichever streaming SDK drives it.
 */
public abstract class BasePlayerWindow extends BaseDialog {

    public BasePlayerWindow(Context context) {
        super(context);
    }

    public abstract void onShowLoading();

    public abstract void onRestart();

    public abstract void onStarted();

    public abstract void sendCloudMessage(String message);

    public abstract void onStreamStopBackground(boolean value);

    public abstract boolean isNotOldSdk();

    public abstract void stopGame();

    public abstract void playGame(String packageName);

    public abstract void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener listener);

    /**
     * 0 high, 1 middle, 2 low.
     */
    public abstract void switchResolution(int resolutionIndex);

    public abstract void onResume();

    public abstract void onPause();
}
