// Stand-in for com.zt.player.CTUtils: screen measures.
package com.zt.player;

import android.content.Context;

public class CTUtils {

    /** The system status bar's height in pixels (0 when the system does not say). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
