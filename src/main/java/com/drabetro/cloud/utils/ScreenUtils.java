/*
 * Reads screen dimensions in pixels from the default display. Width uses getMetrics, while height
 * on API 17 and later uses getRealMetrics, which includes system bar areas. getContentHeight
 * subtracts the navigation bar height from that height when the activity shows a visible
 * navigation bar background.
 */
package com.drabetro.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            display.getRealMetrics(outMetrics);
        else
            display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getContentHeight(Context context) {
        return hasNavigationBar(context) ? getScreenHeight(context) - getNavigationBarHeight(context) : getScreenHeight(context);
    }

    public static boolean hasNavigationBar(Context context) {
        // Only an Activity has a view tree to search, so other contexts count as having no bar and
        // getContentHeight returns the full height.
        if (!(context instanceof Activity))  return false;

        View view = ((Activity) context).findViewById(android.R.id.navigationBarBackground);
        if (view == null) return false;

        int visibility = view.getVisibility();
        return !(visibility == View.GONE || visibility == View.INVISIBLE);
    }

    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        // The system dimen is looked up by name; getIdentifier returns 0 when it is absent, and
        // the height then stays 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }
}
