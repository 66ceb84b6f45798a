package com.norvirex.norvirex.model;

import android.content.ContentValues;

import org.json.JSONObject;

/** When a batsman came in to bat in an inning. */
public class BattingDuration {
    private final ContentValues values;

    public BattingDuration(JSONObject json) {
        values = Rows.copy(json, "batting_duration_id", "match_id", "team_id", "player_id", "inning", "start_time");
    }

    public ContentValues getContentValues() {
        return values;
    }
}
