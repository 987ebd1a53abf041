// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.NeteaseCache: app-wide context, account and notification config.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class NeteaseCache {
    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static void setContext(Context context) {
        NeteaseCache.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        NeteaseCache.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    /** Forgets the account of the session that ended. */
    public static void clear() {
        account = null;
    }
}
