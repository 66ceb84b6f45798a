package com.norvirex.norvirex.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvirex.norvirex.database.DatabaseContract.CityTable;
import com.norvirex.norvirex.database.DatabaseContract.UserMatchTable;
import com.norvirex.norvirex.database.DatabaseContract.UserTable;
import com.norvirex.norvirex.database.DatabaseContract.UserTeamTable;
import com.norvirex.norvirex.database.DatabaseContract.UserTournamentTable;
import com.norvirex.norvirex.model.User;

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
                db.execSQL("CREATE TABLE " + CityTable.TABLE_NAME + " (" + CityTable.COLUMN_CITY_ID + " INTEGER PRIMARY KEY, "
                        + CityTable.COLUMN_NAME + " TEXT)");
                db.execSQL("CREATE TABLE " + UserTable.TABLE_NAME + " (" + UserTable.COLUMN_USER_ID + " INTEGER PRIMARY KEY, "
                        + UserTable.COLUMN_NAME + " TEXT, " + UserTable.COLUMN_MOBILE + " TEXT, " + UserTable.COLUMN_PROFILE_PHOTO + " TEXT)");
                db.execSQL("CREATE TABLE " + UserMatchTable.TABLE + " (match_id INTEGER PRIMARY KEY)");
                db.execSQL("CREATE TABLE " + UserTournamentTable.TABLE + " (tournament_id INTEGER PRIMARY KEY)");
                db.execSQL("CREATE TABLE " + UserTeamTable.TABLE + " (team_id INTEGER PRIMARY KEY)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    protected SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** The city's name, or "" for a city not stored. */
    public String getCityName(int cityId) {
        try (Cursor cursor = getDatabase().query(CityTable.TABLE_NAME, new String[]{CityTable.COLUMN_NAME},
                CityTable.COLUMN_CITY_ID + " = ?", new String[]{String.valueOf(cityId)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public void clearTable(String table) {
        getDatabase().delete(table, null, null);
    }

    public void deleteUser(User user) {
        if (user != null) {
            getDatabase().delete(UserTable.TABLE_NAME, UserTable.COLUMN_USER_ID + " = ?", new String[]{String.valueOf(user.getUserId())});
        }
    }

    /** Each row replaces the row with the same key. */
    public void insertOrUpdate(String table, ContentValues[] rows) {
        for (ContentValues row : rows) {
            getDatabase().insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
