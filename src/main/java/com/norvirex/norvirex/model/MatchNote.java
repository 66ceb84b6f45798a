/*
 * Holds one scoring note as the ContentValues that Rows.copy builds from its JSON for
 * match_note_id, match_id, inning and note.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import org.json.JSONObject;

/** A note made while scoring a match. */
public class MatchNote {
    private final ContentValues values;

    public MatchNote(JSONObject json) {
        values = Rows.copy(json, "match_note_id", "match_id", "inning", "note");
    }

    public ContentValues getContentValues() {
        return values;
    }
}
