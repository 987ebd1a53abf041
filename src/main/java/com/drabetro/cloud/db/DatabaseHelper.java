/*
 * Opens the cache database through CacheDatabaseHelper and maps bean classes to their tables for
 * DatabaseManager.save.
 */
package com.drabetro.cloud.db;

import android.content.Context;

import com.drabetro.cloud.entities.NewReadedItem;

/**
 * The app's cache database (schema in CacheDatabaseHelper) under its fixed name and current
 * version, and which table holds which bean class.
 */
public class DatabaseHelper extends CacheDatabaseHelper {
    /** One past the last upgrade step of CacheDatabaseHelper. */
    public static final int DB_VERSION = 23;
    public static final String NEWS_READED_TABLE = "newsReadedTable";

    public DatabaseHelper(Context context) {
        // The application context is passed on, so the helper never keeps an Activity alive.
        super(context.getApplicationContext(), "cms_cache.db", DB_VERSION);
    }

    /** The table that holds beans of this class. */
    public static String tableOf(Class<?> clazz) {
        if (clazz == NewReadedItem.class) {
            return NEWS_READED_TABLE;
        }
        // Any class other than NewReadedItem fails here, so save throws before it touches the
        // database.
        throw new IllegalArgumentException("no table for " + clazz.getName());
    }
}
