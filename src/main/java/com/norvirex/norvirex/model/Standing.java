/*
 * Builds a points-table row from a Gson JsonObject and keeps every value as display text. fromJson
 * leaves index at 0, so the caller must set the rank with setIndex because the JSON read here
 * carries none.
 */
package com.norvirex.norvirex.model;

import com.google.gson.JsonObject;

/**
 * One team's row of a points table: its rank within the group and its results.
 */
public class Standing {
    private int index;
    private String teamName;
    private String played;
    private String won;
    private String lost;
    private String points;
    private String netRunRate;

    public static Standing fromJson(JsonObject json) {
        Standing standing = new Standing();
        standing.teamName = text(json, "team_name");
        standing.played = text(json, "played");
        standing.won = text(json, "won");
        standing.lost = text(json, "lost");
        standing.points = text(json, "points");
        standing.netRunRate = text(json, "net_run_rate");
        return standing;
    }

    /**
     * Returns "" for a missing key or a JSON null, so no getter hands back null after fromJson. A
     * number such as 4 comes back as "4" through getAsString.
     */
    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getPoints() {
        return points;
    }

    public String getNetRunRate() {
        return netRunRate;
    }
}
