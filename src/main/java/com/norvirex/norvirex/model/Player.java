package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A player as player lists show one; travels between screens as a Parcelable.
 */
public class Player implements Parcelable {
    private final int pkPlayerId;
    private int isFollow;

    public Player(JSONObject json) {
        pkPlayerId = json.optInt("player_id");
        isFollow = json.optInt("is_follow");
    }

    protected Player(Parcel in) {
        pkPlayerId = in.readInt();
        isFollow = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pkPlayerId);
        dest.writeInt(isFollow);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public int getPkPlayerId() {
        return pkPlayerId;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
