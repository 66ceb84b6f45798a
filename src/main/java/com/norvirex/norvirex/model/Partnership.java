package com.norvirex.norvirex.model;

import android.content.ContentValues;

import org.json.JSONObject;

/** The runs two batsmen made together in an inning. */
public class Partnership {
    private final ContentValues values;

    public Partnership(JSONObject json) {
        values = Rows.copy(json, "partnership_id", "match_id", "team_id", "inning", "batsman_a_id", "batsman_b_id", "run");
    }

    public ContentValues getContentValues() {
        return values;
    }
}
