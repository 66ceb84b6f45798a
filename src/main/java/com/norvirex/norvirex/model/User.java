/*
 * Maps the signed-in user to and from JSON with one shared Gson. Its naming policy turns a field
 * such as accessToken into the key access_token, so the same shape serves server replies and
 * preferences. toJson writes every field, including accessToken. getContentValue keeps just the
 * id, name and photo for the user table.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.norvirex.norvirex.database.DatabaseContract.UserTable;

/**
 * The signed-in user, as the server sends it (snake_case keys) and as it is kept in preferences.
 */
public class User {
    /**
     * Gson fills fields by reflection using their names, so renaming a field changes its JSON key
     * and stops reading values stored under the old key. A key with no matching field is ignored,
     * and a field whose key is missing keeps its default, 0 or null.
     */
    private static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private int userId;
    private String name;
    private String email;
    private String mobile;
    private String countryCode;
    private int cityId;
    private String profilePhoto;
    private String accessToken;
    private int isPro;
    private int isValidDevice;

    public static User fromJson(JsonObject jsonObject) {
        return gson.fromJson(jsonObject, User.class);
    }

    public JsonObject toJson() {
        return gson.toJsonTree(this).getAsJsonObject();
    }

    /** The row of the user table. */
    public ContentValues getContentValue() {
        ContentValues values = new ContentValues();
        values.put(UserTable.COLUMN_USER_ID, userId);
        values.put(UserTable.COLUMN_NAME, name);
        values.put(UserTable.COLUMN_PROFILE_PHOTO, profilePhoto);
        return values;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getCityId() {
        return cityId;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getIsPro() {
        return isPro;
    }

    public void setIsPro(int isPro) {
        this.isPro = isPro;
    }

    public int getIsValidDevice() {
        return isValidDevice;
    }

    public void setIsValidDevice(int isValidDevice) {
        this.isValidDevice = isValidDevice;
    }
}
