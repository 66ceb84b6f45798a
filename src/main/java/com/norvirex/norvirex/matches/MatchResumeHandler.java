/*
 * Restores a cricket match's live-scoring state from the server and sends the user to the screen
 * that fits that state. validateScoringToken and checkCanStartMatch each run a server check, keep
 * its match_score_sync_ball in matchSyncBall and then reach syncScoringAndResume: the first
 * through a resume dialog (mode 1), the second directly (mode 2). syncScoringAndResume clears ten
 * local tables for the match, bulk-inserts each table found in the response, and derives the
 * match, innings scores, teams, batsmen and bowler into public static fields that onActivityResult
 * and other screens read. From that state it opens the start-match, start-innings or scorecard
 * screen, or moves the match to its next innings. onActivityResult records a picked bowler or
 * batsman, starts a sync and reopens the scorecard, and the rest pass camera, gallery and
 * permission events to the image picker.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.ImageSourceListener;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.CheckUserTokenRequest;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BattingDuration;
import com.norvirex.norvirex.model.FallOfWicket;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchNote;
import com.norvirex.norvirex.model.MatchOverSummary;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.PlayerBowlingInfo;
import com.norvirex.norvirex.model.PlayingSquad;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.scorecard.MatchScoreCardActivity;
import com.norvirex.norvirex.sync.SyncIntentService;
import com.norvirex.media.ImagePicker;
import com.norvirex.rskCricket.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchResumeHandler implements ProgressRequestBody.UploadCallbacks,
        ImageSourceListener {
    /**
     * Team shown as batting side: when batMatchDetail is known it is the team whose id matches
     * that score row, otherwise the first team in the server's team list.
     */
    public static Team selectedTeamA;
    /**
     * Opposing team: the team matching bowlMatchDetail, or, without a batting score row, the last
     * non-first team in the server's team list.
     */
    public static Team selectedTeamB;
    /**
     * Holds the last row of the server's match array after a sync; later steps read its inning
     * fields and update its current inning in storage.
     */
    public static Match match;
    /**
     * Set from the batting row whose status is "SB" for the batting team and inning of
     * batMatchDetail; null when no such row exists.
     */
    public static Player striker;
    /**
     * Resolved from the last ball statistic and the bowling rows during a sync, or replaced by the
     * player picked with request code 4.
     */
    public static Player selectedBowler;
    /**
     * Score row of the innings now batting, chosen by matching the match's current inning; stays
     * null in mode 2 or while the current inning is 0.
     */
    public static MatchScore batMatchDetail;
    /**
     * Score row of the other side, chosen next to batMatchDetail and swapped with it when innings
     * change.
     */
    public static MatchScore bowlMatchDetail;
    public static Player nonStriker;
    /**
     * Primary key of the last ball-statistics row, kept as text and passed to the scorecard; empty
     * when the response has no balls.
     */
    public static String resumeBall = "";
    /**
     * Filled only by the two server checks, and never reset by syncScoringAndResume, so a failed
     * parse keeps the value from an earlier check.
     */
    public static int matchSyncBall;
    /**
     * Overwritten by the synced response's match_id; the local deletes use this value rather than
     * the method parameter of the same name.
     */
    public static int matchId;
    /**
     * Bowler id of the last ball statistic, sent to the scorecard as bowler_id; it is not cleared
     * between syncs.
     */
    int bowlerId = 0;
    Activity activity;
    LayoutInflater layoutInflater;
    /**
     * Receives onMatchAction when scoring cannot continue or the user picks the scorecard option,
     * and with action 0 when fromStartMatch is set.
     */
    MatchActionListener resumeListener;
    /**
     * These four previous* fields stage the bat/bowl rows and teams for the coming innings;
     * switchInnings or the dialog cards set them, startNewInningsScore consumes them and
     * startNextInnings clears them.
     */
    MatchScore previousBatMatchDetail;
    MatchScore previousBowlMatchDetail;
    Team previousTeamA;
    Team previousTeamB;
    /**
     * When true, a finished sync hands control to the listener with action 0 instead of opening
     * any screen.
     */
    boolean fromStartMatch;
    /**
     * Receives forwarded activity results, permission results and saved bundles; it gets
     * dimensions set before each camera or gallery pick.
     */
    private ImagePicker imagePicker;

    /**
     * Keeps the hosting activity, inflater and listener; the activity is used both as the context
     * for dialogs and as the starter of every follow-up screen and service.
     */
    public MatchResumeHandler(Activity activity, LayoutInflater layoutInflater, MatchActionListener listener) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
        this.resumeListener = listener;
        this.imagePicker = new ImagePicker();
    }

    /**
     * Asks the server about the user's scoring token for this match, sending the match id as text
     * and a tournament id read only from the news-feed match (0 otherwise). On an error response
     * the scoring flag is cleared and the action goes back to the listener; on success the resume
     * dialog is shown.
     */
    public void validateScoringToken(final int action, final int matchId, final NewsFeed.Match newsFeedMatchObj, final MultipleMatchItem multipleMatchItemObj) {
        final CheckUserTokenRequest request = new CheckUserTokenRequest(matchId + "", newsFeedMatchObj != null ? newsFeedMatchObj.getTournamentId() : 0);
        // The progress dialog opened here is hidden first in the callback, on both the error and
        // the success path.
        final Dialog mProgressDialog = AppUtils.showProgress(activity, true);
        NorviRex.authClient.checkUserScoringToken(AppUtils.getDeviceId(activity), NorviRex.getInstance().getAccessToken(), request).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.hideProgress(mProgressDialog);
                JSONObject jsonObject;
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err " + errorResponse);
                    MatchesActivity.isScoringInProgress = false;
                    resumeListener.onMatchAction(action, newsFeedMatchObj, multipleMatchItemObj);
                    return;
                } else {
                    try {
                        // The response data is turned back into text and parsed with org.json so
                        // optInt can read the sync-ball count; a missing key gives 0.
                        jsonObject = new JSONObject(baseResponse.getData()
                                .toString());
                        if (jsonObject != null) {
                            matchSyncBall = jsonObject.optInt("match_score_sync_ball");
                        }
                        com.orhanobut.logger.Logger.d("checkUserCanStartMatch " + jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on every success response, even when parsing threw, in which case
                // matchSyncBall keeps its previous value.
                showResumeDialog(action, matchId, newsFeedMatchObj, multipleMatchItemObj);

            }
        });
    }

    /**
     * Same server round trip as validateScoringToken but against the start-match check, and it
     * goes straight to a mode 2 sync without asking the user. The tournament id comes from the
     * news-feed match first, then from the multiple-match item, else 0.
     */
    public void checkCanStartMatch(final int action, final int matchId, final NewsFeed.Match newsFeedMatchObj, final MultipleMatchItem multipleMatchItemObj) {
        int tournamentId = 0;
        if (newsFeedMatchObj != null) {
            tournamentId = newsFeedMatchObj.getTournamentId();
        } else if (multipleMatchItemObj != null) {
            tournamentId = multipleMatchItemObj.getTournamentId();
        }

        final CheckUserTokenRequest request = new CheckUserTokenRequest(matchId + "", tournamentId);
        final Dialog mProgressDialog = AppUtils.showProgress(activity, true);
        NorviRex.authClient.checkUserCanStartMatch(AppUtils.getDeviceId(activity), NorviRex.getInstance().getAccessToken(), request).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.hideProgress(mProgressDialog);
                JSONObject jsonObject;
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err " + errorResponse);
                    MatchesActivity.isScoringInProgress = false;
                    resumeListener.onMatchAction(action, newsFeedMatchObj, multipleMatchItemObj);
                    return;
                } else {
                    try {
                        jsonObject = new JSONObject(baseResponse.getData()
                                .toString());
                        if (jsonObject != null) {
                            matchSyncBall = jsonObject.optInt("match_score_sync_ball");
                        }
                        com.orhanobut.logger.Logger.d("checkUserCanStartMatch " + jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Mode 2 tells the sync step to skip choosing innings score rows, so
                // batMatchDetail stays null and the result usually leads to the start-match
                // screen.
                syncScoringAndResume(action, matchId, 2, newsFeedMatchObj, multipleMatchItemObj);

            }
        });
    }

    /**
     * Offers to resume scoring or open the scorecard. The guard skips the dialog when the activity
     * is gone, since building it there would attach a window to a dead activity; isDestroyed is
     * only called on API levels where the check allows it.
     */
    private void showResumeDialog(final int action, final int matchId, final NewsFeed.Match newsFeedMatchObj, final MultipleMatchItem multipleMatchItemObj) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && activity.isDestroyed())) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle);
        final View view = layoutInflater.inflate(R.layout.raw_score_or_resume_match, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(activity.getString(R.string.resume_scoring_msg));

        Button btnResume = view.findViewById(R.id.btnResume);
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();

                // Resuming runs the sync in mode 1, the mode whose error path falls back to the
                // listener.
                syncScoringAndResume(action, matchId, 1, newsFeedMatchObj, multipleMatchItemObj);

            }
        });

        Button btnScoreCard = view.findViewById(R.id.btnScoreCard);
        btnScoreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();

                // Choosing the scorecard ends the scoring session flag before the listener takes
                // over.
                MatchesActivity.isScoringInProgress = false;
                resumeListener.onMatchAction(action, newsFeedMatchObj,
                        multipleMatchItemObj);

            }
        });
        dialog.show();
    }

    /**
     * Resets the same nine static fields that syncScoringAndResume clears; matchSyncBall, matchId
     * and bowlerId keep their values.
     */
    public void clearMatchState() {
        selectedTeamA = null;
        selectedTeamB = null;
        match = null;
        striker = null;
        nonStriker = null;
        selectedBowler = null;
        batMatchDetail = null;
        bowlMatchDetail = null;
        resumeBall = "";
    }

    /**
     * Downloads the full scoring state for a match, replaces the local rows and rebuilds the
     * static state, then routes by mode: 2 leads to the start-match or start-innings screen, 1 to
     * the scorecard, the start-innings screen or an innings change. Any other mode value takes the
     * mode 1 routing, since only 2 is tested.
     */
    public void syncScoringAndResume(final int action, final int matchId, final int mode, final NewsFeed.Match newsFeedMatchObj, final MultipleMatchItem multipleMatchItemObj) {
        // Cleared before the request so nothing from an earlier match survives into the fields the
        // parser fills only when its data is present.
        selectedTeamA = null;
        selectedTeamB = null;
        match = null;
        striker = null;
        nonStriker = null;
        selectedBowler = null;
        batMatchDetail = null;
        bowlMatchDetail = null;
        resumeBall = "";
        int tournamentId = 0;
        int tournamentRoundId = 0;
        // Tournament ids are needed only by the start-match bundle built in mode 2.
        if (newsFeedMatchObj != null) {
            tournamentId = newsFeedMatchObj.getTournamentId();
            tournamentRoundId = newsFeedMatchObj.getTournamentRoundId();
        } else if (multipleMatchItemObj != null) {
            tournamentId = multipleMatchItemObj.getTournamentId();
            tournamentRoundId = multipleMatchItemObj.getTournamentRoundId();
        }
        // The static state is already cleared when this returns, so a call without an activity
        // still empties it.
        if (activity == null) {
            return;
        }
        final int finalTournamentId = tournamentId;
        final int finalTournamentRoundId = tournamentRoundId;
        final Dialog dialog = AppUtils.showProgress(activity, true);
        NorviRex.authClient.getSyncScoring(AppUtils.getDeviceId(activity),
                        NorviRex.getInstance().getAccessToken(), matchId, mode)
                .enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse,
                                      BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                // An error response ends the scoring session; only mode 1 hands control back to
                // the listener, while mode 2 just returns after hiding progress.
                if (errorResponse != null) {
                    MatchesActivity.isScoringInProgress = false;
                    com.orhanobut.logger.Logger.d("err " + errorResponse);
                    if (mode == 1) {
                        resumeListener.onMatchAction(action, newsFeedMatchObj,
                                multipleMatchItemObj);
                    }
                    return;
                } else {
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    com.orhanobut.logger.Logger.d("JSON RESUME MANGER " + jsonObject);
                    try {
                        // Set before parsing, so it stays true even if a JSONException stops the
                        // steps below.
                        MatchesActivity.isScoringInProgress = true;

                        JSONObject jsonResponse = new JSONObject(jsonObject.toString());
                        MatchResumeHandler.matchId = jsonResponse.optInt("match_id");

                        // optJSONArray gives null when a key is missing or not an array, and each
                        // table block below is then skipped.
                        JSONArray json_DataMatch = jsonResponse.optJSONArray(DatabaseContract.MatchTable.TABLE_NAME);
                        JSONArray json_PlayerBattingInfo = jsonResponse.optJSONArray(DatabaseContract.PlayerBattingTable.TABLE_NAME);
                        JSONArray json_BattingDurationInfo = jsonResponse.optJSONArray(DatabaseContract.BattingDurationTable.TABLE_NAME);
                        JSONArray json_BowlingDurationInfo = jsonResponse.optJSONArray(DatabaseContract.PlayerBowlingTable.TABLE_NAME);
                        JSONArray json_FallOfWicketInfo = jsonResponse.optJSONArray(DatabaseContract.FallOfWicketTable.TABLE_NAME);

                        JSONArray json_MatchScore = jsonResponse.optJSONArray(DatabaseContract.MatchScoreTable.TABLE_NAME);

                        JSONArray json_ball_statistics = jsonResponse.optJSONArray(DatabaseContract.BallStatisticsTable.TABLE_NAME);

                        JSONArray json_PartnershipInfo = jsonResponse.optJSONArray(DatabaseContract.PartnershipTable.TABLE_NAME);
                        JSONArray json_PlayingSquadInfo = jsonResponse.optJSONArray(DatabaseContract.PlayingSquadTable.TABLE_NAME);
                        JSONArray json_PlayerInfo = jsonResponse.optJSONArray(DatabaseContract.PlayerTable.TABLE_NAME);
                        JSONArray json_team = jsonResponse.optJSONArray(DatabaseContract.TeamTable.TABLE_NAME);
                        JSONArray json_matchNote = jsonResponse.optJSONArray(DatabaseContract.MatchNoteTable.TABLE_NAME);
                        JSONArray json_matchOverSummary = jsonResponse.optJSONArray(DatabaseContract.MatchOverSummaryTable.TABLE_NAME);

                        ContentValues[] contentValuesMatchScore;
                        ContentValues[] contentValuesPlayerBattingInfoArray;
                        ContentValues[] contentValuesPlayerBowlingInfoArray;
                        ContentValues[] contentValuesPlayingSquadInfoArray;
                        ContentValues[] contentValuesPartnershipInfoArray;
                        ContentValues[] contentValuesPlayerInfoArray;
                        ContentValues[] values;
                        ContentValues[] contentValuesTeamInfoArray;
                        ContentValues[] contentValuesMatchDetail;
                        ContentValues[] contentValuesBattingDuration;
                        ContentValues[] contentValuesFallOfWicketInfoArray;
                        ContentValues[] contentValuesMatchNote;
                        ContentValues[] contentValuesMatchOverSummary;

                        // Ten tables are emptied for the match before inserting, so the local copy
                        // matches the server. Player, match and team rows are not deleted here;
                        // they are only bulk inserted.
                        NorviRex.getInstance().appStorage.deleteByMatchId(DatabaseContract.MatchScoreTable.TABLE_NAME, MatchResumeHandler.matchId);
                        NorviRex.getInstance().appStorage.deleteByMatchId(DatabaseContract.PlayingSquadTable.TABLE_NAME, MatchResumeHandler.matchId);
                        NorviRex.getInstance().appStorage.deleteByMatchId(DatabaseContract.PlayerBattingTable.TABLE_NAME, MatchResumeHandler.matchId);
                        NorviRex.getInstance().appStorage.deleteByMatchId(DatabaseContract.BattingDurationTable.TABLE_NAME, MatchResumeHandler.matchId);
                        NorviRex.getInstance().appStorage.deleteByMatchId(DatabaseContract.PlayerBowlingTable.TABLE_NAME, MatchResumeHandler.matchId);
                        NorviRex.getInstance().appStorage.deleteByMatchId(DatabaseContract.BallStatisticsTable.TABLE_NAME, MatchResumeHandler.matchId);
                        NorviRex.getInstance().appStorage.deleteByMatchId(DatabaseContract.FallOfWicketTable.TABLE_NAME, MatchResumeHandler.matchId);
                        NorviRex.getInstance().appStorage.deleteByMatchId(DatabaseContract.PartnershipTable.TABLE_NAME, MatchResumeHandler.matchId);
                        NorviRex.getInstance().appStorage.deleteByMatchId(DatabaseContract.MatchNoteTable.TABLE_NAME, MatchResumeHandler.matchId);
                        NorviRex.getInstance().appStorage.deleteByMatchId(DatabaseContract.MatchOverSummaryTable.TABLE_NAME, MatchResumeHandler.matchId);

                        // Players go in first because the bowler, striker and non-striker lookups
                        // further down read players back from local storage.
                        if (json_PlayerInfo != null) {
                            contentValuesPlayerInfoArray = new ContentValues[json_PlayerInfo.length()];
                            for (int i = 0; i < json_PlayerInfo.length(); i++) {
                                Player player = new Player(json_PlayerInfo.getJSONObject(i));
                                contentValuesPlayerInfoArray[i] = player.getContentValue();
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.PlayerTable.TABLE_NAME, contentValuesPlayerInfoArray);
                        }

                        // Each row overwrites match, so the last one stays in the static field.
                        // The score, bowling, batting and start-match steps read match, so a
                        // response carrying those tables is expected to carry at least one match
                        // row.
                        if (json_DataMatch != null) {
                            contentValuesMatchDetail = new ContentValues[json_DataMatch.length()];

                            for (int i = 0; i < json_DataMatch.length(); i++) {
                                match = new Match(json_DataMatch.getJSONObject(i));
                                contentValuesMatchDetail[i] = match.getContentValueAll();
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.MatchTable.TABLE_NAME, contentValuesMatchDetail);
                        }

                        if (json_BattingDurationInfo != null) {
                            contentValuesBattingDuration = new ContentValues[json_BattingDurationInfo.length()];

                            for (int i = 0; i < json_BattingDurationInfo.length(); i++) {
                                BattingDuration battingDuration = new BattingDuration(json_BattingDurationInfo.getJSONObject(i));
                                contentValuesBattingDuration[i] = battingDuration.getContentValues();
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.BattingDurationTable.TABLE_NAME, contentValuesBattingDuration);
                        }

                        if (json_FallOfWicketInfo != null) {
                            contentValuesFallOfWicketInfoArray = new ContentValues[json_FallOfWicketInfo.length()];

                            for (int i = 0; i < json_FallOfWicketInfo.length(); i++) {
                                FallOfWicket fallOfWicket = new FallOfWicket(json_FallOfWicketInfo.getJSONObject(i));
                                contentValuesFallOfWicketInfoArray[i] = fallOfWicket.getContentValues();
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.FallOfWicketTable.TABLE_NAME, contentValuesFallOfWicketInfoArray);
                        }

                        if (json_matchNote != null) {
                            contentValuesMatchNote = new ContentValues[json_matchNote.length()];

                            for (int i = 0; i < json_matchNote.length(); i++) {
                                MatchNote matchNote = new MatchNote(json_matchNote.getJSONObject(i));
                                contentValuesMatchNote[i] = matchNote.getContentValues();
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.MatchNoteTable.TABLE_NAME, contentValuesMatchNote);
                        }


                        if (json_matchOverSummary != null) {
                            contentValuesMatchOverSummary = new ContentValues[json_matchOverSummary.length()];

                            for (int i = 0; i < json_matchOverSummary.length(); i++) {
                                MatchOverSummary matchOverSummary = new MatchOverSummary(json_matchOverSummary.getJSONObject(i));
                                contentValuesMatchOverSummary[i] = matchOverSummary.getContentValues();
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.MatchOverSummaryTable.TABLE_NAME, contentValuesMatchOverSummary);
                        }

                        // Used only when the match's inning value is not 1, to pick the bowling
                        // score row by team after every row has been read.
                        ArrayList<MatchScore> matchScoreArrayList = new ArrayList<>();

                        if (json_MatchScore != null) {
                            contentValuesMatchScore = new ContentValues[json_MatchScore.length()];

                            for (int i = 0; i < json_MatchScore.length(); i++) {
                                MatchScore objMatchScore = new MatchScore(json_MatchScore.getJSONObject(i));

                                // With inning value 1, the row whose inning equals the current
                                // inning becomes the batting row and any other row the bowling
                                // row, the last one winning. Mode 2 or a current inning of 0 skips
                                // both choices, leaving the two fields null.
                                if (match.getInning() == 1) {
                                    if (mode != 2 && match.getCurrentInning() != 0) {
                                        if (match.getCurrentInning() == objMatchScore.getInning()) {
                                            batMatchDetail = objMatchScore;
                                        } else {
                                            bowlMatchDetail = objMatchScore;
                                        }
                                    }
                                } else {
                                    // Example: current inning 3 with rows for inning 1 (team 10),
                                    // inning 2 (team 20) and inning 3 (team 10): the inning 3 row
                                    // becomes batMatchDetail and all three are kept for the team
                                    // check below.
                                    if (mode != 2 && match.getCurrentInning() != 0) {
                                        matchScoreArrayList.add(objMatchScore);

                                        if (match.getCurrentInning() == objMatchScore.getInning()) {
                                            batMatchDetail = objMatchScore;
                                        }
                                    }
                                }

                                // Every score row is stored, whether or not it was picked as
                                // batting or bowling row.
                                contentValuesMatchScore[i] = objMatchScore.getContentValues();

                            }

                            // Any kept row from another team becomes bowlMatchDetail, the last one
                            // winning; in the example above the inning 2 row of team 20 is chosen.
                            if (matchScoreArrayList.size() > 0) {
                                for (int i = 0; i < matchScoreArrayList.size(); i++) {
                                    if (batMatchDetail != null) {
                                        if (batMatchDetail.getFkTeamId() != matchScoreArrayList.get(i).getFkTeamId()) {
                                            bowlMatchDetail = matchScoreArrayList.get(i);
                                        }
                                    }
                                }
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.MatchScoreTable.TABLE_NAME, contentValuesMatchScore);
                        }

                        // Both stay 0 unless the last ball statistic sets them below.
                        int bowlerPlayerId = 0;
                        int bowlerTeamId = 0;
                        if (json_ball_statistics != null) {
                            values = new ContentValues[json_ball_statistics.length()];
                            for (int i = 0; i < json_ball_statistics.length(); i++) {
                                BallStatistics ballStatistics = new BallStatistics(json_ball_statistics.getJSONObject(i));

                                values[i] = ballStatistics.getContentValuesAll();

                                // These three checks act only on the final ball. A ball text with
                                // a dot, such as "4.3", or one without a dot whose count flag is 0
                                // gives the bowler and team; a counted ball without a dot, such as
                                // "5", leaves both at 0.
                                if (i == json_ball_statistics.length() - 1) {
                                    if (ballStatistics.getBall().contains(".")) {
                                        bowlerPlayerId = ballStatistics.getFkBowlerPlayerId();
                                        bowlerTeamId = ballStatistics.getFkTeamId();
                                    }
                                }

                                if (i == json_ball_statistics.length() - 1) {
                                    if (!ballStatistics.getBall().contains(".") && ballStatistics.getIsCountBall() == 0) {
                                        bowlerPlayerId = ballStatistics.getFkBowlerPlayerId();
                                        bowlerTeamId = ballStatistics.getFkTeamId();
                                    }
                                }

                                if (i == json_ball_statistics.length() - 1) {
                                    // The last ball also fixes resumeBall and bowlerId, whatever
                                    // its ball text is.
                                    resumeBall = "" + ballStatistics.getPkMatchStatId();
                                    bowlerId = ballStatistics.getFkBowlerPlayerId();
                                }
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.BallStatisticsTable.TABLE_NAME, values);
                        }


                        // Bowling rows are read after the ball statistics because the bowler and
                        // team ids found there decide selectedBowler.
                        if (json_BowlingDurationInfo != null) {
                            contentValuesPlayerBowlingInfoArray = new ContentValues[json_BowlingDurationInfo.length()];

                            for (int i = 0; i < json_BowlingDurationInfo.length(); i++) {
                                PlayerBowlingInfo bowlingInfo = new PlayerBowlingInfo(json_BowlingDurationInfo.getJSONObject(i));

                                // A row for the last ball's bowler in the current inning sets the
                                // bowler; getPlayer reads the player rows inserted above.
                                if (bowlerPlayerId == bowlingInfo.getFkPlayerId() && match.getCurrentInning() == bowlingInfo.getInning()) {
                                    selectedBowler = NorviRex.getInstance().appStorage.getPlayer(bowlingInfo.getFkPlayerId());
                                    selectedBowler.setBowlingInfo(bowlingInfo);
                                }

                                // The last bowling row replaces that choice when it belongs to the
                                // last ball's team and the current inning, so it wins over an
                                // earlier player match.
                                if (i == json_BowlingDurationInfo.length() - 1) {
                                    if (bowlerTeamId == bowlingInfo.getFkTeamId() && match.getCurrentInning() == bowlingInfo.getInning()) {
                                        selectedBowler = NorviRex.getInstance().appStorage.getPlayer(bowlingInfo.getFkPlayerId());
                                        selectedBowler.setBowlingInfo(bowlingInfo);
                                    }
                                }

                                contentValuesPlayerBowlingInfoArray[i] = bowlingInfo.getContentValues();
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.PlayerBowlingTable.TABLE_NAME, contentValuesPlayerBowlingInfoArray);
                        }


                        if (json_PartnershipInfo != null) {
                            contentValuesPartnershipInfoArray = new ContentValues[json_PartnershipInfo.length()];

                            for (int i = 0; i < json_PartnershipInfo.length(); i++) {
                                Partnership partnership = new Partnership(json_PartnershipInfo.getJSONObject(i));
                                contentValuesPartnershipInfoArray[i] = partnership.getContentValues();
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.PartnershipTable.TABLE_NAME, contentValuesPartnershipInfoArray);
                        }

                        // A present but empty squad array is what the mode 2 check below treats as
                        // "no squad yet"; a missing array does not count.
                        if (json_PlayingSquadInfo != null) {
                            com.orhanobut.logger.Logger.d("playing squad size " + json_PlayingSquadInfo.length());
                            contentValuesPlayingSquadInfoArray = new ContentValues[json_PlayingSquadInfo.length()];

                            for (int i = 0; i < json_PlayingSquadInfo.length(); i++) {
                                PlayingSquad playingSquad = new PlayingSquad(json_PlayingSquadInfo.getJSONObject(i));
                                contentValuesPlayingSquadInfoArray[i] = playingSquad.getContentValues();

                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.PlayingSquadTable.TABLE_NAME, contentValuesPlayingSquadInfoArray);

                        } else {
                            com.orhanobut.logger.Logger.d("playing squad null");
                        }

                        if (json_PlayerBattingInfo != null) {
                            contentValuesPlayerBattingInfoArray = new ContentValues[json_PlayerBattingInfo.length()];

                            for (int i = 0; i < json_PlayerBattingInfo.length(); i++) {
                                PlayerBattingInfo battingInfo = new PlayerBattingInfo(json_PlayerBattingInfo.getJSONObject(i));

                                // Only rows of the batting team in the batting inning are
                                // considered; status "SB" gives the striker and "NSB" the
                                // non-striker, compared without case, with later rows overwriting
                                // earlier ones.
                                if (batMatchDetail != null) {
                                    if (batMatchDetail.getFkTeamId() == battingInfo.getFkTeamId() && batMatchDetail.getInning() == battingInfo.getInning()) {
                                        if (battingInfo.getStatus().equalsIgnoreCase("SB")) {
                                            striker = NorviRex.getInstance().appStorage.getPlayer(battingInfo.getFkPlayerId());
                                            striker.setBattingInfo(battingInfo);
                                        }

                                        if (battingInfo.getStatus().equalsIgnoreCase("NSB")) {
                                            nonStriker = NorviRex.getInstance().appStorage.getPlayer(battingInfo.getFkPlayerId());
                                            nonStriker.setBattingInfo(battingInfo);
                                        }
                                    }
                                }

                                contentValuesPlayerBattingInfoArray[i] = battingInfo.getContentValues();
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.PlayerBattingTable.TABLE_NAME, contentValuesPlayerBattingInfoArray);
                        }

                        if (json_team != null) {
                            contentValuesTeamInfoArray = new ContentValues[json_team.length()];

                            for (int i = 0; i < json_team.length(); i++) {
                                Team team = new Team(json_team.getJSONObject(i), true);
                                contentValuesTeamInfoArray[i] = team.getContentValue();


                                // Without a batting row the list order decides: index 0 becomes
                                // team A and each later team replaces team B, so with teams 10,
                                // 20, 30 team B ends as 30.
                                if (batMatchDetail == null) {
                                    if (i == 0) {
                                        selectedTeamA = team;
                                    } else {
                                        selectedTeamB = team;
                                    }
                                } else {
                                    // With a batting row, teams are matched by id, so team A is
                                    // the batting side and team B the side of bowlMatchDetail; a
                                    // team matching neither is ignored.
                                    if (batMatchDetail != null) {
                                        if (batMatchDetail.getFkTeamId() == team.getPk_teamID())
                                            selectedTeamA = team;
                                    }

                                    if (bowlMatchDetail != null) {
                                        if (bowlMatchDetail.getFkTeamId() == team.getPk_teamID())
                                            selectedTeamB = team;
                                    }
                                }
                            }
                            NorviRex.getInstance().appStorage.bulkInsert(DatabaseContract.TeamTable.TABLE_NAME, contentValuesTeamInfoArray);
                        }

                        // Checked again because the response arrives later and every branch below
                        // needs the activity.
                        if (activity == null) {
                            return;
                        }
                        if (fromStartMatch) {
                            resumeListener.onMatchAction(0, newsFeedMatchObj,
                                    multipleMatchItemObj);
                        } else {
                            if (mode == 2) {
                                // Goes to the start-match screen when the squad came back empty,
                                // no toss winner is stored (id 0) or no batting score row was
                                // chosen; otherwise the start-innings screen opens with both score
                                // rows.
                                if ((json_PlayingSquadInfo != null && json_PlayingSquadInfo.length() == 0) || match.getFkTossWonTeamID() == 0 || batMatchDetail == null) {
                                    MatchesActivity.isScoringInProgress = true;
                                    Intent i = new Intent(activity, StartMatchActivityNew.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("selected_team_a", selectedTeamA);
                                    bundle.putParcelable("selected_team_b", selectedTeamB);
                                    bundle.putParcelable("match", match);
                                    bundle.putBoolean("resume_score", true);
                                    bundle.putInt("tournament_id", finalTournamentId);
                                    bundle.putInt("tournament_round_id", finalTournamentRoundId);
                                    i.putExtras(bundle);
                                    // The start-match screen gets the teams, match, tournament ids
                                    // and a resume flag, and replies under request code 99.
                                    activity.startActivityForResult(i, 99);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("team_A", selectedTeamA);
                                    bundle.putParcelable("team_B", selectedTeamB);
                                    bundle.putParcelable("match", match);
                                    bundle.putParcelable("bat_match_detail", batMatchDetail);
                                    bundle.putParcelable("bowl_match_detail", bowlMatchDetail);
                                    bundle.putBoolean("FromStartMatch", true);
                                    bundle.putBoolean("resume_score", true);
                                    bundle.putInt("match_sync_ball", matchSyncBall);
                                    bundle.putBoolean("extra_change_inning", true);
                                    Intent intent = new Intent(activity, StartInningsActivity.class);
                                    intent.putExtras(bundle);
                                    activity.startActivityForResult(intent, 99);
                                }
                            } else { //mode == 1 for resume
                                // The batting innings counts as over when its end time is set, or
                                // when the current over has no balls yet and a batsman is missing;
                                // getInningEndTime must not be null for this test.
                                if ((batMatchDetail != null && !batMatchDetail.getInningEndTime().equalsIgnoreCase(""))
                                        || (batMatchDetail != null && hasNoPendingBalls() && (striker == null || nonStriker == null))) {

                                    // A finished innings 2 in a match with inning value 1, or
                                    // innings 4 with inning value 2, ends the match and opens the
                                    // scorecard; example: inning value 2 and innings 3 over leads
                                    // to switchInnings.
                                    if ((match.getInning() == 1 && batMatchDetail.getInning() == 2) ||
                                            (match.getInning() == 2 && batMatchDetail.getInning() == 4)) {
                                        openScoreCard();
                                    } else {
                                        switchInnings();
                                    }

                                } else {
                                    // With no batsmen on record, the start-innings screen is
                                    // opened to choose them.
                                    if (nonStriker == null && striker == null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("team_A", selectedTeamA);
                                        bundle.putParcelable("team_B", selectedTeamB);
                                        bundle.putParcelable("match", match);
                                        bundle.putParcelable("bat_match_detail", batMatchDetail);
                                        bundle.putParcelable("bowl_match_detail", bowlMatchDetail);
                                        bundle.putBoolean("FromStartMatch", true);
                                        bundle.putBoolean("resume_score", true);
                                        bundle.putInt("match_sync_ball", matchSyncBall);
                                        bundle.putBoolean("extra_change_inning", true);
                                        Intent intent = new Intent(activity, StartInningsActivity.class);
                                        intent.putExtras(bundle);
                                        activity.startActivityForResult(intent, 99);
                                    } else {
                                        if (selectedBowler == null) { //if selectedBowler is null go directly on scoreCard screen
                                            openScoreCard();
                                        } else {
                                            // With a bowler but one batsman missing, the
                                            // pending-ball check decides between the scorecard and
                                            // an innings change.
                                            if (striker == null || nonStriker == null) {
                                                resumeOrOpenScoreCard();
                                            } else {
                                                openScoreCard();
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Opens the scorecard with the static state, bowlerId, resumeBall and matchSyncBall under
     * request code 7.
     */
    private void openScoreCard() {
        Intent intent = new Intent(activity, MatchScoreCardActivity.class);
        intent.putExtra("team_name", AppUtils.getTeamName(match, batMatchDetail));
        intent.putExtra("match", match);
        intent.putExtra("striker", striker);
        intent.putExtra("non_striker", nonStriker);
        intent.putExtra("select_bowler", selectedBowler);
        intent.putExtra("team_A", selectedTeamA);
        intent.putExtra("bowler_id", bowlerId);
        intent.putExtra("team_B", selectedTeamB);
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("bowl_match_detail", bowlMatchDetail);
        intent.putExtra("resume_ball", resumeBall);
        intent.putExtra("match_sync_ball", matchSyncBall);
        intent.putExtra("overData", true);

        activity.startActivityForResult(intent, 7);
    }

    /**
     * Moves the match to its next innings. Inning value 1 swaps batting and bowling rows and
     * teams. Otherwise current inning 2 asks who bats next when the batting side trails, or stages
     * the other side; inning 3 handles a forfeit first and then stages the other side; any other
     * current inning swaps sides and records the new trail.
     */
    private void switchInnings() {
        if (match.getInning() == 1) {
            //start innings 2
            MatchScore temp = batMatchDetail;
            // Swapping both the score rows and the teams keeps team A paired with the batting row
            // for the next screen.
            batMatchDetail = bowlMatchDetail;
            bowlMatchDetail = temp;

            Team teamTemp = selectedTeamA;
            selectedTeamA = selectedTeamB;
            selectedTeamB = teamTemp;

            startNextInnings();
        } else if (match.getCurrentInning() == 2) {
            //check for follow on
            if (batMatchDetail.getTrailBy() > 0) {
                // A positive trail lets the user pick the next batting side in a dialog, which
                // covers the follow-on case.
                showEndInningsDialog();
            } else {
                previousBatMatchDetail = null;
                previousBowlMatchDetail = null;
                previousTeamA = null;
                previousTeamB = null;
                // Stages the bowling side to bat next; startNewInningsScore receives the old trail
                // as its lead and the old lead as its trail, e.g. trail 0 and lead 40 give the new
                // row lead 0 and trail 40.
                previousBatMatchDetail = bowlMatchDetail;
                previousTeamA = selectedTeamB;
                previousBowlMatchDetail = batMatchDetail;
                previousTeamB = selectedTeamA;
                startNewInningsScore(batMatchDetail.getTrailBy(), batMatchDetail.getLeadBy(), false);
            }

        } else if (match.getCurrentInning() == 3) {
            // A forfeited batting innings is recorded in storage with the current batsmen ids (0
            // when absent) before the next innings is staged.
            if (batMatchDetail.getIsForfeited() == 1) {
                NorviRex.getInstance().appStorage.forfeitInning(batMatchDetail, striker != null ? striker.getPkPlayerId() : 0, nonStriker != null ?
                        nonStriker.getPkPlayerId() : 0, selectedBowler, bowlMatchDetail);
            }

            previousBatMatchDetail = null;
            previousBowlMatchDetail = null;
            previousTeamA = null;
            previousTeamB = null;
            previousBatMatchDetail = bowlMatchDetail;
            previousTeamA = selectedTeamB;
            previousBowlMatchDetail = batMatchDetail;
            previousTeamB = selectedTeamA;
            startNewInningsScore(batMatchDetail.getTrailBy(), batMatchDetail.getLeadBy(), false);
        } else {
            //switch bat and bowl team
            MatchScore temp = batMatchDetail;
            batMatchDetail = bowlMatchDetail;
            bowlMatchDetail = temp;

            Team teamTemp = selectedTeamA;
            selectedTeamA = selectedTeamB;
            selectedTeamB = teamTemp;
// for next inning
            batMatchDetail.setTrailBy(bowlMatchDetail.getTotalRun());
            // Example: after the swap, a bowling side total of 250 makes the new batting row trail
            // by 250, and that value is saved before the next innings starts.
            NorviRex.getInstance().appStorage.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValueScoreUpdate());

            startNextInnings();
        }
    }

    /**
     * Opens the scorecard while the current over already has balls; with no balls, or no batting
     * row, the match moves to the next innings.
     */
    private void resumeOrOpenScoreCard() {
        if (this.batMatchDetail != null && !hasNoPendingBalls()) {
            openScoreCard();
        } else {
            switchInnings();
        }
    }

    /**
     * Needs match and batMatchDetail set: it asks storage for the current over of the batting team
     * and inning, loads that over's balls and reports true when there are none.
     */
    private boolean hasNoPendingBalls() {
        String currentOver = NorviRex.getInstance().appStorage.getCurrentOver(this.batMatchDetail.getFkTeamId(),
                match.getPkMatchId(), this.batMatchDetail.getInning());

        ArrayList<BallStatistics> pendingBalls = NorviRex.getInstance().appStorage
                .getBallsOfOver(this.batMatchDetail.getFkTeamId(), match.getPkMatchId(), currentOver);

        if (pendingBalls.size() > 0) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Lets the user pick which team bats next, reusing the end-match layout with its reason field
     * and drawn checkbox hidden. Each card stages the bat/bowl rows and teams for that choice, and
     * the positive button starts the innings only after one card was picked.
     */
    private void showEndInningsDialog() {
        final AlertDialog dialog;
//        inflate layout
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.raw_dialog_end_match, null);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCancelable(true);

//        inflate item controls
        final TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        // tvMessage1 is shown only while the current batting side is the selected card.
        final TextView tvMessage1 = dialogView.findViewById(R.id.tvMessage1);
        final TextView tvMessage2 = dialogView.findViewById(R.id.tvMessage2);
        final EditText edtReason = dialogView.findViewById(R.id.edtReason);
        CheckBox cbMatchDrawn = dialogView.findViewById(R.id.cbMatchDrawn);
        edtReason.setVisibility(View.GONE);
        cbMatchDrawn.setChecked(false);
        cbMatchDrawn.setVisibility(View.GONE);

        tvTitle.setText(activity.getString(R.string.start_next_inning_title));

        //get all controls
        final View viewBatsman1 = dialogView.findViewById(R.id.viewBatsman1);
        final View viewBatsman2 = dialogView.findViewById(R.id.viewBatsman2);
        final String[] selectedTeamId = {""};

        viewBatsman1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current batting side bats again, so the staged rows and teams keep their
                // present order.
                previousBatMatchDetail = null;
                previousBowlMatchDetail = null;
                previousTeamA = null;
                previousTeamB = null;
                previousBatMatchDetail = batMatchDetail;
                previousTeamA = selectedTeamA;
                previousBowlMatchDetail = bowlMatchDetail;
                previousTeamB = selectedTeamB;
                tvMessage1.setVisibility(View.VISIBLE);

                setCardSelected(viewBatsman1);
                setCardUnselected(viewBatsman2);
            }
        });
        viewBatsman2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other side bats next, so the staged rows and teams are swapped.
                previousBatMatchDetail = null;
                previousBowlMatchDetail = null;
                previousTeamA = null;
                previousTeamB = null;
                tvMessage1.setVisibility(View.INVISIBLE);
                previousBatMatchDetail = bowlMatchDetail;
                previousTeamA = selectedTeamB;
                previousBowlMatchDetail = batMatchDetail;
                previousTeamB = selectedTeamA;
                setCardSelected(viewBatsman2);
                setCardUnselected(viewBatsman1);
            }
        });
        ImageView imgPlayer = (ImageView) viewBatsman1.findViewById(R.id.imgPlayer);
        ImageView imgPlayer2 = (ImageView) viewBatsman2.findViewById(R.id.imgPlayer);

        TextView tvPlayerName1 = (TextView) viewBatsman1.findViewById(R.id.tvPlayerName);
        TextView tvPlayerName2 = (TextView) viewBatsman2.findViewById(R.id.tvPlayerName);

        // Both teams must be set here, since their names and logos fill the two cards.
        tvPlayerName1.setText(selectedTeamA.getName());
        tvPlayerName2.setText(selectedTeamB.getName());

        AppUtils.loadImage(activity, selectedTeamA.getTeamLogoUrl(), imgPlayer, false, false, -1, false, null, "m", "team_logo/");
        AppUtils.loadImage(activity, selectedTeamB.getTeamLogoUrl(), imgPlayer2, false, false, -1, false, null, "m", "team_logo/");

        final Button btnNegative = dialogView.findViewById(R.id.btnNegative);
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves whatever a card click staged; the next staging overwrites it.
                dialog.dismiss();
            }
        });

        final Button btnPositive = dialogView.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //save match lead, trail
                // The same batting team again means a follow-on: the new row leads by 0, carries
                // the current trail and has the follow-on flag set. If no card was chosen, all
                // previous fields are null and only a toast is shown, with the dialog left open.
                if (previousBatMatchDetail != null) {
                    dialog.dismiss();
                    if (batMatchDetail.getFkTeamId() == previousBatMatchDetail.getFkTeamId()) {
                        startNewInningsScore(0, batMatchDetail.getTrailBy(), true);
                    } else {
                        // The other side batting swaps lead and trail into the new row, the same
                        // mapping switchInnings uses.
                        startNewInningsScore(batMatchDetail.getTrailBy(), batMatchDetail.getLeadBy(), false);
                    }
                } else {
                    AppUtils.showToast(activity, activity.getString(R.string.select_next_bat_team), Toast.LENGTH_LONG, false);
                }
            }
        });

        dialog.show();
    }

    /**
     * Both dialog cards must be CardViews for this cast; selection shows the tick and highlight
     * and lifts the card to elevation 10, against 4 when unselected.
     */
    private void setCardSelected(View view) {
        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.green_background_color));
        View imgSelected = view.findViewById(R.id.imgSelected);
        imgSelected.setVisibility(View.VISIBLE);

        View cvSelectedBackground = view.findViewById(R.id.cvSelectedBackground);
        cvSelectedBackground.setVisibility(View.VISIBLE);

        cardView.setCardElevation(10);
    }

    private void setCardUnselected(View view) {
        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.white));
        View imgSelected = view.findViewById(R.id.imgSelected);
        imgSelected.setVisibility(View.GONE);

        View cvSelectedBackground = view.findViewById(R.id.cvSelectedBackground);
        cvSelectedBackground.setVisibility(View.GONE);

        cardView.setCardElevation(4);
    }

    /**
     * Builds an empty score row for the staged batting team with inning set to the current inning
     * plus one, and stores it. Example: current inning 2 gives a row for inning 3. The stored
     * record returned by insertMatchScore becomes batMatchDetail, and the staged bowling row and
     * teams are promoted. previousBatMatchDetail must be set beforehand.
     */
    private void startNewInningsScore(int leadBy, int trailBy, boolean isFollowOn) {
        MatchScore newInning = new MatchScore();
        newInning.setFkMatchId(match.getPkMatchId());
        newInning.setFkTeamId(previousBatMatchDetail.getFkTeamId());
        newInning.setInning(match.getCurrentInning() + 1);
        newInning.setOversPlayed("0");
        newInning.setTotalRun(0);
        newInning.setTotalExtra(0);
        newInning.setTotalWicket(0);
        newInning.setPenaltyRun(0);
        newInning.setTrailBy(trailBy);
        newInning.setLeadBy(leadBy);
        newInning.setIsDeclare(0);
        newInning.setIsForfeited(0);
        newInning.setIsFollowOn(isFollowOn ? 1 : 0);
        MatchScore objNewRecord = NorviRex.getInstance().appStorage.insertMatchScore(newInning);

        bowlMatchDetail = previousBowlMatchDetail;
        batMatchDetail = objNewRecord;
        selectedTeamA = previousTeamA;
        selectedTeamB = previousTeamB;

        // Called last because startNextInnings clears the staging fields and raises the current
        // inning.
        startNextInnings();
    }

    /**
     * Clears the staging fields and both batsmen and the bowler, since the new innings picks fresh
     * ones, then raises the current inning by one, saves it and opens the start-innings screen
     * with the new rows under request code 99.
     */
    private void startNextInnings() {
        previousBatMatchDetail = null;
        previousBowlMatchDetail = null;
        previousTeamA = null;
        previousTeamB = null;
        nonStriker = null;
        striker = null;
        selectedBowler = null;

        match.setCurrentInning(match.getCurrentInning() + 1);
        NorviRex.getInstance().appStorage.updateMatch(match.getPkMatchId(), match.getContentValueInning());

        Intent intent = new Intent(activity, StartInningsActivity.class);
        intent.putExtra("match", match);
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("bowl_match_detail", bowlMatchDetail);
        intent.putExtra("team_A", selectedTeamA);
        intent.putExtra("team_B", selectedTeamB);
        intent.putExtra("FromStartMatch", true);
        intent.putExtra("extra_change_inning", true);
        intent.putExtra("extra_change_inning", true);
        activity.startActivityForResult(intent, 99);

    }

    /**
     * Read at the end of each sync to choose between calling the listener and opening a screen.
     */
    public void setFromStartMatch(boolean fromStartMatch) {
        this.fromStartMatch = fromStartMatch;
    }

    /**
     * Player-selection results are handled only when the result is OK and the match, batting and
     * bowling detail are all loaded. Other OK results reach imagePicker only when that state
     * is not loaded, so while it is loaded, codes other than 4 and 5 are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged, whatever its request and result codes.
        com.orhanobut.logger.Logger.e("RESUME LIVE MATCH", "onActivityResult");
        if (resultCode == Activity.RESULT_OK && match != null && batMatchDetail != null && bowlMatchDetail != null) {
            switch (requestCode) {
                case 4:
                    if (this != null) {
                        // Request code 4 returns a chosen bowler; a result without one ends
                        // handling here.
                        selectedBowler = data.getExtras().getParcelable("Selected Player");

                        if (selectedBowler == null)
                            return;

                        // A bowler with no bowling row gets a new one for the bowling team and the
                        // batting inning, starting at "0" overs and 0 runs, and keeps the stored
                        // copy.
                        if (selectedBowler.getBowlingInfo() == null) {
                            PlayerBowlingInfo bowlingInfo = new PlayerBowlingInfo();
                            bowlingInfo.setFkTeamId(bowlMatchDetail.getFkTeamId());
                            bowlingInfo.setFkMatchId(bowlMatchDetail.getFkMatchId());
                            bowlingInfo.setFkPlayerId(selectedBowler.getPkPlayerId());
                            bowlingInfo.setOvers("0");
                            bowlingInfo.setRun(0);
                            bowlingInfo.setCreatedDate(AppUtils.getCurrentDateTime());
                            bowlingInfo.setModifiedDate(AppUtils.getCurrentDateTime());
                            bowlingInfo.setInning(batMatchDetail.getInning());

                            PlayerBowlingInfo objInfo = NorviRex.getInstance().appStorage.insertBowlingInfo(bowlingInfo);
                            selectedBowler.setBowlingInfo(objInfo);
                        } else {
                            // An existing bowling row only has its modified date refreshed,
                            // selected by its primary key.
                            selectedBowler.getBowlingInfo().setModifiedDate(AppUtils.getCurrentDateTime());
                            NorviRex.getInstance().appStorage.update(DatabaseContract.PlayerBowlingTable.TABLE_NAME, selectedBowler.getBowlingInfo().getContentValueDateUpdate(), DatabaseContract.PlayerBowlingTable.COLUMN_PK_PLAYER_BOWL_ID + "=='" + selectedBowler.getBowlingInfo().getPkPlayerBowlId() + "'", null);
                        }

                        // With a batsman still missing, the pending-ball check decides between the
                        // scorecard and an innings change instead of the sync below.
                        if (striker == null || nonStriker == null) {
                            resumeOrOpenScoreCard();
                            return;
                        }

                        // Starts a sync service run for the match with is_match_end 0 and
                        // leave_scoring false, then reopens the scorecard under request code 7
                        // with a transition.
                        final int isMatchEnd = 0;
                        Bundle bundle = new Bundle();
                        bundle.putInt("match_id", match.getPkMatchId());
                        bundle.putInt("teamId_A", selectedTeamA.getPk_teamID());
                        bundle.putInt("teamId_B", selectedTeamB.getPk_teamID());
                        bundle.putInt("is_match_end", isMatchEnd);
                        bundle.putInt("current_inning", match.getCurrentInning());
                        bundle.putBoolean("leave_scoring", false);
                        bundle.putString("access_token", NorviRex.getInstance().getCurrentUser().getAccessToken());
                        Intent intent = new Intent(Intent.ACTION_SYNC, null, activity, SyncIntentService.class);
                        intent.putExtra("bundle", bundle);
                        activity.startService(intent);

                        Intent intent1 = new Intent(activity, MatchScoreCardActivity.class);
                        intent1.putExtra("team_name", AppUtils.getTeamName(match, batMatchDetail));
                        intent1.putExtra("match", match);
                        intent1.putExtra("striker", striker);
                        intent1.putExtra("non_striker", nonStriker);
                        intent1.putExtra("select_bowler", selectedBowler);
                        intent1.putExtra("team_A", selectedTeamA);
                        intent1.putExtra("team_B", selectedTeamB);
                        intent1.putExtra("bat_match_detail", batMatchDetail);
                        intent1.putExtra("bowl_match_detail", bowlMatchDetail);
                        intent1.putExtra("resume_ball", resumeBall);
                        intent1.putExtra("match_sync_ball", matchSyncBall);
                        intent1.putExtra("overData", true);

                        activity.startActivityForResult(intent1, 7);

                        AppUtils.applyTransition(activity, true);
                    }
                    break;
                case 5:
                    // Request code 5 returns a chosen batsman; results without the extra are
                    // ignored.
                    if (data.hasExtra("Selected Player")) {
                        Player player = data.getExtras().getParcelable("Selected Player");

                        if (player != null) {
                            // Looks for the player's batting row in this match, team and current
                            // inning before deciding between insert and update.
                            PlayerBattingInfo battingInfo = NorviRex.getInstance().appStorage.getBattingInfo(match.getPkMatchId(), batMatchDetail.getFkTeamId(), player.getPkPlayerId(), match.getCurrentInning());

                            if (battingInfo == null) {
                                battingInfo = new PlayerBattingInfo();
                                battingInfo.setStatus("");
                                battingInfo.setOutOther("");
                                battingInfo.setFkTeamId(batMatchDetail.getFkTeamId());
                                battingInfo.setFkMatchId(match.getPkMatchId());
                                battingInfo.setFkPlayerId(player.getPkPlayerId());
                                battingInfo.setInning(batMatchDetail.getInning());
                                // A new row takes the next batting position, e.g. last position 4
                                // gives 5, and starts with an empty status.
                                battingInfo.setPosition(NorviRex.getInstance().appStorage.getLastBattingPosition(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning()) + 1);

                                battingInfo = NorviRex.getInstance().appStorage.insertBattingInfo(battingInfo);
                            } else {
                                // An existing row is brought back in by clearing its status and
                                // dismissal type, then saved.
                                battingInfo.setStatus("");
                                battingInfo.setFkDismissTypeId(0);
                                NorviRex.getInstance().appStorage.updateBattingInfo(battingInfo.getPkPlayerBatId(), battingInfo.getContentValueOutUpdate());
                            }

                            player.setBattingInfo(battingInfo);

                            // The first free place is filled: striker when empty, else
                            // non-striker, even if a non-striker is already set. The pair is then
                            // saved, with the partner possibly still null.
                            if (striker == null) {
                                striker = player;
                                striker.getBattingInfo().setStriker();
                                NorviRex.getInstance().appStorage.updateBattingInfo(striker.getBattingInfo().getPkPlayerBatId(), striker.getBattingInfo().getContentValueStrikeUpdate());
                                NorviRex.getInstance().appStorage.markBatsmanIn(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), striker.getPkPlayerId(), match.getCurrentInning());
                                NorviRex.getInstance().appStorage.saveCurrentBatsmen(batMatchDetail, striker, nonStriker);
                            } else {
                                nonStriker = player;
                                nonStriker.getBattingInfo().setNonStriker();
                                NorviRex.getInstance().appStorage.updateBattingInfo(nonStriker.getBattingInfo().getPkPlayerBatId(), nonStriker.getBattingInfo().getContentValueStrikeUpdate());
                                NorviRex.getInstance().appStorage.markBatsmanIn(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), nonStriker.getPkPlayerId(), match.getCurrentInning());
                                NorviRex.getInstance().appStorage.saveCurrentBatsmen(batMatchDetail, striker, nonStriker);
                            }


                            // Same sync run and scorecard reopening as after a bowler pick.
                            final int isMatchEnd = 0;
                            Bundle bundle = new Bundle();
                            bundle.putInt("match_id", match.getPkMatchId());
                            bundle.putInt("teamId_A", selectedTeamA.getPk_teamID());
                            bundle.putInt("teamId_B", selectedTeamB.getPk_teamID());
                            bundle.putInt("is_match_end", isMatchEnd);
                            bundle.putInt("current_inning", match.getCurrentInning());
                            bundle.putBoolean("leave_scoring", false);
                            bundle.putString("access_token", NorviRex.getInstance().getCurrentUser().getAccessToken());
                            Intent intent = new Intent(Intent.ACTION_SYNC, null, activity, SyncIntentService.class);
                            intent.putExtra("bundle", bundle);
                            activity.startService(intent);

                            Intent intent1 = new Intent(activity, MatchScoreCardActivity.class);
                            intent1.putExtra("team_name", AppUtils.getTeamName(match, batMatchDetail));
                            intent1.putExtra("match", match);
                            intent1.putExtra("striker", striker);
                            intent1.putExtra("non_striker", nonStriker);
                            intent1.putExtra("select_bowler", selectedBowler);
                            intent1.putExtra("team_A", selectedTeamA);
                            intent1.putExtra("team_B", selectedTeamB);
                            intent1.putExtra("bat_match_detail", batMatchDetail);
                            intent1.putExtra("bowl_match_detail", bowlMatchDetail);
                            intent1.putExtra("resume_ball", resumeBall);
                            intent1.putExtra("match_sync_ball", matchSyncBall);
                            intent1.putExtra("overData", true);

                            activity.startActivityForResult(intent1, 7);

                            AppUtils.applyTransition(activity, true);
                        }
                    }

            }
        } else if (resultCode == Activity.RESULT_OK && imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Request code 23 matches the camera request made from the rationale dialog; exactly one
     * granted result opens the camera, anything else shows a toast. Other codes go to the image
     * picker.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == 23) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraSelection();
            } else {
                Toast.makeText(activity, "You need to grant camera permission to use camera", Toast.LENGTH_LONG).show();
            }
        } else if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {

    }

    @Override
    public void onRemoveSelected() {

    }

    @Override
    public void onCameraSelected() {
        // The camera opens only after the permission check passes.
        checkCameraPermission();
    }

    @Override
    public void onGallerySelected() {
        // The pick is limited to 1000 by 1000; the activity must be an AppCompatActivity for the
        // cast below.
        if (imagePicker == null) {
            return;
        }
        int[] dimension = {1000, 1000};
        imagePicker.setImageDimensions(dimension[0], dimension[1]);
        imagePicker.pickFromGallery((AppCompatActivity) activity);
    }

    /**
     * Shown only on Android 6.0 and later, where runtime permissions and
     * Activity.requestPermissions exist; on older versions nothing happens. Only the positive
     * button requests the camera, under code 23.
     */
    private void showCameraPermissionRationale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btnPositive) {
                        activity.requestPermissions
                                (new String[]{android.Manifest.permission.CAMERA
                                        }
                                        , 23);

                    }
                }
            };
            AppUtils.showImageDialog(activity, R.drawable.files_graphic, activity.getString(R.string.permission_title),
                    activity.getString(R.string.file_permission_msg)
                    , activity.getString(R.string.im_ok), activity.getString(R.string.not_now), onClickListener);
        }
    }

    /**
     * Opens the camera at once when permission is already granted, otherwise shows the rationale
     * dialog first.
     */
    void checkCameraPermission() {
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            showCameraPermissionRationale();
        } else {
            openCameraSelection();
        }
    }

    /**
     * Uses the same 1000 by 1000 limit as the gallery path before starting a camera capture.
     */
    void openCameraSelection() {
        if (imagePicker == null) {
            return;
        }
        int[] dimension = {1000, 1000};
        imagePicker.setImageDimensions(dimension[0], dimension[1]);
        imagePicker.captureFromCamera(activity);
    }

    /**
     * Passes the bundle on to the image picker.
     */
    public void forwardBundle(Bundle data) {
        if (imagePicker != null) {
            imagePicker.applyBundle(data);
        }
    }
}
