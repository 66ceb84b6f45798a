/*
 * Gson body for the endorse call; each field is written under its snake_case key.
 */
package com.norvirex.norvirex.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for endorsing a hero (isEndorse 1) or withdrawing the endorsement (0).
 */
public class EndorsePlayerRequest {
    /**
     * Match and tournament ids go out as JSON strings here, while other bodies send the tournament
     * id as an int.
     */
    @SerializedName("match_id")
    final String matchId;
    @SerializedName("tournament_id")
    final String tournamentId;
    @SerializedName("type")
    final String type;
    @SerializedName("player_id")
    final int playerId;
    @SerializedName("is_endorse")
    final int isEndorse;

    public EndorsePlayerRequest(String matchId, String tournamentId, String type, int playerId, int isEndorse) {
        this.matchId = matchId;
        this.tournamentId = tournamentId;
        this.type = type;
        this.playerId = playerId;
        this.isEndorse = isEndorse;
    }
}
