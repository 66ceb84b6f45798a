/*
 * Holds one batting row and converts it between the sync JSON and ContentValues keyed by the same
 * names, so a row read by the JSON constructor writes back under the keys it came from. Besides
 * the full row, two narrower ContentValues carry only status, or status and dismissal, for partial
 * updates of an existing row. setStriker and setNonStriker change status in memory only, so a
 * caller must then take one of the ContentValues methods for the change to reach storage.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import org.json.JSONObject;

/**
 * A batsman's row in one inning. status is "SB" for the striker, "NSB" for the non-striker and
 * "" when not at the crease.
 */
public class PlayerBattingInfo {
    private int pkPlayerBatId;
    private int fkMatchId;
    private int fkTeamId;
    private int fkPlayerId;
    private int inning;
    private String status;
    private String outOther;
    private int position;
    private int fkDismissTypeId;

    public PlayerBattingInfo() {
    }

    /**
     * Every field is read with optInt or optString, so nothing here throws: a missing key gives 0
     * or an empty string. For example, a record without out_other stores "" rather than null.
     */
    public PlayerBattingInfo(JSONObject json) {
        pkPlayerBatId = json.optInt("player_bat_id");
        fkMatchId = json.optInt("match_id");
        fkTeamId = json.optInt("team_id");
        fkPlayerId = json.optInt("player_id");
        inning = json.optInt("inning");
        status = json.optString("status");
        outOther = json.optString("out_other");
        position = json.optInt("position");
        fkDismissTypeId = json.optInt("dismiss_type_id");
    }

    /**
     * Puts every field, including the key player_bat_id, so it suits an insert or a full replace.
     * A default-constructed row puts 0 for each id and null for status and out_other.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("player_bat_id", pkPlayerBatId);
        values.put("match_id", fkMatchId);
        values.put("team_id", fkTeamId);
        values.put("player_id", fkPlayerId);
        values.put("inning", inning);
        values.put("status", status);
        values.put("out_other", outOther);
        values.put("position", position);
        values.put("dismiss_type_id", fkDismissTypeId);
        return values;
    }

    /** For a batsman back at the crease: status and dismissal. */
    public ContentValues getContentValueOutUpdate() {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("dismiss_type_id", fkDismissTypeId);
        return values;
    }

    /**
     * Only status goes in, so an update with it swaps striker and non-striker without writing
     * dismissal, position or any id.
     */
    public ContentValues getContentValueStrikeUpdate() {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return values;
    }

    public void setStriker() {
        status = "SB";
    }

    public void setNonStriker() {
        status = "NSB";
    }

    public int getPkPlayerBatId() {
        return pkPlayerBatId;
    }

    public void setPkPlayerBatId(int pkPlayerBatId) {
        this.pkPlayerBatId = pkPlayerBatId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOutOther(String outOther) {
        this.outOther = outOther;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFkDismissTypeId(int fkDismissTypeId) {
        this.fkDismissTypeId = fkDismissTypeId;
    }
}
