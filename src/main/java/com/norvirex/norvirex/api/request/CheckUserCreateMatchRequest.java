package com.norvirex.norvirex.api.request;

import com.google.gson.annotations.SerializedName;

/** Request body of checkUserCreateMatch: the user's team, the picked opponent and the tournament (0 for none). */
public class CheckUserCreateMatchRequest {
    @SerializedName("team_id")
    private final int teamId;
    @SerializedName("opponent_team_id")
    private final int opponentTeamId;
    @SerializedName("tournament_id")
    private final int tournamentId;

    public CheckUserCreateMatchRequest(int teamId, int opponentTeamId, int tournamentId) {
        this.teamId = teamId;
        this.opponentTeamId = opponentTeamId;
        this.tournamentId = tournamentId;
    }
}
