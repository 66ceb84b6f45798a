package com.norvirex.norvirex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bookable service as the booking lists show it; for a commentator (umpire, scorer) the
 * provider's id, name, phone, photo and city; for a ground (a feed card) its id, name and city.
 */
public class BookGroundModel {
    private int groundId;
    private int serviceId;
    private String name;
    private String pMobile;
    private String profilePhoto;
    private String cityName;

    public BookGroundModel() {
    }

    /** A ground of a feed card. */
    public BookGroundModel(JSONObject json) {
        groundId = json.optInt("ground_id");
        name = json.optString("name");
        cityName = json.optString("city_name");
    }

    /** Fills the model from one record of the service list; service_id and name are required. */
    public void setCommentatorData(JSONObject json) throws JSONException {
        serviceId = json.getInt("service_id");
        name = json.getString("name");
        pMobile = json.optString("primary_mobile");
        profilePhoto = json.optString("profile_photo");
        cityName = json.optString("city_name");
    }

    public int getGroundId() {
        return groundId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }

    public String getpMobile() {
        return pMobile;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getCityName() {
        return cityName;
    }
}
