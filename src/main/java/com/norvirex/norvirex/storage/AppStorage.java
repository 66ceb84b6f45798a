package com.norvirex.norvirex.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvirex.norvirex.database.DatabaseContract.TeamTable;
import com.norvirex.norvirex.database.DatabaseContract.UserTeamTable;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;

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
                db.execSQL("CREATE TABLE " + TeamTable.TABLE_NAME + " (team_id INTEGER PRIMARY KEY, city_id INTEGER, created_by INTEGER,"
                        + " captain_id INTEGER, name TEXT, logo TEXT, is_creator_team_admin INTEGER)");
                db.execSQL("CREATE TABLE " + UserTeamTable.TABLE_NAME + " (user_id INTEGER, team_id INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    protected SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** The ids of the user's teams, at most limit of them (0: all). */
    public ArrayList<String> getTeamIds(int userId, int limit) {
        ArrayList<String> ids = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(UserTeamTable.TABLE_NAME, new String[]{"team_id"}, "user_id = ?",
                new String[]{String.valueOf(userId)}, null, null, null, limit > 0 ? String.valueOf(limit) : null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    /** Forgets the team: its row and every user's link to it. */
    public void deleteTeam(int teamId) {
        String[] args = {String.valueOf(teamId)};
        getDatabase().delete(TeamTable.TABLE_NAME, "team_id = ?", args);
        getDatabase().delete(UserTeamTable.TABLE_NAME, "team_id = ?", args);
    }
}
