package com.norvirex.norvirex.newsfeed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.a.a.a.a.b_2;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.android.view.CircleImageView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.UpdatePushToken;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.login.SignUpActivity;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.matches.MyMatchTeamSelection;
import com.norvirex.norvirex.matches.StartMatchActivityNew;
import com.norvirex.norvirex.matches.StartMatchSelectionActivity;
import com.norvirex.norvirex.matches.TournamentSelectionActivity;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.model.NewsfeedViewClick;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.rskCricket.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen showing the paged news feed, with entry points for sign-out, likes, push token and
 * notification count updates, match setup and scoreboards.
 */
public class NewsFeedActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.b,
        View.OnClickListener, b_2.d, MatchActionListener, NewsFeedAdapter.NewsFeedAdapterListener {
    ArrayList<MainNewsFeed> newsFeedItems = new ArrayList<>();
    @BindView(R.id.rvDashboard)
    RecyclerView recyclerViewNewsFeed;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.cvNewFeed)
    CardView cvNewFeed;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewHeader)
    View headerView;
    Location lastLocation;
    double latitude, longitude;
    int cityId;
    CircleImageView profileImage;
    NavigationView navigationView;
    boolean addTeamPending;
    /**
     * Null until the first successful feed response. It decides whether a response builds a new
     * adapter or updates the existing one.
     */
    private BaseResponse lastResponse = null;
    private boolean isLoading = false;
    private ArrayList<NewsfeedViewClick> newsfeedViewClicks = new ArrayList<>();
    private NewsFeedAdapter newsFeedAdapter;
    /**
     * feedLoaded is cleared when a request starts and set again when a response has been applied
     * or has come back as an error.
     */
    private boolean feedLoaded, isScrolling = false;
    private Long serverDateTime;

    /////////////////////Receiver for notification count//////////////////////////////
    public class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The count request reads the current user's id, so it is sent only while a user is
            // logged in.
            if (!NorviRex.getInstance().isLoggedOut()) {
                Logger.d((Object) "ON NOTI RECEIVE");
                refreshNotificationCount();
            }
        }
    }


    private void signOut() {
        User user = NorviRex.getInstance().getCurrentUser();

        NorviRex.getInstance();
        NorviRex.appStorage.clearTable(DatabaseContract.UserMatchTable.TABLE_NAME);
        NorviRex.getInstance();
        NorviRex.appStorage.deleteUser(NorviRex.getInstance().getCurrentUser());


        NorviRex.getInstance();
        NorviRex.appStorage.clearTable(DatabaseContract.UserTournamentTable.TABLE_NAME);
        NorviRex.getInstance();
        NorviRex.appStorage.clearTable(DatabaseContract.UserTeamTable.TABLE_NAME);

        // With no stored user there is no access token for the server sign-out, so only local
        // state is cleared before leaving.
        if (user == null) {
            PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).clearAll();

            Intent intent = new Intent(this, SignUpActivity.class);
            // CLEAR_TASK drops this activity and everything under it, so Back cannot return to the
            // signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        final ProgressDialog progressDialog = AppUtils.showProgress(this,
                getString(R.string.logging_out),
                false);
        // The local match, tournament and team tables are already cleared before this call.
        // Preferences are cleared only in the callback, which runs whether the server call failed
        // or succeeded.
        ApiCallManager.enqueue("sign_out", NorviRex.authClient.signOut(AppUtils.getDeviceId(this), user.getAccessToken()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                AppUtils.hideProgress(progressDialog);
                PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).clearAll();
                PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PERSISTENT_PREFS).putString(PrefKeys.KEY_USER_SESSION, "");
                PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).putString("pref_news_feed_data", "");
                PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).putString("key_app_version", "");

                NorviRex.getInstance().clearUser();
                Intent intent = new Intent(NewsFeedActivity.this, SignUpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }





    @Override
    protected void onStop() {
        // Each tag must match the one passed to enqueue. A request started in this class under a
        // new tag needs its own line here to be cancelled on stop.
        ApiCallManager.cancelCall("get_news_feed");
        ApiCallManager.cancelCall("get-gamification-detail");
        ApiCallManager.cancelCall("like-unlike-post");
        ApiCallManager.cancelCall("get-tournaments-by-scorer");
        ApiCallManager.cancelCall("get-new-feed-count");
        ApiCallManager.cancelCall("get-new-news-feed");
        ApiCallManager.cancelCall("set-news-feed-view-and-click");
        ApiCallManager.cancelCall("get_newly_badges");
        ApiCallManager.cancelCall("set_newly_badges_view");
        ApiCallManager.cancelCall("sign_out");
        ApiCallManager.cancelCall("update_push_token");
        ApiCallManager.cancelCall("get-notifications-count");
        ApiCallManager.cancelCall("set_pin");
        ApiCallManager.cancelCall("get_side_menu_data");
        ApiCallManager.cancelCall("update-app-version");
        super.onStop();
    }

    /**
     * Load feed data for giver page no
     *
     * @param fromId  fromid for pagination
     * @param toId    toid for scroll listnere
     * @param refresh swipe to refresh
     */
    public void loadNewsFeed(final Long fromId, Long toId, final boolean refresh) {

        // The full-screen progress bar is shown only before the first adapter exists. Later loads
        // rely on the swipe indicator or the list itself.
        if (newsFeedAdapter == null) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        feedLoaded = false;
        // Scrolling state is reset only for a full refresh from the top, when neither paging id is
        // given.
        if (fromId == null && toId == null && refresh) {
            isScrolling = false;
        }
        isLoading = true;


        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
        if (refresh) {
            cvNewFeed.setVisibility(View.GONE);
        }

        Logger.d((Object) ("cityId " + cityId));
        // The page size is fixed at 20 items. fromId and toId are passed through unchanged, and
        // null means no bound.
        ApiCallManager.enqueue("get_news_feed", NorviRex.authClient.getNewsFeedsMain(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(),
                null, null, cityId, fromId, toId, 20), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                // The header is hidden on every response, including errors.
                headerView.setVisibility(View.GONE);
                if (errorResponse != null) {
                    feedLoaded = true;
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    AppUtils.showToast(NewsFeedActivity.this,
                            errorResponse.getMessage(), 1, false);

                } else {
                    ArrayList<MainNewsFeed> mainNewsFeeds = new ArrayList<>();
                    JSONArray jsonArray = null;
                    JSONObject object;
                    try {
                        jsonArray = response.getJsonArray();
                        Logger.d((Object) jsonArray.toString());
                        if (response.getPage() != null) {
                            // The server time is kept from each response that carries page info.
                            serverDateTime = response.getPage().getServerdatetime();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MainNewsFeed mainNewsFeed;
                            object = jsonArray.getJSONObject(i);
                            mainNewsFeed = new MainNewsFeed(NewsFeedActivity.this, object);
                            // Items whose type is 0 are dropped. Here that means a response of 20
                            // objects can yield fewer than 20 rows.
                            if (mainNewsFeed.getItemType() != 0) {
                                mainNewsFeeds.add(mainNewsFeed);
                            }
                        }

                        // First successful load: the raw array is cached in preferences, and the
                        // adapter is created and attached to the list.
                        if (lastResponse == null) {
                            newsFeedItems.clear();
                            PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).putString("pref_news_feed_data", jsonArray.toString());
                            lastResponse = response;
                            newsFeedItems.addAll(mainNewsFeeds);
                            newsFeedAdapter = new NewsFeedAdapter(NewsFeedActivity.this, newsFeedItems);
                            newsFeedAdapter.setHasStableIds(true);
                            newsFeedAdapter.b(true);
                            recyclerViewNewsFeed.setAdapter(newsFeedAdapter);
                            newsFeedAdapter.a(NewsFeedActivity.this, recyclerViewNewsFeed);

                            // On the first load, a response with no page info is treated as the
                            // end of the feed.
                            if (lastResponse != null && !lastResponse.hasPage()) {
                                newsFeedAdapter.a(true);
                            }

                        } else {
                            lastResponse = response;

                            // Refresh replaces both the activity list and the adapter data.
                            // Without refresh, the new items are appended after the current ones.
                            if (refresh) {
                                newsFeedAdapter.g().clear();
                                newsFeedItems.clear();
                                newsFeedItems.addAll(mainNewsFeeds);
                                newsFeedAdapter.a(mainNewsFeeds);
                                newsFeedAdapter.b(true);
                            } else {
                                newsFeedAdapter.a((Collection<MainNewsFeed>) mainNewsFeeds);
                                newsFeedAdapter.e();
                            }
                            // On later loads, the end of the feed is marked only when page info is
                            // present and nextPage is 0. A response without page info leaves
                            // paging open.
                            if (lastResponse == null || !lastResponse.hasPage()) {

                            } else {
                                if (lastResponse.getPage().getNextPage() == 0) {
                                    newsFeedAdapter.a(true);
                                }
                            }
                        }
                        feedLoaded = true;
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        AppUtils.showToast(NewsFeedActivity.this,
                                getString(R.string.something_wrong), 1, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        AppUtils.showToast(NewsFeedActivity.this,
                                getString(R.string.something_wrong), 1, false);
                    }
                }
                // The swipe indicator is stopped after every response, whichever branch ran.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void toggleLike(final MainNewsFeed feed, final int position, final View view) {
        Logger.d((Object) ("is like " + feed.getIsLike()));
        // The action sent depends on the like state before the tap: 1 sends "unlike", anything
        // else sends "like".
        ApiCallManager.enqueue("like-unlike-post", NorviRex.authClient.setNewsFeedLike(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(),
                feed.getId(),
                feed.getIsLike() == 1
                        ? "unlike" : "like"), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                } else {
                    try {
                        JSONObject object = response.getJsonObject();
                        if (object != null) {
                            Logger.d((Object) ("pricingPlanPaymentKt " + object.toString()));
                            Logger.d((Object) ("POSITION  " + position));
                            AppUtils.animateView(NewsFeedActivity.this, view.findViewById(R.id.tvLike));

                            // Local counts change only after the server accepts. With isLike 1 and
                            // 10 likes, the item becomes 9 likes with isLike 0. Position indexes
                            // the adapter's list, so it must still point at the same item when the
                            // response arrives.
                            newsFeedAdapter.g().get(position).setTotalLikes(feed.getIsLike() == 1 ? feed.getTotalLikes() - 1 : feed.getTotalLikes() + 1);
                            newsFeedAdapter.g().get(position).setIsLike(feed.getIsLike() == 1 ? 0 : 1);
                            newsFeedAdapter.notifyItemChanged(position);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Update push token
     */
    public void updatePushToken() {
        String token = null;
        // Any failure while reading the token is ignored and treated as no token.
        try {
            token = FirebaseInstanceId.getInstance().d();
            Logger.d((Object) ("token >> " + token));
        } catch (Exception e) {

        }
        // The side menu is loaded whether or not a token exists. When it does, the menu waits
        // until the token call finishes, whatever its result.
        if (AppUtils.isEmptyString(token)) {
            fetchSideMenuData();
            return;
        }

        UpdatePushToken pushToken = new UpdatePushToken(token);
        ApiCallManager.enqueue("update_push_token", NorviRex.authClient.
                updatePushToken(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), pushToken), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                fetchSideMenuData();
            }
        });

    }


    /**
     * Refresh notification counter
     */
    public void refreshNotificationCount() {
        ApiCallManager.enqueue("get-notifications-count", NorviRex.authClient
                .getNotificationCount(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), NorviRex.getInstance().getCurrentUser().getUserId()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                if (errorResponse != null) {
                    Logger.d((Object) ("ERROR " + errorResponse.getMessage()));
                } else {
                    // The payload arrives as a Gson object and is re-parsed as org.json. A missing
                    // "count" key gives 0.
                    JsonObject object = (JsonObject) response.getData();
                    Logger.d((Object) ("object " + object.toString()));

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(object.toString());
                        setNotificationCount(jsonObject.optInt("count"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void openMatchSetup() {

        // The loading dialog is hidden at the start of the callback, before any branch. A parse
        // failure therefore just closes it without opening a screen.
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("get-tournaments-by-scorer", NorviRex.authClient.getTournamentByScorer(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                AppUtils.hideProgress(dialog);

                // If the tournaments cannot be fetched, match setup still opens as a plain match
                // with no tournament choice.
                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                    Intent intent = new Intent(NewsFeedActivity.this, StartMatchActivityNew.class);
                    startActivity(intent);
                    AppUtils.applyTransition(NewsFeedActivity.this, true);
                } else {
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(response.getData().toString());
                        ArrayList<TournamentModel> tournamentModels = new ArrayList<>();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                tournamentModels.add(new TournamentModel(jsonArray.getJSONObject(i)));
                            }
                        }


                        // The pending add-team flag is used once and then cleared. With
                        // tournaments, the user picks one (request code 1). Without them, the team
                        // screen opens in add mode.
                        if (addTeamPending) {

                            addTeamPending = false;
                            if (tournamentModels.size() > 0) {
                                Intent intent = new Intent(NewsFeedActivity.this, TournamentSelectionActivity.class);
                                intent.putParcelableArrayListExtra("tournaments", tournamentModels);
                                startActivityForResult(intent, 1);
                                AppUtils.applyTransition(NewsFeedActivity.this, true);
                            } else {
                                Intent intent = new Intent(NewsFeedActivity.this, MyMatchTeamSelection.class);
                                intent.putExtra("displayAddFragment", true);
                                intent.putExtra("MainActivity", true);
                                intent.putExtra("activity_title", getString(R.string.title_teams));
                                startActivity(intent);
                                AppUtils.applyTransition(NewsFeedActivity.this, true);
                            }


                        } else if (tournamentModels.size() > 0) {
                            Intent intent = new Intent(NewsFeedActivity.this, StartMatchSelectionActivity.class);
                            intent.putParcelableArrayListExtra("tournaments", tournamentModels);
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else {
                            Intent intent = new Intent(NewsFeedActivity.this, StartMatchActivityNew.class);
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void openMatchScoreboard(NewsFeed.Match match) {
        // MatchScoreboard
        Intent intent;
        // Abandoned and walkover are detected by comparing against localized resource strings, so
        // the server text must match those strings, ignoring case.
        if (!match.getMatchResult().equalsIgnoreCase(getString(R.string.abandoned)) && !match.getWinby().equalsIgnoreCase(getString(R.string.walkover))) {
            intent = new Intent(this, ScoreBoardActivity.class);
            // Type 1 is opened as a live match without heroes. Every other type is shown as
            // finished with heroes.
            if (match.getType() == 1) {
                intent.putExtra("isLiveMatch", true);
                intent.putExtra("showHeroes", false);
            } else {
                intent.putExtra("isLiveMatch", false);
                intent.putExtra("showHeroes", true);
            }
            intent.putExtra("fromMatch", true);

            // The team that batted first is always passed as team1 / teamId_A. If team B batted
            // first, the A and B values are swapped.
            if (match.getBatFirstTeamId() == match.getTeamAId()) {
                intent.putExtra("team1", match.getTeamA());
                intent.putExtra("team2", match.getTeamB());
                intent.putExtra("teamId_A", match.getTeamAId());
                intent.putExtra("teamId_B", match.getTeamBId());
                intent.putExtra("team_A_logo", match.getTeamALogo());
                intent.putExtra("team_B_logo", match.getTeamBLogo());
            } else {
                intent.putExtra("team1", match.getTeamB());
                intent.putExtra("team2", match.getTeamA());
                intent.putExtra("teamId_A", match.getTeamBId());
                intent.putExtra("teamId_B", match.getTeamAId());
                intent.putExtra("team_A_logo", match.getTeamBLogo());
                intent.putExtra("team_B_logo", match.getTeamALogo());
            }

            intent.putExtra("groundName", match.getGroundName());
            intent.putExtra("match_id", match.getMatchId());
            startActivity(intent);
        } else if ((match.getTeamAInnings() != null && match.getTeamAInnings().size() > 0) || (match.getTeamBInnings() != null && match.getTeamBInnings().size() > 0)) {
            intent = new Intent(this, ScoreBoardActivity.class);
            intent.putExtra("isLiveMatch", false);
            intent.putExtra("showHeroes", true);
            intent.putExtra("fromMatch", true);

            if (match.getBatFirstTeamId() == match.getTeamAId()) {
                intent.putExtra("team1", match.getTeamA());
                intent.putExtra("team2", match.getTeamB());
                intent.putExtra("teamId_A", match.getTeamAId());
                intent.putExtra("teamId_B", match.getTeamBId());
                intent.putExtra("team_A_logo", match.getTeamALogo());
                intent.putExtra("team_B_logo", match.getTeamBLogo());
            } else {
                intent.putExtra("team1", match.getTeamB());
                intent.putExtra("team2", match.getTeamA());
                intent.putExtra("teamId_A", match.getTeamBId());
                intent.putExtra("teamId_B", match.getTeamAId());
                intent.putExtra("team_A_logo", match.getTeamBLogo());
                intent.putExtra("team_B_logo", match.getTeamALogo());
            }
            intent.putExtra("groundName", match.getGroundName());
            intent.putExtra("match_id", match.getMatchId());
            startActivity(intent);
        } else {
            // With no innings, the teams screen opens instead. Its keys ("matchId", "team_A",
            // "team_B") differ from the scoreboard keys, and teams stay in A/B order.
            intent = new Intent(this, MatchTeamActivity.class);
            intent.putExtra("matchId", match.getMatchId());
            intent.putExtra("team1", match.getTeamA());
            intent.putExtra("team2", match.getTeamB());
            intent.putExtra("team_A", match.getTeamAId());
            intent.putExtra("team_B", match.getTeamBId());
            intent.putExtra("tournament_id", match.getTournamentId());
            startActivity(intent);
        }

        AppUtils.applyTransition(NewsFeedActivity.this, true);
    }
}
