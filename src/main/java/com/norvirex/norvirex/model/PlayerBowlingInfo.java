/*
 * Holds one bowling row and converts it between the sync JSON and ContentValues keyed by the same
 * names. overs stays a string as shown, so no arithmetic on balls happens here. getContentValues
 * writes the whole row including its key, while getContentValueDateUpdate carries only
 * modified_date. That lets a caller touch an existing row's timestamp after setModifiedDate.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import org.json.JSONObject;

/** A bowler's row in one inning; overs as shown, e.g. "2.3". */
public class PlayerBowlingInfo {
    private int pkPlayerBowlId;
    private int fkMatchId;
    private int fkTeamId;
    private int fkPlayerId;
    private int inning;
    private String overs;
    private int run;
    private String createdDate;
    private String modifiedDate;

    public PlayerBowlingInfo() {
    }

    /**
     * Missing keys don't throw: optInt gives 0 and optString gives an empty string, so a record
     * without overs yields "" rather than null.
     */
    public PlayerBowlingInfo(JSONObject json) {
        pkPlayerBowlId = json.optInt("player_bowl_id");
        fkMatchId = json.optInt("match_id");
        fkTeamId = json.optInt("team_id");
        fkPlayerId = json.optInt("player_id");
        inning = json.optInt("inning");
        overs = json.optString("overs");
        run = json.optInt("run");
        createdDate = json.optString("created_date");
        modifiedDate = json.optString("modified_date");
    }

    /**
     * The two dates are written as the strings held. On a default-constructed row they are null
     * unless setCreatedDate and setModifiedDate ran first.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("player_bowl_id", pkPlayerBowlId);
        values.put("match_id", fkMatchId);
        values.put("team_id", fkTeamId);
        values.put("player_id", fkPlayerId);
        values.put("inning", inning);
        values.put("overs", overs);
        values.put("run", run);
        values.put("created_date", createdDate);
        values.put("modified_date", modifiedDate);
        return values;
    }

    public ContentValues getContentValueDateUpdate() {
        ContentValues values = new ContentValues();
        values.put("modified_date", modifiedDate);
        return values;
    }

    public int getPkPlayerBowlId() {
        return pkPlayerBowlId;
    }

    public void setPkPlayerBowlId(int pkPlayerBowlId) {
        this.pkPlayerBowlId = pkPlayerBowlId;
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

    public int getFkPlayerId() {
        return fkPlayerId;
    }

    public void setFkPlayerId(int fkPlayerId) {
        this.fkPlayerId = fkPlayerId;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
