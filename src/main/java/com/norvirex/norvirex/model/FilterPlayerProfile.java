/*
 * Holds a tournament's id and name, read from JSON or rebuilt from a Parcel, so it can be put in
 * an Intent or Bundle. Both fields are final once set.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** One row of a team's filter data: a tournament the stats can be narrowed to. */
public class FilterPlayerProfile implements Parcelable {
    private final String tournamentId;
    private final String tournamentName;

    /**
     * optString gives an empty string for a missing key and turns a numeric id into its string
     * form, so the id is always a string.
     */
    public FilterPlayerProfile(JSONObject json) {
        tournamentId = json.optString("tournament_id");
        tournamentName = json.optString("tournament_name");
    }

    /**
     * Reads the id and then the name, the same order writeToParcel writes them.
     */
    protected FilterPlayerProfile(Parcel in) {
        tournamentId = in.readString();
        tournamentName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tournamentId);
        dest.writeString(tournamentName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterPlayerProfile> CREATOR = new Creator<FilterPlayerProfile>() {
        @Override
        public FilterPlayerProfile createFromParcel(Parcel in) {
            return new FilterPlayerProfile(in);
        }

        @Override
        public FilterPlayerProfile[] newArray(int size) {
            return new FilterPlayerProfile[size];
        }
    };

    public String getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }
}
