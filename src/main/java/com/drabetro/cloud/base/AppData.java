/*
 * Keeps one process-wide instance. Each value is read from preferences only while its field is
 * null and is then held, and each setter replaces the field and writes the JSON. cleanAllData
 * empties only memory, so the next getter reads back whatever preferences still hold.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.SplashStartEntity;

import java.util.List;

/**
 * The start data the splash screen loaded (site settings and the home menu) and the news-tip
 * menu, held in memory and kept in preferences so a restarted process still finds them.
 */
public class AppData {
    private static final String PREFS = "app_data";
    private static AppData instance;
    private SplashStartEntity splashStartEntity;
    private ConsultStartDataEntity startData;
    private List<BrokeMenuEntity.BrokeMenuItem> brokeMenu;

    public static synchronized AppData getInstance() {
        // Created on first use; getInstance is synchronized so two threads cannot make two
        // instances.
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Never null: an empty entity when nothing was loaded yet. */
    public SplashStartEntity getSplashStartEntity(Context context) {
        if (splashStartEntity == null) {
            String json = prefs(context).getString("splash_start", null);
            splashStartEntity = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, SplashStartEntity.class);
            if (splashStartEntity == null) {
                // A fresh empty entity is cached as well, so an empty store is not read again and
                // callers need no null check.
                splashStartEntity = new SplashStartEntity();
            }
        }
        return splashStartEntity;
    }

    public void setSplashStartEntity(Context context, SplashStartEntity entity) {
        splashStartEntity = entity;
        // Writing null is the same as removing the key, so after a null set a restarted process
        // reads nothing and gets an empty entity.
        prefs(context).edit().putString("splash_start", entity == null ? null : JSON.toJSONString(entity)).apply();
    }

    /** The home menu; null when nothing was loaded yet. */
    public ConsultStartDataEntity getStartData(Context context) {
        if (startData == null) {
            String json = prefs(context).getString("start_data", null);
            // Unlike the splash data, nothing stored leaves the field null, so every call reads
            // preferences again until data arrives.
            startData = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, ConsultStartDataEntity.class);
        }
        return startData;
    }

    public void setStartData(Context context, ConsultStartDataEntity entity) {
        startData = entity;
        prefs(context).edit().putString("start_data", entity == null ? null : JSON.toJSONString(entity)).apply();
    }

    public List<BrokeMenuEntity.BrokeMenuItem> getBrokeMenu(Context context) {
        if (brokeMenu == null) {
            String json = prefs(context).getString("broke_menu", null);
            // Stored as a JSON array and parsed back into a list of menu items; a missing value
            // gives null.
            brokeMenu = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, BrokeMenuEntity.BrokeMenuItem.class);
        }
        return brokeMenu;
    }

    public void setBrokeMenu(Context context, List<BrokeMenuEntity.BrokeMenuItem> menu) {
        brokeMenu = menu;
        prefs(context).edit().putString("broke_menu", menu == null ? null : JSON.toJSONString(menu)).apply();
    }

    /** Forgets everything in memory (the preferences file goes with the app's cleared files). */
    public void cleanAllData() {
        splashStartEntity = null;
        startData = null;
        brokeMenu = null;
    }
}
