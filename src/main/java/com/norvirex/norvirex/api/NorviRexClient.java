package com.norvirex.norvirex.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The app's REST API. The first argument of each call is the device header, the second the
 * signed-in user's access token (null for a guest).
 */
public interface NorviRexClient {

    @GET("newsfeed/main")
    Call<JsonObject> getNewsFeedsMain(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                      @Query("latitude") String latitude, @Query("longitude") String longitude,
                                      @Query("city_id") int cityId, @Query("from_id") Long fromId, @Query("to_id") Long toId,
                                      @Query("page_size") int pageSize);
}
