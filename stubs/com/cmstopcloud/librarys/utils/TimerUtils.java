// Stand-in for the maker's library com.cmstopcloud.librarys.utils.TimerUtils: time labels.
package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {

    /** The time of the last refresh as "yyyy-MM-dd HH:mm", or "" when there was none (0). */
    public static String formatFreshDateTime(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
