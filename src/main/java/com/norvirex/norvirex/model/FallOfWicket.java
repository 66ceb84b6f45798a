package com.norvirex.norvirex.model;

import android.content.ContentValues;

import org.json.JSONObject;

/** A wicket: who was out, at what team score and after how many overs. */
public class FallOfWicket {
    private final ContentValues values;

    public FallOfWicket(JSONObject json) {
        values = Rows.copy(json, "fall_of_wicket_id", "match_id", "team_id", "inning", "player_id", "run", "overs");
    }

    public ContentValues getContentValues() {
        return values;
    }
}
