/*
 * Holds a badge's id and name, built from JSON or rebuilt from a Parcel; both fields are final, so
 * a badge does not change once made.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A badge a player has earned; travels to the badge dialog as a Parcelable.
 */
public class Gamification implements Parcelable {
    private final int gamificationId;
    private final String name;

    /**
     * optInt gives 0 and optString an empty string for missing keys.
     */
    public Gamification(JSONObject json) {
        gamificationId = json.optInt("gamification_id");
        name = json.optString("name");
    }

    /**
     * Reads an int and then a string, matching writeToParcel, which writes the id before the name.
     */
    protected Gamification(Parcel in) {
        gamificationId = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gamificationId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Gamification> CREATOR = new Creator<Gamification>() {
        @Override
        public Gamification createFromParcel(Parcel in) {
            return new Gamification(in);
        }

        @Override
        public Gamification[] newArray(int size) {
            return new Gamification[size];
        }
    };
}
