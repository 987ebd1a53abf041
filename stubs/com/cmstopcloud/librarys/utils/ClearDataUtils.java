// Stand-in for the maker's library com.cmstopcloud.librarys.utils.ClearDataUtils: deleting the app's caches and files.
package com.cmstopcloud.librarys.utils;

import android.content.Context;

import java.io.File;

public class ClearDataUtils {

    public static void clearInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        deleteFilesByDirectory(context.getExternalCacheDir());
    }

    public static void clearFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /** Deletes everything inside the folder, keeping the folder. */
    public static void deleteFilesByDirectory(File directory) {
        File[] children = directory == null ? null : directory.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }

    /** Deletes a file, or a folder with all it holds; true when it is gone. */
    public static boolean deleteDir(File file) {
        if (file == null) {
            return false;
        }
        deleteFilesByDirectory(file.isDirectory() ? file : null);
        return file.delete() || !file.exists();
    }
}
