package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A tournament as lists and feed cards show it; travels between screens as a Parcelable.
 */
public class TournamentModel implements Parcelable {
    private final int tournamentId;
    private final String name;
    private final String logo;
    private final String coverPhoto;
    private int isFavourite;

    public TournamentModel(JSONObject json) {
        tournamentId = json.optInt("tournament_id");
        name = json.optString("name");
        logo = json.optString("logo");
        coverPhoto = json.optString("cover_photo");
        isFavourite = json.optInt("is_favourite");
    }

    protected TournamentModel(Parcel in) {
        tournamentId = in.readInt();
        name = in.readString();
        logo = in.readString();
        coverPhoto = in.readString();
        isFavourite = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tournamentId);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(coverPhoto);
        dest.writeInt(isFavourite);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public int getTournamentId() {
        return tournamentId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }
}
