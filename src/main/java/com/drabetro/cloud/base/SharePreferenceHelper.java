/*
 * Keeps small settings in the private preferences file "cms_settings", always opened through the
 * application context, so every Context passed in reaches the same file. The rate-prompt time and
 * version code are written as a pair. The push and complaint list dates are stamped with now() in
 * the server's format, and the text size is a plain int.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small app settings kept in one preferences file.
 */
public class SharePreferenceHelper {
    private static final String PREFS = "cms_settings";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means the returned preferences never hold on to a
        // caller's activity.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * {time of the last rate prompt in ms, version code stored with it}. The first read stores
     * the current time, so the first prompt comes a while after the app was first used.
     */
    public static long[] getLastRateTimeAndVersionCode(Context context) {
        SharedPreferences sp = prefs(context);
        // The first call seeds "rate_time" with the current time. This makes the app's first use
        // the starting point for the rate-prompt interval.
        if (!sp.contains("rate_time")) {
            sp.edit().putLong("rate_time", System.currentTimeMillis()).apply();
        }
        // apply() updates memory at once, so a just-seeded time is read back here. The version
        // code is 0 until saveLastRateTimeAndVersionCode runs.
        return new long[]{sp.getLong("rate_time", System.currentTimeMillis()), sp.getLong("rate_version_code", 0L)};
    }

    public static void saveLastRateTimeAndVersionCode(Context context, long time, long versionCode) {
        // Both keys go in one edit, so the time and the version code are always stored together.
        prefs(context).edit().putLong("rate_time", time).putLong("rate_version_code", versionCode).apply();
    }

    /** Date of the newest push notice already seen, "" for all. */
    public static String getPushListStartDate(Context context) {
        return prefs(context).getString("push_list_start_date", "");
    }

    /** The push list is seen now. */
    public static void setPushListStartDate(Context context) {
        prefs(context).edit().putString("push_list_start_date", now()).apply();
    }

    /** Date of the newest complaint reply already seen, "" for all. */
    public static String getMyComplaintListStartDate(Context context) {
        return prefs(context).getString("complaint_list_start_date", "");
    }

    /** The complaint list is seen now. */
    public static void setMyComplaintListStartDate(Context context) {
        prefs(context).edit().putString("complaint_list_start_date", now()).apply();
    }

    /** The time as the server dates its items. */
    private static String now() {
        // Year-month-day and 24-hour time in the local time zone. A new formatter is made on each
        // call, so no SimpleDateFormat instance is shared between callers.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** Article text size: 0 small, 1 normal (default), 2 large. */
    public static int getTextSize(Context context) {
        // Returns 1 when nothing has been stored yet.
        return prefs(context).getInt("text_size", 1);
    }

    public static void setTextSize(Context context, int size) {
        // The value is stored as given, with no range check.
        prefs(context).edit().putInt("text_size", size).apply();
    }
}
