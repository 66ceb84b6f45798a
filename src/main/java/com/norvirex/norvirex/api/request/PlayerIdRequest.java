/*
 * Gson writes this as one player_id key whose value is a JSON string.
 */
package com.norvirex.norvirex.api.request;

import com.google.gson.annotations.SerializedName;

/** Request body: one player. */
public class PlayerIdRequest {
    @SerializedName("player_id")
    public final String playerId;

    public PlayerIdRequest(String playerId) {
        this.playerId = playerId;
    }
}
