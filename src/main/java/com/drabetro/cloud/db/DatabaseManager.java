/*
 * Maps plain bean fields to SQLite columns by reflection. query builds one bean per row, save
 * inserts one row per bean, and exists checks whether any row matches. Every call is synchronized
 * on the one shared instance and closes the helper when done, so calls run one at a time and each
 * one opens the database again. fields picks the fields that can be mapped, columnOf finds each
 * field's column among the table's real columns, and setField reads a cursor value according to
 * the field's type.
 */
package com.drabetro.cloud.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves beans into and reads them back from the tables of a DatabaseHelper. A bean field goes to
 * the column of its name, or for a boolean-style name "isXxx" to the column "xxx"; fields with no
 * column are skipped. Where clauses come with "?" placeholders and their values apart.
 */
public class DatabaseManager {
    /**
     * Created on the first getInstance call and shared by all callers after that.
     */
    private static DatabaseManager instance;

    private DatabaseManager() {
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public synchronized <T> boolean exists(DatabaseHelper helper, Class<T> clazz, String table, String where, String[] args) {
        // The where text goes straight after the table name, so it must carry its own WHERE
        // keyword, and an empty string matches every row. Example: where "WHERE contentid = ?"
        // with args {"7"} runs SELECT 1 FROM newsReadedTable WHERE contentid = ? LIMIT 1.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT 1 FROM " + table + " " + where + " LIMIT 1", args);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
            helper.close();
        }
    }

    public synchronized <T> List<T> query(DatabaseHelper helper, Class<T> clazz, String table, String where, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM " + table + " " + where, args);
        try {
            // Beans need a no-argument constructor; setAccessible lets a private one work, and a
            // missing one surfaces as IllegalStateException.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (Field field : fields(clazz)) {
                    String name = columnOf(field, cursor.getColumnNames());
                    int column = name == null ? -1 : cursor.getColumnIndex(name);
                    // A column that is missing or NULL leaves the field as the constructor set it
                    // (null, 0 or false by default).
                    if (column >= 0 && !cursor.isNull(column)) {
                        setField(field, item, cursor, column);
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
            helper.close();
        }
        return list;
    }

    public synchronized void save(DatabaseHelper helper, Object item) {
        String table = DatabaseHelper.tableOf(item.getClass());
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // LIMIT 0 returns no rows but still reports the table's column names, and those names
            // decide which fields are saved.
            Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            String[] columns = cursor.getColumnNames();
            cursor.close();
            ContentValues values = new ContentValues();
            for (Field field : fields(item.getClass())) {
                String column = columnOf(field, columns);
                Object value = field.get(item);
                // Fields with no column, and Strings that are null, are left out of the insert, so
                // those columns get their table defaults.
                if (column == null || value == null) {
                    continue;
                }
                // Booleans are stored as "1" or "0", so query's getInt(...) != 0 reads them back;
                // every other value goes in as its toString text, for example a float 1.5f as
                // "1.5".
                values.put(column, value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
            }
            db.insert(table, null, values);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            helper.close();
        }
    }

    /** The bean's plain fields (String, int, long, boolean, float, double). */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // getDeclaredFields returns only this class's own fields, so inherited fields are never
        // mapped; boxed types such as Integer and list fields are skipped as well.
        for (Field field : clazz.getDeclaredFields()) {
            Class<?> type = field.getType();
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                continue;
            }
            if (type == String.class || type == int.class || type == long.class || type == boolean.class
                    || type == float.class || type == double.class) {
                // Needed so private fields can be read and written.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnOf(Field field, String[] columns) {
        String name = field.getName();
        // Example: isTop gives the bare name "top". isxianjian, with a lowercase letter after
        // "is", and a field named just "is" give null, and equalsIgnoreCase(null) is false, so the
        // second loop finds nothing for them.
        String bare = name.length() > 2 && name.startsWith("is") && Character.isUpperCase(name.charAt(2))
                ? Character.toLowerCase(name.charAt(2)) + name.substring(3) : null;
        // The exact name wins over the bare one: with columns isTop and top, the field isTop maps
        // to isTop.
        for (String column : columns) {
            if (column.equalsIgnoreCase(name)) {
                return column;
            }
        }
        for (String column : columns) {
            if (column.equalsIgnoreCase(bare)) {
                return column;
            }
        }
        return null;
    }

    private static void setField(Field field, Object item, Cursor cursor, int column) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(item, cursor.getString(column));
        } else if (type == int.class) {
            field.setInt(item, cursor.getInt(column));
        } else if (type == long.class) {
            field.setLong(item, cursor.getLong(column));
        } else if (type == boolean.class) {
            field.setBoolean(item, cursor.getInt(column) != 0);
        } else if (type == float.class) {
            field.setFloat(item, cursor.getFloat(column));
        } else {
            field.setDouble(item, cursor.getDouble(column));
        }
    }
}
