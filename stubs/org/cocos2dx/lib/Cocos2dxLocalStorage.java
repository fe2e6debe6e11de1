package org.cocos2dx.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the Cocos2d-x engine's local storage: a key/value table in an Android SQLite
 * database.
 */
public class Cocos2dxLocalStorage {
    private static SQLiteDatabase database;
    private static String tableName;

    /**
     * Takes the Context as an argument, whereas the engine's class takes only the database and
     * table names.
     */
    public static boolean init(String dbName, String table, Context context) {
        tableName = table;
        database = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (key TEXT PRIMARY KEY, value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return database != null;
    }

    public static void setItem(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        database.replace(tableName, null, values);
    }

    public static String getItem(String key) {
        try (Cursor c = database.query(tableName, new String[]{"value"}, "key=?", new String[]{key}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public static void removeItem(String key) {
        database.delete(tableName, "key=?", new String[]{key});
    }
}
