package com.norvirex.norvirex.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One player's row of a tournament leaderboard; value is the stat the board ranks by.
 */
public class LeaderBoardModel implements Serializable {
    private final int playerId;
    private final String playerName;
    private final String teamName;
    private final String value;

    public LeaderBoardModel(JSONObject json) {
        playerId = json.optInt("player_id");
        playerName = json.optString("player_name");
        teamName = json.optString("team_name");
        value = json.optString("value");
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getValue() {
        return value;
    }
}
