/*
 * Adds status bar helpers to the base ScreenUtils. They set the bar's colour, lay the page under a
 * transparent bar, switch the bar's icons between dark and light, and read the bar's height. All
 * window changes need API 21 and do nothing below it; dark icons also need API 23. The system UI
 * flags are read, changed and written back, so the other flags on the decor view are kept.
 */
package com.drabetro.cloud.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * utils.ScreenUtils plus the status bar: its colour, its icon shade and its height.
 */
public class ScreenUtils extends com.drabetro.cloud.utils.ScreenUtils {

    /**
     * Colours the status bar. color -1 stands for white; darkText draws its icons dark (API 23+).
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkText) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added; the
        // window draws the colour set below only with both changes.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only -1 is turned into white; every other value is used as an ARGB colour as given.
        window.setStatusBarColor(color == -1 ? Color.WHITE : color);
        setDarkText(window, darkText);
    }

    /**
     * mode 0 lays the page under a transparent status bar; any other mode gives a white bar above
     * the page. darkText draws the bar's icons dark.
     */
    public static void setStatusBar(Activity activity, int mode, boolean darkText) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // Any mode other than 0 is passed on as the colour, so -1 gives a white bar and another
        // value gives that colour.
        if (mode != 0) {
            setStatusBarColor(activity, mode, darkText);
            View decor = activity.getWindow().getDecorView();
            // The layout-fullscreen and stable flags are cleared so the page sits below the bar
            // again, which undoes an earlier mode-0 call.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // These flags let the page draw under the transparent bar; the page must leave room at the
        // top itself, for example with getStatusBarHeight.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setDarkText(window, darkText);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimension by name; when it is not found, the result is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static void setDarkText(Window window, boolean darkText) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar flag is changed: it gives dark icons when set and light icons
        // when cleared.
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
