/*
 * Stores the account as one JSON string under a single key in private preferences and parses it
 * again on every read, so there is no in-memory copy to go stale. Sign-in state is derived: a
 * non-empty member id in the stored account means signed in. The other getters read fields of the
 * same parsed account and turn a missing account into "" or null.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.changjiangribao.netease.entity.NeteaseInfo;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.listener.LoginType;

/**
 * The signed-in account, kept as JSON in the app's own preferences. No stored account means
 * signed out.
 */
public class AccountUtils {
    private static final String PREFS = "account";
    private static final String KEY_ACCOUNT = "account_entity";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AccountEntity getAccountEntity(Context context) {
        String json = prefs(context).getString(KEY_ACCOUNT, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Stored text that no longer parses counts as no account, so the user is treated as
            // signed out instead of the app crashing.
            return JSON.parseObject(json, AccountEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setAccountEntity(Context context, AccountEntity account) {
        // Storing null is the same as signing out.
        if (account == null) {
            clear(context);
            return;
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getAccountEntity right after this sees the new account.
        prefs(context).edit().putString(KEY_ACCOUNT, JSON.toJSONString(account)).apply();
    }

    /** Signs out: forgets the account and its NetEase credentials. */
    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT).apply();
    }

    public static boolean isLogin(Context context) {
        // An account stored without a member id also counts as signed out.
        return !TextUtils.isEmpty(getMemberId(context));
    }

    /** True when signed in; otherwise opens the sign-in screen for type and answers false. */
    public static boolean isLogin(Context context, LoginType type) {
        if (isLogin(context)) {
            return true;
        }
        // Opening sign-in is a side effect of the check, so a false answer means the sign-in
        // screen has already been started.
        ActivityUtils.startLoginActivity(context, type);
        return false;
    }

    /** The member id of the signed-in account, or "" when signed out. */
    public static String getMemberId(Context context) {
        AccountEntity account = getAccountEntity(context);
        return account == null || account.getMemberid() == null ? "" : account.getMemberid();
    }

    /** The bound mobile number, or "" when none. */
    public static String getMobile(Context context) {
        AccountEntity account = getAccountEntity(context);
        return account == null || account.getMobile() == null ? "" : account.getMobile();
    }

    /** The NetEase IM account and token the server issued with the signed-in account, or null. */
    public static NeteaseInfo getNeteaseInfo(Context context) {
        AccountEntity account = getAccountEntity(context);
        return account == null ? null : account.getNetease();
    }
}
