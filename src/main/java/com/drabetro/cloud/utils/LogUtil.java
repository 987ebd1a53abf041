/*
 * Writes a debug-level line; String.valueOf turns a null message into the text "null".
 */
package com.drabetro.cloud.utils;

import android.util.Log;

/**
 * Debug log lines.
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
