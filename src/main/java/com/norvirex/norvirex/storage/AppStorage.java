/*
 * Keeps the app's data in one local SQLite database file: match scoring rows, players, teams,
 * cities, users, and the user-match, user-tournament and user-team links. The database and its
 * tables are created on first use from SCHEMA, and every query and write goes through
 * getDatabase(). The private helper rows() turns query results into the JSON objects the model
 * classes are built from. The private helper args() turns values into the text arguments SQLite
 * binds. Scoring reads and writes for one inning use the INNING filter, so its three arguments
 * must come in the order match, team, inning.
 */
package com.norvirex.norvirex.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.database.DatabaseContract.BallStatisticsTable;
import com.norvirex.norvirex.database.DatabaseContract.BattingDurationTable;
import com.norvirex.norvirex.database.DatabaseContract.CityTable;
import com.norvirex.norvirex.database.DatabaseContract.FallOfWicketTable;
import com.norvirex.norvirex.database.DatabaseContract.MatchNoteTable;
import com.norvirex.norvirex.database.DatabaseContract.MatchOverSummaryTable;
import com.norvirex.norvirex.database.DatabaseContract.MatchScoreTable;
import com.norvirex.norvirex.database.DatabaseContract.MatchTable;
import com.norvirex.norvirex.database.DatabaseContract.PartnershipTable;
import com.norvirex.norvirex.database.DatabaseContract.PlayerBattingTable;
import com.norvirex.norvirex.database.DatabaseContract.PlayerBowlingTable;
import com.norvirex.norvirex.database.DatabaseContract.PlayerTable;
import com.norvirex.norvirex.database.DatabaseContract.PlayingSquadTable;
import com.norvirex.norvirex.database.DatabaseContract.TeamTable;
import com.norvirex.norvirex.database.DatabaseContract.UserMatchTable;
import com.norvirex.norvirex.database.DatabaseContract.UserTable;
import com.norvirex.norvirex.database.DatabaseContract.UserTeamTable;
import com.norvirex.norvirex.database.DatabaseContract.UserTournamentTable;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.PlayerBowlingInfo;
import com.norvirex.norvirex.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local SQLite database. The scoring tables' columns are the keys of the server's sync
 * snapshot rows; the rows of one inning are found by match_id, team_id and inning.
 */
public class AppStorage {
    private static final String DATABASE_NAME = "norvirex.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file to decide whether
     * onCreate or onUpgrade runs.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Three placeholders, bound in this order: match id, team id, inning. Callers that add
     * conditions append them after this text and put their arguments after these three.
     */
    private static final String INNING = "match_id = ? AND team_id = ? AND inning = ?";
    /**
     * Each entry is a table name followed by its column list, and onCreate prefixes "CREATE
     * TABLE". Most tables have an INTEGER PRIMARY KEY, which SQLite fills with the row id when a
     * row comes without one. The three user link tables have no key, so storing the same pair
     * twice gives two rows.
     */
    private static final String[] SCHEMA = {
            MatchTable.TABLE_NAME + " (match_id INTEGER PRIMARY KEY, inning INTEGER, current_inning INTEGER, toss_won_team_id INTEGER,"
                    + " team_a_id INTEGER, team_a_name TEXT, team_b_id INTEGER, team_b_name TEXT)",
            MatchScoreTable.TABLE_NAME + " (match_detail_id INTEGER PRIMARY KEY, match_id INTEGER, team_id INTEGER, inning INTEGER,"
                    + " overs_played TEXT, total_run INTEGER, total_extra INTEGER, total_wicket INTEGER, penalty_run INTEGER, trail_by INTEGER,"
                    + " lead_by INTEGER, is_declare INTEGER, is_forfeited INTEGER, is_follow_on INTEGER, inning_end_time TEXT)",
            PlayerTable.TABLE_NAME + " (player_id INTEGER PRIMARY KEY, name TEXT)",
            TeamTable.TABLE_NAME + " (team_id INTEGER PRIMARY KEY, city_id INTEGER, created_by INTEGER, captain_id INTEGER, name TEXT,"
                    + " logo TEXT, is_creator_team_admin INTEGER)",
            PlayerBattingTable.TABLE_NAME + " (player_bat_id INTEGER PRIMARY KEY, match_id INTEGER, team_id INTEGER, player_id INTEGER,"
                    + " inning INTEGER, status TEXT, out_other TEXT, position INTEGER, dismiss_type_id INTEGER)",
            PlayerBowlingTable.TABLE_NAME + " (player_bowl_id INTEGER PRIMARY KEY, match_id INTEGER, team_id INTEGER, player_id INTEGER,"
                    + " inning INTEGER, overs TEXT, run INTEGER, created_date TEXT, modified_date TEXT)",
            BallStatisticsTable.TABLE_NAME + " (match_stat_id INTEGER PRIMARY KEY, match_id INTEGER, team_id INTEGER, inning INTEGER,"
                    + " bowler_id INTEGER, ball TEXT, is_count_ball INTEGER)",
            BattingDurationTable.TABLE_NAME + " (batting_duration_id INTEGER PRIMARY KEY, match_id INTEGER, team_id INTEGER, player_id INTEGER,"
                    + " inning INTEGER, start_time TEXT)",
            FallOfWicketTable.TABLE_NAME + " (fall_of_wicket_id INTEGER PRIMARY KEY, match_id INTEGER, team_id INTEGER, inning INTEGER,"
                    + " player_id INTEGER, run INTEGER, overs TEXT)",
            PartnershipTable.TABLE_NAME + " (partnership_id INTEGER PRIMARY KEY, match_id INTEGER, team_id INTEGER, inning INTEGER,"
                    + " batsman_a_id INTEGER, batsman_b_id INTEGER, run INTEGER)",
            PlayingSquadTable.TABLE_NAME + " (playing_squad_id INTEGER PRIMARY KEY, match_id INTEGER, team_id INTEGER, player_id INTEGER)",
            MatchNoteTable.TABLE_NAME + " (match_note_id INTEGER PRIMARY KEY, match_id INTEGER, inning INTEGER, note TEXT)",
            MatchOverSummaryTable.TABLE_NAME + " (over_summary_id INTEGER PRIMARY KEY, match_id INTEGER, team_id INTEGER, inning INTEGER,"
                    + " overs TEXT, summary TEXT)",
            UserTable.TABLE_NAME + " (user_id INTEGER PRIMARY KEY, name TEXT, profile_photo TEXT)",
            CityTable.TABLE_NAME + " (city_id INTEGER PRIMARY KEY, name TEXT)",
            UserMatchTable.TABLE_NAME + " (user_id INTEGER, match_id INTEGER)",
            UserTournamentTable.TABLE_NAME + " (user_id INTEGER, tournament_id INTEGER)",
            UserTeamTable.TABLE_NAME + " (user_id INTEGER, team_id INTEGER)"};

    /**
     * Creating the helper does not open the file; the database is created or opened on the first
     * getDatabase() call.
     */
    private final SQLiteOpenHelper helper;

    public AppStorage(Context context) throws IOException, JSONException {
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs when the database file does not exist yet, and creates all tables there in
                // SCHEMA order.
                for (String table : SCHEMA) {
                    db.execSQL("CREATE TABLE " + table);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The helper opens the database on the first call and hands back the same open instance
     * afterwards.
     */
    protected SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Only for tables with a match_id column; deletes all of the match's rows in that table.
     */
    public void deleteByMatchId(String table, int matchId) {
        getDatabase().delete(table, "match_id = ?", args(matchId));
    }

    /** Stores the rows in one transaction; a row whose key is stored already replaces it. */
    public void bulkInsert(String table, ContentValues[] rows) {
        // All rows commit together: if an insert throws, endTransaction runs without
        // setTransactionSuccessful and every row of this call is rolled back.
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (ContentValues row : rows) {
                // CONFLICT_REPLACE deletes any row that clashes on the key before inserting, so
                // columns missing from the new row are not kept from the old one.
                db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The count of changed rows is not returned; a where clause that matches nothing changes no
     * rows and raises no error.
     */
    public void update(String table, ContentValues values, String where, String[] whereArgs) {
        getDatabase().update(table, values, where, whereArgs);
    }

    /** The stored player, or null. */
    public Player getPlayer(int playerId) {
        // player_id is the key, so at most one row comes back.
        List<JSONObject> rows = rows(PlayerTable.TABLE_NAME, "player_id = ?", args(playerId));
        return rows.isEmpty() ? null : new Player(rows.get(0));
    }

    /** Ends a forfeited inning now; its batsmen leave the crease. */
    public void forfeitInning(MatchScore batting, int strikerId, int nonStrikerId, Player bowler, MatchScore bowling) {
        ContentValues end = new ContentValues();
        // The batting side's score row gets the current time as its end. Clearing the batsmen next
        // leaves no one marked as striker or non-striker in the inning.
        end.put("inning_end_time", AppUtils.getCurrentDateTime());
        updateMatchScore(batting.getPkMatchDetId(), end);
        saveCurrentBatsmen(batting, null, null);
    }

    public void updateMatchScore(int matchDetailId, ContentValues values) {
        update(MatchScoreTable.TABLE_NAME, values, "match_detail_id = ?", args(matchDetailId));
    }

    /** Stores a new score row; it comes back with its key. */
    public MatchScore insertMatchScore(MatchScore score) {
        // The model is given the key SQLite assigned to the new row, so later updates can find it
        // by match_detail_id.
        score.setPkMatchDetId(insertNew(MatchScoreTable.TABLE_NAME, score.getContentValues(), "match_detail_id"));
        return score;
    }

    public void updateMatch(int matchId, ContentValues values) {
        update(MatchTable.TABLE_NAME, values, "match_id = ?", args(matchId));
    }

    /** The overs the team has completed in the inning, "3" while the 4th over is bowled; "0" before any. */
    public String getCurrentOver(int teamId, int matchId, int inning) {
        List<JSONObject> rows = rows(MatchScoreTable.TABLE_NAME, INNING, args(matchId, teamId, inning));
        // optString gives "" when the column was NULL, since rows() leaves NULL columns out.
        String overs = rows.isEmpty() ? "" : rows.get(0).optString("overs_played");
        // Only the part before the dot counts: "3.4" gives "3", "5" gives "5", and no row or an
        // empty value gives "0".
        return overs.isEmpty() ? "0" : overs.split("\\.")[0];
    }

    /** The balls bowled so far in the over after the given completed overs: "3.1" to "3.5" and extras labelled "3". */
    public ArrayList<BallStatistics> getBallsOfOver(int teamId, int matchId, String over) {
        ArrayList<BallStatistics> balls = new ArrayList<>();
        // An over of "3" matches balls "3.1", "3.2" and so on through LIKE "3.%", plus rows whose
        // ball is exactly "3" with is_count_ball 0.
        for (JSONObject row : rows(BallStatisticsTable.TABLE_NAME, "team_id = ? AND match_id = ? AND (ball LIKE ? OR (ball = ? AND is_count_ball = 0))",
                args(teamId, matchId, over + ".%", over))) {
            balls.add(new BallStatistics(row));
        }
        return balls;
    }

    /** Stores a new bowling row; it comes back with its key. */
    public PlayerBowlingInfo insertBowlingInfo(PlayerBowlingInfo info) {
        info.setPkPlayerBowlId(insertNew(PlayerBowlingTable.TABLE_NAME, info.getContentValues(), PlayerBowlingTable.COLUMN_PK_PLAYER_BOWL_ID));
        return info;
    }

    /** The player's batting row in the inning, or null. */
    public PlayerBattingInfo getBattingInfo(int matchId, int teamId, int playerId, int inning) {
        // The player id is appended after the three INNING arguments, matching the order of the
        // placeholders.
        List<JSONObject> rows = rows(PlayerBattingTable.TABLE_NAME, INNING + " AND player_id = ?", args(matchId, teamId, inning, playerId));
        return rows.isEmpty() ? null : new PlayerBattingInfo(rows.get(0));
    }

    /** The highest batting position taken in the inning, 0 before anyone bats. */
    public int getLastBattingPosition(int matchId, int teamId, int inning) {
        // MAX always yields one row, holding NULL when the inning has no batting rows; getInt
        // reads that NULL as 0, which gives the 0 before anyone bats.
        try (Cursor cursor = getDatabase().rawQuery("SELECT MAX(position) FROM " + PlayerBattingTable.TABLE_NAME + " WHERE " + INNING,
                args(matchId, teamId, inning))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Stores a new batting row; it comes back with its key. */
    public PlayerBattingInfo insertBattingInfo(PlayerBattingInfo info) {
        info.setPkPlayerBatId(insertNew(PlayerBattingTable.TABLE_NAME, info.getContentValues(), "player_bat_id"));
        return info;
    }

    public void updateBattingInfo(int playerBatId, ContentValues values) {
        update(PlayerBattingTable.TABLE_NAME, values, "player_bat_id = ?", args(playerBatId));
    }

    /** Records the time the batsman came in. */
    public void markBatsmanIn(int matchId, int teamId, int playerId, int inning) {
        // Each call adds a new duration row with a key from SQLite, so calling it twice for one
        // batsman stores two start times.
        ContentValues values = new ContentValues();
        values.put("match_id", matchId);
        values.put("team_id", teamId);
        values.put("player_id", playerId);
        values.put("inning", inning);
        values.put("start_time", AppUtils.getCurrentDateTime());
        getDatabase().insert(BattingDurationTable.TABLE_NAME, null, values);
    }

    /** Makes these two (either may be null) the only striker and non-striker of the batting side's inning. */
    public void saveCurrentBatsmen(MatchScore batting, Player striker, Player nonStriker) {
        // Clearing first matters: whoever held SB or NSB loses it, so no third batsman stays
        // marked. Example: striker 7 and non-striker 9 swap ends; after the clear, 9 is set to SB
        // and 7 to NSB.
        setStatus(batting, INNING + " AND status IN (?, ?)", "", "SB", "NSB");
        // A null side stays cleared, which is what forfeitInning relies on when it passes two
        // nulls.
        if (striker != null) {
            setStatus(batting, INNING + " AND player_id = ?", "SB", striker.getPkPlayerId());
        }
        if (nonStriker != null) {
            setStatus(batting, INNING + " AND player_id = ?", "NSB", nonStriker.getPkPlayerId());
        }
    }

    /**
     * The match's rows of each table the sync snapshot carries, by table name: its own rows, the
     * two teams, and the players of its squad, batting and bowling.
     */
    public JSONObject getMatchScoring(int matchId, int teamIdA, int teamIdB) throws JSONException {
        // Keys are table names, each mapped to a JSON array of that table's rows as rows() builds
        // them.
        JSONObject scoring = new JSONObject();
        for (String table : new String[]{MatchTable.TABLE_NAME, MatchScoreTable.TABLE_NAME, PlayerBattingTable.TABLE_NAME,
                BattingDurationTable.TABLE_NAME, PlayerBowlingTable.TABLE_NAME, BallStatisticsTable.TABLE_NAME, FallOfWicketTable.TABLE_NAME,
                PartnershipTable.TABLE_NAME, PlayingSquadTable.TABLE_NAME, MatchNoteTable.TABLE_NAME, MatchOverSummaryTable.TABLE_NAME}) {
            scoring.put(table, new JSONArray(rows(table, "match_id = ?", args(matchId))));
        }
        // The two teams are taken by their ids; the same id passed twice gives one row.
        scoring.put(TeamTable.TABLE_NAME, new JSONArray(rows(TeamTable.TABLE_NAME, "team_id IN (?, ?)", args(teamIdA, teamIdB))));
        // A player counts once even if they appear in several of the three tables, as UNION drops
        // duplicate ids; the match id is bound three times, once per subquery.
        scoring.put(PlayerTable.TABLE_NAME, new JSONArray(rows(PlayerTable.TABLE_NAME, "player_id IN (SELECT player_id FROM "
                + PlayingSquadTable.TABLE_NAME + " WHERE match_id = ? UNION SELECT player_id FROM " + PlayerBattingTable.TABLE_NAME
                + " WHERE match_id = ? UNION SELECT player_id FROM " + PlayerBowlingTable.TABLE_NAME + " WHERE match_id = ?)",
                args(matchId, matchId, matchId))));
        return scoring;
    }

    /** The ids of the user's teams, at most limit of them (0: all). */
    public ArrayList<String> getTeamIds(int userId, int limit) {
        ArrayList<String> ids = new ArrayList<>();
        for (JSONObject row : rows(UserTeamTable.TABLE_NAME, "user_id = ?", args(userId))) {
            // Keeps only the first limit ids, in the order SQLite returns the rows, as no ORDER BY
            // is given. Example: 5 links and limit 2 give 2 ids, while limit 0 gives all 5.
            if (limit == 0 || ids.size() < limit) {
                ids.add(row.optString("team_id"));
            }
        }
        return ids;
    }

    /** Forgets the team: its row and every user's link to it. */
    public void deleteTeam(int teamId) {
        // Two separate deletes rather than one transaction; the link rows go after the team row.
        getDatabase().delete(TeamTable.TABLE_NAME, "team_id = ?", args(teamId));
        getDatabase().delete(UserTeamTable.TABLE_NAME, "team_id = ?", args(teamId));
    }

    /**
     * Binds the batting side's match, team and inning as the first three arguments and whereValues
     * after them, so where must start with INNING. Example: whereValues ("SB", "NSB") give the
     * arguments match, team, inning, "SB", "NSB".
     */
    private void setStatus(MatchScore batting, String where, String status, Object... whereValues) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        Object[] all = new Object[3 + whereValues.length];
        all[0] = batting.getFkMatchId();
        all[1] = batting.getFkTeamId();
        all[2] = batting.getInning();
        System.arraycopy(whereValues, 0, all, 3, whereValues.length);
        update(PlayerBattingTable.TABLE_NAME, values, where, args(all));
    }

    /** Inserts a row without its key, which SQLite then assigns; returns the key. */
    private int insertNew(String table, ContentValues values, String key) {
        // The key is removed from the caller's values, so SQLite assigns the next row id. insert
        // returns that id, or -1 if the row could not be stored, and the long is cut to an int.
        values.remove(key);
        return (int) getDatabase().insert(table, null, values);
    }

    /** The rows as the JSON the models read (every value as text, NULL left out). */
    private List<JSONObject> rows(String table, String where, String[] whereArgs) {
        List<JSONObject> rows = new ArrayList<>();
        // Passing null for the columns selects all of them.
        try (Cursor cursor = getDatabase().query(table, null, where, whereArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // NULL columns are skipped, so the JSON lacks those keys and optString gives
                    // "" for them.
                    if (!cursor.isNull(i)) {
                        // Every value is read as text, numbers included: 12 comes back as "12".
                        row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.add(new JSONObject(row));
            }
        }
        return rows;
    }

    /**
     * Turns each value into its String.valueOf text, which SQLite binds as a text parameter.
     */
    private static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /** The city's name, or "" for a city not stored. */
    public String getCityName(int cityId) {
        try (Cursor cursor = getDatabase().query(CityTable.TABLE_NAME, new String[]{CityTable.COLUMN_NAME},
                CityTable.COLUMN_CITY_ID + " = ?", new String[]{String.valueOf(cityId)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public void clearTable(String table) {
        // A null where clause deletes every row; the table itself remains.
        getDatabase().delete(table, null, null);
    }

    public void deleteUser(User user) {
        if (user != null) {
            getDatabase().delete(UserTable.TABLE_NAME, UserTable.COLUMN_USER_ID + " = ?", new String[]{String.valueOf(user.getUserId())});
        }
    }

    /** Each row replaces the row with the same key. */
    public void insertOrUpdate(String table, ContentValues[] rows) {
        // Unlike bulkInsert, each row is written on its own, so rows stored before a failing one
        // stay.
        for (ContentValues row : rows) {
            getDatabase().insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
