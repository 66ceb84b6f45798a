/*
 * Holds a scored match's ids, innings counts, toss winner and both teams, read from JSON with
 * optInt and optString, so a missing key leaves 0 or "". getContentValueAll turns the fields back
 * into a ContentValues row under the same keys the constructor reads. Parcelling writes that row
 * and rebuilds the match from it through Rows.json and the JSON constructor. A key renamed on only
 * one side comes back as 0 or "" after a trip through a Parcel.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A match being scored. inning is the number of innings each side bats (1 or 2); currentInning
 * counts the match's innings from 1 (0 before the first starts).
 */
public class Match implements Parcelable {
    private int pkMatchId;
    private int inning;
    private int currentInning;
    private int fkTossWonTeamID;
    private int teamAId;
    private String teamAName;
    private int teamBId;
    private String teamBName;

    public Match(JSONObject json) {
        pkMatchId = json.optInt("match_id");
        inning = json.optInt("inning");
        currentInning = json.optInt("current_inning");
        fkTossWonTeamID = json.optInt("toss_won_team_id");
        teamAId = json.optInt("team_a_id");
        teamAName = json.optString("team_a_name");
        teamBId = json.optInt("team_b_id");
        teamBName = json.optString("team_b_name");
    }

    protected Match(Parcel in) {
        // Reads the single ContentValues that writeToParcel writes, with ContentValues' own class
        // loader, and feeds it back through the JSON constructor.
        this(Rows.json(in.<ContentValues>readParcelable(ContentValues.class.getClassLoader())));
    }

    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    public ContentValues getContentValueAll() {
        // Starts from the inning row, so current_inning is in the full row as well; the other
        // seven fields are added to it.
        ContentValues values = getContentValueInning();
        values.put("match_id", pkMatchId);
        values.put("inning", inning);
        values.put("toss_won_team_id", fkTossWonTeamID);
        values.put("team_a_id", teamAId);
        values.put("team_a_name", teamAName);
        values.put("team_b_id", teamBId);
        values.put("team_b_name", teamBName);
        return values;
    }

    public ContentValues getContentValueInning() {
        // A fresh ContentValues on each call, holding current_inning alone, so a caller may change
        // it without touching this match.
        ContentValues values = new ContentValues();
        values.put("current_inning", currentInning);
        return values;
    }

    public int getPkMatchId() {
        return pkMatchId;
    }

    public int getInning() {
        return inning;
    }

    public int getCurrentInning() {
        return currentInning;
    }

    public void setCurrentInning(int currentInning) {
        this.currentInning = currentInning;
    }

    public int getFkTossWonTeamID() {
        return fkTossWonTeamID;
    }

    public int getTeamAId() {
        return teamAId;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public String getTeamBName() {
        return teamBName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getContentValueAll(), flags);
    }
}
