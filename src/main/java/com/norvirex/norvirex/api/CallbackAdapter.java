package com.norvirex.norvirex.api;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a call's outcome into one onApiResponse: a reply as a BaseResponse with no error, or an
 * HTTP error or failure as an ErrorResponse with a message a person can read and no reply.
 */
public abstract class CallbackAdapter implements Callback<JsonObject> {

    public abstract void onApiResponse(@Nullable ErrorResponse err, @Nullable BaseResponse response);

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (call.isCanceled()) {
            return;
        }
        if (response.isSuccessful() && response.body() != null) {
            onApiResponse(null, BaseResponse.fromJson(response.body()));
        } else {
            onApiResponse(new ErrorResponse(response.code(), errorMessage(response)), null);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        onApiResponse(new ErrorResponse(0, "Could not reach the server. Please check your connection and try again."), null);
    }

    /** The server's error message ({"error":{"message":…}}), else a plain one for the status. */
    private static String errorMessage(Response<JsonObject> response) {
        try {
            JsonObject body = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
            return body.getAsJsonObject("error").get("message").getAsString();
        } catch (Exception e) {
            return "Something went wrong (error " + response.code() + "). Please try again.";
        }
    }
}
