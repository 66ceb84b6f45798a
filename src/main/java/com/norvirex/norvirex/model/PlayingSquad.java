package com.norvirex.norvirex.model;

import android.content.ContentValues;

import org.json.JSONObject;

/** A player picked in a team's squad for a match. */
public class PlayingSquad {
    private final ContentValues values;

    public PlayingSquad(JSONObject json) {
        values = Rows.copy(json, "playing_squad_id", "match_id", "team_id", "player_id");
    }

    public ContentValues getContentValues() {
        return values;
    }
}
