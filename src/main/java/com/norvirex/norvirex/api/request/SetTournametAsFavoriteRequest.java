/*
 * Gson writes this as an object with integer tournament_id and is_favourite keys.
 */
package com.norvirex.norvirex.api.request;

import com.google.gson.annotations.SerializedName;

/** Request body: follow (1) or unfollow (0) a tournament. */
public class SetTournametAsFavoriteRequest {
    @SerializedName("tournament_id")
    public final int tournamentId;
    /**
     * Sent as a number, not a boolean, so the server gets 1 or 0.
     */
    @SerializedName("is_favourite")
    public final int isFavourite;

    public SetTournametAsFavoriteRequest(int tournamentId, int isFavourite) {
        this.tournamentId = tournamentId;
        this.isFavourite = isFavourite;
    }
}
