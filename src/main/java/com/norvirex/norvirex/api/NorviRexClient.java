package com.norvirex.norvirex.api;

import com.google.gson.JsonObject;
import com.norvirex.norvirex.api.request.CheckUserTokenRequest;
import com.norvirex.norvirex.api.request.ServicesContactLogRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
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

    @GET("booking/academies/{center_id}")
    Call<JsonObject> getCoachingDetail(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                       @Path("center_id") int centerId);

    @GET("booking/grounds/{ground_id}")
    Call<JsonObject> getGroundDetail(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                     @Path("ground_id") int groundId);

    @GET("booking/shops/{shop_id}")
    Call<JsonObject> getCricketShopDetail(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                          @Path("shop_id") int shopId);

    /** One page of the service providers of a type ("3" commentator) in the city filter. */
    @GET("booking/services")
    Call<JsonObject> getBookServiceData(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                        @Query("city_id") String cityId, @Query("service_type") String serviceType,
                                        @Query("page") Long page, @Query("datetime") Long datetime);

    @POST("booking/services/contact-log")
    Call<JsonObject> servicesContactLog(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                        @Body ServicesContactLogRequest request);

    /** Whether the user may resume scoring the match; data.match_score_sync_ball on success. */
    @POST("scoring/check-token")
    Call<JsonObject> checkUserScoringToken(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                           @Body CheckUserTokenRequest request);

    /** Whether the user may start scoring the match; data.match_score_sync_ball on success. */
    @POST("scoring/check-can-start")
    Call<JsonObject> checkUserCanStartMatch(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                            @Body CheckUserTokenRequest request);

    /** The match's scoring snapshot: match_id and the rows of each scoring table, by table name. */
    @GET("scoring/sync")
    Call<JsonObject> getSyncScoring(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                    @Query("match_id") int matchId, @Query("mode") int mode);

    /** The user's matches whose scoring can be resumed. */
    @GET("scoring/resume-matches")
    Call<JsonObject> getResumeMatches(@Header("device-id") String deviceId, @Header("Authorization") String token);
}
