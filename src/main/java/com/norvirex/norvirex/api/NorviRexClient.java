package com.norvirex.norvirex.api;

import com.google.gson.JsonObject;
import com.norvirex.norvirex.api.request.CheckUserTokenRequest;
import com.norvirex.norvirex.api.request.EndorsePlayerRequest;
import com.norvirex.norvirex.api.request.ServicesContactLogRequest;
import com.norvirex.norvirex.model.AddPaymentRequestKt;
import com.norvirex.norvirex.model.UpdatePaymentRequestKt;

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

    /** What match insights include, in the language "en" or "hn". */
    @GET("cricinsights/whats-included")
    Call<JsonObject> getWhatsIncluded(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                      @Query("language") String language);

    /** The match insights FAQs, in the language "en" or "hn": data.match_insights[] {question, answer}. */
    @GET("cricinsights/faqs")
    Call<JsonObject> getMatchInsightsFaqs(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                          @Query("language") String language);

    /** The plans on sale and the payment types: data {pricing_plan[], payment_type[]}. */
    @GET("cricinsights/pricing-plans")
    Call<JsonObject> getPricingPlans(@Header("device-id") String deviceId, @Header("Authorization") String token);

    /** Places an order for match insights; data is the signed order for the payment gateway. */
    @POST("cricinsights/payment")
    Call<JsonObject> addCricInsightsPayment(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                            @Body AddPaymentRequestKt request);

    /** Reports what the payment gateway answered for an order. */
    @POST("cricinsights/payment/status")
    Call<JsonObject> updatePaymentStatus(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                         @Body UpdatePaymentRequestKt request);

    /** The tournaments the signed-in user scores for: data is an array of {tournament_id, name}. */
    @GET("tournament/by-scorer")
    Call<JsonObject> getTournamentByScorer(@Header("device-id") String deviceId, @Header("Authorization") String token);

    /** The signed-in user's teams (isOpponent 0), or the teams they have played against (1). */
    @GET("team/my-teams")
    Call<JsonObject> getMyTeams(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                @Query("is_opponent") int isOpponent);

    /** One page of the cricket associations of a kind ("state", "district", "other"). */
    @GET("association/list")
    Call<JsonObject> getAssociations(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                     @Query("type") String type, @Query("page") Long page, @Query("datetime") Long datetime);

    @GET("tournament/{tournamentId}/standings")
    Call<JsonObject> getTournamentStandings(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                            @Path("tournamentId") int tournamentId);

    @GET("tournament/{tournamentId}/rounds")
    Call<JsonObject> getTournamentRound(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                        @Path("tournamentId") int tournamentId);

    @GET("tournament/{tournamentId}/groups")
    Call<JsonObject> getTournamentGroups(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                         @Path("tournamentId") int tournamentId);

    @GET("tournament/{tournamentId}/heroes")
    Call<JsonObject> getTournamentHeroes(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                         @Path("tournamentId") int tournamentId);

    @POST("player/endorse")
    Call<JsonObject> endorsePlayer(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                   @Body EndorsePlayerRequest request);

    /** MVP and fielding leaders of a tournament. */
    @GET("tournament/{tournamentId}/leaderboard")
    Call<JsonObject> getTournamentLeaderBoard(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                              @Path("tournamentId") int tournamentId);

    /** Batting or bowling leaders; filter and teamId are comma lists, empty for all. */
    @GET("tournament/{tournamentId}/leaderboard/{type}")
    Call<JsonObject> getTournamentLeaderBoardList(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                                  @Path("tournamentId") int tournamentId, @Path("type") String type,
                                                  @Query("filter") String filter, @Query("team_id") String teamId);
}
