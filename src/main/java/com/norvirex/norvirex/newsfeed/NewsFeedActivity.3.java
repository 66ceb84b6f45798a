package com.norvirex.norvirex.newsfeed;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.a.a.a.a.b_2;
import com.orhanobut.logger.Logger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.ProgressBarAnimation;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CircleImageView;
import com.norvirex.android.view.GravitySnapHelper;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.WhatsNewActivity;
import com.norvirex.norvirex.adapter.TopMenuAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.login.PlayerProfileActivity;
import com.norvirex.norvirex.login.SignUpActivity;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsfeedViewClick;
import com.norvirex.norvirex.model.TopMenu;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.tournament.InviteFriendsActivity;
import com.norvirex.norvirex.tournament.TournamentActivity;
import com.norvirex.rskCricket.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class NewsFeedActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, b_2.d, MatchActionListener, NewsFeedAdapter.NewsFeedAdapterListener {
    public NotificationReceiver notificationReceiver;
    @BindView(R.id.rvDashboard)
    RecyclerView recyclerViewNewsFeed;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layPin)
    LinearLayout layPin;
    @BindView(R.id.rvTopBar)
    RecyclerView rvTopBar;
    @BindView(R.id.tvShowPin)
    TextView tvShowPin;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.btnMaybeLate)
    Button btnMaybeLate;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    CircleImageView profileImage;
    ImageView completedIcon;
    ArrayList<MainNewsFeed> newsFeedItems = new ArrayList<>();
    int playerProgress;

    Location lastLocation;
    private DrawerLayout drawerLayout;
    private TextView headerTitleView;
    private TextView emptyTextView;
    private ProgressBar profileProgressBar;
    private LinearLayout bottomLayout;
    private BaseResponse lastResponse = null;
    private boolean isLoading = false;
    private boolean isAppVersionChanged;
    private ArrayList<NewsfeedViewClick> newsfeedViewClicks = new ArrayList<>();
    private boolean isScrolling = false;
    private MainNewsFeed selectedFeed;
    private String shareTitle = "";
    private String cityName;

    boolean addTeamPending;
    ArrayList<TopMenu> topMenuList;
    int cityId;
    double latitude;

    /**
     * Abandoned and walkover matches count as scorable only when at least one team has an innings.
     * Every other result is always scorable.
     */
    private boolean isScorable(MultipleMatchItem mItem) {
        if (mItem.getMatchResult().equalsIgnoreCase(getString(R.string.abandoned)) || mItem.getWinby().equalsIgnoreCase(getString(R.string.walkover))) {
            if ((mItem.getTeamAInnings() != null && mItem.getTeamAInnings().size() > 0)
                    || ((mItem.getTeamBInnings() != null && mItem.getTeamBInnings().size() > 0))) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * The bar animates from its current value to playerProgress over 1000 ms. A progress of 0
     * leaves the bar and the percent text unchanged.
     */
    private void updateProfileProgress() {
            if (playerProgress > 0) {
                ProgressBarAnimation progressAnimation = new ProgressBarAnimation(profileProgressBar, profileProgressBar.getProgress(), playerProgress);
                progressAnimation.setDuration(1000);
                profileProgressBar.startAnimation(progressAnimation);
                headerTitleView.setText(playerProgress + "%");
            }

            // At 100, the percent text is swapped for the completed icon after 1 s, and the bottom
            // layout collapses after 3 s. Both delays are timed from this call.
            if (playerProgress == 100) {
                emptyTextView.setText(getString(R.string.edit_profile_top));
                // show animation and hide after 3sec
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        headerTitleView.setVisibility(View.GONE);
                        completedIcon.setVisibility(View.VISIBLE);

                        // play animation
                        Animatable avd = (Animatable) completedIcon.getDrawable();
                        // The animation starts only when the icon actually has a drawable.
                        if (avd != null) {
                            avd.start();
                        }
                    }
                }, 1000);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        AppUtils.collapse(bottomLayout);
                    }
                }, 3000);


            } else {
                headerTitleView.setVisibility(View.VISIBLE);
                completedIcon.setVisibility(View.GONE);
                emptyTextView.setText(getString(R.string.complete_profile_top));
                // Expands only when collapsed, so calling this again below 100 doesn't replay the
                // expand.
                if (bottomLayout.getVisibility() == View.GONE)
                    AppUtils.expand(bottomLayout);
            }
        }
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The notification count is refreshed only for a logged-in user. Broadcasts received
            // while logged out are ignored.
            if (!NorviRex.getInstance().isLoggedOut()) {
                Logger.d((Object) "ON NOTI RECEIVE");
                refreshNotificationCount();
            }
        }
    }

    /**
     * Uses the same rule as isScorable. A match with scores opens the scoreboard, and an abandoned
     * or walkover match without innings opens the team screen. The two targets read different
     * extra keys ("match_id"/"teamId_A" versus "matchId"/"team_A"), so each set must keep its own
     * names.
     */
    private void openMatchDetails(MultipleMatchItem mItem) {
        if (mItem.getMatchResult().equalsIgnoreCase(getString(R.string.abandoned)) || mItem.getWinby().equalsIgnoreCase(getString(R.string.walkover))) {
            if ((mItem.getTeamAInnings() != null && mItem.getTeamAInnings().size() > 0)
                    || ((mItem.getTeamBInnings() != null && mItem.getTeamBInnings().size() > 0))) {
                // if score available
                Intent scoreBoardIntent1 = new Intent(NewsFeedActivity.this, ScoreBoardActivity.class);
                scoreBoardIntent1.putExtra("isLiveMatch", false);
                scoreBoardIntent1.putExtra("fromMatch", true);
                scoreBoardIntent1.putExtra("showHeroes", true);
                scoreBoardIntent1.putExtra("team1", mItem.getTeamA());
                scoreBoardIntent1.putExtra("team2", mItem.getTeamB());
                scoreBoardIntent1.putExtra("teamId_A", mItem.getTeamAId());
                scoreBoardIntent1.putExtra("teamId_B", mItem.getTeamBId());
                scoreBoardIntent1.putExtra("team_A_logo", mItem.getTeamALogo());
                scoreBoardIntent1.putExtra("team_B_logo", mItem.getTeamBLogo());
                scoreBoardIntent1.putExtra("groundName", mItem.getGroundName());
                scoreBoardIntent1.putExtra("match_id", mItem.getMatchId());
                startActivity(scoreBoardIntent1);
                AppUtils.applyTransition(NewsFeedActivity.this, true);
            } else {
                Intent intent = new Intent(NewsFeedActivity.this, MatchTeamActivity.class);
                intent.putExtra("matchId", mItem.getMatchId());
                intent.putExtra("team1", mItem.getTeamA());
                intent.putExtra("team2", mItem.getTeamB());
                intent.putExtra("team_A", mItem.getTeamAId());
                intent.putExtra("team_B", mItem.getTeamBId());
                intent.putExtra("tournament_id", mItem.getTournamentId());
                startActivity(intent);
            }
        } else {
            Intent scoreBoardIntent1 = new Intent(NewsFeedActivity.this, ScoreBoardActivity.class);
            scoreBoardIntent1.putExtra("isLiveMatch", false);
            scoreBoardIntent1.putExtra("fromMatch", true);
            scoreBoardIntent1.putExtra("showHeroes", true);
            scoreBoardIntent1.putExtra("team1", mItem.getTeamA());
            scoreBoardIntent1.putExtra("team2", mItem.getTeamB());
            scoreBoardIntent1.putExtra("teamId_A", mItem.getTeamAId());
            scoreBoardIntent1.putExtra("teamId_B", mItem.getTeamBId());
            scoreBoardIntent1.putExtra("team_A_logo", mItem.getTeamALogo());
            scoreBoardIntent1.putExtra("team_B_logo", mItem.getTeamBLogo());
            scoreBoardIntent1.putExtra("groundName", mItem.getGroundName());
            scoreBoardIntent1.putExtra("match_id", mItem.getMatchId());
            startActivity(scoreBoardIntent1);
            AppUtils.applyTransition(NewsFeedActivity.this, true);
        }
    }
    int campaignStatus = 0;

    /**
     * Storage permission is only requested at runtime from API 23. Below that, the file is written
     * straight away.
     */
    private void shareView(View view) {
        if (android.os.Build.VERSION.SDK_INT < 23) {
            saveAndShareBitmap(view);
        } else {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                // Show rationale for requesting permission
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btnPositive:
                                // The request is sent only from the dialog's positive button.
                                // Request code 102 identifies it in the permission result.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                                break;
                        }
                    }
                };

                AppUtils.showImageDialog(NewsFeedActivity.this, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), onClickListener);
            } else {
                saveAndShareBitmap(view);
            }
        }
    }

    private void setupTopBar() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(NewsFeedActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvTopBar.setLayoutManager(layoutManager);
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so any
        // existing listener is cleared before the snap helper is attached.
        rvTopBar.setOnFlingListener(null);

        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START, false);
        snapHelper.attachToRecyclerView(rvTopBar);

        rvTopBar.addOnItemTouchListener(new com.a.a.a.a.c.a_2() {
            @Override
            public void e(b_2 adapter, View view, int position) {
                // Taps are dispatched by each entry's image resource id, not its position. Every
                // image in home_top_menu_images must be distinct, and a new entry needs its own
                // case here or a tap on it does nothing.
                switch (topMenuList.get(position).getResImageId()) {
                    case R.drawable.add_team_topmenu:
                        if (NorviRex.getInstance().isLoggedOut()) {
                            AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, false);
                        } else {
                            // The flag is set before openMatchSetup so the rest of the flow can
                            // tell "add team" from "start match".
                            addTeamPending = true;
                            openMatchSetup();
                        }
                        break;
                    case R.drawable.start_match:
                        if (NorviRex.getInstance().isLoggedOut()) {
                            AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, false);
                        } else {
                            addTeamPending = false;
                            openMatchSetup();
                        }
                        break;
                    case R.drawable.norvirex_pro_active_bar_icon:
                        openProFeature("HOME_TOP_BAR");
                        break;
                    case R.drawable.gift_top_menu:
                        Intent intent = new Intent(NewsFeedActivity.this, InviteFriendsActivity.class);
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                    case R.drawable.edit_profile:
                        // A logged-out user is sent to sign-up and this activity is finished.
                        // There is no user id to open a profile with.
                        if (NorviRex.getInstance().isLoggedOut()) {
                            Intent signupIntent = new Intent(NewsFeedActivity.this, SignUpActivity.class);
                            startActivity(signupIntent);
                            finish();
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else {
                            Intent intent1 = new Intent(NewsFeedActivity.this, PlayerProfileActivity.class);
                            intent1.putExtra("myProfile", true);
                            intent1.putExtra("edit", true);
                            intent1.putExtra("playerId", NorviRex.getInstance().getCurrentUser().getUserId());
                            startActivity(intent1);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        }
                        break;
                    case R.drawable.stats:
                        if (NorviRex.getInstance().isLoggedOut()) {
                            Intent signupIntent = new Intent(NewsFeedActivity.this, SignUpActivity.class);
                            startActivity(signupIntent);
                            finish();
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else {
                            Intent intent1 = new Intent(NewsFeedActivity.this, PlayerProfileActivity.class);
                            intent1.putExtra("position", 1);
                            intent1.putExtra("myProfile", true);
                            intent1.putExtra("edit", false);
                            intent1.putExtra("playerId", NorviRex.getInstance().getCurrentUser().getUserId());
                            startActivity(intent1);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        }
                        break;
                    case R.drawable.tournament_menu:
                        Intent intent2 = new Intent(NewsFeedActivity.this, TournamentActivity.class);
                        startActivity(intent2);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                    case R.drawable.live_scores:
                        Intent intent3 = new Intent(NewsFeedActivity.this, MatchesActivity.class);
                        startActivity(intent3);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                    case R.drawable.more:
                        drawerLayout.e(Gravity.START);
                        break;
                    case R.drawable.news_feed:
                        isScrolling = true;
                        recyclerViewNewsFeed.scrollToPosition(0);
                        // Posting makes the refresh spinner start after the list has been scrolled
                        // to the top. A tap while a load is already running only scrolls.
                        mSwipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoading) {
                                    mSwipeRefreshLayout.setRefreshing(true);
                                    // The previous response is dropped before the reload.
                                    lastResponse = null;
                                    loadNewsFeed(null, null, true);
                                }
                            }
                        });
                        break;
                }
            }
        });

        topMenuList = new ArrayList<>();
        // The name and image arrays are read by the same index i. Both must list the entries in
        // the same order, and a skipped name also skips its image.
        String[] name = getResources().getStringArray(R.array.home_top_menu_name);
        TypedArray imagesId = getResources().obtainTypedArray(R.array.home_top_menu_images);

        TopMenu topMenu = new TopMenu();
        for (int i = 0; i < name.length; i++) {
            // the invite entry is only listed while campaignStatus is not 0
            if (campaignStatus == 0) {
                if (name[i].contains("Invite")) {
                    continue;
                }
            }
            topMenu = new TopMenu();
            topMenu.setName(name[i]);
            // A missing image yields -1. That id matches no case in the tap handler, so such an
            // entry is not clickable.
            topMenu.setResImageId(imagesId.getResourceId(i, -1));
            topMenuList.add(topMenu);
        }

        TopMenuAdapter topMenuAdapter = new TopMenuAdapter(topMenuList);
        rvTopBar.setAdapter(topMenuAdapter);
    }

    /**
     * Compares only the major.minor part of the stored version with the installed "1.0". For
     * example, "2.3.1" is read as 2.3 and "7" as 7.0. An empty stored value, a differing value or
     * a value that cannot be parsed all open WhatsNewActivity with request code 2.
     */
    private void checkAppVersion() {
        String appVersion = PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getString("key_app_version");
       Logger.e("appVersion>> " +appVersion, new Object[0]);
        Logger.e("BuildConfig.VERSION_NAME >> 1.0", new Object[0]);

        // Any stored value other than "1.0" sets the flag, ignoring case. An empty value also sets
        // it.
        if (!appVersion.equalsIgnoreCase("1.0")) {
            isAppVersionChanged = true;
        }

        if (!AppUtils.isEmptyString(appVersion)) {
            // compare major.minor of the stored version with the installed one
            double appVerionNo = 00.0;
            double newVersionNo = 00.00;
            try {
                // Only the first two dot-separated parts are joined, so a third part never affects
                // the comparison.
                if(appVersion.contains(".")) {
                    String[] splitAppVersion = appVersion.split("\\.");
                    appVerionNo = Double.parseDouble(splitAppVersion[0] + "." + splitAppVersion[1]);
                } else {
                    appVerionNo = Double.parseDouble(appVersion);
                }

                if ("1.0".contains(".")) {
                    String[] splitAppVersion = "1.0".split("\\.");
                    newVersionNo = Double.parseDouble(splitAppVersion[0] + "." + splitAppVersion[1]);
                } else {
                    newVersionNo = Double.parseDouble("1.0");
                }

                Logger.d((Object) (" last  " + appVerionNo));
                Logger.d((Object) (" NEW  " + newVersionNo));
            } catch (Exception ex) {
                ex.printStackTrace();
                // The installed version is saved only while logged in. A logged-out user therefore
                // keeps an empty or old value and reaches this screen again on the next check.
                if (!NorviRex.getInstance().isLoggedOut())
                    PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).putString("key_app_version", "1.0");
                startActivityForResult(new Intent(this, WhatsNewActivity.class), 2);
                AppUtils.animateActivityFromBottom(this, true);
            }

            // Both numbers come from the same split-and-parse steps, so an exact double comparison
            // is enough here. Only an equal version fetches new badges, and only when logged in.
            if (appVerionNo == newVersionNo) {
                if (!NorviRex.getInstance().isLoggedOut()) {
                    PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).putString("key_app_version", "1.0");
                    fetchNewlyBadges();
                }
            } else {
                if (!NorviRex.getInstance().isLoggedOut())
                    PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).putString("key_app_version", "1.0");
                startActivityForResult(new Intent(this, WhatsNewActivity.class), 2);
                AppUtils.animateActivityFromBottom(this, true);
            }

        } else {
            if (!NorviRex.getInstance().isLoggedOut())
                PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).putString("key_app_version", "1.0");
            startActivityForResult(new Intent(this, WhatsNewActivity.class), 2);
            AppUtils.animateActivityFromBottom(this, true);
        }

    }

    /**
     * Hides the news feed and shows only the PIN layout, with the user's country code and mobile
     * number.
     */
    private void setupPinLayout() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        layPin.setVisibility(View.GONE);

        layPin.setVisibility(View.VISIBLE);
        tvShowPin.setOnClickListener(this);
        btnMaybeLate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        User user = NorviRex.getInstance().getCurrentUser();
        tvPhoneNumber.setText(user.getCountryCode() + " " + user.getMobile());

        setupPinViews();
        setupPinActions();
        setPinVisible(false);

        edtPin.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action goes through the submit button's click handler, so
                // both paths run the same submit logic.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnSubmit.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Renders the view to a bitmap and writes it under "<package>/newsfeed" on external storage.
     * It then offers the file to other apps through a share chooser.
     */
    private void saveAndShareBitmap(View view) {
        try {
            Bitmap bitmap = createShareBitmap(view);
            String bitmapFolder = getApplicationContext().getPackageName() + File.separator + "newsfeed";
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + bitmapFolder + File.separator);
            dir.mkdirs();

            // The millisecond timestamp gives each share its own file name.
            String fileName = "news-feed-post" + System.currentTimeMillis() + ".jpg";
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            // For PNG the quality argument has no effect, since PNG compression is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            file.setReadable(true, false);
            Logger.d((Object) ("path " + file.getAbsolutePath()));

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // The authority has to match the FileProvider declared for "<package>.provider".
            // Otherwise getUriForFile throws, and the outer catch ends the share silently.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
             // Share text is added only when a city name is known. Without a share title, the
             // formatted share_feed string with the city is used instead.
             if (!AppUtils.isEmptyString(cityName))
                shareIntent.putExtra(Intent.EXTRA_TEXT, (AppUtils.isEmptyString(shareTitle)) ? getString(R.string.share_feed, cityName) : shareTitle + ": " + cityName);

            // Lets the chosen app read the content URI, which it could not open otherwise.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share via"));

            // Analytics has its own try, so a logging failure cannot undo a share that has already
            // started.
            try {
                Answers.getInstance().logShare(new ShareEvent()
                        .putMethod("External")
                        .putContentType("NewsFeed share")
                        .putContentName((selectedFeed != null) ? selectedFeed.getType() + "-" + selectedFeed.getSubType() : getString(R.string.newsfeed)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
