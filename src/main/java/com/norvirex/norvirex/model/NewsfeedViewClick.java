package com.norvirex.norvirex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One view or click of a feed card, reported to the server in batches.
 */
public class NewsfeedViewClick {
    private final String id;
    private final String view;

    /** view is NEWS_FEED_VIEW or NEWS_FEED_CLICK. */
    public NewsfeedViewClick(String id, String view) {
        this.id = id;
        this.view = view;
    }

    public JSONObject getJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("view", view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
