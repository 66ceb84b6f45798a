package com.norvirex.norvirex.model;

import org.json.JSONObject;

/**
 * A round of a tournament (e.g. league, knockout).
 */
public class Round {
    private final int roundId;
    private final String name;

    public Round(JSONObject json) {
        roundId = json.optInt("id");
        name = json.optString("name");
    }
}
