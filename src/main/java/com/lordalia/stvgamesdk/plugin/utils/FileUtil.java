/*
 * Stores and loads single objects with Java serialization in the app's files directory. Saving
 * overwrites the named file, and both methods log failures instead of throwing. Loading gives null
 * when the file is missing or unreadable, so null also stands for failure. Because the cast is
 * unchecked, a wrong T only fails as a ClassCastException at the caller's assignment.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtil {
    private static final String TAG = "FileUtil";
    public static final String PHACCOUNT_FILE_NAME = "phaccount.dat";

    public static void saveObjectToFile(Context context, Object object, String fileName) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), fileName)))) {
            out.writeObject(object);
        } catch (Exception e) {
            LOG.e(TAG, "save " + fileName + ": " + e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObjectFromFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (Exception e) {
            LOG.e(TAG, "read " + fileName + ": " + e);
            return null;
        }
    }
}
