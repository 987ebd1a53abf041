/*
 * Reads an optional server setup from the shared NIM preferences: the app key as plain text, and
 * the server addresses parsed from JSON into the SDK's ServerAddresses type.
 */
package com.drabetro.cloud.changjiangribao.netease;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.ServerAddresses;

/**
 * A private NIM deployment, if one is set in the NIM preferences file (keys server_app_key and
 * server_addresses, the latter as JSON). With none set both getters return null and the SDK defaults apply.
 */
public class NimServerConfig {
    private static final String KEY_APP_KEY = "server_app_key";
    private static final String KEY_ADDRESSES = "server_addresses";

    public static String getAppKey() {
        return NeteaseAccountStore.getPreferences().getString(KEY_APP_KEY, null);
    }

    public static ServerAddresses getServerAddresses() {
        String json = NeteaseAccountStore.getPreferences().getString(KEY_ADDRESSES, null);
        // An empty stored string counts as unset, like a missing key, and yields null without any
        // parse.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, ServerAddresses.class);
    }
}
