package com.selretor.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on the device's storage.
 */
public class FileUtils {

    private static final String APP_FOLDER = "bugulive";

    private FileUtils() {
    }

    public static String getSystemDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * A file of the given name in the app's folder, which is created when missing.
     */
    public static File createFolder(String fileName) {
        File folder = new File(getSystemDirectory() + File.separator + APP_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName);
    }

    /**
     * Deletes the file or the folder with everything in it.
     */
    public static void deleteFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        file.delete();
    }
}
