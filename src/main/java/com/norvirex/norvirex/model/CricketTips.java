package com.norvirex.norvirex.model;

import org.json.JSONObject;

/**
 * A cricket tip or cricket video: a YouTube video and the second to start it at.
 */
public class CricketTips {
    private final String id;
    private final int seekToTime;

    public CricketTips(JSONObject json) {
        id = json.optString("video_id");
        seekToTime = json.optInt("seek_to_time");
    }

    /** The YouTube video id. */
    public String getId() {
        return id;
    }

    public int getSeekToTime() {
        return seekToTime;
    }
}
