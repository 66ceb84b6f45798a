/*
 * Holds a player in one of several shapes, chosen by the constructor. These are the id and name
 * alone, a picker row with its id key and secure flag, or a hero with team, photo, match,
 * tournament, endorsements, type and up to two ScoreInfo records. The batting and bowling rows of
 * the inning are attached through setters. Parcelling keeps only the id, the name and those two
 * rows, each written as a ContentValues (or null when absent) and read back in the same order;
 * every other field returns to its default after a round trip.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A player, with their batting or bowling row in the inning being scored; as a tournament hero,
 * with the hero's team, score info and endorsements.
 */
public class Player implements Parcelable {
    private int pkPlayerId;
    private String name;
    private PlayerBattingInfo battingInfo;
    private PlayerBowlingInfo bowlingInfo;
    private String teamName;
    private String oppositeTeamName;
    private String photo;
    private int matchId;
    private int tournamentId;
    private int isPlayerPro;
    private int type;
    private int endorse;
    private int isEndorsed;
    private int isFollow;
    private ScoreInfo scoreInfoBat1st;
    private ScoreInfo scoreInfoBowl1st;
    private int isSecured;

    /**
     * Reads only player_id and name, with 0 or "" when a key is missing; every other field keeps
     * its default.
     */
    public Player(JSONObject json) {
        pkPlayerId = json.optInt("player_id");
        name = json.optString("name");
    }

    /** A search result (id under user_id) or a team's squad member (player_id), as the pickers list them. */
    public Player(JSONObject json, boolean fromSearch) {
        // The id key follows fromSearch: {"user_id":42} gives 42 when it is true, while a squad
        // row reads player_id instead.
        pkPlayerId = json.optInt(fromSearch ? "user_id" : "player_id");
        name = json.optString("name");
        isSecured = json.optInt("is_player_secure");
    }

    public Player(JSONObject json, String title, boolean titleOnBatting, int type) {
        // The same hero with both score infos kept.
        this(json, title, titleOnBatting, type, true);
    }

    /**
     * A hero of the given row type. The title ("PLAYER OF THE TOURNAMENT", ...) is the match title
     * of the batting score info when titleOnBatting, else of the bowling one; without bothInfos
     * only that one is kept.
     */
    public Player(JSONObject json, String title, boolean titleOnBatting, int type, boolean bothInfos) {
        // The base constructor sets id and name; the name is then replaced by player_name, which
        // is "" when the reply has only name.
        this(json);
        name = json.optString("player_name");
        teamName = json.optString("team_name");
        oppositeTeamName = json.optString("opposite_team_name");
        photo = json.optString("photo");
        matchId = json.optInt("match_id");
        tournamentId = json.optInt("tournament_id");
        isPlayerPro = json.optInt("is_player_pro");
        endorse = json.optInt("total_endorse_count");
        isEndorsed = json.optInt("is_loggedin_endorse");
        this.type = type;
        // With titleOnBatting true and bothInfos false, only scoreInfoBat1st is made and it
        // carries the title; with titleOnBatting false and bothInfos true, both are made and only
        // scoreInfoBowl1st carries it.
        if (titleOnBatting || bothInfos) {
            scoreInfoBat1st = new ScoreInfo(json, titleOnBatting ? title : null);
        }
        if (!titleOnBatting || bothInfos) {
            scoreInfoBowl1st = new ScoreInfo(json, titleOnBatting ? null : title);
        }
    }

    protected Player(Parcel in) {
        // Reads the three values in the order writeToParcel writes them: the player row, then
        // batting, then bowling.
        this(Rows.json(in.<ContentValues>readParcelable(ContentValues.class.getClassLoader())));
        ContentValues batting = in.readParcelable(ContentValues.class.getClassLoader());
        ContentValues bowling = in.readParcelable(ContentValues.class.getClassLoader());
        // A null written for an absent row reads back as null, so the info stays null rather than
        // being built from empty data.
        battingInfo = batting == null ? null : new PlayerBattingInfo(Rows.json(batting));
        bowlingInfo = bowling == null ? null : new PlayerBowlingInfo(Rows.json(bowling));
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    /**
     * Only player_id and name, which are also the keys the single-argument JSON constructor reads,
     * so this row round-trips through a Parcel.
     */
    public ContentValues getContentValue() {
        ContentValues values = new ContentValues();
        values.put("player_id", pkPlayerId);
        values.put("name", name);
        return values;
    }

    public int getPkPlayerId() {
        return pkPlayerId;
    }

    /** 1 when only the player (or the team's admin) may add the player to a match; not parcelled. */
    public int getIsSecured() {
        return isSecured;
    }

    public PlayerBattingInfo getBattingInfo() {
        return battingInfo;
    }

    public void setBattingInfo(PlayerBattingInfo battingInfo) {
        this.battingInfo = battingInfo;
    }

    public PlayerBowlingInfo getBowlingInfo() {
        return bowlingInfo;
    }

    public void setBowlingInfo(PlayerBowlingInfo bowlingInfo) {
        this.bowlingInfo = bowlingInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getContentValue(), flags);
        // Null is written in place of a missing info so the reader still finds three values in
        // order.
        dest.writeParcelable(battingInfo == null ? null : battingInfo.getContentValues(), flags);
        dest.writeParcelable(bowlingInfo == null ? null : bowlingInfo.getContentValues(), flags);
    }

    public String getPlayerName() {
        return name;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getOppositeTeamName() {
        return oppositeTeamName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public int getIsPlayerPro() {
        return isPlayerPro;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEndorse() {
        return endorse;
    }

    public void setEndorse(int endorse) {
        this.endorse = endorse;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsEndorsed() {
        return isEndorsed;
    }

    public void setIsEndorsed(int isEndorsed) {
        this.isEndorsed = isEndorsed;
    }

    public ScoreInfo getScoreInfoBat1st() {
        return scoreInfoBat1st;
    }

    public ScoreInfo getScoreInfoBowl1st() {
        return scoreInfoBowl1st;
    }

    /** A hero's title and figures; a figure missing from the reply is null. */
    public static class ScoreInfo {
        private final String matchTitle;
        private final JSONObject json;

        /**
         * Keeps a reference to the hero's whole JSON object, so the batting and bowling ScoreInfo
         * of one player read the same keys and differ only in their title.
         */
        ScoreInfo(JSONObject json, String matchTitle) {
            this.json = json;
            this.matchTitle = matchTitle;
        }

        private String text(String key) {
            // has() tells an absent key from a present one, so a missing figure is null, while a
            // present one comes back as text, e.g. 45 as "45".
            return json.has(key) ? json.optString(key) : null;
        }

        public String getMatchTitle() {
            return matchTitle;
        }

        public String getBatRun() {
            return text("bat_run");
        }

        public String getBatFour() {
            return text("bat_four");
        }

        public String getBatSix() {
            return text("bat_six");
        }

        public String getStrikeRate() {
            return text("strike_rate");
        }

        public String getBowlOver() {
            return text("bowl_over");
        }

        public String getMaidenOvers() {
            return text("maiden_overs");
        }

        public String getBowlRun() {
            return text("bowl_run");
        }

        public String getBowlWicket() {
            return text("bowl_wicket");
        }

        public String getBowlEco() {
            return text("bowl_eco");
        }
    }
}
