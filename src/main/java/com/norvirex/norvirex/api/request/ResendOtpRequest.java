package com.norvirex.norvirex.api.request;

import com.google.gson.annotations.SerializedName;

/** Request body: send a new OTP to this phone. */
public class ResendOtpRequest {
    @SerializedName("mobile")
    public final String mobile;
    @SerializedName("country_code")
    public final String countryCode;

    public ResendOtpRequest(String mobile, String countryCode) {
        this.mobile = mobile;
        this.countryCode = countryCode;
    }
}
