package com.norvirex.norvirex.model;

import org.json.JSONObject;

/**
 * A tournament as listed in search results and feeds. type: 1 ongoing, 2 upcoming, else past.
 */
public class TournamentModel {
    private final String name;
    private final String categoryName;
    private final String fromDate;
    private final String toDate;
    private final String cityName;
    private final String coverPhoto;
    private final int type;
    private final int isFavourite;

    public TournamentModel(JSONObject json) {
        name = json.optString("name");
        categoryName = json.optString("category_name");
        fromDate = json.optString("from_date");
        toDate = json.optString("to_date");
        cityName = json.optString("city_name");
        coverPhoto = json.optString("cover_photo");
        type = json.optInt("type");
        isFavourite = json.optInt("is_favourite");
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

    public int getType() {
        return type;
    }

    public int getIsFavourite() {
        return isFavourite;
    }
}
