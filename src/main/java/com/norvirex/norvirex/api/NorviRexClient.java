package com.norvirex.norvirex.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvirex.norvirex.api.request.PlayerIdRequest;
import com.norvirex.norvirex.api.request.ResendOtpRequest;
import com.norvirex.norvirex.api.request.SetTournametAsFavoriteRequest;
import com.norvirex.norvirex.api.request.SigninPinRequest;
import com.norvirex.norvirex.api.request.UpdatePushToken;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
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

    /** Feed items posted after the server time of an earlier feed reply. */
    @GET("newsfeed/new")
    Call<JsonObject> getNewNewsfeed(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                    @Query("datetime") Long serverDateTime, @Query("city_id") int cityId);

    /** action: "like" or "unlike". */
    @FormUrlEncoded
    @POST("newsfeed/like")
    Call<JsonObject> setNewsFeedLike(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                     @Field("newsfeed_id") String feedId, @Field("action") String action);

    /** A batch of feed views and clicks. */
    @POST("newsfeed/view-click")
    Call<JsonObject> setNewsfeedClickView(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                          @Body JsonArray viewClicks);

    /** One view, click or call of a sponsored feed item. */
    @POST("newsfeed/sponsored-view-click")
    Call<JsonObject> setSponsoredNewsfeedClickView(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                                   @Body JsonObject viewClick);

    @POST("user/sign-out")
    Call<JsonObject> signOut(@Header("device-id") String deviceId, @Header("Authorization") String token);

    @POST("user/push-token")
    Call<JsonObject> updatePushToken(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                     @Body UpdatePushToken pushToken);

    @GET("notification/count")
    Call<JsonObject> getNotificationCount(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                          @Query("user_id") int userId);

    /** The tournaments the signed-in user scores for. */
    @GET("tournament/by-scorer")
    Call<JsonObject> getTournamentByScorer(@Header("device-id") String deviceId, @Header("Authorization") String token);

    @POST("user/pin")
    Call<JsonObject> setUserPin(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                @Body SigninPinRequest request);

    @POST("user/resend-otp")
    Call<JsonObject> resendOtp(@Header("device-id") String deviceId, @Body ResendOtpRequest request);

    @GET("badges/newly")
    Call<JsonObject> getNewlyBadges(@Header("device-id") String deviceId, @Header("Authorization") String token);

    @POST("badges/newly/view")
    Call<JsonObject> setNewlyBadgesView(@Header("device-id") String deviceId, @Header("Authorization") String token);

    @POST("player/follow")
    Call<JsonObject> followPlayer(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                  @Body PlayerIdRequest request);

    @POST("tournament/favourite")
    Call<JsonObject> setTournamentAsFavorite(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                             @Body SetTournametAsFavoriteRequest request);

    @GET("user/side-menu")
    Call<JsonObject> getSideMenuData(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                     @Query("city_id") int cityId);

    @GET("player/progress")
    Call<JsonObject> getPlayerProgress(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                       @Query("player_id") int playerId);

    @FormUrlEncoded
    @POST("user/app-version")
    Call<JsonObject> updateAppVersion(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                      @Field("device_id") String deviceIdField, @Field("app_version") String version);

    @Multipart
    @POST("media/upload")
    Call<JsonObject> uploadMedia(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                 @Part("user_id") int userId, @Part("team_id") String teamId, @Part("match_id") String matchId,
                                 @Part("tournament_id") String tournamentId, @Part("ground_id") String groundId,
                                 @Part("media_type") String mediaType, @Part MultipartBody.Part media);
}
