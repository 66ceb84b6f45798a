/*
 * Holds one over's summary as the ContentValues that Rows.copy builds from its JSON for
 * over_summary_id, match_id, team_id, inning, overs and summary.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import org.json.JSONObject;

/** The summary of one over of an inning. */
public class MatchOverSummary {
    private final ContentValues values;

    public MatchOverSummary(JSONObject json) {
        values = Rows.copy(json, "over_summary_id", "match_id", "team_id", "inning", "overs", "summary");
    }

    public ContentValues getContentValues() {
        return values;
    }
}
