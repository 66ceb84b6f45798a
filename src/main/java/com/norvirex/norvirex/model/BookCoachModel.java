/*
 * Reads a coaching centre's id, name and city from one JSON record. optInt and optString give 0
 * and an empty string for missing keys, so absent fields do not throw. All three fields are final.
 */
package com.norvirex.norvirex.model;

import org.json.JSONObject;

/**
 * A coaching centre (academy) that can be booked.
 */
public class BookCoachModel {
    private final int centerId;
    private final String centerName;
    private final String cityName;

    public BookCoachModel(JSONObject json) {
        centerId = json.optInt("center_id");
        centerName = json.optString("center_name");
        cityName = json.optString("city_name");
    }

    public int getCenterId() {
        return centerId;
    }

    public String getCenterName() {
        return centerName;
    }

    public String getCityName() {
        return cityName;
    }
}
