/*
 * Marquee display gate shared by the splash and login tasks, with each instance keeping its own
 * flag.
 */
package com.lordalia.stvgamesdk.plugin.manager.float_manager.task;

import android.view.View;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.windows.MenuBarWindow;

/**
 * Shows the marquee tip and holds its block until the marquee ends; a start while blocked shows
 * nothing.
 */
public abstract class MarqueeTask {
    private boolean block;

    public void start() {
        // Before Launcher.init there is no activity, so start returns without setting block, and a
        // later start can still show.
        if (block || Launcher.activity == null) return;
        block = true;
        View decorView = Launcher.activity.getWindow().getDecorView();
        // Posting to the decor view defers building the window until the main thread runs the
        // queued task.
        decorView.post(() -> new MenuBarWindow(Launcher.activity).show(decorView));
    }

    public void unLockBlock() {
        block = false;
    }
}
