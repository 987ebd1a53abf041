/*
 * Writes an info-level line; String.valueOf turns a null message into the text "null".
 */
package com.drabetro.cloud.utils;

import android.util.Log;

/**
 * Info log lines.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
