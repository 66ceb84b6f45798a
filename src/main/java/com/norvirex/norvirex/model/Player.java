package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A player as the pickers show one; travels back to the caller as a Parcelable. Search results
 * carry the id as user_id, a team's squad as player_id.
 */
public class Player implements Parcelable {
    private final int pkPlayerId;
    private final String name;
    private final int isSecured;

    public Player(JSONObject json, boolean fromSearch) {
        pkPlayerId = json.optInt(fromSearch ? "user_id" : "player_id");
        name = json.optString("name");
        isSecured = json.optInt("is_player_secure");
    }

    protected Player(Parcel in) {
        pkPlayerId = in.readInt();
        name = in.readString();
        isSecured = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pkPlayerId);
        dest.writeString(name);
        dest.writeInt(isSecured);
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

    public String getName() {
        return name;
    }

    /** 1 when only the player (or the team's admin) may add the player to a match. */
    public int getIsSecured() {
        return isSecured;
    }
}
