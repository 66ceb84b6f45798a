package com.norvirex.norvirex.newsfeed;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.a.a.b_2;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.android.view.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.InsightsIntroActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.PlayerIdRequest;
import com.norvirex.norvirex.api.request.SetTournametAsFavoriteRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.badges.NewBadgeFragment;
import com.norvirex.norvirex.insights.DevicesDialogFragment;
import com.norvirex.norvirex.insights.GoProActivityKt;
import com.norvirex.norvirex.insights.ProUserActivityKt;
import com.norvirex.norvirex.login.SignUpActivity;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.model.Devices;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.model.NewsfeedViewClick;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.rskCricket.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main feed screen. It loads and prepends new feed items, reports views and clicks, shows newly
 * earned badges, and keeps the drawer and toolbar in step with the user's pro status.
 */
public class NewsFeedActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.b, View.OnClickListener, b_2.d, MatchActionListener, NewsFeedAdapter.NewsFeedAdapterListener {

    public NotificationReceiver notificationReceiver;
    boolean backPressedOnce = false;
    ArrayList<MainNewsFeed> newsFeedItems = new ArrayList<>();
    private NewsFeedAdapter newsFeedAdapter;
    int playerProgress;
    CircleImageView imgProfileDrawer;
    boolean feedRefreshed = false;
    Devices deviceInfo;
    private int pollEngagementId;
    private boolean isAppVersionChanged;
    private ArrayList<NewsfeedViewClick> newsfeedViewClicks = new ArrayList<>();
    private boolean followMessageShown;
    private boolean hasQuizData = false;
    private boolean hasPollData = false;
    private Long serverDateTime;
    private int quizEngagementId;

    int cityId;

    private String quizNewsfeedId;
    private String pollNewsfeedId;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvDashboard)
    RecyclerView recyclerViewNewsFeed;
    @BindView(R.id.cvNewFeed)
    CardView cvNewFeed;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.viewHeader)
    View headerView;


    private DrawerLayout drawerLayout;
    private int campaignStatus = 0;

    NavigationView drawerNavigationView;
    NavigationView endNavigationView;
    private TextView userTypeText;
    private TextView goProText;
    private LinearLayout bottomLayout;


    /**
     * Sends the user to a pro screen based on login and pro state. Logged out shows a toast. A
     * trial pro user goes to GoPro with the tag, and a full pro user goes to ProUser. A non-pro
     * user sees the intro the first time, then GoPro. The drawer call runs on every path.
     */
    void openProFeature(String proFromTag) {
        // When the preference was never written, the default is true, so the intro screen is
        // shown.
        boolean isFirstTime = PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getBoolean(PrefKeys.KEY_SHOW_INSIGHTS_INTRO, true);
        if (NorviRex.getInstance().isLoggedOut()) {
            AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
        } else if (NorviRex.getInstance().getCurrentUser().getIsPro() == 1) {
            if (PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getInteger("pref_is_trial_pro") == 1) {
                Intent intent = new Intent(this, GoProActivityKt.class);
                intent.putExtra("pro_from_tag", proFromTag);
                startActivity(intent);
                AppUtils.applyTransition(this, true);
            } else {
                startActivity(new Intent(this, ProUserActivityKt.class));
                AppUtils.applyTransition(this, true);
            }

        } else {
            if (!isFirstTime) {
                Intent intent = new Intent(this, GoProActivityKt.class);
                intent.putExtra("pro_from_tag", proFromTag);
                startActivity(intent);
                AppUtils.applyTransition(this, true);
            } else {
                startActivity(new Intent(this, InsightsIntroActivity.class));
            }
        }
        drawerLayout.f(GravityCompat.START);
    }

    @OnClick(R.id.btn_login)
    void btn_Login(View view) {
        startActivity(new Intent(this, SignUpActivity.class));
        // This screen is finished so that going back from sign-up does not return to the feed.
        finish();
        AppUtils.applyTransition(this, true);
    }


    /**
     * Scrolls to the top and shows the header while loading. The list is scrolled to the top again
     * once the new items are inserted.
     */
    private void refreshNewsFeed() {
        recyclerViewNewsFeed.smoothScrollToPosition(0);
        headerView.setVisibility(View.VISIBLE);
        cvNewFeed.setVisibility(View.GONE);
        ApiCallManager.enqueue("get-new-news-feed",
                NorviRex.authClient.getNewNewsfeed(AppUtils.getDeviceId((Context) this), NorviRex.getInstance().getAccessToken2(), serverDateTime, cityId),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // The progress bar is hidden on both the error and the success path.
                progressBar.setVisibility(View.GONE);

                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                } else {
                    try {
                        ArrayList<MainNewsFeed> tempNewsFeeds = new ArrayList<>();
                        JSONArray archivedResponseArray = baseResponse.getJsonArray();
                        Logger.e(archivedResponseArray.toString());

                        // The server time from this response is stored and sent with the next
                        // refresh, so each request is tied to the previous response. Until the
                        // first response it is null.
                        serverDateTime = baseResponse.getPage().getServerdatetime();

                        MainNewsFeed newsFeedDataSummery;
                        for (int iLoop = 0; iLoop < archivedResponseArray.length(); iLoop++) {
                            JSONObject jsonObject = archivedResponseArray.getJSONObject(iLoop);
                            newsFeedDataSummery = new MainNewsFeed(NewsFeedActivity.this, jsonObject);
                            // Items whose type is 0 are skipped and never reach the list.
                            if (newsFeedDataSummery.getItemType() != 0)
                                tempNewsFeeds.add(newsFeedDataSummery);
                        }

                        // The header is hidden only after a successful parse. On an error it stays
                        // visible, as set at the start of the refresh.
                        headerView.setVisibility(View.GONE);

                        // New items are put in front of the ones already loaded, so the newest
                        // stay on top and nothing is dropped. With 3 new items and 10 existing,
                        // the new ones take positions 0 to 2 and the old ones move to 3 to 12.
                        newsFeedItems.addAll(0, tempNewsFeeds);
                        newsFeedAdapter.a(newsFeedItems);
                        recyclerViewNewsFeed.scrollToPosition(0);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    private void sendNewsfeedViewClicks(ArrayList<NewsfeedViewClick> newsFeedaViewClicks) {
        JSONArray jsonArray = new JSONArray();
        // An empty list still sends a request, with an empty array.
        for (int iLoop = 0; iLoop < newsFeedaViewClicks.size(); iLoop++) {
            jsonArray.put(newsFeedaViewClicks.get(iLoop).getJSON());
        }
        Logger.e(jsonArray.toString());

        // The call takes a Gson JsonArray, so the org.json array is parsed again from its string
        // form.
        JsonArray jsonArray1 = new GsonBuilder().create().fromJson(jsonArray.toString(), JsonArray.class);
        Logger.d((Object) ("set-news-" + jsonArray1.a()));

        ApiCallManager.enqueue("set-news-feed-view-and-click",
                NorviRex.authClient.setNewsfeedClickView(AppUtils.getDeviceId((Context) this), NorviRex.getInstance().getAccessToken2(), jsonArray1),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                } else {
                    try {
                        JSONObject jsonObject = baseResponse.getJsonObject();
                        Logger.e(jsonObject.toString());

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Sends one sponsored view or click under the same request tag as the regular view and click
     * upload.
     */
    private void sendSponsoredViewClick(JsonObject jsonObject) {

        ApiCallManager.enqueue("set-news-feed-view-and-click",
                NorviRex.authClient.setSponsoredNewsfeedClickView(AppUtils.getDeviceId((Context) this), NorviRex.getInstance().getAccessToken2(), jsonObject),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                } else {
                    try {
                        JSONObject jsonObject = baseResponse.getJsonObject();
                        Logger.e(jsonObject.toString());

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    private void fetchNewlyBadges() {
        ApiCallManager.enqueue("get_newly_badges",
                NorviRex.authClient.getNewlyBadges(AppUtils.getDeviceId((Context) this), NorviRex.getInstance().getAccessToken2()),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                    Logger.e("isUpdateAppVersion>> " + isAppVersionChanged, new Object[0]);
                    // The app version update runs after the badge request on both the error and
                    // the success path, and only while the flag is set.
                    if (isAppVersionChanged)
                        updateAppVersion();
                } else {
                    try {
                        JSONArray jsonArray = baseResponse.getJsonArray();
                        Logger.d((Object) ("Badges " + jsonArray.toString()));

                        ArrayList<Gamification> badgeList = new ArrayList<>();
                        // The badge dialog and the viewed call happen only when at least one badge
                        // came back. The badges are marked viewed as soon as the dialog is shown,
                        // not when it is closed.
                        if(jsonArray!=null && jsonArray.length()>0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                badgeList.add(new Gamification(jsonArray.getJSONObject(i)));
                            }
                            FragmentManager fm = getSupportFragmentManager();
                            NewBadgeFragment newBadgeFragment = NewBadgeFragment.newInstance();
                            // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the
                            // default theme.
                            newBadgeFragment.setStyle(1, 0);
                            Bundle args = new Bundle();
                            args.putParcelableArrayList("badges_list", badgeList);
                            newBadgeFragment.setArguments(args);
                            newBadgeFragment.show(fm, "fragment_alert");
                            markNewlyBadgesViewed();
                        }
                        Logger.e("isUpdateAppVersion>> " + isAppVersionChanged, new Object[0]);
                        if (isAppVersionChanged)
                            updateAppVersion();

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    private void markNewlyBadgesViewed() {
        ApiCallManager.enqueue("set_newly_badges_view",
                NorviRex.authClient.setNewlyBadgesView(AppUtils.getDeviceId((Context) this), NorviRex.getInstance().getAccessToken2()),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                } else {
                    Logger.d((Object) ("Resp " + baseResponse));
                }
            }
        });
    }


    /**
     * action 10 updates the suggested players card and 20 the dashboard heroes card. Any other
     * value only shows the toast.
     */
    private void followPlayer(int action, Player player, int adapterPosition, int cardPosition) {
        PlayerIdRequest playerIdRequest = new PlayerIdRequest(String.valueOf(player.getPkPlayerId()));

        ApiCallManager.enqueue("follow-player",
                NorviRex.authClient.followPlayer(AppUtils.getDeviceId((Context) this), NorviRex.getInstance().getAccessToken2(), playerIdRequest),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                } else {
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    if (jsonObject != null) {
                        Logger.d((Object) ("pricingPlanPaymentKt " + jsonObject.toString()));
                        // The follow toast is shown once per activity instance, because the field
                        // is not saved anywhere.
                        if (!followMessageShown) {
                            followMessageShown = true;
                            AppUtils.showToast(NewsFeedActivity.this, getString(R.string.follow_player_msg), 2, true);
                        }

                        // 10: suggested players card, 20: dashboard heroes card
                        if (action == 10) {
                            // cardPosition picks the feed card and adapterPosition picks the
                            // player inside it. Only the follow state 1 is ever set here.
                            if (newsFeedAdapter.g() != null && newsFeedAdapter.g().get(cardPosition).getSuggestedPlayerList() != null) {
                                newsFeedAdapter.g().get(cardPosition).getSuggestedPlayerList().get(adapterPosition).setIsFollow(1);
                                if (newsFeedAdapter.g().get(cardPosition).getPlayerAdapter() != null)
                                    newsFeedAdapter.g().get(cardPosition).getPlayerAdapter().notifyItemChanged(adapterPosition);


                            }
                        } else if (action == 20) {
                            if (newsFeedAdapter.g() != null && newsFeedAdapter.g().get(cardPosition).getHeroesList() != null) {
                                newsFeedAdapter.g().get(cardPosition).getHeroesList().get(adapterPosition).setIsFollow(1);
                                if (newsFeedAdapter.g().get(cardPosition).getDashboardPlayerAdapter() != null)
                                    newsFeedAdapter.g().get(cardPosition).getDashboardPlayerAdapter().notifyItemChanged(adapterPosition);

                            }
                        }
                    }
                }
            }
        });
    }


    private void setTournamentFavorite(TournamentModel tournamentModel, int cardPosition, int adapterPosition) {
        // The request flips the current state: 1 sends 0, and 0 or any other value sends 1. The
        // same request object is read again in the callback to update the local model.
        SetTournametAsFavoriteRequest playerIdRequest = new SetTournametAsFavoriteRequest(tournamentModel.getTournamentId(), tournamentModel.getIsFavourite() == 1 ? 0 : 1);

        ApiCallManager.enqueue("endorse-player",
                NorviRex.authClient.setTournamentAsFavorite(AppUtils.getDeviceId((Context) this), NorviRex.getInstance().getAccessToken2(), playerIdRequest),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                } else {
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    if (jsonObject != null) {
                        Logger.d((Object) ("pricingPlanPaymentKt " + jsonObject.toString()));
                        try {
                            JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                            // A toast is shown only when marking a favourite, not when removing
                            // one.
                            if (playerIdRequest.isFavourite == 1)
                                AppUtils.showToast(NewsFeedActivity.this, jsonObject1.optString("message"), 2, false);

                            // The local model changes only after the server answers with data, so
                            // a failed call leaves the star as it was. cardPosition indexes the
                            // feed list and adapterPosition indexes that card's tournament list.
                            newsFeedAdapter.g().get(cardPosition).getTournamentsList().get(adapterPosition).setIsFavourite(playerIdRequest.isFavourite);
                            if (newsFeedAdapter.g().get(cardPosition).getTournamentAdapter() != null)
                                newsFeedAdapter.g().get(cardPosition).getTournamentAdapter().notifyItemChanged(adapterPosition);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The notification count is refreshed only for a logged-in user.
            if (!NorviRex.getInstance().isLoggedOut()) {
                Logger.d((Object) "ON NOTI RECEIVE");
                refreshNotificationCount();
            }
        }


    }


    private void fetchSideMenuData() {


        ApiCallManager.enqueue("get_side_menu_data",
                NorviRex.authClient.getSideMenuData(AppUtils.getDeviceId((Context) this), NorviRex.getInstance().getAccessToken2(), -1),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                    // A failed side menu call clears both flags before the top bar is rebuilt. A
                    // successful call only ever sets them to true, so an empty poll or quiz array
                    // leaves the earlier value unchanged.
                    hasPollData = false;
                    hasQuizData = false;
                    setupTopBar();
                } else {
                    try {

                        JSONObject jsonObject = baseResponse.getJsonObject();
                        Logger.d((Object) ("side menu " + jsonObject.toString()));
                        JSONArray pollJsonArray = jsonObject.optJSONArray("poll");
                        JSONArray quizJsonArray = jsonObject.optJSONArray("quiz");
                        campaignStatus = jsonObject.optInt("is_campaign_start");
                        if (pollJsonArray != null && pollJsonArray.length() > 0) {
                            // Only the first poll entry is used. Any further entries are ignored.
                            JSONObject jsonObject1 = pollJsonArray.getJSONObject(0);
                            hasPollData = true;
                            pollEngagementId = jsonObject1.optInt("user_enagagement_id");
                            pollNewsfeedId = jsonObject1.optString("newsfeed_id");
                        }
                        if (quizJsonArray != null && quizJsonArray.length() > 0) {
                            JSONObject jsonObject1 = quizJsonArray.getJSONObject(0);
                            hasQuizData = true;
                            quizEngagementId = jsonObject1.optInt("user_enagagement_id");
                            quizNewsfeedId = jsonObject1.optString("newsfeed_id");
                        }
                        drawerNavigationView.getMenu().findItem(R.id.navQuiz);
                        drawerNavigationView.getMenu().findItem(R.id.navPoll);
                        // Invite Friends is shown only when is_campaign_start is 1. If the key is
                        // missing, optInt gives 0 and the item is hidden.
                        drawerNavigationView.getMenu().findItem(R.id.navInviteFriends).setVisible(campaignStatus == 1);
                        setupTopBar();
                        // The top bar is rebuilt before the pro status is applied, so the toolbar
                        // logo set there is the last one shown.
                        applyUserProStatus(jsonObject);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    private void applyUserProStatus(JSONObject jsonObject) {
        JSONObject jsonObject1;
        jsonObject1 = jsonObject.optJSONObject("insights");
        if (!NorviRex.getInstance().isLoggedOut()) {
            // These stored values decide the routing in openProFeature. Missing keys are stored as
            // 0.
            PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).putValue("pref_is_trial_pro", jsonObject.optInt("is_trial_pro"));
            PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).putValue("pref_is_trial_check", jsonObject.optInt("is_trial_check"));


            Gson gson = new Gson();
            deviceInfo = gson.fromJson(jsonObject1.toString(), Devices.class);

            User user = NorviRex.getInstance().getCurrentUser();
            user.setIsPro(jsonObject.optInt("is_pro"));
            user.setIsValidDevice(jsonObject.optInt("is_valid_device"));
            // The user is saved again so that is_pro and is_valid_device outlive this screen.
            NorviRex.getInstance().saveUser(user.toJson());

            userTypeText.setVisibility(View.VISIBLE);


            if (user.getIsPro() == 1) {
                goProText.setText("Pro User");
                userTypeText.setText("Pro User");
                toolbar.setLogo(R.drawable.norvirex_pro_modal_logo);
            } else {
                goProText.setText("Go Pro");
                userTypeText.setText("Free User");
                toolbar.setLogo(R.drawable.norvirex_logo);
            }

            // A pro user on a device outside the license gets the device choice dialog
            if (user.getIsPro() == 1 && user.getIsValidDevice() == 0) {

                // The response can arrive after the user has left, so the dialog is not shown on
                // an activity that is finishing.
                if (!isFinishing()) {
                    FragmentManager fm = getSupportFragmentManager();
                    DevicesDialogFragment obj = DevicesDialogFragment.Companion.newInstance();
                    obj.setStyle(1, 0);
                    Bundle args = new Bundle();
                    args.putString("dialog_title", deviceInfo.getTitle());
                    args.putParcelableArrayList("devicesList", (ArrayList<? extends Parcelable>) deviceInfo.getDevices());
                    obj.setArguments(args);
                    obj.setCancelable(true);
                    obj.show(fm, "fragment_alert");
                }
            }
        }
    }

    private void fetchPlayerProgress(final boolean isFromOnRes) {
        ApiCallManager.enqueue("get_player_progress",
                NorviRex.authClient.getPlayerProgress(AppUtils.getDeviceId((Context) this), NorviRex.getInstance().getAccessToken2(), NorviRex.getInstance().getCurrentUser().getUserId()),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d((Object) ("err " + errorResponse));
                } else {
                    try {
                        JSONObject jsonObject = baseResponse.getJsonObject();
                        Logger.d((Object) ("player progress " + jsonObject.toString()));
                        playerProgress = jsonObject.optInt("progress");
                        // The bottom layout is hidden only for a progress of 100 that did not come
                        // from onResume. Every other case, including 100 from onResume, updates
                        // the progress view.
                        if (!isFromOnRes && playerProgress == 100) {
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            updateProfileProgress();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    private void updateAppVersion() {
        ApiCallManager.enqueue("update-app-version",
                NorviRex.authClient.updateAppVersion(AppUtils.getDeviceId((Context) this), NorviRex.getInstance().getAccessToken2(), AppUtils.getDeviceId((Context) this), "1.0"),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // The flag is cleared on any response, failed or not, so a failed update is not
                // retried by the badge flow until the flag is set again.
                isAppVersionChanged = false;
                if (errorResponse != null) {
                    Logger.e("update-app-version err " + errorResponse, new Object[0]);

                } else {
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    if (jsonObject != null) {
                        Logger.e("update-app-version succ " + jsonObject.toString(), new Object[0]);
                    }
                }
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.e("onRestart", new Object[0]);
        // Badges are fetched again on restart only when logged in, and the pending app version
        // update depends on that fetch.
        if (!NorviRex.getInstance().isLoggedOut()) {
            fetchNewlyBadges();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.e("onStart", new Object[0]);

    }


}
