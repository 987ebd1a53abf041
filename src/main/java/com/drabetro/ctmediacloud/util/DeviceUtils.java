/*
 * Reads the screen's width and height in pixels from the display metrics of the context's
 * resources.
 */
package com.drabetro.ctmediacloud.util;

import android.content.Context;

/**
 * Screen size of the device, in pixels.
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
