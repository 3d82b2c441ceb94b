/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, the
 * external one as well. getFolderSize and deleteContents walk folders recursively, and formatSize
 * turns the byte total into short text.
 */
package com.bw.diary.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public final class CacheDataManager {

    /**
     * The cache size as text, e.g. "0K", "512.0K", "12.34M".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        // A null folder (no external cache directory) or a missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for an unreadable folder or on an I/O error; such a folder adds
        // nothing.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A folder's contents go first because File.delete fails on a non-empty folder; the
            // results of delete are not checked, so a file that cannot be deleted stays.
            deleteContents(file);
            file.delete();
        }
    }

    private static String formatSize(long bytes) {
        // Below 1024 bytes gives "0K"; 1536 bytes gives "1.5K"; 5242880 bytes is 5120 KB, so 5.00
        // MB and "5.00M". Locale.US keeps the decimal point a dot.
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }
}
