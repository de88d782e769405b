/*
 * Keeps every value as text in a single two-column table keyed by a unique name, with ints
 * converted to and from decimal strings. SQLiteOpenHelper creates the table, with a banner id row,
 * the first time a get or put opens the database, and later calls reuse that connection. Callers
 * build the keys, such as "q-2-1" or "total_qus2".
 */
package com.synovik.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key/value store in SQLite for the imported questions and the ad unit ids. Activities create it
 * in field initialisers, so the constructor must not use the context; the database is opened on
 * first use.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "quiz.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_DATA = "data";

    // Banner and interstitial ad unit ids, stored by DownloadTask on the first import; the banner
    // id also when the database is created.
    public String ban_ad = "ca-app-pub-3940256099942544/6300978111";
    public String int_ad = "ca-app-pub-3940256099942544/1033173712";
    // The app's package name, for the store link.
    public String appn = "com.synovik.quiz";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key allows one row per key. getString's single-row read and putString's
        // replace both rely on that.
        db.execSQL("CREATE TABLE " + TABLE_DATA + " (key TEXT PRIMARY KEY, value TEXT)");
        // The banners read their id before the first import has stored it.
        db.execSQL("INSERT INTO " + TABLE_DATA + " VALUES ('ban_ad', ?)", new Object[]{ban_ad});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getString(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE_DATA, new String[]{"value"}, "key = ?",
                new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public void putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE removes any existing row with the same key first, so a put overwrites.
        // For example, putInt("total_qus1", 3) after 12 leaves just "3".
        getWritableDatabase().insertWithOnConflict(TABLE_DATA, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key);
        // A missing key, or one stored as "", gives defaultValue. Any other text that is not a
        // decimal int makes parseInt throw NumberFormatException.
        return value.equals("") ? defaultValue : Integer.parseInt(value);
    }

    public void putInt(String key, int value) {
        putString(key, "" + value);
    }
}
