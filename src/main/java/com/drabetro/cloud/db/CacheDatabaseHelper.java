/*
 * Defines the SQLite schema for a local database of collected items, menu children, read markers,
 * praise records, likes and stored request contents, and moves older databases up to that schema.
 * On a fresh install, onCreate builds every table through DBUtils.createTable after the base
 * helper's own setup. onUpgrade relies on switch fall-through: it enters at the case equal to the
 * old version and then runs every later step in order. columnExists guards each ALTER TABLE, so a
 * step that runs on a table that already has the column does not make SQLite reject the upgrade.
 */
package com.drabetro.cloud.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cmstopcloud.librarys.db.BaseDBHelper;
import com.cmstopcloud.librarys.db.DBUtils;

/**
 * Holds the DDL strings that onCreate and onUpgrade share, so fresh and upgraded databases get the
 * same table definitions.
 */
public class CacheDatabaseHelper extends BaseDBHelper {
    private Context context;
    private String zansTableSql = "create table zans(zanid INTEGER PRIMARY KEY AUTOINCREMENT," +
            "contentid varchar," +
            "url varchar,siteid varchar," +
            "poster_id int)";

    /**
     * This is the full current shape of collects used on fresh installs. Columns such as siteid,
     * type, source and audio_url are also added one by one in onUpgrade, so a new column here
     * needs a matching ALTER step there for existing databases.
     */
    private String collectsTableSql = "create table collects(collectid INTEGER PRIMARY KEY AUTOINCREMENT," +
            "contentid int," +
            "appid int," +
            "title varchar," +
            "summary varchar," +
            "thumb varchar," +
            "images varchar," +
            "url varchar," +
            "palytime varchar," +
            "comments int," +
            "menuID int," +
            "siteid varchar," +
            "type int," +
            "created varchar," +
            "poster_id int," +
            "source varchar," +
            "live_stat int," +
            "live_starttime varchar," +
            "live_is_start int," +
            "video varchar," +
            "thumb_ratio int," +
            "audio_url varchar" +
            ")";

    /**
     * currentSiteId is also added by the version-22 step of onUpgrade for databases created before
     * it.
     */
    private String menuChildsTableSql = "create table menuchilds(menuchildsid INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sort int,listid int,type varchar,menuid int,parentid int,categoryid int, currentSiteId varchar)";


    private String newsReadedTableSql = "create table newsReadedTable(readid INTEGER PRIMARY KEY AUTOINCREMENT," +
            "contentid varchar," +
            "readed int)";

    private String requestCachesTableSql = "create table request_caches(request_id integer primary key autoincrement, " +
            "created_date integer, " +
            "url varchar, " +
            "content varchar)";

    private String platformPraiseTableSql = "create table platformpraise(newsid INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "contentid varchar)";

    public CacheDatabaseHelper(Context context, String name, int version) {
        super(context, name, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        DBUtils.createTable(db, collectsTableSql, "collects");
        DBUtils.createTable(db, menuChildsTableSql, "menuchilds");
        DBUtils.createTable(db, newsReadedTableSql, "newsReadedTable");
        DBUtils.createTable(db, platformPraiseTableSql, "platformpraise");
        DBUtils.createTable(db, zansTableSql, "zans");
        DBUtils.createTable(db, requestCachesTableSql, "request_caches");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: with oldVersion 15, zans is created, the seven case-18 columns are added to
        // collects, request_caches is created and currentSiteId is added. An old version that
        // matches no case label, such as 10, enters no case, so nothing runs.
        switch (oldVersion) {
            case 1:
                DBUtils.createTable(db, newsReadedTableSql, "newsReadedTable");
            case 9:
                // The existence check makes the step repeatable, because SQLite rejects ADD COLUMN
                // for a column that already exists.
                if (!columnExists(db, "collects", "siteid")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN siteid varchar");
                }
            case 11:
                DBUtils.createTable(db, platformPraiseTableSql, "platformpraise");
            case 12:
                if (!columnExists(db, "collects", "type")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN type int");
                }
                if (!columnExists(db, "collects", "created")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN created varchar");
                }
                if (!columnExists(db, "collects", "poster_id")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN poster_id int");
                }
            case 15:
                DBUtils.createTable(db, zansTableSql, "zans");
            case 18:
                if (!columnExists(db, "collects", "source")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN source varchar");
                }
                if (!columnExists(db, "collects", "live_stat")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_stat int");
                }
                if (!columnExists(db, "collects", "live_starttime")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_starttime varchar");
                }
                if (!columnExists(db, "collects", "live_is_start")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_is_start int");
                }
                if (!columnExists(db, "collects", "thumb_ratio")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN thumb_ratio int");
                }
                if (!columnExists(db, "collects", "audio_url")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN audio_url varchar");
                }
                if (!columnExists(db, "collects", "video")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN video varchar");
                }
            case 21:
                DBUtils.createTable(db, requestCachesTableSql, "request_caches");
            case 22:
                if (!columnExists(db, "menuchilds", "currentSiteId")) {
                    db.execSQL("ALTER TABLE menuchilds ADD COLUMN currentSiteId varchar");
                }
        }
    }

    /**
     * Returns false when the column is absent and also when the query throws, for example on a
     * missing table. The caller then attempts the ALTER.
     */
    private boolean columnExists(SQLiteDatabase db, String table, String column) {
        Cursor cursor = null;
        try {
            // LIMIT 0 fetches no rows, but the cursor still reports the table's column names,
            // which getColumnIndex searches and returns -1 for an unknown name.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            return (cursor != null && cursor.getColumnIndex(column) != -1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block closes the cursor on the success path and on the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
