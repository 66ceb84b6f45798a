package com.norvirex.norvirex.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;

import java.io.IOException;

/**
 * The app's local SQLite database.
 */
public class AppStorage {
    private static final String DATABASE_NAME = "norvirex.db";
    private static final int DATABASE_VERSION = 1;

    private final SQLiteOpenHelper helper;

    public AppStorage(Context context) throws IOException, JSONException {
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    protected SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
