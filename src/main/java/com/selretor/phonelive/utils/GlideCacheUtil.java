/*
 * Reports the size of Glide's photo cache folder by walking it recursively and formatting the
 * total in megabytes. It also clears the disk and memory caches, each on the thread Glide expects.
 */
package com.selretor.phonelive.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * The size of Glide's picture cache, and clearing it.
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    private GlideCacheUtil() {
    }

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * The disk cache's size, e.g. "12.34MB".
     */
    public String getCacheSize(Context context) {
        // A null cache folder counts as an empty cache, giving "0.00MB".
        File dir = Glide.getPhotoCacheDir(context);
        return formatSize(dir == null ? 0 : folderSize(dir));
    }

    /**
     * Recurses into subfolders; listFiles returns null for unreadable folders, which then add
     * nothing.
     */
    static long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    static String formatSize(long bytes) {
        // 1,572,864 bytes is 1.5 MB, which rounds half-up to two places as "1.50MB".
        double mb = bytes / 1024.0 / 1024.0;
        return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }

    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }

    /**
     * The disk cache is cleared off the main thread, as Glide requires.
     */
    public void clearImageDiskCache(final Context context) {
        // On the main thread the clear runs on a new thread and this method returns before it has
        // finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> Glide.get(context).clearDiskCache()).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    public void clearImageMemoryCache(Context context) {
        // Glide clears memory only on the main thread, so from any other thread this does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }
}
