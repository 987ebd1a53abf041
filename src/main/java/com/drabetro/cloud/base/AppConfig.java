/*
 * Builds the app's storage paths once, at class load, under a "cjrb" folder on external storage.
 * Each path ends in a separator so a file name can be appended directly.
 */
package com.drabetro.cloud.base;

import android.os.Environment;

import java.io.File;

/**
 * Fixed places on the device where the app keeps its files.
 */
public class AppConfig {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "cjrb" + File.separator;
    /** Camera shots taken for a news tip. */
    public static final String IMAGE_FLODER_PATH = ROOT_PATH + "image" + File.separator;
    /** Video play cache. */
    public static final String VIDEO_FLODER_PATH = ROOT_PATH + "video" + File.separator;
}
