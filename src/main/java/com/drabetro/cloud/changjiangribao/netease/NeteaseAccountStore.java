/*
 * Keeps the chat login account and token as strings in a private SharedPreferences file and reads
 * them back, giving null when a key is absent. Every access fetches the preferences through
 * NeteaseCache's context, so NeteaseCache.setContext must run first.
 */
package com.drabetro.cloud.changjiangribao.netease;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.NeteaseCache;

public class NeteaseAccountStore {

    public static void saveAccount(String account) {
        putValue("account", account);
    }

    public static String getAccount() {
        return getValue("account");
    }

    public static void saveToken(String token) {
        putValue("token", token);
    }

    public static String getToken() {
        return getValue("token");
    }

    private static void putValue(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but the in-memory value is readable through
        // getValue at once.
        editor.apply();
    }

    private static String getValue(String key) {
        return getPreferences().getString(key, null);
    }

    static SharedPreferences getPreferences() {
        return NeteaseCache.getContext().getSharedPreferences("netease_yun_xin", Context.MODE_PRIVATE);
    }
}
