package com.norvirex.norvirex.model;

import android.content.ContentValues;

import org.json.JSONObject;

/**
 * One delivery. ball is the over count after it, as shown: "3.2", or "4" once the over's last
 * legal ball is bowled (also the label of an extra bowled before the next over's first legal
 * ball, which does not count: isCountBall 0).
 */
public class BallStatistics {
    private int pkMatchStatId;
    private int fkMatchId;
    private int fkTeamId;
    private int inning;
    private int fkBowlerPlayerId;
    private String ball;
    private int isCountBall;

    public BallStatistics(JSONObject json) {
        pkMatchStatId = json.optInt("match_stat_id");
        fkMatchId = json.optInt("match_id");
        fkTeamId = json.optInt("team_id");
        inning = json.optInt("inning");
        fkBowlerPlayerId = json.optInt("bowler_id");
        ball = json.optString("ball");
        isCountBall = json.optInt("is_count_ball");
    }

    public ContentValues getContentValuesAll() {
        ContentValues values = new ContentValues();
        values.put("match_stat_id", pkMatchStatId);
        values.put("match_id", fkMatchId);
        values.put("team_id", fkTeamId);
        values.put("inning", inning);
        values.put("bowler_id", fkBowlerPlayerId);
        values.put("ball", ball);
        values.put("is_count_ball", isCountBall);
        return values;
    }

    public int getPkMatchStatId() {
        return pkMatchStatId;
    }

    public int getFkTeamId() {
        return fkTeamId;
    }

    public int getFkBowlerPlayerId() {
        return fkBowlerPlayerId;
    }

    public String getBall() {
        return ball;
    }

    public int getIsCountBall() {
        return isCountBall;
    }
}
