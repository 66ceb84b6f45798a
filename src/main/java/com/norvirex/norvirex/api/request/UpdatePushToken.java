/*
 * Gson writes a single push_token string; with default Gson settings a null token is left out.
 */
package com.norvirex.norvirex.api.request;

import com.google.gson.annotations.SerializedName;

/** Request body: the device's push token. */
public class UpdatePushToken {
    @SerializedName("push_token")
    public final String pushToken;

    public UpdatePushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
