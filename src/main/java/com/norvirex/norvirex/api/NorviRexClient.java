package com.norvirex.norvirex.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvirex.norvirex.api.request.CheckUserCreateMatchRequest;
import com.norvirex.norvirex.api.request.CheckUserTokenRequest;
import com.norvirex.norvirex.api.request.ContactUsRequest;
import com.norvirex.norvirex.api.request.EndorsePlayerRequest;
import com.norvirex.norvirex.api.request.PlayerIdRequest;
import com.norvirex.norvirex.api.request.ResendOtpRequest;
import com.norvirex.norvirex.api.request.ServicesContactLogRequest;
import com.norvirex.norvirex.api.request.SetTournametAsFavoriteRequest;
import com.norvirex.norvirex.api.request.SigninPinRequest;
import com.norvirex.norvirex.api.request.UpdatePushToken;
import com.norvirex.norvirex.model.AddPaymentRequestKt;
import com.norvirex.norvirex.model.UpdatePaymentRequestKt;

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

    /** Feed items posted after the server time of an earlier feed reply. */
    @GET("newsfeed/new")
    Call<JsonObject> getNewNewsfeed(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                    @Query("datetime") Long serverDateTime, @Query("city_id") int cityId);

    /** How many feed items were posted after the server time of an earlier feed reply ("count"). */
    @GET("newsfeed/new-count")
    Call<JsonObject> getNewFeedCount(@Header("device-id") String deviceId, @Header("Authorization") String token,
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

    /** One feed item by its id: data is the item, as the feed carries it. */
    @GET("newsfeed/detail")
    Call<JsonObject> getNewsFeedsDetail(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                        @Query("newsfeed_id") String feedId);

    @POST("user/sign-out")
    Call<JsonObject> signOut(@Header("device-id") String deviceId, @Header("Authorization") String token);

    @POST("user/push-token")
    Call<JsonObject> updatePushToken(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                     @Body UpdatePushToken pushToken);

    @GET("notification/count")
    Call<JsonObject> getNotificationCount(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                          @Query("user_id") int userId);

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

    /** Sends the match's local scoring (the rows of each scoring table, by table name, as getSyncScoring serves them). */
    @POST("scoring/sync")
    Call<JsonObject> setSyncScoring(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                    @Body JsonObject scoring);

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

    /**
     * A match's insights: data {wagon_wheel[] (shots), highlights[] {title, type, data[] players},
     * maiden_overs[], out_types[] (dismissal types by player)}.
     */
    @GET("cricinsights/match")
    Call<JsonObject> getMatchInsights(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                      @Query("match_id") int matchId);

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

    /** A team's header: team_id, team_name, city_name, logo, created_date. */
    @GET("team/profile")
    Call<JsonObject> getTeamProfileInfo(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                        @Query("team_id") String teamId);

    /**
     * The team's members: without tournament ids one object with a flat "members" array, with
     * them an array of {tournament_name, members} groups. The other filters are comma lists too.
     */
    @GET("team/members")
    Call<JsonObject> getTeamMember(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                   @Query("team_id") int teamId, @Query("tournament_ids") String tournamentIds,
                                   @Query("ball_type") String ballTypes, @Query("match_inning") String matchInnings,
                                   @Query("overs") String overs);

    /** The team's stats as {title, value} rows; the filters are comma lists, null for all. */
    @GET("team/{teamId}/stats")
    Call<JsonObject> getTeamStats(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                  @Path("teamId") String teamId, @Query("tournament_ids") String tournamentIds,
                                  @Query("ball_type") String ballTypes, @Query("match_inning") String matchInnings,
                                  @Query("overs") String overs);

    @GET("team/{teamId}/matches")
    Call<JsonObject> getTeamMatches(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                    @Path("teamId") String teamId, @Query("tournament_ids") String tournamentIds,
                                    @Query("ball_type") String ballTypes, @Query("match_inning") String matchInnings,
                                    @Query("overs") String overs);

    /** {batting, bowling, fielding}: the team's leaders in each, as {player_name, value} rows. */
    @GET("team/{teamId}/leaderboard")
    Call<JsonObject> getTeamLeaderboard(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                        @Path("teamId") String teamId, @Query("tournament_ids") String tournamentIds,
                                        @Query("ball_type") String ballTypes, @Query("match_inning") String matchInnings,
                                        @Query("overs") String overs);

    /** The team's photos as {url} rows. */
    @GET("team/{teamId}/media")
    Call<JsonObject> getTeamMedia(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                  @Path("teamId") String teamId, @Query("tournament_ids") String tournamentIds,
                                  @Query("ball_type") String ballTypes, @Query("match_inning") String matchInnings,
                                  @Query("overs") String overs);

    @GET("association/players")
    Call<JsonObject> getAssociationPlayers(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                           @Query("association_id") String associationId, @Query("role") String role);

    /** The signed-in user leaves the team; data.data lists the matches still ahead with the team, if any. */
    @POST("team/{teamId}/leave")
    Call<JsonObject> leftTeam(@Header("device-id") String deviceId, @Header("Authorization") String token,
                              @Path("teamId") int teamId);

    @POST("contact-us")
    Call<JsonObject> contactUs(@Header("device-id") String deviceId, @Body ContactUsRequest request);

    /** The tournaments (with their association ids) the team's stats can be filtered by. */
    @GET("team/filter")
    Call<JsonObject> getTeamFilter(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                   @Query("team_id") int teamId);

    @GET("team/players")
    Call<JsonObject> getTeamPlayer(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                   @Query("team_id") String teamId, @Query("page_size") int pageSize);

    /** Teams whose name holds the text; page is the previous reply's next_page, null for the first. */
    @GET("search/team")
    Call<JsonObject> searchTeam(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                @Query("search") String text, @Query("page") Long page,
                                @Query("datetime") Long datetime, @Query("page_size") int pageSize);

    @GET("search/player")
    Call<JsonObject> searchPlayer(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                  @Query("search") String text, @Query("page") Long page,
                                  @Query("datetime") Long datetime, @Query("page_size") int pageSize);

    /** An error when the signed-in user may not create a match for the team against the other. */
    @POST("match/check-user-create-match")
    Call<JsonObject> checkUserCreateMatch(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                          @Body CheckUserCreateMatchRequest request);

    /** One page of the global search; type is teams, players, tournaments or matches. */
    @GET("search/global")
    Call<JsonObject> globalSearch(@Header("device-id") String deviceId, @Header("Authorization") String token,
                                  @Query("type") String type, @Query("search") String text,
                                  @Query("page") Long page, @Query("page_size") int pageSize);
}
