package com.norvirex.norvirex.model;

import org.json.JSONObject;

/**
 * A team's result in a tournament or a match: the team, the opposing team and the tournament.
 */
public class TournamentWinner {
    private final int tournamentId;
    private final String tournamentName;
    private final String teamName;
    private final String oppTeamName;

    public TournamentWinner(JSONObject json) {
        tournamentId = json.optInt("tournament_id");
        // optString(key, null) keeps a missing name null, which the share links test for.
        tournamentName = json.optString("tournament_name", null);
        teamName = json.optString("team_name");
        oppTeamName = json.optString("opp_team_name");
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getOppTeamName() {
        return oppTeamName;
    }
}
