// Stand-in for the maker's library com.cmstopcloud.librarys.db.DBUtils: table helpers.
package com.cmstopcloud.librarys.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBUtils {

    /** Runs the create statement unless a table of that name already exists. */
    public static void createTable(SQLiteDatabase db, String createSql, String tableName) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
        try {
            if (cursor.moveToFirst()) {
                return;
            }
        } finally {
            cursor.close();
        }
        db.execSQL(createSql);
    }
}
