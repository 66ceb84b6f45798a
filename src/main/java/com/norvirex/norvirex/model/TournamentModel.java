/*
 * Parses a tournament record from org.json and carries it between screens as a Parcelable. The
 * JSON constructor requires tournament_id and name but fills the rest leniently, so a missing
 * optional key becomes "" or 0, and a type of 0 then counts as past. The parcel constructor and
 * writeToParcel list the ten fields in one fixed order, which must stay identical on both sides.
 * isFavourite is the only field with a setter, so a follow toggle can update a card in place.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tournament as the server lists it: its id and name, and for its card the category, dates,
 * city, cover and type (1 ongoing, 2 upcoming, else past).
 */
public class TournamentModel implements Parcelable {
    private int tournamentId;
    private String name;
    private String categoryName;
    private String fromDate;
    private String toDate;
    private String cityName;
    private String coverPhoto;
    private String logo;
    private int type;
    private int isFavourite;

    /** Throws when the record has no tournament_id or name. */
    public TournamentModel(JSONObject json) throws JSONException {
        // getInt and getString throw JSONException when a key is missing or can't be converted;
        // the optional reads below never throw.
        tournamentId = json.getInt("tournament_id");
        name = json.getString("name");
        categoryName = json.optString("category_name");
        fromDate = json.optString("from_date");
        toDate = json.optString("to_date");
        cityName = json.optString("city_name");
        coverPhoto = json.optString("cover_photo");
        logo = json.optString("logo");
        type = json.optInt("type");
        isFavourite = json.optInt("is_favourite");
    }

    /**
     * Must mirror writeToParcel exactly: one int, seven strings, then two ints. A reordering would
     * silently swap values such as type and isFavourite.
     */
    protected TournamentModel(Parcel in) {
        tournamentId = in.readInt();
        name = in.readString();
        categoryName = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
        cityName = in.readString();
        coverPhoto = in.readString();
        logo = in.readString();
        type = in.readInt();
        isFavourite = in.readInt();
    }

    /**
     * Looked up by name when unparcelling. newArray only allocates, so each slot starts null.
     */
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
        dest.writeString(categoryName);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeString(cityName);
        dest.writeString(coverPhoto);
        dest.writeString(logo);
        dest.writeInt(type);
        dest.writeInt(isFavourite);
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

    public String getCategoryName() {
        return categoryName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public String getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }
}
