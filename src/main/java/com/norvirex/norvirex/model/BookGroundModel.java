package com.norvirex.norvirex.model;

import org.json.JSONObject;

/**
 * A ground that can be booked.
 */
public class BookGroundModel {
    private final int groundId;
    private final String name;
    private final String cityName;

    public BookGroundModel(JSONObject json) {
        groundId = json.optInt("ground_id");
        name = json.optString("name");
        cityName = json.optString("city_name");
    }

    public int getGroundId() {
        return groundId;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }
}
