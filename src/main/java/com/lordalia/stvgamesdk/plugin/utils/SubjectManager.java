/*
 * A lazily created singleton that gives the host app's name.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import com.lordalia.stvgamesdk.plugin.Launcher;

public class SubjectManager {
    private static SubjectManager instance;

    private SubjectManager() {
    }

    public static SubjectManager getInstance() {
        if (instance == null) {
            // The second null check under the lock stops two threads that both saw null from
            // making two instances.
            synchronized (SubjectManager.class) {
                if (instance == null) {
                    instance = new SubjectManager();
                }
            }
        }
        return instance;
    }

    /**
     * The host app's name.
     */
    public String getSubjectName() {
        // The field is read on every call, so a later change to Launcher.mAppName shows up.
        return Launcher.mAppName;
    }
}
