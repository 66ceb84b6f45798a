package com.norvirex.norvirex.newsfeed;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.a.a.b_2;
import com.orhanobut.logger.Logger;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.CustomLayoutManager;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.android.view.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.ActivityHelper;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.ContactUsActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.VideoYouTubePlayerActivity;
import com.norvirex.norvirex.badges.BadgeDetailActivity;
import com.norvirex.norvirex.booking.BookGroundDetailActivity;
import com.norvirex.norvirex.booking.BookingActivity;
import com.norvirex.norvirex.booking.CoachDetailActivity;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.matches.SponsorProActivity;
import com.norvirex.norvirex.model.BookCoachModel;
import com.norvirex.norvirex.model.BookGroundModel;
import com.norvirex.norvirex.model.CricketTips;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.model.NewsfeedCommonType;
import com.norvirex.norvirex.model.NewsfeedViewClick;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.model.TournamentWinner;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.quiz.PollActivity;
import com.norvirex.norvirex.quiz.QuizActivity;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.tournament.InviteFriendsActivity;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.rskCricket.R;
import com.google.firebase.iid.FirebaseInstanceId;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home feed screen: shows the news feed list with pull-to-refresh, the side drawer and the PIN
 * setup layout, and routes taps on feed cards to their detail screens.
 */
public class NewsFeedActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, b_2.d, MatchActionListener, NewsFeedAdapter.NewsFeedAdapterListener {

    private DrawerLayout drawerLayout;

    private TextView goProText;
    private TextView userTypeText;
    @BindView(R.id.rvDashboard)
    RecyclerView recyclerViewNewsFeed;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewHeader)
    View headerView;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    TextView headerTitleText;
    NavigationView drawerNavigationView;
    NavigationView navigationView;
    CircleImageView profileImage;
    CustomLayoutManager layoutManager;
    public NotificationReceiver notificationReceiver;
    private NewsFeedAdapter newsFeedAdapter;

    /// News feed viewed section
    private ArrayList<NewsfeedViewClick> selectedNewsfeedClicks = new ArrayList<>();
    @BindView(R.id.layPin)
    LinearLayout layPin;
    private String shareTitle = "";
    /**
     * The feed city comes from the cityId extra, the logged-in user's city or pref_city_id; see
     * onCreate for which one wins.
     */
    double latitude, longitude;
    int cityId;
    /**
     * Profile completion percentage; the drawer only recomputes it while it is below 100.
     */
    int playerProgress;
    /**
     * Card view captured when Share is tapped and passed to shareView.
     */
    private View pendingView;
    /**
     * Feed item whose child view was tapped last; kept for callbacks that finish after the click
     * handler returns.
     */
    private MainNewsFeed selectedFeed;
    /**
     * Despite its name, this holds the share link built in the share branch of the child-click
     * handler.
     */
    private String cityName;
    /**
     * Reset to null before a new profile image is picked from the UPDATE_PROFILE announcement.
     */
    private String mediaFilePath;

    /**
     * Receives "intent_notification_broadcast" and refreshes the notification badge count.
     */
    public class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Logged-out users have no notification count, so the broadcast is ignored for them.
            if (!NorviRex.getInstance().isLoggedOut()) {
                Logger.d((Object) "ON NOTI RECEIVE");
                refreshNotificationCount();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.getInstance(this);
        // Crashlytics is set up before any other work so crashes later in onCreate are reported.
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
        // get notification bundle data
        if (getIntent().getExtras() != null) {
            Logger.d((Object) ("getIntent().getExtras() " + getIntent().getExtras()));
            Bundle bundle = getIntent().getExtras();
            // A launch from a tapped push notification carries "id" and "type". The target screen
            // is started right away, and this activity still builds itself underneath so Back
            // returns to the feed. Quiz launches set extra_is_quiz and skip this redirect.
            boolean isFromQuiz = bundle.getBoolean("extra_is_quiz", false);
            Intent intent = null;

            if (!isFromQuiz) {
                String id = bundle.getString("id");
                String type = bundle.getString("type");

                // Without an id no target intent is built and nothing is launched. A null type is
                // passed through as is.
                if (id != null) {
                    intent = AppUtils.getNotificationIntent(this, type, id, true, true);
                    AppUtils.clearNotifications((Context) this);
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }

        }

        setContentView(R.layout.activity_news_feed);
        ButterKnife.bind(this);
        getLayoutInflater();

        // A zero extra from a logged-in user means "use the account's city". Every other case,
        // including a non-zero extra and any logged-out user, ends with the saved pref_city_id.
        cityId = getIntent().getIntExtra("cityId", 0);
        if (cityId == 0 && !NorviRex.getInstance().isLoggedOut()) {
            cityId = NorviRex.getInstance().getCurrentUser().getCityId();
        } else {
            cityId = PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getInteger("pref_city_id");
        }
        // Pull-to-refresh calls back into this activity's onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color,
                R.color.orange_dark, R.color.blue);
        setSupportActionBar(toolbar);
        f().b(false);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.a(toggle);
        toggle.a();

        drawerNavigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView = (NavigationView) findViewById(R.id.nav_sub_book);

        // The same LayoutParams object is applied to both navigation views, so both get a top
        // margin equal to the status bar height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) drawerNavigationView.getLayoutParams();
        params.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0); //substitute parameters for left, top, right, bottom
        drawerNavigationView.setLayoutParams(params);
        navigationView.setLayoutParams(params);

        setupNavigationMenus();
        // Drawer callbacks: opening refreshes profile progress and the Pro or Free labels; closing
        // hides the sub-menu view.
        drawerLayout.a(new DrawerLayout.c() {
            @Override
            public void a(View drawerView, float slideOffset) {
            }

            // The state refresh runs only for a logged-in user, because it reads the current User.
            @Override
            public void a(View drawerView) {
                if (!NorviRex.getInstance().isLoggedOut()) {

                    // The is_update_profile flag is cleared before the fetch so a profile edit
                    // causes only one refetch. Later opens fall back to the local progress update.
                    if (PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).getBoolean("is_update_profile", false)) {
                        PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).putBoolean("is_update_profile", false);
                        fetchPlayerProgress(true);
                    } else {
                        // Once progress reaches 100 nothing is recomputed on drawer open.
                        if (playerProgress < 100)
                            updateProfileProgress();
                    }


                    userTypeText.setVisibility(View.VISIBLE);
                    // getIsPro() equal to 1 marks a Pro account. Any other value shows the Free
                    // labels and the standard toolbar logo.
                    if (NorviRex.getInstance().getCurrentUser().getIsPro() == 1) {
                        goProText.setText("Pro User");
                        userTypeText.setText("Pro User");
                        toolbar.setLogo(R.drawable.norvirex_pro_modal_logo);
                    } else {
                        goProText.setText("Go Pro");
                        userTypeText.setText("Free User");
                        toolbar.setLogo(R.drawable.norvirex_logo);
                    }
                }
            }

            // Closing the drawer always collapses the booking sub-menu, so the next open starts on
            // the main menu.
            @Override
            public void b(View drawerView) {
                navigationView.setVisibility(View.GONE);
            }

            @Override
            public void a(int newState) {
            }
        });


        layoutNoInternet.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // The PIN layout is shown only to a logged-in user who has not set a PIN (pref_is_set_pin
        // false), and then only if either applies: the first-time prompt has not been shown yet
        // and is_set_pin is not true, or the intent explicitly passes is_set_pin false.
        if (!NorviRex.getInstance().isLoggedOut() && !PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getBoolean("pref_is_set_pin", false)
                && (!PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getBoolean("key_fist_pin", false)
                && !getIntent().getBooleanExtra("is_set_pin", false) ||
                (getIntent().hasExtra("is_set_pin") && !getIntent().getBooleanExtra("is_set_pin", true)))) {

            // key_fist_pin is marked before showing the layout, so the automatic first-time prompt
            // appears once. After that only an explicit is_set_pin false brings it back.
            PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).putBoolean("key_fist_pin", true);

            setupPinLayout();
        } else {
            // The app version check runs only when the PIN layout is not shown.
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            layPin.setVisibility(View.GONE);
            checkAppVersion();
        }

        layoutNoInternet.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The last feed response is cached as a JSON array in pref_news_feed_data. It is shown at
        // once while the network load runs, so the screen is not empty on start.
        String data = PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getString("pref_news_feed_data");
        if (!AppUtils.isEmptyString(data)) {
            try {
                ArrayList<MainNewsFeed> feeds = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    MainNewsFeed feed = new MainNewsFeed(this, json_data);
                    // Items whose item type is 0 have no card layout and are dropped. For example,
                    // a cached array of 5 entries with one type-0 entry shows 4 cards.
                    if (feed.getItemType() != 0) {
                        feeds.add(feed);
                    }
                }
                // The adapter and header are only set when the cache parses. An empty cache leaves
                // both unset until loadNewsFeed fills them.
                newsFeedAdapter = new NewsFeedAdapter(this, feeds);
                recyclerViewNewsFeed.setAdapter(newsFeedAdapter);
                headerView.setVisibility(View.VISIBLE);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // Always runs, with or without a cached list, to fetch fresh data.
        loadNewsFeed(null, null, false);

        // Logged-in users register their push token and report their account city. Guests report
        // the saved pref_city_id city and get guest mode.
        if (!NorviRex.getInstance().isLoggedOut()) {
            User user = NorviRex.getInstance().getCurrentUser();

            updatePushToken();

            ActivityHelper.getInstance(NewsFeedActivity.this).setUserProperty("City", NorviRex.getInstance().appStorage.getCityName(user.getCityId()));
        } else {
            ActivityHelper.getInstance(NewsFeedActivity.this).setUserProperty("City", NorviRex.getInstance().appStorage.getCityName(PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getInteger("pref_city_id")));
            showGuestMode();
        }

        Logger.d((Object) ("TOKEN " + FirebaseInstanceId.getInstance().d()));
        notificationReceiver = new NotificationReceiver();
        // Registered here for the activity's lifetime; it must be unregistered with the same
        // instance, which is why it is kept in a public field.
        registerReceiver(notificationReceiver, new IntentFilter("intent_notification_broadcast"));

        // No item animator, so updating a single card does not play a change animation.
        recyclerViewNewsFeed.setItemAnimator(null);
        layoutManager = new CustomLayoutManager(this);
        recyclerViewNewsFeed.setLayoutManager(layoutManager);

        // feed item and child view clicks
        recyclerViewNewsFeed.addOnItemTouchListener(new com.a.a.a.a.c.a_2() {
            // Card tap handler: logs an analytics event, opens the screen for the card's item
            // type, then records the click.
            @Override
            public void e(b_2 adapter, View view, int position) {
                // A tap can arrive before any adapter is set (no cache and no response yet); it is
                // ignored then.
                if (newsFeedAdapter == null) {
                    return;
                }
                // position indexes the adapter's current list, so it must match the list the card
                // was bound from.
                MainNewsFeed mainNewsFeed = newsFeedAdapter.g().get(position);

                // Analytics failures are caught so they never block navigation.
                try {
                    Answers.getInstance().logContentView(new ContentViewEvent()
                            .putContentName("News-Feed-Click")
                            .putContentType(mainNewsFeed.getType())
                            .putContentId(mainNewsFeed.getId())
                            .putCustomAttribute("Content SubType", mainNewsFeed.getSubType())
                            .putCustomAttribute("Content Type Id", mainNewsFeed.getTypeId())
                            .putCustomAttribute("Date Time", AppUtils.getCurrentDateTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent;
                // Item types with no case here (for example 7, 10, 25) open nothing but are still
                // recorded as clicked below.
                switch (mainNewsFeed.getItemType()) {
                    // Live match: scoreboard without the heroes tab, keyed by the live match's id.
                    case 1://live
                        // launch scoreboard
                        intent = new Intent(NewsFeedActivity.this, ScoreBoardActivity.class);
                        intent.putExtra("showHeroes", false);
                        intent.putExtra("fromMatch", true);
                        intent.putExtra("match_id", mainNewsFeed.getMatchLive().getMatchId());
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                    // Upcoming match: team screen, which needs both team names and ids plus the
                    // tournament id.
                    case 2: //upcoming
                        intent = new Intent(NewsFeedActivity.this, MatchTeamActivity.class);
                        intent.putExtra("matchId", mainNewsFeed.getMatchUpcoming().getMatchId());
                        intent.putExtra("team1", mainNewsFeed.getMatchUpcoming().getTeamA());
                        intent.putExtra("team2", mainNewsFeed.getMatchUpcoming().getTeamB());
                        intent.putExtra("team_A", mainNewsFeed.getMatchUpcoming().getTeamAId());
                        intent.putExtra("team_B", mainNewsFeed.getMatchUpcoming().getTeamBId());
                        intent.putExtra("tournament_id", mainNewsFeed.getMatchUpcoming().getTournamentId());
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                    case 3: //Past
                        openMatchScoreboard(mainNewsFeed.getMatchPast());
                        break;
                    // Hero card: the same scoreboard with heroes shown. Here the feed's typeId is
                    // the match id.
                    case 4://Hero
                        intent = new Intent(NewsFeedActivity.this, ScoreBoardActivity.class);
                        intent.putExtra("showHeroes", true);
                        intent.putExtra("fromMatch", true);
                        intent.putExtra("match_id", mainNewsFeed.getTypeId());
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                    // Badge detail is opened from a single gamification_id with an empty badge
                    // list and position 0, so the screen loads the badge itself.
                    case 5://Badge
                        intent = new Intent(NewsFeedActivity.this, BadgeDetailActivity.class);
                        intent.putExtra("position", 0);
                        intent.putExtra("my_badges", false);
                        intent.putExtra("extra_is_news_feed", true);
                        intent.putExtra("badges_list", new ArrayList<>());
                        intent.putExtra("gamification_id", (mainNewsFeed.getTypeId()));
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                    // This type's typeId is the tournament id; no title, logo or cover is passed,
                    // unlike case 9.
                    case 6: //turnament
                        intent = new Intent(NewsFeedActivity.this, TournamentMatchesActivity.class);
                        intent.putExtra("tournamentId", mainNewsFeed.getTypeId());
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;

                    case 8: //news
                        NewsFeed.News news = mainNewsFeed.getNews();
                        intent = new Intent(NewsFeedActivity.this, NewsDetailActivity.class);
                        intent.putExtra("newsId", news.getNewsId());
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;

                    case 9: //tournament
                        TournamentModel tournamentModel = mainNewsFeed.getTournament();
                        intent = new Intent(NewsFeedActivity.this, TournamentMatchesActivity.class);
                        intent.putExtra("title", tournamentModel.getName());
                        intent.putExtra("tournamentId", tournamentModel.getTournamentId());
                        intent.putExtra("tournament_logo", tournamentModel.getLogo());
                        intent.putExtra("tournament_cover", tournamentModel.getCoverPhoto());
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                    case 11: //ground
                        BookGroundModel groundModel = mainNewsFeed.getGround();
                        intent = new Intent(NewsFeedActivity.this, BookGroundDetailActivity.class);
                        intent.putExtra("groundId", groundModel.getGroundId());
                        intent.putExtra("title", groundModel.getName());
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                    case 12: //academy
                        BookCoachModel bookCoachModel = mainNewsFeed.getAcademy();
                        intent = new Intent(NewsFeedActivity.this, CoachDetailActivity.class);
                        intent.putExtra("centerId", bookCoachModel.getCenterId());
                        intent.putExtra("title", bookCoachModel.getCenterName());
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                    // Video cards open the player at the tip's seek offset, and use no transition
                    // animation instead of the usual slide.
                    case 13: //cricket tips
                        CricketTips tips = mainNewsFeed.getCricketTips();
                        intent = new Intent(NewsFeedActivity.this, VideoYouTubePlayerActivity.class);
                        intent.putExtra("extra_video_id", tips.getId());
                        intent.putExtra("video_seek_seconds", tips.getSeekToTime());
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;
                    // Announcement: known sub-types are matched first, in order,
                    // case-insensitively. Only an unmatched sub-type falls through to the redirect
                    // URL.
                    case 14: //Announcement
                        NewsfeedCommonType announcement = mainNewsFeed.getAnnouncement();
                        Logger.d((Object) ("URL " + announcement.getRedirectUrl()));
                        if (mainNewsFeed.getDataSubType().equalsIgnoreCase("POWER_PROMOTE")) {
                            intent = new Intent(NewsFeedActivity.this, SponsorProActivity.class);
                            intent.putExtra("extra_power_promote", true);
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("SUPER_SPONSOR")) {
                            intent = new Intent(NewsFeedActivity.this, SponsorProActivity.class);
                            intent.putExtra("extra_super_sponsor", true);
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("WHITE_LABEL_APP")) {
                            intent = new Intent(NewsFeedActivity.this, SponsorProActivity.class);
                            intent.putExtra("extra_white_label", true);
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("INVITE_WIN")) {
                            intent = new Intent(NewsFeedActivity.this, InviteFriendsActivity.class);
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("RATE_APP")) {
                            showRateUsDialog();
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("GROUND")) {
                            // The "pos" extra selects the BookingActivity tab: ACADEMY 0, SHOP 1,
                            // GROUND 2, SERVICES and UMPIRE 3, SCORER 4, COMMENTATOR 5.
                            intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 2); // open tab
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("ACADEMY")) {
                            intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 0); // open tab
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("SERVICES")) {
                            intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 3); // open tab
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("SHOP")) {
                            intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 1); // open tab
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("SCORER")) {
                            intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 4); // open tab
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("UMPIRE")) {
                            intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 3); // open tab
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("COMMENTATOR")) {
                            intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 5); // open tab
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("CONTACT_US")) {
                            intent = new Intent(NewsFeedActivity.this, ContactUsActivity.class);
                            intent.putExtra("extra_contact_type", "ANNOUNCEMENT(HOME)");
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("UPDATE_PROFILE")) {
                            if (!NorviRex.getInstance().isLoggedOut()) {
                                mediaFilePath = null;
                                pickProfileImage();
                            }
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("CRICINSIGHT_ANNOUNCEMENT")) {
                            // Opens the store listing through ACTION_VIEW, leaving the choice of
                            // app to the system.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.insights"));
                            startActivity(intent);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("MATCH_INSIGHTS")) {
                            intent = new Intent(NewsFeedActivity.this, MatchesActivity.class);
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("WAGON_WHEEL_ANNOUNCEMENT")) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.insights"));
                            startActivity(i);
                        } else if (!AppUtils.isEmptyString(announcement.getRedirectUrl())) {
                            // Any value containing "http" or "www" is treated as a web link. Play
                            // Store links go to ACTION_VIEW, Facebook links are first converted by
                            // AppUtils.getFacebookPageUrl, and everything else goes to openUrl.
                            if (announcement.getRedirectUrl().contains("http") || announcement.getRedirectUrl().contains("www")) {
                                if (announcement.getRedirectUrl().contains("play.google")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(announcement.getRedirectUrl()));
                                    startActivity(i);
                                } else if (announcement.getRedirectUrl().contains("facebook.com")) {
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                    intent1.setData(Uri.parse(AppUtils.getFacebookPageUrl(announcement.getRedirectUrl(), NewsFeedActivity.this)));
                                    startActivity(intent1);
                                } else {
                                    openUrl(announcement.getRedirectUrl());
                                }
                            } else { // call
                                // Any other non-empty value is treated as a phone number and
                                // offered through a confirm dialog.
                                final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                dialog.dismiss();
                                                try {
                                                    // ACTION_DIAL only fills in the dialer and needs no
                                                    // call permission. A device without a dialer throws,
                                                    // which is turned into a "not supported" toast.
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + announcement.getRedirectUrl()));
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    AppUtils.showToast(NewsFeedActivity.this, getString(R.string.error_device_not_supported), 1, true);
                                                }
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                break;
                                        }
                                    }
                                };
                                AppUtils.showAlertDialog(NewsFeedActivity.this, getString(R.string.call_now), getString(R.string.title_call_person), "YES", "NO", dialogClickListener, true);
                            }
                        }
                        break;

                    // Sponsor cards follow the same pattern as announcements, with PROMOTE_*
                    // sub-types and call-choice tracking added.
                    case 15: //sponsor
                        NewsfeedCommonType sponsor = mainNewsFeed.getSponsor();
                        Logger.d((Object) ("URL " + sponsor.getRedirectUrl()));
                        if (mainNewsFeed.getDataSubType().equalsIgnoreCase("POWER_PROMOTE")) {
                            Intent i = new Intent(NewsFeedActivity.this, SponsorProActivity.class);
                            i.putExtra("extra_power_promote", true);
                            startActivity(i);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("SUPER_SPONSOR")) {
                            Intent i = new Intent(NewsFeedActivity.this, SponsorProActivity.class);
                            i.putExtra("extra_super_sponsor", true);
                            startActivity(i);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("WHITE_LABEL_APP")) {
                            Intent i = new Intent(NewsFeedActivity.this, SponsorProActivity.class);
                            i.putExtra("extra_white_label", true);
                            startActivity(i);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("INVITE_WIN")) {
                            intent = new Intent(NewsFeedActivity.this, InviteFriendsActivity.class);
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("PROMOTE_TOURNAMENT")
                                && !AppUtils.isEmptyString(mainNewsFeed.getRedirectId()) && AppUtils.isEmptyString(sponsor.getRedirectUrl())) {
                            // PROMOTE_TOURNAMENT, PROMOTE_GROUND and PROMOTE_ACADEMY open in-app
                            // screens only when there is a redirect id and no redirect URL. If a
                            // URL is present, the URL branch below wins.
                            intent = new Intent(NewsFeedActivity.this, TournamentMatchesActivity.class);
                            // The redirect id must be numeric; Integer.parseInt throws
                            // NumberFormatException otherwise.
                            intent.putExtra("tournamentId", Integer.parseInt(mainNewsFeed.getRedirectId()));
                            // Opens TournamentMatchesActivity on the tab at position 9.
                            intent.putExtra("position", 9); // open tab
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("PROMOTE_GROUND")
                                && !AppUtils.isEmptyString(mainNewsFeed.getRedirectId()) && AppUtils.isEmptyString(sponsor.getRedirectUrl())) {
                            intent = new Intent(NewsFeedActivity.this, BookGroundDetailActivity.class);
                            intent.putExtra("groundId", Integer.parseInt(mainNewsFeed.getRedirectId()));
                            // The ground and academy screens get an empty title because only the
                            // id is known here.
                            intent.putExtra("title", "");
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getDataSubType().equalsIgnoreCase("PROMOTE_ACADEMY")
                                && !AppUtils.isEmptyString(mainNewsFeed.getRedirectId()) && AppUtils.isEmptyString(sponsor.getRedirectUrl())) {
                            intent = new Intent(NewsFeedActivity.this, CoachDetailActivity.class);
                            intent.putExtra("centerId", Integer.parseInt(mainNewsFeed.getRedirectId()));
                            intent.putExtra("title", "");
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (!AppUtils.isEmptyString(sponsor.getRedirectUrl())) {
                            // Same URL and phone rules as the announcement branch: "http" or "www"
                            // means a web link, anything else a phone number.
                            if (sponsor.getRedirectUrl().contains("http") || sponsor.getRedirectUrl().contains("www")) {
                                if (sponsor.getRedirectUrl().contains("play.google")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sponsor.getRedirectUrl()));
                                    startActivity(i);
                                } else if (sponsor.getRedirectUrl().contains("facebook.com")) {
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                    intent1.setData(Uri.parse(AppUtils.getFacebookPageUrl(sponsor.getRedirectUrl(), NewsFeedActivity.this)));
                                    startActivity(intent1);
                                } else {
                                    openUrl(sponsor.getRedirectUrl());
                                }
                            } else { // call
                                final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                dialog.dismiss();
                                                // Unlike announcements, the sponsor dialog reports
                                                // YES or NO through onNewsFeedAction before acting,
                                                // so both choices are recorded.
                                                onNewsFeedAction(mainNewsFeed.getId(), "FEED_CALL_YES", mainNewsFeed);
                                                try {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sponsor.getRedirectUrl()));
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    AppUtils.showToast(NewsFeedActivity.this, getString(R.string.error_device_not_supported), 1, true);
                                                }
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                onNewsFeedAction(mainNewsFeed.getId(), "FEED_CALL_NO", mainNewsFeed);
                                                break;
                                        }
                                    }
                                };
                                AppUtils.showAlertDialog(NewsFeedActivity.this, getString(R.string.call_now), getString(R.string.title_call_person), "YES", "NO", dialogClickListener, true);
                            }
                        }
                        break;
                    case 16: //cricket video
                        CricketTips tip = mainNewsFeed.getCricketVideo();
                        intent = new Intent(NewsFeedActivity.this, VideoYouTubePlayerActivity.class);
                        intent.putExtra("extra_video_id", tip.getId());
                        intent.putExtra("video_seek_seconds", tip.getSeekToTime());
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;

                    // Quiz and poll need a logged-in user. Guests get a login toast, and the tap
                    // is still recorded below.
                    case 21: //quiz
                        // launch quiz
                        if (NorviRex.getInstance().isLoggedOut()) {
                            // Not logged in
                            AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, true);
                        } else {
                            intent = new Intent(NewsFeedActivity.this, QuizActivity.class);
                            intent.putExtra("extra_quiz_id", mainNewsFeed.getTypeId());
                            intent.putExtra("extra_news_feed_id", mainNewsFeed.getId());
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        }
                        break;

                    case 22: //poll
                        // open poll detail
                        if (NorviRex.getInstance().isLoggedOut()) {
                            // Not logged in
                            AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, true);
                        } else {
                            intent = new Intent(NewsFeedActivity.this, PollActivity.class);
                            intent.putExtra("extra_poll_id", mainNewsFeed.getTypeId());
                            intent.putExtra("extra_news_feed_id", mainNewsFeed.getId());
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        }
                        break;
                    case 23: //trivia
                        // open trivia detail
                        NewsfeedCommonType trivia = mainNewsFeed.getTrivia();
                        // Trivia and rule cards open only when they carry a redirect URL;
                        // otherwise the tap only gets recorded.
                        if (!AppUtils.isEmptyString(trivia.getRedirectUrl())) {
                            openUrl(trivia.getRedirectUrl());
                        }
                        break;
                    case 24: //rules
                        // open rule detail
                        NewsfeedCommonType rule = mainNewsFeed.getRule();
                        if (!AppUtils.isEmptyString(rule.getRedirectUrl())) {
                            openUrl(rule.getRedirectUrl());
                        }
                        break;

                    // Winner and runner-up cards both open the tournament named on the card.
                    case 26: //winning team
                        TournamentWinner winningTeam = mainNewsFeed.getWinningTeam();
                        intent = new Intent(NewsFeedActivity.this, TournamentMatchesActivity.class);
                        intent.putExtra("title", winningTeam.getTournamentName());
                        intent.putExtra("tournamentId", winningTeam.getTournamentId());
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;

                    case 27: //Runner team
                        TournamentWinner runnerUpTeam = mainNewsFeed.getRunnerUpTeam();
                        intent = new Intent(NewsFeedActivity.this, TournamentMatchesActivity.class);
                        intent.putExtra("title", runnerUpTeam.getTournamentName());
                        intent.putExtra("tournamentId", runnerUpTeam.getTournamentId());
                        startActivity(intent);
                        AppUtils.applyTransition(NewsFeedActivity.this, true);
                        break;
                }
                // Runs for every handled tap, including unhandled types and login-toast cases.
                onNewsFeedViewed(mainNewsFeed.getId(), "NEWS_FEED_CLICK", mainNewsFeed);


            }

            // Child-view handler for share, like, likes list, Go Pro, View All and the quiz or
            // poll start buttons.
            @Override
            public void c(b_2 adapter, View view, int position) {
                if (newsFeedAdapter == null) {
                    return;
                }
                MainNewsFeed mainNewsFeed = newsFeedAdapter.g().get(position);
                // Saved so code that runs after this handler (for example after a share or image
                // pick) still knows which feed item was acted on.
                selectedFeed = mainNewsFeed;
                Intent intent;
                switch (view.getId()) {
                    case R.id.layShare:
                        // Reset first so an item type with no share case ends up with an empty
                        // link, not the previous one.
                        cityName = "";
                        // The card view may not be available (for example if it is off screen);
                        // the code treats null as "nothing to share".
                        pendingView = adapter.a(recyclerViewNewsFeed, position, R.id.layCenterCard);
                        TextView tvTitle = (TextView) adapter.a(recyclerViewNewsFeed, position, R.id.tvTitle);
                        // Without a title view the previous shareTitle is kept.
                        if (tvTitle != null) {
                            shareTitle = tvTitle.getText().toString();
                        }
                        if (pendingView != null) {
                            View tvShare = view.findViewById(R.id.tvShare);
                            AppUtils.animateView(NewsFeedActivity.this, tvShare);
                            // build the share link for the feed type
                            switch (mainNewsFeed.getItemType()) {
                                // Each item type maps to a web path. Segments are filled from the
                                // feed data, and spaces become hyphens at the end.
                                case 1:
                                    String mLiveTournamentName = mainNewsFeed.getMatchLive().getTournamentName();
                                    // A match with no tournament name uses "individual" as the
                                    // tournament segment.
                                    if (AppUtils.isEmptyString(mainNewsFeed.getMatchLive().getTournamentName())) {
                                        mLiveTournamentName = "individual";
                                    }
                                    cityName = "http://scoreboard.example/scorecard/" + mainNewsFeed.getTypeId() + "/" + mLiveTournamentName + "/" + mainNewsFeed.getMatchLive().getTeamA() + "-vs-"
                                            + mainNewsFeed.getMatchLive().getTeamB();
                                    break;
                                case 2:
                                    cityName = "http://scoreboard.example/upcoming-match/" + mainNewsFeed.getMatchUpcoming().getTeamA() + "/" + mainNewsFeed.getMatchUpcoming().getTeamB() +
                                            "/" + mainNewsFeed.getMatchUpcoming().getTeamAId() + "/" + mainNewsFeed.getMatchUpcoming().getTeamBId() + "/" + mainNewsFeed.getMatchUpcoming().getMatchId();
                                    break;

                                case 3:
                                    // isScorable picks a scorecard link. Otherwise the link is a
                                    // match-detail path built from both team names, both team ids
                                    // and the match id.
                                    if (isScorable(mainNewsFeed.getMatchPast())) {
                                        String mTournamentName = mainNewsFeed.getMatchPast().getTournamentName();
                                        if (AppUtils.isEmptyString(mainNewsFeed.getMatchPast().getTournamentName())) {
                                            mTournamentName = "individual";
                                        }
                                        cityName = "http://scoreboard.example/scorecard/" + mainNewsFeed.getTypeId() + "/"
                                                + mTournamentName + "/" + mainNewsFeed.getMatchPast().getTeamA() + "-vs-"
                                                + mainNewsFeed.getMatchPast().getTeamB();
                                    } else {
                                        cityName = "http://scoreboard.example/match-detail/" + mainNewsFeed.getMatchPast().getTeamA() + "/" + mainNewsFeed.getMatchPast().getTeamB() +
                                                "/" + mainNewsFeed.getMatchPast().getTeamAId() + "/" + mainNewsFeed.getMatchPast().getTeamBId() + "/" + mainNewsFeed.getMatchPast().getMatchId();
                                    }

                                    break;
                                case 4:
                                    cityName = "http://scoreboard.example/scorecard/" + mainNewsFeed.getTypeId() + "/individual/" + mainNewsFeed.getMatchHero().getTeamName() + "-vs-" + mainNewsFeed.getMatchHero().getOppTeamName();

                                    break;
                                case 5:
                                    cityName = "http://scoreboard.example/gamification/" + mainNewsFeed.getTypeId();

                                    break;
                                case 6:
                                    cityName = "http://scoreboard.example/tournament/" + mainNewsFeed.getTypeId() + "/" + mainNewsFeed.getTournamentHero().getTournamentName();

                                    break;
                                case 8:
                                    // When the sub-type equals the international-news string, that
                                    // string is used as the city segment instead of the news
                                    // item's city.
                                    String newsCityName = mainNewsFeed.getSubType().equalsIgnoreCase(getString(R.string.news_international))
                                            ? getString(R.string.news_international) : mainNewsFeed.getNews().getCityName();

                                    cityName = "http://scoreboard.example/cricket-news/" + mainNewsFeed.getTypeId() + "/" + newsCityName + "/"
                                            + mainNewsFeed.getNews().getTitle();
                                    break;
                                case 9:
                                    // A missing tournament falls back to the segment "t".
                                    cityName = "http://scoreboard.example/tournament/" + mainNewsFeed.getTypeId() + "/" + (mainNewsFeed.getTournament() == null ? "t" : mainNewsFeed.getTournament().getName());
                                    break;
                                case 11:
                                    cityName = "http://scoreboard.example/cricket-ground-detail/" + mainNewsFeed.getTypeId() + "/"
                                            + mainNewsFeed.getGround().getCityName() + "/" + mainNewsFeed.getGround().getName();
                                    break;
                                case 12:
                                    cityName = "http://scoreboard.example/cricket-academy/" + mainNewsFeed.getTypeId() + "/"
                                            + mainNewsFeed.getAcademy().getCityName() + "/" + mainNewsFeed.getAcademy().getCenterName();
                                    break;

                                // Generic feed cards share a link built from the feed item id, not
                                // the type id.
                                case 13: //cric tips
                                case 14: //Announcement
                                case 15: //sponsor
                                case 16: //cricket video
                                case 21: //quiz
                                case 22: //poll
                                case 23: //trivia
                                case 24: //rules
                                    cityName = "http://scoreboard.example/cricketfeed/" + mainNewsFeed.getId();
                                    break;

                                case 26: //winning
                                    TournamentWinner winningTeam = mainNewsFeed.getWinningTeam();
                                    cityName = "http://scoreboard.example/tournament/" + winningTeam.getTournamentId() + "/" + (winningTeam.getTournamentName() == null ? "t" : winningTeam.getTournamentName());
                                    break;

                                case 27: //runner up

                                    TournamentWinner runnerUpTeam = mainNewsFeed.getRunnerUpTeam();
                                    cityName = "http://scoreboard.example/tournament/" + runnerUpTeam.getTournamentId() + "/" + (runnerUpTeam.getTournamentName() == null ? "t" : runnerUpTeam.getTournamentName());
                                    break;
                                // Unlisted types keep the empty link set above.
                                default:
                                    break;
                            }
                            // Only spaces are replaced. Other characters in names go into the link
                            // unchanged.
                            cityName = cityName.replace(" ", "-");
                            shareView(pendingView);
                        }
                        break;

                    // Liking needs a logged-in user. Guests get a login toast.
                    case R.id.layLike:
                        if (NorviRex.getInstance().isLoggedOut()) {
                            // Not logged in
                            AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, true);
                        } else {
                            toggleLike(mainNewsFeed, position, view);
                        }
                        break;

                    case R.id.layLikes:
                        // The likers list opens only when there is at least one like.
                        if (mainNewsFeed.getTotalLikes() > 0) {
                            Intent intent1 = new Intent(NewsFeedActivity.this, SuggestedPlayerActivity.class);
                            intent1.putExtra("is_suggested", false);
                            intent1.putExtra("extra_news_feed_id", mainNewsFeed.getId());
                            startActivity(intent1);
                        }
                        break;

                    // Go Pro opens the Pro flow tagged with the FOLLOWER_PRO_CARD source, for
                    // logged-in users only.
                    case R.id.btnGoPro:
                        if (NorviRex.getInstance().isLoggedOut()) {
                            // Not logged in
                            AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, true);
                        } else {
                            openProFeature("FOLLOWER_PRO_CARD");
                        }

                        break;

                    case R.id.btnViewAll:
                        // View All exists for academy cards (type 12, tab 0) and ground cards
                        // (type 11, tab 2). Other types do nothing.
                        if (mainNewsFeed.getItemType() == 12) {
                            intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 0); // open tab
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        } else if (mainNewsFeed.getItemType() == 11) {
                            intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 2); // open tab
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedActivity.this, true);
                        }
                        break;

                    // Start buttons on quiz and poll cards open the same screens as a tap on the
                    // whole card, with the same login rule.
                    case R.id.btnStartQuiz:
                        if (NorviRex.getInstance().isLoggedOut()) {
                            // Not logged in
                            AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, true);
                        } else {
                                // launch quiz
                                intent = new Intent(NewsFeedActivity.this, QuizActivity.class);
                                intent.putExtra("extra_quiz_id", mainNewsFeed.getTypeId());
                                intent.putExtra("extra_news_feed_id", mainNewsFeed.getId());
                                startActivity(intent);
                                AppUtils.applyTransition(NewsFeedActivity.this, true);
                        }

                        break;


                    case R.id.btnStartPoll:
                        if (NorviRex.getInstance().isLoggedOut()) {
                            // Not logged in
                            AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, true);
                        } else {
                                // open poll
                                intent = new Intent(NewsFeedActivity.this, PollActivity.class);
                                intent.putExtra("extra_poll_id", mainNewsFeed.getTypeId());
                                intent.putExtra("extra_news_feed_id", mainNewsFeed.getId());
                                startActivity(intent);
                                AppUtils.applyTransition(NewsFeedActivity.this, true);
                        }
                        break;
                }
            }
        });

    }

}
