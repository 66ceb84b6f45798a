package com.norvirex.norvirex.newsfeed;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.a.a.b_2;
import com.orhanobut.logger.Logger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.NewsListingActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ResendOtpRequest;
import com.norvirex.norvirex.api.request.SigninPinRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.login.PlayerProfileActivity;
import com.norvirex.norvirex.login.VerificationActivity;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.model.NewsfeedViewClick;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.tournament.TournamentActivity;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.rskCricket.R;
import com.norvirex.squarecamera.stickercamera.app.camera.CameraManager;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        b_2.d, MatchActionListener, NewsFeedAdapter.NewsFeedAdapterListener {

    boolean isMatchLive;
    private DrawerLayout drawerLayout;
    private NewsFeedAdapter newsFeedAdapter;
    CircleImageView profileImage;
    TextView titleView;
    boolean backPressedOnce = false;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layPin)
    LinearLayout layPin;
    @BindView(R.id.tvShowPin)
    TextView tvShowPin;
    public NotificationReceiver notificationReceiver;
    @BindView(R.id.tvNewFeed)
    TextView tvNewFeed;
    private View pendingView;
    private String mediaFilePath;
    int cityId;
    double latitude;

    public class NotificationReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (!NorviRex.getInstance().isLoggedOut()) {
                Logger.d("ON NOTI RECEIVE");
                updateNotificationCount();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notificationReceiver != null)
            unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (AppUtils.isNetworkAvailable(this)) {
                    AppUtils.hideKeyboard(this, pinEditText);
                    if (!isPinValid()) {
                        AppUtils.showToast(this, getString(R.string.error_set_pin_msg), 1, false);
                        return;
                    }
                    setPin(pinEditText.getText().toString());
                } else {
                    AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
                }
                break;
            case R.id.layHeader:
            case R.id.imgVSettings:
                Intent playerProfile = new Intent(NewsFeedActivity.this, PlayerProfileActivity.class);
                playerProfile.putExtra("myProfile", true);
                playerProfile.putExtra("edit", true);
                playerProfile.putExtra("playerId", NorviRex.getInstance().getCurrentUser().getUserId());
                startActivity(playerProfile);
                drawerLayout.f(Gravity.START);
                AppUtils.applyTransition(NewsFeedActivity.this, true);
                break;

            case R.id.imgVUser:
                if (NorviRex.getInstance().getCurrentUser().getProfilePhoto().contains("default.png")) {
                    mediaFilePath = null;
                    pickProfileImage();
                    return;
                }
                Intent nev = new Intent(NewsFeedActivity.this, PlayerProfileActivity.class);
                nev.putExtra("myProfile", true);
                nev.putExtra("edit", true);
                nev.putExtra("playerId", NorviRex.getInstance().getCurrentUser().getUserId());
                startActivity(nev);
                drawerLayout.f(Gravity.START);
                AppUtils.applyTransition(NewsFeedActivity.this, true);
                break;

            case R.id.tvShowPin:
                if (tvShowPin.getText().toString().equalsIgnoreCase(getString(R.string.show_pin))) {
                    togglePinVisibility(true);
                    tvShowPin.setText(getString(R.string.hide_pin));
                } else {
                    togglePinVisibility(false);
                    tvShowPin.setText(getString(R.string.show_pin));
                }
                break;
            case R.id.btnMaybeLate:
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                layPin.setVisibility(View.GONE);

                checkAppVersion();
                break;
        }
    }

    private void pickProfileImage() {
        if (checkImagePermissions()) {
            openCamera();
        }
    }

    private boolean checkImagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = android.support.v4.content.a_2.b(NewsFeedActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = android.support.v4.content.a_2.b(NewsFeedActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int cameraPermission = android.support.v4.content.a_2.b(NewsFeedActivity.this,
                    Manifest.permission.CAMERA);
            List<String> permissionNeeded = new ArrayList<>();
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.CAMERA);
            } else {
                feedRefreshed = true;
            }

            if (!permissionNeeded.isEmpty()) {
                requestPermissions(permissionNeeded.toArray(new String[permissionNeeded.size()]), PERMISSION_REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    private void openCamera() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME_CAMERA);
        preferenceHelper.putString(PrefKeys.KEY_CAPTURED_IMAGE_PATH, "");
        CameraManager.getInstance().openCamera(this);
    }

    private static final int PERMISSION_REQUEST_CODE = 3,PERMISSION_TAKE_SCREENSHOT=102;
    boolean feedRefreshed=false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {

                        String permission = permissions[i];

                        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Logger.e("msg","storage granted");
                            }
                        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Logger.e("msg","READ granted");
                            }
                        } else if (permission.equals(Manifest.permission.CAMERA)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Logger.e("msg","CAMERA granted");
                                feedRefreshed=true;
                            }
                        }
                    }
                }

                if (feedRefreshed) {
                    openCamera();
                }
                break;
            case PERMISSION_TAKE_SCREENSHOT:
                if (android.support.v4.content.a_2.b(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveAndShareBitmap(pendingView);
                }  else {
                    AppUtils.showToast(this, getString(R.string.permission_not_granted), 1, false);
                }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }


    private boolean isPinValid() {
        return (!AppUtils.isEmptyString(pinEditText.getText().toString()) && pinEditText.getText().toString().length() == 4);
    }

    private void setPin(String pin) {

        final Dialog dialog = AppUtils.showProgress(this, true);
        SigninPinRequest signinRequest = new SigninPinRequest(null, null, pin);
        ApiCallManager.enqueue("set_pin", NorviRex.authClient.setUserPin(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), signinRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse error, BaseResponse response) {
                AppUtils.hideProgress(dialog);
                if (error != null) {
                    Logger.d("error: %s", error);
                    AppUtils.showToast(NewsFeedActivity.this, error.getMessage(), 1, false);
                } else {
                    Logger.e("SET PIN RESPONSE: %s" + response);
                    PreferenceHelper helper = PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME);
                    helper.putBoolean("pref_is_set_pin", true);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    layPin.setVisibility(View.GONE);
                    setupNavigationMenus();
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        if (jsonObject != null) {
                            DialogInterface.OnClickListener pl = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                        checkAppVersion();
                                    }
                                }
                            };

                            AppUtils.showAlertDialog(NewsFeedActivity.this, getString(R.string.title_success), jsonObject.optString("message"), "OK", "", pl, false);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void showResetPinDialog(final String phone, final String countryCode) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_contact);

        TextView txtPhone = (TextView) dialog.findViewById(R.id.txt_phone);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_mesg);
        txtPhone.setText(String.format("%s %s", countryCode, phone));
        txtMessage.setText(getString(R.string.rest_pin_confirm_msg));

        TextView button = (TextView) dialog.findViewById(R.id.dialog_txt_edit);
        button.setText(getString(R.string.btn_cancel));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView btn_send = (TextView) dialog.findViewById(R.id.dialog_txt_yes);
        btn_send.setText(getString(R.string.btn_send_code));
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                resendOtp(phone, countryCode);
            }
        });

        dialog.show();
    }

    private void resendOtp(String phoneNo, String countryCode) {
        ResendOtpRequest resendOtpRequest = new ResendOtpRequest(phoneNo, countryCode);
        ApiCallManager.enqueue("resend_otp", NorviRex.authClient.resendOtp(AppUtils.getDeviceId(this), resendOtpRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse error, BaseResponse response) {
                if (error != null) {
                    Logger.d("ERROR " + error);
                    AppUtils.showToast(NewsFeedActivity.this, error.getMessage(), 1, false);
                } else {
                    // the response carries the code, so it is not written to the log
                    Logger.d("otp response received");
                    JsonObject jsonObject = (JsonObject) response.getData();
                    String message = jsonObject.b("message").c();
                    Intent otpIntent = new Intent(NewsFeedActivity.this, VerificationActivity.class);
                    otpIntent.putExtra("extra_is_reset_flow", true);
                    String otp = AppUtils.extractByRegex(message, "\\d{5}");
                    if (otp != null) {
                        otpIntent.putExtra("otp_from_api_response", otp);
                    }
                    startActivity(otpIntent);
                }
            }
        });
    }


    @Override
    public void onMatchItemClick(int type, NewsFeed.Match match, MultipleMatchItem multipleMatchItem) {
        openMatchScoreboard(match);
    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (!isLoading) {
                if (lastRefreshTime > 0 && (System.currentTimeMillis() - lastRefreshTime) >= (DateUtils.SECOND_IN_MILLIS * 20)) {
                    lastRefreshTime = System.currentTimeMillis();
                    lastResponse = null;
                    loadNewsFeed(null, null, true);
                } else if (lastRefreshTime == 0) {
                    lastRefreshTime = System.currentTimeMillis();
                    lastResponse = null;
                    loadNewsFeed(null, null, true);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, true);
        }
    }

    private long lastRefreshTime;

    private BaseResponse lastResponse = null;
    @Override
    public void d_() {
        if (!isLoading && feedLoaded && lastResponse != null &&
                lastResponse.hasPage() && lastResponse.getPage().hasNextPage()) {
            loadNewsFeed(Long.valueOf(lastResponse.getPage().getNextPage()), Long.valueOf(lastResponse.getPage().getDatetime()), false);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (feedLoaded)
                        newsFeedAdapter.b(true);
                }
            }, 1500);

        }
    }


    private boolean isLoading = false, feedLoaded;
    private ArrayList<NewsfeedViewClick> viewClicks = new ArrayList<>();
    private boolean isScrolling;

    /**
     * need to track viewed feeds
     */
    public void onNewsFeedViewed(String id, String view, MainNewsFeed mainNewsFeed) {

        if (id.equalsIgnoreCase("-1")) return;

        Logger.d("SET- SCROLL " + isScrolling);
        if (!isScrolling) {
            if (mainNewsFeed.getItemType() == 15) {
                sendFeedViewEvent(id, view, mainNewsFeed);
            }
            viewClicks.add(new NewsfeedViewClick(id, view));
            if (viewClicks.size() >= 20) {
                sendNewsfeedViewClicks(viewClicks);
                viewClicks.clear();
            }

            // track event to crashlytics
            final MainNewsFeed feed = mainNewsFeed;
            Runnable runnable = new Runnable() {
                public void run() {

                    try {
                        Answers.getInstance().logContentView(new ContentViewEvent()
                                .putContentName("News-Feed-View")
                                .putContentType(feed.getType())
                                .putContentId(feed.getId())
                                .putCustomAttribute("Content SubType", feed.getSubType())
                                .putCustomAttribute("Content Type Id", feed.getTypeId())
                                .putCustomAttribute("Date Time", AppUtils.getCurrentDateTime())
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            new Thread(runnable).start();

        }
    }

    private void sendFeedViewEvent(String feedId, String view, MainNewsFeed mainNewsFeed) {

        JsonObject request = new JsonObject();
        request.addProperty("id", feedId);
        request.addProperty("is_viewed", view.equalsIgnoreCase("NEWS_FEED_VIEW") ? 1 : 0);
        request.addProperty("is_clicked", view.equalsIgnoreCase("NEWS_FEED_CLICK") ? 1 : 0);
        request.addProperty("is_called", view.equalsIgnoreCase("FEED_CALL_YES") ? 1 : 0);

        Logger.d("request " + request);
        sendSponsoredViewClick(request);
    }

    @Override
    public void openPlayerProfile(Player player) {
        AppUtils.openPlayerProfile(this, player.getPkPlayerId(), null,null);
    }

    @Override
    public void openSuggestedPlayers(ArrayList<Player> players) {
        Intent inSuggestedPlayer = new Intent(this, SuggestedPlayerActivity.class);
        inSuggestedPlayer.putExtra("is_suggested", true);
        inSuggestedPlayer.putParcelableArrayListExtra("Selected Player", players);
        startActivity(inSuggestedPlayer);
        AppUtils.applyTransition(this, true);
    }

    @Override
    public void onMatchClick(NewsFeed.Match match) {
        if (match.getType() == 1 || match.getType() == 3) {
            openMatchScoreboard(match);
        } else if (match.getType() == 2) {
            Intent inTeamMatch = new Intent(this, MatchTeamActivity.class);
            inTeamMatch.putExtra("matchId", match.getMatchId());
            inTeamMatch.putExtra("team1", match.getTeamA());
            inTeamMatch.putExtra("team2", match.getTeamB());
            inTeamMatch.putExtra("team_A", match.getTeamAId());
            inTeamMatch.putExtra("team_B", match.getTeamBId());
            inTeamMatch.putExtra("tournament_id", match.getTournamentId());
            startActivity(inTeamMatch);
            AppUtils.applyTransition(this, true);
        }
    }

    @Override
    public void openTournament(com.norvirex.norvirex.model.TournamentModel tournamentModel) {
        Intent inTournament = new Intent(this, TournamentMatchesActivity.class);
        inTournament.putExtra("title", tournamentModel.getName());
        inTournament.putExtra("tournamentId", tournamentModel.getTournamentId());
        inTournament.putExtra("tournament_logo", tournamentModel.getLogo());
        inTournament.putExtra("tournament_cover", tournamentModel.getCoverPhoto());
        startActivity(inTournament);
        AppUtils.applyTransition(this, true);
    }

    @Override
    public void openNews(NewsFeed.News news) {
        Intent inNewsDetail = new Intent(this, NewsDetailActivity.class);
        inNewsDetail.putExtra("newsId", news.getNewsId());
        startActivity(inNewsDetail);
        AppUtils.applyTransition(this, true);
    }

    @Override
    public void onPlayerFollowClick(int type, Player player, int adapterPosition, int pos) {
        followPlayer(type, player, pos, adapterPosition);
    }

    @Override
    public void onTournamentFollowClick(final com.norvirex.norvirex.model.TournamentModel tournamentModel, final int adapterPosition, final int pos) {
        if (NorviRex.getInstance().isLoggedOut()) {
            AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
        } else {
            if (tournamentModel.getIsFavourite() == 1) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;

                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                setTournamentFavorite(tournamentModel, adapterPosition, pos);
                                break;
                        }

                    }
                };
                AppUtils.showAlertDialog(this, getString(R.string.following), getString(R.string.alert_msg_unfollow, tournamentModel.getName()), getString(R.string.unfollow), getString(R.string.btn_cancel), listener, true);
            } else {
                setTournamentFavorite(tournamentModel, adapterPosition, pos);
            }
        }

    }

    @Override
    public void onFeatureClick(int type) {
        switch (type) {
            case 18:
                Intent inTournament = new Intent(this, TournamentActivity.class);
                inTournament.putExtra("position", 1);
                startActivity(inTournament);
                break;
            case 17:
                Intent inMatch = new Intent(this, MatchesActivity.class);
                inMatch.putExtra("position", NorviRex.getInstance().isLoggedOut() == true ? 0 : 1);
                inMatch.putExtra("MATCH FILTER", true);
                inMatch.putExtra("MATCH FILTER POSITION", 1);
                startActivity(inMatch);
                break;
            case 19:
                Intent inNewsList = new Intent(this, NewsListingActivity.class);
                inNewsList.putExtra("cityId", cityId);
                startActivity(inNewsList);
                break;
            case 20:
                showInfoDialog(getString(R.string.feature_cric_heroes), getString(R.string.info_msg_feature_cric_heroes));
                break;

            case 10:
                showInfoDialog(getString(R.string.suggested_player_to_follow), getString(R.string.info_msg_suggested_player));
                break;

            default:
                break;
        }
        AppUtils.applyTransition(this, true);
    }

    private void showInfoDialog(String title, String msg) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        AppUtils.showAlertDialog(NewsFeedActivity.this, title, msg, "OK", "", dialogClickListener, false);
    }

    @OnClick(2131363861)
    void tvNewFeed(View view) {
        showNewFeeds();
    }
}
