package com.norvirex.norvirex.model;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One chat message of a live match. It is published to the match's chat topic; toString() is the
 * JSON payload.
 */
public class MatchChat {
    private static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private int matchId;
    private int userId;
    private String userName;
    private String message;
    private long datetime;

    public MatchChat(int matchId, int userId, String userName, String message, long datetime) {
        this.matchId = matchId;
        this.userId = userId;
        this.userName = userName;
        this.message = message;
        this.datetime = datetime;
    }

    /** The match's chat topic, "chat-match-" + match id, as NorviRex subscribes to it. */
    public String getTopic() {
        return "chat-match-" + matchId;
    }

    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
