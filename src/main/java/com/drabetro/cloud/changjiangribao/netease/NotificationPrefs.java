/*
 * Static accessors over the shared NIM preferences: a boolean toggle read with a default, and a
 * status bar config stored as JSON text and parsed back on every read, so each call builds a new
 * object.
 */
package com.drabetro.cloud.changjiangribao.netease;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's message notification settings, kept in the NIM preferences file: the on/off toggle
 * (on by default) and the status bar config as JSON (null until first saved).
 */
public class NotificationPrefs {
    private static final String KEY_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_CONFIG = "status_bar_config";

    public static boolean getNotificationToggle() {
        return NeteaseAccountStore.getPreferences().getBoolean(KEY_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = NeteaseAccountStore.getPreferences().getString(KEY_STATUS_CONFIG, null);
        // An empty stored string is treated like a missing one and gives null.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, StatusBarNotificationConfig.class);
    }

    public static void saveStatusConfig(StatusBarNotificationConfig config) {
        SharedPreferences.Editor editor = NeteaseAccountStore.getPreferences().edit();
        // Passing null stores null, which SharedPreferences treats as removing the key, so the
        // next read returns null again.
        editor.putString(KEY_STATUS_CONFIG, config == null ? null : JSON.toJSONString(config));
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
