// Stand-in for the maker's library com.cmstopcloud.librarys.db.BaseDBHelper: the SQLite helper the app's database extends.
package com.cmstopcloud.librarys.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Subclasses create their tables after super.onCreate and upgrade them in onUpgrade. */
public abstract class BaseDBHelper extends SQLiteOpenHelper {

    public BaseDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }
}
