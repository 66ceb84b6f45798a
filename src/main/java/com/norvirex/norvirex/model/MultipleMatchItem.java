/*
 * Reads a match's display fields from one JSON object: both teams' names, ids and logos, the
 * batting-first team, ground, tournament and round, result and win margin. It uses optInt and
 * optString, so an absent key gives 0 or "". Each team's innings stay as raw JSON objects,
 * collected by innings in array order. All fields are final and set once in the constructor; the
 * getters only return them.
 */
package com.norvirex.norvirex.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A match as a feed card or a match list shows it: the two teams, the ground, the tournament and
 * the result, read from one JSON object.
 */
public class MultipleMatchItem {
    /** 1 live, 2 upcoming, 3 past. */
    private final int type;
    private final int matchId;
    private final String teamA;
    private final String teamB;
    private final int teamAId;
    private final int teamBId;
    private final String teamALogo;
    private final String teamBLogo;
    private final int batFirstTeamId;
    private final String groundName;
    private final int tournamentId;
    private final int tournamentRoundId;
    private final String tournamentName;
    private final String matchResult;
    private final String winby;
    /**
     * One JSON object per inning of team A, in the order of team_a_innings.
     */
    private final List<JSONObject> teamAInnings;
    private final List<JSONObject> teamBInnings;

    public MultipleMatchItem(JSONObject json) {
        type = json.optInt("type");
        batFirstTeamId = json.optInt("bat_first_team_id");
        matchId = json.optInt("match_id");
        teamA = json.optString("team_a");
        teamB = json.optString("team_b");
        teamAId = json.optInt("team_a_id");
        teamBId = json.optInt("team_b_id");
        teamALogo = json.optString("team_a_logo");
        teamBLogo = json.optString("team_b_logo");
        groundName = json.optString("ground_name");
        tournamentId = json.optInt("tournament_id");
        tournamentRoundId = json.optInt("tournament_round_id");
        tournamentName = json.optString("tournament_name");
        matchResult = json.optString("match_result");
        winby = json.optString("win_by");
        // A missing team_a_innings or team_b_innings array yields an empty list, never null.
        teamAInnings = innings(json.optJSONArray("team_a_innings"));
        teamBInnings = innings(json.optJSONArray("team_b_innings"));
    }

    /**
     * Copies the array's elements in order; optJSONObject gives null for an element that is not an
     * object, so such an element is kept in the list as null, and a null array gives an empty
     * list.
     */
    private static List<JSONObject> innings(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    public int getType() {
        return type;
    }

    public int getBatFirstTeamId() {
        return batFirstTeamId;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getTeamA() {
        return teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public int getTeamAId() {
        return teamAId;
    }

    public int getTeamBId() {
        return teamBId;
    }

    public String getTeamALogo() {
        return teamALogo;
    }

    public String getTeamBLogo() {
        return teamBLogo;
    }

    public String getGroundName() {
        return groundName;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public int getTournamentRoundId() {
        return tournamentRoundId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public String getWinby() {
        return winby;
    }

    public List<JSONObject> getTeamAInnings() {
        // The same list the constructor built, not a copy, so a change made through it shows in
        // this item.
        return teamAInnings;
    }

    public List<JSONObject> getTeamBInnings() {
        return teamBInnings;
    }
}
