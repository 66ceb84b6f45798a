package com.norvirex.norvirex.api;

import com.google.gson.JsonObject;
import com.norvirex.norvirex.api.request.CheckUserTokenRequest;
import com.norvirex.norvirex.api.request.EndorsePlayerRequest;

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
