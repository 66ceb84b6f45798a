package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/** A tournament as the server lists it: its id and name. */
public class TournamentModel implements Parcelable {
    private int tournamentId;
    private String name;

    /** Throws when the record has no tournament_id or name. */
    public TournamentModel(JSONObject json) throws JSONException {
        tournamentId = json.getInt("tournament_id");
        name = json.getString("name");
    }

    protected TournamentModel(Parcel in) {
        tournamentId = in.readInt();
        name = in.readString();
    }

    public static final Creator<TournamentModel> CREATOR = new Creator<TournamentModel>() {
        @Override
        public TournamentModel createFromParcel(Parcel in) {
            return new TournamentModel(in);
        }

        @Override
        public TournamentModel[] newArray(int size) {
            return new TournamentModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tournamentId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public String getName() {
        return name;
    }
}
