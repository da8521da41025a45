/*
 * Singleton that queues runnables on the main looper; Api uses it to deliver callbacks. post
 * always enqueues, so even a call made from the main thread runs later, in submission order.
 */
package com.lordalia.stvgamesdk.plugin.framework.arch;

import android.os.Handler;
import android.os.Looper;

public class ArchTaskExecutor {
    private static ArchTaskExecutor instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ArchTaskExecutor() {
    }

    public static ArchTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (ArchTaskExecutor.class) {
                if (instance == null) {
                    instance = new ArchTaskExecutor();
                }
            }
        }
        return instance;
    }

    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
