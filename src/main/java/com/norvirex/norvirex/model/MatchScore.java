/*
 * Holds one team's running total for one inning: runs, extras, wickets, overs, lead or trail, and
 * the declare, forfeit and follow-on flags. It is built from JSON, through its setters, or from a
 * Parcel. getContentValueScoreUpdate gives the six running figures, and getContentValues adds the
 * ids, penalty runs, flags and end time to make the full row. Every key that row holds is one the
 * JSON constructor reads, so a Parcel round trip restores all fifteen fields.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One team's score in one inning of a match. inningEndTime is "" while the inning goes on;
 * oversPlayed as shown, e.g. "12.3".
 */
public class MatchScore implements Parcelable {
    private int pkMatchDetId;
    private int fkMatchId;
    private int fkTeamId;
    private int inning;
    private String oversPlayed;
    private int totalRun;
    private int totalExtra;
    private int totalWicket;
    private int penaltyRun;
    private int trailBy;
    private int leadBy;
    private int isDeclare;
    private int isForfeited;
    private int isFollowOn;
    /**
     * Starts as "", and only the JSON constructor changes it since there is no setter, so a score
     * built with the no-argument constructor keeps "".
     */
    private String inningEndTime = "";

    /**
     * Leaves every int at 0 and oversPlayed null; until setOversPlayed is called,
     * getContentValueScoreUpdate puts null under overs_played.
     */
    public MatchScore() {
    }

    /**
     * optInt gives 0 for a missing or non-numeric key and parses numeric text, so
     * {"total_run":"145"} yields 145; optString gives "" for a missing key, which for
     * inning_end_time means the inning is still going on.
     */
    public MatchScore(JSONObject json) {
        pkMatchDetId = json.optInt("match_detail_id");
        fkMatchId = json.optInt("match_id");
        fkTeamId = json.optInt("team_id");
        inning = json.optInt("inning");
        oversPlayed = json.optString("overs_played");
        totalRun = json.optInt("total_run");
        totalExtra = json.optInt("total_extra");
        totalWicket = json.optInt("total_wicket");
        penaltyRun = json.optInt("penalty_run");
        trailBy = json.optInt("trail_by");
        leadBy = json.optInt("lead_by");
        isDeclare = json.optInt("is_declare");
        isForfeited = json.optInt("is_forfeited");
        isFollowOn = json.optInt("is_follow_on");
        inningEndTime = json.optString("inning_end_time");
    }

    protected MatchScore(Parcel in) {
        // Reads back the one ContentValues that writeToParcel writes and rebuilds the score
        // through the JSON constructor with the same keys.
        this(Rows.json(in.<ContentValues>readParcelable(ContentValues.class.getClassLoader())));
    }

    public static final Creator<MatchScore> CREATOR = new Creator<MatchScore>() {
        @Override
        public MatchScore createFromParcel(Parcel in) {
            return new MatchScore(in);
        }

        @Override
        public MatchScore[] newArray(int size) {
            return new MatchScore[size];
        }
    };

    public ContentValues getContentValues() {
        // Built on the score-update row, so the six running figures appear once in the full row,
        // followed by the ids, penalty runs, three flags and end time.
        ContentValues values = getContentValueScoreUpdate();
        values.put("match_detail_id", pkMatchDetId);
        values.put("match_id", fkMatchId);
        values.put("team_id", fkTeamId);
        values.put("inning", inning);
        values.put("penalty_run", penaltyRun);
        values.put("is_declare", isDeclare);
        values.put("is_forfeited", isForfeited);
        values.put("is_follow_on", isFollowOn);
        values.put("inning_end_time", inningEndTime);
        return values;
    }

    public ContentValues getContentValueScoreUpdate() {
        // New on each call; holds overs_played, total_run, total_extra, total_wicket, trail_by and
        // lead_by only, leaving ids, flags and end time out.
        ContentValues values = new ContentValues();
        values.put("overs_played", oversPlayed);
        values.put("total_run", totalRun);
        values.put("total_extra", totalExtra);
        values.put("total_wicket", totalWicket);
        values.put("trail_by", trailBy);
        values.put("lead_by", leadBy);
        return values;
    }

    public int getPkMatchDetId() {
        return pkMatchDetId;
    }

    public void setPkMatchDetId(int pkMatchDetId) {
        this.pkMatchDetId = pkMatchDetId;
    }

    public int getFkMatchId() {
        return fkMatchId;
    }

    public void setFkMatchId(int fkMatchId) {
        this.fkMatchId = fkMatchId;
    }

    public int getFkTeamId() {
        return fkTeamId;
    }

    public void setFkTeamId(int fkTeamId) {
        this.fkTeamId = fkTeamId;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public void setOversPlayed(String oversPlayed) {
        this.oversPlayed = oversPlayed;
    }

    public int getTotalRun() {
        return totalRun;
    }

    public void setTotalRun(int totalRun) {
        this.totalRun = totalRun;
    }

    public void setTotalExtra(int totalExtra) {
        this.totalExtra = totalExtra;
    }

    public void setTotalWicket(int totalWicket) {
        this.totalWicket = totalWicket;
    }

    public void setPenaltyRun(int penaltyRun) {
        this.penaltyRun = penaltyRun;
    }

    public int getTrailBy() {
        return trailBy;
    }

    public void setTrailBy(int trailBy) {
        this.trailBy = trailBy;
    }

    public int getLeadBy() {
        return leadBy;
    }

    public void setLeadBy(int leadBy) {
        this.leadBy = leadBy;
    }

    public void setIsDeclare(int isDeclare) {
        this.isDeclare = isDeclare;
    }

    public int getIsForfeited() {
        return isForfeited;
    }

    public void setIsForfeited(int isForfeited) {
        this.isForfeited = isForfeited;
    }

    public void setIsFollowOn(int isFollowOn) {
        this.isFollowOn = isFollowOn;
    }

    public String getInningEndTime() {
        return inningEndTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getContentValues(), flags);
    }
}
