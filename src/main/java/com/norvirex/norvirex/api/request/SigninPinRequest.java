package com.norvirex.norvirex.api.request;

import com.google.gson.annotations.SerializedName;

/** Request body: sign in with a PIN, or (phone and country code null) set the PIN. */
public class SigninPinRequest {
    @SerializedName("mobile")
    public final String mobile;
    @SerializedName("country_code")
    public final String countryCode;
    @SerializedName("pin")
    public final String pin;

    public SigninPinRequest(String mobile, String countryCode, String pin) {
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.pin = pin;
    }
}
