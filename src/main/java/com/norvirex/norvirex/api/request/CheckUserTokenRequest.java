package com.norvirex.norvirex.api.request;

import com.google.gson.annotations.SerializedName;

/** Body of the scoring checks: the match, and its tournament (0 for none). */
public class CheckUserTokenRequest {
    @SerializedName("match_id")
    String matchId;
    @SerializedName("tournament_id")
    int tournamentId;

    public CheckUserTokenRequest(String matchId, int tournamentId) {
        this.matchId = matchId;
        this.tournamentId = tournamentId;
    }
}
