package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** A player, with their batting or bowling row in the inning being scored. */
public class Player implements Parcelable {
    private int pkPlayerId;
    private String name;
    private PlayerBattingInfo battingInfo;
    private PlayerBowlingInfo bowlingInfo;

    public Player(JSONObject json) {
        pkPlayerId = json.optInt("player_id");
        name = json.optString("name");
    }

    protected Player(Parcel in) {
        this(Rows.json(in.<ContentValues>readParcelable(ContentValues.class.getClassLoader())));
        ContentValues batting = in.readParcelable(ContentValues.class.getClassLoader());
        ContentValues bowling = in.readParcelable(ContentValues.class.getClassLoader());
        battingInfo = batting == null ? null : new PlayerBattingInfo(Rows.json(batting));
        bowlingInfo = bowling == null ? null : new PlayerBowlingInfo(Rows.json(bowling));
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    public ContentValues getContentValue() {
        ContentValues values = new ContentValues();
        values.put("player_id", pkPlayerId);
        values.put("name", name);
        return values;
    }

    public int getPkPlayerId() {
        return pkPlayerId;
    }

    public PlayerBattingInfo getBattingInfo() {
        return battingInfo;
    }

    public void setBattingInfo(PlayerBattingInfo battingInfo) {
        this.battingInfo = battingInfo;
    }

    public PlayerBowlingInfo getBowlingInfo() {
        return bowlingInfo;
    }

    public void setBowlingInfo(PlayerBowlingInfo bowlingInfo) {
        this.bowlingInfo = bowlingInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getContentValue(), flags);
        dest.writeParcelable(battingInfo == null ? null : battingInfo.getContentValues(), flags);
        dest.writeParcelable(bowlingInfo == null ? null : bowlingInfo.getContentValues(), flags);
    }
}
