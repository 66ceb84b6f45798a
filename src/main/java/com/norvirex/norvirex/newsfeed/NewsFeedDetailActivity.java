/*
 * Shows one news-feed entry in a one-row list and routes interaction with that row to other
 * screens, dialogs or outside apps. setupFeedList reads the entry id from the launching intent,
 * configures the list, the pull-to-refresh control and a touch listener, then calls
 * loadFeedDetail. loadFeedDetail builds one MainNewsFeed from the response and installs a fresh
 * NewsFeedAdapter, and onRefresh repeats that load. The listener's e body dispatches on the
 * entry's item type and, for sponsor and announcement entries, on its data subtype. Its c body
 * switches on the id of the view it receives to handle likes, sharing and shortcut buttons, and
 * sharing keeps its state in fields so the image can still be built after a storage-permission
 * prompt.
 */
package com.norvirex.norvirex.newsfeed;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c.a_2;
import com.orhanobut.logger.Logger;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.norvirex.android.typeface.span.CustomTypefaceSpan;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.ActivityHelper;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.ContactUsActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.SplashActivity;
import com.norvirex.norvirex.VideoYouTubePlayerActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.badges.BadgeDetailActivity;
import com.norvirex.norvirex.booking.BookGroundDetailActivity;
import com.norvirex.norvirex.booking.BookingActivity;
import com.norvirex.norvirex.booking.CoachDetailActivity;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.matches.SponsorProActivity;
import com.norvirex.norvirex.model.BookCoachModel;
import com.norvirex.norvirex.model.BookGroundModel;
import com.norvirex.norvirex.model.CricketTips;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.model.NewsfeedCommonType;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.model.TournamentWinner;
import com.norvirex.norvirex.quiz.PollActivity;
import com.norvirex.norvirex.quiz.QuizActivity;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.tournament.InviteFriendsActivity;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.rskCricket.R;
import com.norvirex.squarecamera.stickercamera.app.camera.CameraManager;
import com.google.gson.JsonObject;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The refresh interface lets a pull on swipeLayout call onRefresh and reload the entry. Of the
 * adapter-listener callbacks at the end of the class, only onPlayerFollowClick, openNews,
 * onMatchClick, openPlayerProfile, openTournament, openSuggestedPlayers, onTournamentFollowClick
 * and onFeatureClick appear here, and each has an empty body.
 */
public class NewsFeedDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        NewsFeedAdapter.NewsFeedAdapterListener {

    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    ArrayList<MainNewsFeed> feedList = new ArrayList<>();

    /**
     * Replaced by a new instance after every successful load. toggleLike and the delayed title
     * read use whatever adapter this field holds at the moment they run.
     */
    NewsFeedAdapter newsFeedAdapter;
    @BindView(R.id.recycle_notification)
    RecyclerView recycleFeed;
    @BindView(R.id.layoutEmptyView)
    View viewEmpty;
    /**
     * Taken from the intent extra EXTRA_DEEPLINK_FEED_ID each time setupFeedList runs, and sent as
     * the id in the detail request.
     */
    private String feedId;
    /**
     * Set by the c body for every child-view interaction before its switch runs. It is read only
     * in saveAndShareBitmap, to name the share analytics event.
     */
    private MainNewsFeed selectedFeed;
    /**
     * Built from the entry's item type when the share view is used; spaces are replaced by dashes
     * before use. It stays empty for item types that have no case in the share switch.
     */
    private String shareUrl;
    /**
     * Copied from the row's title view when that view is found; saveAndShareBitmap prefixes it to
     * the share link.
     */
    private String shareTitle;
    /**
     * Kept in a field so that onRequestPermissionsResult can still capture the same card after the
     * write-storage prompt with request code 102 is answered.
     */
    private View shareView;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    private String pendingUrl;
    /**
     * Becomes true when checkPermissions finds CAMERA already granted or the permission result
     * grants it. Nothing in this class sets it back to false.
     */
    boolean cameraGranted=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Runs before the views are bound. Crashlytics is registered through Fabric so that crash
        // reporting is active for this screen.
        ActivityHelper.init(this);
        Fabric.with(this, new Crashlytics());

        ButterKnife.bind(this);

        // The no-internet layout is hidden first, so it shows only when the check below fails.
        layoutNoInternet.setVisibility(View.GONE);
        // Without a network the spinner is hidden and the no-internet view is shown, with a retry
        // click that runs setupFeedList. With a network the list is set up and loaded at once.
        if (!AppUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.GONE);
            showNoInternetView(R.id.layoutNoInternet, R.id.swipeLayout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setupFeedList();
                }
            });
        } else {
            setupFeedList();
        }


        // The up arrow is handled in onOptionsItemSelected, which applies the same exit rules as
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This is a generic title. About one second after a successful load, loadFeedDetail
        // replaces it with the first row's title text.
        setTitle(getString(R.string.title_feed_detail));

    }


    /**
     * Prepares the list, the refresh control and the touch listener, then starts the first load.
     * It also serves as the retry action of the no-internet view.
     */
    private void setupFeedList() {
        // A missing extra gives null here, and that null is passed unchanged to the detail
        // request.
        feedId = getIntent().getStringExtra("EXTRA_DEEPLINK_FEED_ID");
        Logger.e("newfeedId >>>  " + feedId);

        // recycle feed list
        recycleFeed.setLayoutManager(new LinearLayoutManager(this));
        // The background colour shows behind the single card and in empty space when the response
        // gives no row.
        recycleFeed.setBackgroundResource(R.color.recycle_bg);
        // A pull gesture calls onRefresh, which reloads through loadFeedDetail; the refresh
        // spinner is stopped in that load's callback.
        swipeLayout.setOnRefreshListener(this);
        // The pull-to-refresh spinner cycles through these four colours.
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green_background_color, R.color.orange_dark, R.color.blue);

        // One listener holds two bodies. e routes by the entry's item type, and c switches on the
        // id of the view it is given. Both read the entry at position from the adapter they
        // receive.
        recycleFeed.addOnItemTouchListener(new a_2() {
            @Override
            public void e(b_2 adapter, View view, int position) {
                        // The adapter's list holds MainNewsFeed objects built in loadFeedDetail,
                        // so the cast matches what was stored.
                        final MainNewsFeed feed = (MainNewsFeed) adapter.g().get(position);

                        // The analytics event is logged before the switch, so it is sent for every
                        // entry, including item types the switch does not handle.
                        Answers.getInstance().logContentView(new ContentViewEvent()
                                .putContentName("News-Feed-Click")
                                .putContentType(feed.getType())
                                .putContentId(feed.getId())
                                .putCustomAttribute("Content SubType", feed.getSubType())
                                .putCustomAttribute("Content Type Id", feed.getTypeId())
                                .putCustomAttribute("Date Time", AppUtils.getCurrentDateTime()));



                        // Item types with no case here (for example 7, 10, 17 to 20 and 25) do
                        // nothing beyond the analytics event above.
                        switch (feed.getItemType()) {
                            case 1: // live match
                                Intent matchIntent = new Intent(NewsFeedDetailActivity.this, ScoreBoardActivity.class);
                                // A live match opens the scoreboard with showHeroes false. Case 4
                                // opens the same screen with showHeroes true and uses typeId as
                                // the match id, not a match object.
                                matchIntent.putExtra("showHeroes", false);
                                matchIntent.putExtra("fromMatch", true);
                                matchIntent.putExtra("match_id", feed.getMatchLive().getMatchId());
                                startActivity(matchIntent);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                break;
                            case 2: // upcoming match
                                // An upcoming match opens the team screen with both team names,
                                // both team ids and the tournament id. openMatchScreen sends the
                                // same extras when a finished match has no innings.
                                Intent teamintent = new Intent(NewsFeedDetailActivity.this, MatchTeamActivity.class);
                                teamintent.putExtra("matchId", feed.getMatchUpcoming().getMatchId());
                                teamintent.putExtra("team1", feed.getMatchUpcoming().getTeamA());
                                teamintent.putExtra("team2", feed.getMatchUpcoming().getTeamB());
                                teamintent.putExtra("team_A", feed.getMatchUpcoming().getTeamAId());
                                teamintent.putExtra("team_B", feed.getMatchUpcoming().getTeamBId());
                                teamintent.putExtra("tournament_id", feed.getMatchUpcoming().getTournamentId());
                                startActivity(teamintent);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);

                                break;
                            case 3: // past match
                                // openMatchScreen picks between the scoreboard and the team screen
                                // depending on the result and the innings data.
                                openMatchScreen(feed.getMatchPast());
                                break;
                            case 4: // match hero
                                Intent mScoreIntent = new Intent(NewsFeedDetailActivity.this, ScoreBoardActivity.class);
                                mScoreIntent.putExtra("showHeroes", true);
                                mScoreIntent.putExtra("fromMatch", true);
                                mScoreIntent.putExtra("match_id", feed.getTypeId());
                                startActivity(mScoreIntent);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                break;
                            case 5: // badge earned
                                // Only gamification_id identifies the badge. The list extra is a
                                // new empty ArrayList, position is 0, and two flags say the badge
                                // is not from the user's own badges but from the feed.
                                Intent badgeIntent = new Intent(NewsFeedDetailActivity.this, BadgeDetailActivity.class);
                                badgeIntent.putExtra("position", 0);
                                badgeIntent.putExtra("my_badges", false);
                                badgeIntent.putExtra("extra_is_news_feed", true);
                                badgeIntent.putExtra("badges_list", new ArrayList());
                                badgeIntent.putExtra("gamification_id", feed.getTypeId());
                                startActivity(badgeIntent);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                break;
                            case 6: // tournament card
                                Intent tournamentIntent = new Intent(NewsFeedDetailActivity.this, TournamentMatchesActivity.class);
                                tournamentIntent.putExtra("tournamentId", feed.getTypeId());
                                startActivity(tournamentIntent);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                break;
                            case 8: // news
                                NewsFeed.News news = feed.getNews();
                                Intent intent = new Intent(NewsFeedDetailActivity.this, NewsDetailActivity.class);
                                // Only the news id is passed, so the news screen has to fetch its
                                // own content.
                                intent.putExtra("newsId", news.getNewsId());
                                startActivity(intent);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                break;
                            case 9: // tournament
                                TournamentModel model = feed.getTournament();

                                // Unlike case 6, this passes the tournament's name, logo and cover
                                // as well as its id.
                                Intent tournamentIntent1 = new Intent(NewsFeedDetailActivity.this, TournamentMatchesActivity.class);
                                tournamentIntent1.putExtra("title", model.getName());
                                tournamentIntent1.putExtra("tournamentId", model.getTournamentId());
                                tournamentIntent1.putExtra("tournament_logo", model.getLogo());
                                tournamentIntent1.putExtra("tournament_cover", model.getCoverPhoto());

                                startActivity(tournamentIntent1);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                break;
                            case 11: // ground
                                BookGroundModel ground = feed.getGround();
                                // The ground screen receives the ground's id and its name as the
                                // title. The PROMOTE_GROUND branch of case 15 passes an empty
                                // title instead.
                                Intent groundIntent = new Intent(NewsFeedDetailActivity.this, BookGroundDetailActivity.class);
                                groundIntent.putExtra("groundId", ground.getGroundId());
                                groundIntent.putExtra("title", ground.getName());
                                startActivity(groundIntent);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                break;
                            case 12: // academy
                                BookCoachModel academy = feed.getAcademy();
                                // The academy screen is CoachDetailActivity, keyed by centerId
                                // with the centre name as title.
                                Intent academyIntent = new Intent(NewsFeedDetailActivity.this, CoachDetailActivity.class);
                                academyIntent.putExtra("centerId", academy.getCenterId());
                                academyIntent.putExtra("title", academy.getCenterName());
                                startActivity(academyIntent);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                break;
                            case 13: // cricket tips
                                CricketTips tips = feed.getCricketTips();
                                // The tips id and a seek time go to the video player.
                                Intent tipsIntent = new Intent(NewsFeedDetailActivity.this, VideoYouTubePlayerActivity.class);
                                tipsIntent.putExtra("extra_video_id", tips.getId());
                                tipsIntent.putExtra("video_seek_seconds", tips.getSeekToTime());
                                startActivity(tipsIntent);
                                // overridePendingTransition(0, 0) opens the player with no
                                // animation, where most other cases call AppUtils.applyTransition.
                                overridePendingTransition(0, 0);
                                break;
                            case 15: // sponsor
                                // Kept final because the phone-dial listener below reads the
                                // sponsor's redirect value after this method has returned.
                                final NewsfeedCommonType sponsor = feed.getSponsor();
                                Logger.d("URL " + sponsor.getRedirectUrl());
                                // The subtypes are tested in order with equalsIgnoreCase, so a
                                // value such as power_promote also matches and only the first
                                // matching branch runs. A null subtype would throw here.
                                if (feed.getDataSubType().equalsIgnoreCase("POWER_PROMOTE")) {
                                    // The first three subtypes all open SponsorProActivity and
                                    // differ only in which boolean extra is set to true.
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, SponsorProActivity.class);
                                    promoteIntent.putExtra("extra_power_promote", true);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("SUPER_SPONSOR")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, SponsorProActivity.class);
                                    promoteIntent.putExtra("extra_super_sponsor", true);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("WHITE_LABEL_APP")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, SponsorProActivity.class);
                                    promoteIntent.putExtra("extra_white_label", true);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("INVITE_WIN")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, InviteFriendsActivity.class);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("PROMOTE_TOURNAMENT") && !AppUtils.isEmptyString(feed.getRedirectId()) && AppUtils.isEmptyString(sponsor.getRedirectUrl())) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, TournamentMatchesActivity.class);
                                    promoteIntent.putExtra("tournamentId", Integer.parseInt(feed.getRedirectId()));
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("PROMOTE_GROUND") && !AppUtils.isEmptyString(feed.getRedirectId()) && AppUtils.isEmptyString(sponsor.getRedirectUrl())) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, BookGroundDetailActivity.class);
                                    promoteIntent.putExtra("groundId", Integer.parseInt(feed.getRedirectId()));
                                    promoteIntent.putExtra("title", "");
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("PROMOTE_ACADEMY") && !AppUtils.isEmptyString(feed.getRedirectId()) && AppUtils.isEmptyString(sponsor.getRedirectUrl())) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, CoachDetailActivity.class);
                                    promoteIntent.putExtra("centerId", Integer.parseInt(feed.getRedirectId()));
                                    promoteIntent.putExtra("title", "");
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (!AppUtils.isEmptyString(sponsor.getRedirectUrl())) {
                                    // This is a plain substring test. A value with www but no
                                    // scheme still counts as a web link, and a value of only
                                    // digits, such as 9876543210, fails both tests and goes to the
                                    // dial prompt.
                                    if (sponsor.getRedirectUrl().contains("http") || sponsor.getRedirectUrl().contains("www")) {
                                        // Store links go straight to ACTION_VIEW, so the system
                                        // can hand them to an app that handles them.
                                        if (sponsor.getRedirectUrl().contains("play.google")) {
                                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(sponsor.getRedirectUrl()));
                                            startActivity(intent1);
                                        } else if (sponsor.getRedirectUrl().contains("facebook.com")) {
                                            Intent intentFb = new Intent(Intent.ACTION_VIEW);
                                            // Facebook links are rewritten by
                                            // AppUtils.getFacebookPageUrl before they are viewed.
                                            intentFb.setData(Uri.parse(AppUtils.getFacebookPageUrl(sponsor.getRedirectUrl(), NewsFeedDetailActivity.this)));
                                            startActivity(intentFb);
                                        } else {
                                            // All other web values go to openUrl.
                                            openUrl(sponsor.getRedirectUrl());
                                        }
                                    } else {
                                        // no web link: treat the redirect value as a phone number
                                        DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                switch (which) {

                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        dialog.dismiss();
                                                        try {
                                                            // ACTION_DIAL only fills the dialer with the number
                                                            // and does not place the call. If no app can handle
                                                            // it, the exception is caught and a
                                                            // device-not-supported toast is shown instead.
                                                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sponsor.getRedirectUrl()));
                                                            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(callIntent);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            AppUtils.showToast(NewsFeedDetailActivity.this, getString(R.string.error_device_not_supported), 1, true);
                                                        }
                                                        break;
                                                    // NO only closes the dialog.
                                                    case DialogInterface.BUTTON_NEGATIVE:
                                                        dialog.dismiss();
                                                        break;
                                                }
                                            }
                                        };

                                        // The listener above runs for both YES and NO, and its
                                        // switch tells them apart by the button constant.
                                        AppUtils.showAlertDialog(NewsFeedDetailActivity.this, getString(R.string.call_now), getString(R.string.title_call_person), "YES", "NO", okClick, true);
                                    }
                                }

                                // The click report is sent after every sponsor branch, and also
                                // when no branch matched. It marks is_clicked 1 and is_viewed 0,
                                // the reverse of the view report that loadFeedDetail sends for
                                // item type 15.
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("id", feed.getId());
                                jsonObject.addProperty("is_viewed", 0);
                                jsonObject.addProperty("is_clicked", 1);
                                sendFeedViewClick(jsonObject);
                                break;
                            case 16: // cricket video
                                CricketTips cricketVideo = feed.getCricketVideo();
                                Intent videoIntent = new Intent(NewsFeedDetailActivity.this, VideoYouTubePlayerActivity.class);
                                videoIntent.putExtra("extra_video_id", cricketVideo.getId());
                                videoIntent.putExtra("video_seek_seconds", cricketVideo.getSeekToTime());
                                startActivity(videoIntent);
                                overridePendingTransition(0, 0);
                                break;
                            case 14: // announcement

                                // The announcement repeats the sponsor's first four subtypes and
                                // then adds more of its own. Unlike the sponsor case, it sends no
                                // click report.
                                final NewsfeedCommonType announcement = feed.getAnnouncement();
                                Logger.d("URL " + announcement.getRedirectUrl());
                                if (feed.getDataSubType().equalsIgnoreCase("POWER_PROMOTE")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, SponsorProActivity.class);
                                    promoteIntent.putExtra("extra_power_promote", true);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("SUPER_SPONSOR")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, SponsorProActivity.class);
                                    promoteIntent.putExtra("extra_super_sponsor", true);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("WHITE_LABEL_APP")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, SponsorProActivity.class);
                                    promoteIntent.putExtra("extra_white_label", true);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("INVITE_WIN")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, InviteFriendsActivity.class);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("RATE_APP")) {
                                    // RATE_APP shows the rate-us dialog in place of opening a
                                    // screen.
                                    showRateUsDialog();
                                } else if (feed.getDataSubType().equalsIgnoreCase("GROUND")) {
                                    // Each subtype here opens BookingActivity with a fixed pos:
                                    // ACADEMY 0, SHOP 1, GROUND 2, SERVICES 3, UMPIRE 3, SCORER 4
                                    // and COMMENTATOR 5. btnViewAll uses the same 0 for academies
                                    // and 2 for grounds.
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, BookingActivity.class);
                                    promoteIntent.putExtra("pos", 2);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("ACADEMY")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, BookingActivity.class);
                                    promoteIntent.putExtra("pos", 0);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("SERVICES")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, BookingActivity.class);
                                    promoteIntent.putExtra("pos", 3);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("SHOP")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, BookingActivity.class);
                                    promoteIntent.putExtra("pos", 1);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("SCORER")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, BookingActivity.class);
                                    promoteIntent.putExtra("pos", 4);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("UMPIRE")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, BookingActivity.class);
                                    promoteIntent.putExtra("pos", 3);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("COMMENTATOR")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, BookingActivity.class);
                                    promoteIntent.putExtra("pos", 5);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("CONTACT_US")) {
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, ContactUsActivity.class);
                                    // The contact screen receives the fixed contact type HOME.
                                    promoteIntent.putExtra("extra_contact_type", "HOME");
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("UPDATE_PROFILE")) {
                                    // Only logged-in users reach the camera. A logged-out user
                                    // gets no action and no message, whereas quiz and poll show a
                                    // login toast.
                                    if (!NorviRex.getInstance().isLoggedOut()) {
                                        pendingUrl=null;
                                        // This may start the camera at once, or wait for the
                                        // permission result with request code 3.
                                        requestCameraAccess();
                                    }
                                } else if (feed.getDataSubType().equalsIgnoreCase("CRICINSIGHT_ANNOUNCEMENT")) {
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
                                    startActivity(intent1);
                                }  else if (feed.getDataSubType().equalsIgnoreCase("MATCH_INSIGHTS")) {
                                    // MATCH_INSIGHTS opens the matches list without any extras.
                                    Intent promoteIntent = new Intent(NewsFeedDetailActivity.this, MatchesActivity.class);
                                    startActivity(promoteIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                } else if (feed.getDataSubType().equalsIgnoreCase("CRICINSIGHT_ANNOUNCEMENT")) {
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
                                    startActivity(intent1);
                                }  else if (feed.getDataSubType().equalsIgnoreCase("WAGON_WHEEL_ANNOUNCEMENT")) {
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
                                    startActivity(intent1);
                                } else if (!AppUtils.isEmptyString(announcement.getRedirectUrl())) {

                                    // The redirect value follows the same rules as in the sponsor
                                    // case: store links, Facebook links, other web links, and
                                    // otherwise a dial prompt.
                                    if (announcement.getRedirectUrl().contains("http") || announcement.getRedirectUrl().contains("www")) {
                                        if (announcement.getRedirectUrl().contains("play.google")) {
                                            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(announcement.getRedirectUrl()));
                                            startActivity(intent1);
                                        } else if (announcement.getRedirectUrl().contains("facebook.com")) {
                                            Intent intentFb = new Intent(Intent.ACTION_VIEW);
                                            intentFb.setData(Uri.parse(AppUtils.getFacebookPageUrl(announcement.getRedirectUrl(), NewsFeedDetailActivity.this)));
                                            startActivity(intentFb);
                                        } else {
                                            openUrl(announcement.getRedirectUrl());
                                        }
                                    } else {
                                        // no web link: treat the redirect value as a phone number
                                        DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                switch (which) {

                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        dialog.dismiss();
                                                        try {
                                                            // The number is read from announcement, which is
                                                            // final so the listener can still use it after the
                                                            // click method returns.
                                                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + announcement.getRedirectUrl()));
                                                            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(callIntent);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            AppUtils.showToast(NewsFeedDetailActivity.this, getString(R.string.error_device_not_supported), 1, true);
                                                        }
                                                        break;
                                                    case DialogInterface.BUTTON_NEGATIVE:
                                                        dialog.dismiss();
                                                        break;
                                                }
                                            }
                                        };

                                        AppUtils.showAlertDialog(NewsFeedDetailActivity.this, getString(R.string.call_now), getString(R.string.title_call_person), "YES", "NO", okClick, true);
                                    }
                                }

                                break;
                            case 21: // quiz
                                // Quizzes and polls require a logged-in user; otherwise a
                                // login-message toast is shown. Both send the type id and the feed
                                // id to the next screen.
                                if (NorviRex.getInstance().isLoggedOut()) {
                                    AppUtils.showToast(NewsFeedDetailActivity.this, getString(R.string.please_login_msg), 3, true);
                                } else {
                                    Intent quizIntent = new Intent(NewsFeedDetailActivity.this, QuizActivity.class);
                                    quizIntent.putExtra("extra_quiz_id", feed.getTypeId());
                                    quizIntent.putExtra("extra_news_feed_id", feed.getId());
                                    startActivity(quizIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                }
                                break;
                            case 22: // poll
                                if (NorviRex.getInstance().isLoggedOut()) {
                                    AppUtils.showToast(NewsFeedDetailActivity.this, getString(R.string.please_login_msg), 3, true);
                                } else {
                                    Intent pollIntent = new Intent(NewsFeedDetailActivity.this, PollActivity.class);
                                    pollIntent.putExtra("extra_poll_id", feed.getTypeId());
                                    pollIntent.putExtra("extra_news_feed_id", feed.getId());
                                    startActivity(pollIntent);
                                    AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                }
                                break;
                            case 23: // trivia
                                NewsfeedCommonType trivia = feed.getTrivia();
                                // Trivia and rule entries open only a non-empty redirect value.
                                // They skip the http or www test, so any non-empty value goes to
                                // openUrl.
                                if (!AppUtils.isEmptyString(trivia.getRedirectUrl())) {
                                    openUrl(trivia.getRedirectUrl());
                                }
                                break;
                            case 24: // rule
                                NewsfeedCommonType rule = feed.getRule();
                                if (!AppUtils.isEmptyString(rule.getRedirectUrl())) {
                                    openUrl(rule.getRedirectUrl());
                                }
                                break;
                            case 26: // winning team
                                // Winner and runner-up entries both open the tournament's match
                                // list by tournament id, with the tournament name as the title.
                                TournamentWinner winnerTeam = feed.getWinningTeam();
                                Intent winningTeamIntent = new Intent(NewsFeedDetailActivity.this, TournamentMatchesActivity.class);
                                winningTeamIntent.putExtra("title", winnerTeam.getTournamentName());
                                winningTeamIntent.putExtra("tournamentId", winnerTeam.getTournamentId());
                                startActivity(winningTeamIntent);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                break;
                            case 27: // runner-up team
                                TournamentWinner runnerUpTeam = feed.getRunnerUpTeam();

                                Intent runnerupTeamIntent = new Intent(NewsFeedDetailActivity.this, TournamentMatchesActivity.class);
                                runnerupTeamIntent.putExtra("title", runnerUpTeam.getTournamentName());
                                runnerupTeamIntent.putExtra("tournamentId", runnerUpTeam.getTournamentId());
                                startActivity(runnerupTeamIntent);
                                AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                                break;
                        }



            }

            @Override
            public void c(b_2 adapter, View view, int position) {
                // The entry is saved to selectedFeed before the switch, so the share analytics in
                // saveAndShareBitmap can name this entry.
                MainNewsFeed feed = (MainNewsFeed) adapter.g().get(position);
                selectedFeed = feed;
                switch (view.getId()) {
                    case R.id.layLike:
                        // Liking needs a logged-in user. Otherwise a login-message toast is shown
                        // and no request is made.
                        if (NorviRex.getInstance().isLoggedOut()) {
                            AppUtils.showToast(NewsFeedDetailActivity.this, getString(R.string.please_login_msg), 3, true);
                        } else {
                            toggleLike(feed, position, view);
                        }
                        break;
                    case R.id.layLikes:
                        // The list of likers opens only when the count is above zero. is_suggested
                        // false and the feed id are passed to SuggestedPlayerActivity.
                        if (feed.getTotalLikes() > 0) {
                            Intent intent = new Intent(NewsFeedDetailActivity.this, SuggestedPlayerActivity.class);
                            intent.putExtra("is_suggested", false);
                            intent.putExtra("extra_news_feed_id", feed.getId());
                            startActivity(intent);
                        }
                        break;
                    case R.id.layShare:
                        // Cleared first, so an item type with no case below shares only the image
                        // and no link text.
                        shareUrl = "";
                        // shareView holds whatever adapter.a returns for this position and
                        // R.id.layCenterCard. When that is null the whole share step below is
                        // skipped.
                        shareView = adapter.a(recycleFeed, position, R.id.layCenterCard);

                        TextView tvTitle = (TextView) adapter.a(recycleFeed, position, R.id.tvTitle);
                        // shareTitle changes only when the title view is found; otherwise it keeps
                        // its last value.
                        if (tvTitle != null) {
                            shareTitle = tvTitle.getText().toString();
                        }

                        if (shareView != null) {
                            // The share label is animated before the link is built and the capture
                            // starts.
                            AppUtils.animateView(NewsFeedDetailActivity.this, view.findViewById(R.id.tvShare));
                            switch (feed.getItemType()) {
                                case 1: // live match
                                    // An empty tournament name becomes individual. For example,
                                    // typeId 55 with teams A and B gives a scorecard link ending
                                    // in 55/individual/A-vs-B.
                                    String tournamentName = (AppUtils.isEmptyString(feed.getMatchLive().getTournamentName())) ? "individual" : feed.getMatchLive().getTournamentName();
                                    shareUrl = "http://sportsfeed.example/scorecard/" + feed.getTypeId() + "/" + tournamentName + "/" + feed.getMatchLive().getTeamA() + "-vs-" + feed.getMatchLive().getTeamB();
                                    break;
                                case 2: // upcoming match
                                    shareUrl = "http://sportsfeed.example/upcoming-match/" + feed.getMatchUpcoming().getTeamA() + "/" + feed.getMatchUpcoming().getTeamB() + "/" + feed.getMatchUpcoming().getTeamAId() + "/" + feed.getMatchUpcoming().getTeamBId() + "/" + feed.getMatchUpcoming().getMatchId();
                                    break;
                                case 3: // past match
                                    // isPlayableMatch applies the same test that openMatchScreen
                                    // uses. A match with innings data gets a scorecard link, and
                                    // an abandoned or walkover match without innings gets a
                                    // match-detail link.
                                    if (isPlayableMatch(feed.getMatchPast())) {
                                        tournamentName = (AppUtils.isEmptyString(feed.getMatchPast().getTournamentName())) ? "individual" : feed.getMatchPast().getTournamentName();
                                        shareUrl = "http://sportsfeed.example/scorecard/" + feed.getTypeId() + "/" + tournamentName + "/" + feed.getMatchPast().getTeamA() + "-vs-" + feed.getMatchPast().getTeamB();
                                    } else {
                                        shareUrl = "http://sportsfeed.example/match-detail/" + feed.getMatchPast().getTeamA() + "/" + feed.getMatchPast().getTeamB() + "/" + feed.getMatchPast().getTeamAId()
                                                + "/" + feed.getMatchPast().getTeamBId() + "/" + feed.getMatchPast().getMatchId();
                                    }
                                    break;
                                case 4: // match hero
                                    shareUrl = "http://sportsfeed.example/scorecard/" + feed.getTypeId() + "/individual/" + feed.getMatchHero().getTeamName() + "-vs-" + feed.getMatchHero().getOppTeamName();
                                    break;
                                case 5: // badge earned
                                    shareUrl = "http://sportsfeed.example/gamification/" + feed.getTypeId();
                                    break;
                                case 6: // tournament card
                                    shareUrl = "http://sportsfeed.example/tournament/" + feed.getTypeId() + "/" + feed.getTournamentHero().getTournamentName();
                                    break;
                                case 9: // tournament
                                    shareUrl = "http://sportsfeed.example/tournament/" + feed.getTypeId() + "/" + feed.getTournament().getName();
                                    break;
                                case 8: // news
                                    // International news uses the news_international string as its
                                    // category, and other news uses the entry's city name.
                                    String newsCategory = (feed.getSubType().equalsIgnoreCase(getString(R.string.news_international))) ? getString(R.string.news_international) : feed.getNews().getCityName();
                                    shareUrl = "http://sportsfeed.example/cricket-news/" + feed.getTypeId() + "/" + newsCategory + "/" + feed.getNews().getTitle();
                                    break;
                                case 11: // ground
                                    shareUrl = "http://sportsfeed.example/cricket-ground-detail/" + feed.getTypeId() + "/" + feed.getGround().getCityName() + "/" + feed.getGround().getName();
                                    break;
                                case 12: // academy
                                    shareUrl = "http://sportsfeed.example/cricket-academy/" + feed.getTypeId() + "/" + feed.getAcademy().getCityName() + "/" + feed.getAcademy().getCenterName();
                                    break;
                                case 13: // cricket tips
                                    shareUrl = "http://sportsfeed.example/cricketfeed/" + feed.getId();
                                    break;
                                case 14: // announcement
                                case 16: // cricket video
                                case 21: // quiz
                                case 22: // poll
                                case 23: // trivia
                                case 24: // rule
                                case 15: // sponsor
                                    // All these types share one link built from feed.getId(), not
                                    // from typeId. Case 13 builds the same link on its own.
                                    shareUrl = "http://sportsfeed.example/cricketfeed/" + feed.getId();
                                    break;
                                case 26: // winning team
                                    TournamentWinner winnerTeam = feed.getWinningTeam();
                                    // A null tournament name becomes t, so the link never contains
                                    // the word null.
                                    shareUrl = "http://sportsfeed.example/tournament/" + winnerTeam.getTournamentId() + "/" + (winnerTeam.getTournamentName() == null ? "t" : winnerTeam.getTournamentName());
                                    break;
                                case 27: // runner-up team
                                    TournamentWinner runnerUpTeam = feed.getRunnerUpTeam();
                                    shareUrl = "http://sportsfeed.example/tournament/" + runnerUpTeam.getTournamentId() + "/" + (runnerUpTeam.getTournamentName() == null ? "t" : runnerUpTeam.getTournamentName());
                                    break;
                            }
                            // Spaces become dashes across the whole link. For example, teams Red
                            // Lions and Blue Hawks become Red-Lions-vs-Blue-Hawks.
                            shareUrl = shareUrl.replace(" ", "-");
                            // The link, title and view are all stored before this call, because
                            // the call may end in a permission prompt and finish later in
                            // onRequestPermissionsResult.
                            shareFeedImage(shareView);
                        }
                        break;
                    case R.id.btnViewAll:
                        // Only academy (12) and ground (11) entries react to View All, opening
                        // BookingActivity at pos 0 or 2. Other item types ignore it.
                        if (feed.getItemType() == 12) {
                            Intent intent = new Intent(NewsFeedDetailActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 0);
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                        } else if (feed.getItemType() == 11) {
                            Intent intent = new Intent(NewsFeedDetailActivity.this, BookingActivity.class);
                            intent.putExtra("pos", 2);
                            startActivity(intent);
                            AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                        }
                        break;
                    case R.id.btnStartQuiz:
                        Intent quizIntent = new Intent(NewsFeedDetailActivity.this, QuizActivity.class);
                        quizIntent.putExtra("extra_quiz_id", feed.getTypeId());
                        quizIntent.putExtra("extra_news_feed_id", feed.getId());
                        startActivity(quizIntent);
                        AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                        break;
                    case R.id.btnStartPoll:
                        Intent pollIntent = new Intent(NewsFeedDetailActivity.this, PollActivity.class);
                        pollIntent.putExtra("extra_poll_id", feed.getTypeId());
                        pollIntent.putExtra("extra_news_feed_id", feed.getId());
                        startActivity(pollIntent);
                        AppUtils.applyTransition(NewsFeedDetailActivity.this, true);
                        break;
                }
            }
        });
        // The first load starts after the listener is attached, so the list responds as soon as
        // the row appears.
        loadFeedDetail();
    }


    /**
     * Opens the camera now if the permissions are already held. Otherwise checkPermissions has
     * started a prompt, and onRequestPermissionsResult opens the camera later.
     */
    private void requestCameraAccess() {
        if (checkPermissions()) {
            startCamera();
        }
    }

    /**
     * Returns true on API levels below 23, or when write, read and camera permissions are all
     * held. Otherwise it requests only the missing ones under request code 3 and returns false.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            List<String> listPermissions = new ArrayList<>();

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (camera != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.CAMERA);
            } else {
                // A camera permission that is already held is recorded here, so after the prompt
                // for only the storage permissions the result handler still opens the camera.
                cameraGranted = true;
            }

            if (!listPermissions.isEmpty()) {
                requestPermissions(listPermissions.toArray(new String[listPermissions.size()]), 3);
                return false;
            }
        }
        return true;
    }

    private void startCamera() {
        // The stored captured-image path is reset to an empty string before the camera opens.
        PreferenceHelper.getEditor(this, PrefKeys.PREF_NAME_CAMERA).put(PrefKeys.KEY_CAPTURED_IMAGE_PATH, "");
        CameraManager.getInstance().openCamera(this);
    }

    /**
     * Sends a view or click report and does not wait for it. An error is only logged, and a
     * successful body is only logged, with nothing shown to the user.
     */
    private void sendFeedViewClick(JsonObject object) {
        ApiCallManager.enqueue("set-news-feed-view-and-click", NorviRex.authClient.setSponsoredNewsfeedClickView(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(), object), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse body) {
                if (err != null) {
                    Logger.d("err " + err);
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = body.getJsonObject();
                    Logger.e(jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns false only when the result equals the abandoned string or the win-by equals the
     * walkover string, and both innings lists are null or empty. For example, an abandoned match
     * with one innings of team A returns true. A null result or win-by value would throw.
     */
    private boolean isPlayableMatch(MultipleMatchItem match) {
        if (match.getMatchResult().equalsIgnoreCase(getString(R.string.abandoned))
                || match.getWinby().equalsIgnoreCase(getString(R.string.walkover))) {
            if (((match.getTeamAInnings() != null && match.getTeamAInnings().size() > 0)
                    || (match.getTeamBInnings() != null && match.getTeamBInnings().size() > 0))) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The rate-us dialog updates preferences on its two buttons. Rate now stores KEY_RATED true
     * and opens the store page from app_playstore_url. Later stores the current time as
     * KEY_RATE_LATER_TIME and turns KEY_SHOW_RATE_US off.
     */
    private void showRateUsDialog() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnPositive:
                        PreferenceHelper.getEditor(NewsFeedDetailActivity.this, PrefKeys.PREF_NAME).put(PrefKeys.KEY_RATED, true);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_playstore_url)));
                        startActivity(intent);
                        break;
                    case R.id.btnNegative:
                        PreferenceHelper.getEditor(NewsFeedDetailActivity.this, PrefKeys.PREF_NAME).put(PrefKeys.KEY_RATE_LATER_TIME, System.currentTimeMillis());
                        PreferenceHelper.getEditor(NewsFeedDetailActivity.this, PrefKeys.PREF_NAME).put(PrefKeys.KEY_SHOW_RATE_US, false);
                        break;
                }
            }
        };
        AppUtils.showImageDialog(this, R.drawable.rate_us_graphic, getString(R.string.rateus_title), getString(R.string.rate_us_msg), getString(R.string.rate_now), getString(R.string.btn_later), listener);
    }

    /**
     * Uses the same test as isPlayableMatch. A match that has a result, or an abandoned or
     * walkover match that still has innings data, opens the scoreboard with full team, logo and
     * ground extras. An abandoned or walkover match without innings opens the team screen instead.
     */
    private void openMatchScreen(MultipleMatchItem match) {
        if (match.getMatchResult().equalsIgnoreCase(getString(R.string.abandoned))
                || match.getWinby().equalsIgnoreCase(getString(R.string.walkover))) {

            if (((match.getTeamAInnings() != null && match.getTeamAInnings().size() > 0)
                    || (match.getTeamBInnings() != null && match.getTeamBInnings().size() > 0))) {

                Intent scoreBoardIntent = new Intent(this, ScoreBoardActivity.class);
                scoreBoardIntent.putExtra("isLiveMatch", false);
                scoreBoardIntent.putExtra("fromMatch", true);
                scoreBoardIntent.putExtra("showHeroes", true);
                scoreBoardIntent.putExtra("team1", match.getTeamA());
                scoreBoardIntent.putExtra("team2", match.getTeamB());
                scoreBoardIntent.putExtra("teamId_A", match.getTeamAId());
                scoreBoardIntent.putExtra("teamId_B", match.getTeamBId());
                scoreBoardIntent.putExtra("team_A_logo", match.getTeamALogo());
                scoreBoardIntent.putExtra("team_B_logo", match.getTeamBLogo());
                scoreBoardIntent.putExtra("groundName", match.getGroundName());
                scoreBoardIntent.putExtra("match_id", match.getMatchId());
                startActivity(scoreBoardIntent);
                AppUtils.applyTransition(this, true);
            } else {
                Intent teamintent = new Intent(this, MatchTeamActivity.class);
                teamintent.putExtra("matchId", match.getMatchId());
                teamintent.putExtra("team1", match.getTeamA());
                teamintent.putExtra("team2", match.getTeamB());
                teamintent.putExtra("team_A", match.getTeamAId());
                teamintent.putExtra("team_B", match.getTeamBId());
                teamintent.putExtra("tournament_id", match.getTournamentId());
                startActivity(teamintent);
            }
        } else {
            Intent scoreBoardIntent = new Intent(this, ScoreBoardActivity.class);
            scoreBoardIntent.putExtra("isLiveMatch", false);
            scoreBoardIntent.putExtra("fromMatch", true);
            scoreBoardIntent.putExtra("showHeroes", true);
            scoreBoardIntent.putExtra("team1", match.getTeamA());
            scoreBoardIntent.putExtra("team2", match.getTeamB());
            scoreBoardIntent.putExtra("teamId_A", match.getTeamAId());
            scoreBoardIntent.putExtra("teamId_B", match.getTeamBId());
            scoreBoardIntent.putExtra("team_A_logo", match.getTeamALogo());
            scoreBoardIntent.putExtra("team_B_logo", match.getTeamBLogo());
            scoreBoardIntent.putExtra("groundName", match.getGroundName());
            scoreBoardIntent.putExtra("match_id", match.getMatchId());
            startActivity(scoreBoardIntent);
            AppUtils.applyTransition(this, true);
        }
    }

    /**
     * Below API level 23, or when write access is already granted, the card is saved and shared at
     * once. Otherwise an explanatory dialog is shown first, and only its positive button starts
     * the request with code 102.
     */
    private void shareFeedImage(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            saveAndShareBitmap(view);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveAndShareBitmap(view);
            } else {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btnPositive:
                                // Request code 102 marks the storage prompt for sharing;
                                // onRequestPermissionsResult then shares the stored shareView.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                                break;
                        }
                    }
                };
                AppUtils.showImageDialog(NewsFeedDetailActivity.this, R.drawable.files_graphic, getString(R.string.permission_title),
                        getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), listener);
            }
        }
    }

    /**
     * When this activity is its task's root, SplashActivity is started first so that leaving does
     * not close the app. Otherwise RESULT_OK is set for the caller. Both paths then finish through
     * AppUtils.finishActivity.
     */
    @Override
    public void onBackPressed() {
        if (AppUtils.isTaskRoot(this)) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }else{
            setResult(RESULT_OK);
        }
        AppUtils.finishActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow follows the same rules as onBackPressed. The superclass result is still
        // returned after finishing.
        if (item.getItemId() == android.R.id.home) {
            if (AppUtils.isTaskRoot(this)) {
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
            }else{
                setResult(RESULT_OK);
            }
            AppUtils.finishActivity(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the detail request, tagged get_news_feed_detail, is cancelled when the screen stops.
     * Like requests and view or click reports are left running.
     */
    @Override
    protected void onStop() {
        ApiCallManager.cancelCall("get_news_feed_detail");
        super.onStop();
    }

    /**
     * Requests the entry for feedId and replaces the list's adapter with one built from the single
     * entry in the response. It is called from setupFeedList and from every pull-to-refresh.
     */
    private void loadFeedDetail() {
        progressBar.setVisibility(View.VISIBLE);

        ApiCallManager.enqueue("get_news_feed_detail", NorviRex.authClient.getNewsFeedsDetail(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(), feedId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse body) {

                // Stopped at the start of the callback, so the pull spinner ends on success, on an
                // API error and on a parse failure.
                swipeLayout.setRefreshing(false);

                // On an API error the server message is shown and the current adapter is kept.
                if (err != null) {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showToast(NewsFeedDetailActivity.this, err.getMessage(), 1, false);
                    return;
                }

                ArrayList<MainNewsFeed> tempfeedList = new ArrayList<>();
                try {
                    JSONObject jsonObject = body.getJsonObject();
                    Logger.e(jsonObject.toString());
                    // An item type of 0 leaves the list empty, so the new adapter shows no rows.
                    MainNewsFeed feed=new MainNewsFeed(NewsFeedDetailActivity.this, jsonObject);
                    // item type 0 is a blank feed
                    if(feed.getItemType()!=0)
                        tempfeedList.add(feed);

                    // A new adapter is created for each load instead of updating the old one.
                    // Stable ids are turned on before it is attached to the list.
                    newsFeedAdapter = new NewsFeedAdapter(NewsFeedDetailActivity.this, tempfeedList);
                    newsFeedAdapter.setHasStableIds(true);
                    recycleFeed.setAdapter(newsFeedAdapter);
                    progressBar.setVisibility(View.GONE);


                    // Runs one second after the adapter is set so the first row has time to bind.
                    // If adapter.a gives no title view by then, the title stays unchanged.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TextView tvTitle=(TextView) newsFeedAdapter.a(recycleFeed,0,R.id.tvTitle);
                            if(tvTitle!=null) {
                                setTitle(tvTitle.getText().toString());
                            }
                        }
                    },1000);


                    // sponsored feed: report the view
                    if (feed.getItemType() == 15) {
                        // Marks a sponsored entry as viewed each time it loads, including on
                        // refresh.
                        JsonObject request = new JsonObject();
                        request.addProperty("id", feed.getId());
                        request.addProperty("is_viewed", 1);
                        request.addProperty("is_clicked", 0);
                        sendFeedViewClick(request);
                    }

                } catch (JSONException e) {
                    // Both catch blocks handle failures the same way: they hide the spinner and
                    // show a generic error toast. Exceptions thrown while building the entry or
                    // the adapter land in the second block.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showToast(NewsFeedDetailActivity.this, getString(R.string.something_wrong), 1, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showToast(NewsFeedDetailActivity.this, getString(R.string.something_wrong), 1, false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadFeedDetail();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            AppUtils.setActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * The action sent is unlike when getIsLike() is 1 and like otherwise. The local count and flag
     * change only after a successful, non-null response.
     */
    private void toggleLike(final MainNewsFeed feed, final int position, final View view) {
        Logger.d("is like " + feed.getIsLike());
        ApiCallManager.enqueue("like-unlike-post", NorviRex.authClient.setNewsFeedLike(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(), feed.getId(), (feed.getIsLike() == 1) ? "unlike" : "like"), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse body) {
                if (err != null) {
                    Logger.d("err " + err);
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = body.getJsonObject();
                    if (jsonObject != null) {
                        Logger.d("jsonObject " + jsonObject.toString());
                        Logger.d("POSITION  " + position);
                        AppUtils.animateView(NewsFeedDetailActivity.this, view.findViewById(R.id.tvLike));
                        // For example, isLike 0 and 4 likes become 5 likes and isLike 1. The count
                        // is set before the flag because both lines read feed.getIsLike(), and
                        // when feed is the same object as the adapter's row, setting the flag
                        // first would reverse the count change.
                        newsFeedAdapter.g().get(position).setTotalLikes((feed.getIsLike() == 1) ? feed.getTotalLikes() - 1 : feed.getTotalLikes() + 1);
                        newsFeedAdapter.g().get(position).setIsLike((feed.getIsLike() == 1) ? 0 : 1);
                        // notifyItemChanged redraws the row, and notifyDataSetChanged then
                        // refreshes the whole list.
                        newsFeedAdapter.notifyItemChanged(position);
                        newsFeedAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 102 comes from the share prompt. It checks the current permission state and not
        // grantResults, then shares the stored shareView or shows a not-granted toast.
        if (requestCode == 102) {
            if (ContextCompat.checkSelfPermission(NewsFeedDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveAndShareBitmap(shareView);
            } else {
                AppUtils.showToast(NewsFeedDetailActivity.this, getString(R.string.permission_not_granted), 1, false);
            }
        }else if (requestCode == 3) {
            // Code 3 comes from checkPermissions. The storage results are only logged, and a
            // granted camera sets cameraGranted.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Logger.e("msg", "storage granted");
                        }
                    } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Logger.e("msg", "READ granted");
                        }
                    } else if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Logger.e("msg", "CAMERA granted");
                            cameraGranted=true;
                        }
                    }
                }
            }
            // The camera opens when cameraGranted is true, whether it was set during this result
            // or earlier.
            if(cameraGranted){
                startCamera();
            }
        }
    }

    /**
     * This screen takes no action for the adapter's player-follow callback.
     */
    @Override
    public void onPlayerFollowClick(int type, Player player, int adapterPosition, int pos) {

    }

    /**
     * Captures the card, writes it to a new file in a newsfeed folder under the package name on
     * external storage, then offers it through a chooser with optional link text. Any failure is
     * caught at the end.
     */
    private void saveAndShareBitmap(View view) {
        try {
            Bitmap bitmap = captureFeedBitmap(view);
            String packageFolder = getApplicationContext().getPackageName() + File.separator + "newsfeed";

            // mkdirs creates any missing folders and has no effect when they already exist.
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + packageFolder + File.separator);
            f.mkdirs();

            // The millisecond timestamp keeps file names apart, so each share writes a new file.
            String imageName = "news-feed-post" + System.currentTimeMillis() + ".jpg";
            File file = new File(f, imageName);
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The image is written as PNG, which is lossless, so the quality value 100 has no
                // effect. A null bitmap from captureFeedBitmap throws here and ends in the outer
                // catch.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                // The stream is closed in finally, so the file handle is released even when
                // compress or flush throws.
                fos.close();
            }
            // Makes the file readable by all apps as well as the owner.
            file.setReadable(true, false);
            Logger.d("path " + file.getAbsolutePath());

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The provider authority is the package name plus .provider, so the app must declare a
            // FileProvider with that authority that covers this folder.
            Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // Text is added only when a link exists. For example, title Big Win with link L gives
            // Big Win: L, and an empty title uses the share_feed string with L filled in.
            if (!AppUtils.isEmptyString(shareUrl)) {
                String shareText = (AppUtils.isEmptyString(shareTitle) ? getString(R.string.share_feed, shareUrl) : shareTitle + ": " + shareUrl);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
            }
            // Without this read grant, the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share via"));

            // The share event is logged right after the chooser starts, so it does not show
            // whether a target app was picked. Its name is type-subtype of selectedFeed, or the
            // newsfeed string when no entry was selected.
            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("External")
                    .putContentType("NewsFeed share")
                    .putContentName(selectedFeed != null ? selectedFeed.getType() + "-" + selectedFeed.getSubType() : getString(R.string.newsfeed)));

        } catch (Exception e) {
            // Any exception from capture, file writing or starting the chooser is only printed,
            // and no message is shown.
            e.printStackTrace();
        }
    }

    /**
     * Returns a bitmap with the app logo on top, the card in the middle and a footer with the
     * website text at the bottom. It returns null when any step throws.
     */
    private Bitmap captureFeedBitmap(View view) {//get a bitmap of a single feed

        try {
            // The size comes from the view's current width and height. A view that has not been
            // laid out (width or height 0) makes createBitmap throw, and the method returns null.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cardCanvas = new Canvas(bitmap);

            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.norvirex_logo);

            view.draw(cardCanvas);

            // The footer strip is 80 pixels high and as wide as the card.
            Bitmap footerBitmap = Bitmap.createBitmap(cardCanvas.getWidth(), 80, Bitmap.Config.ARGB_8888);
            Canvas footerCanvas = new Canvas(footerBitmap);

            Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font_sourcesans_pro_regular));
            Paint textPaint = new Paint();
            textPaint.setColor(ContextCompat.getColor(this, R.color.black_text));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(font);
            textPaint.setTextSize(40.0F);
            // The website text is centred horizontally on the footer at a baseline of y = 30, in
            // the SourceSans Pro font at size 40.
            footerCanvas.drawText(getString(R.string.website_link), (footerCanvas.getWidth() / 2), 30, textPaint);

            // The height adds the card, the logo and the footer. For example, a 1080x600 card with
            // a 100-pixel logo gives a 1080x780 image.
            Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + logoBitmap.getHeight() + footerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);

            // Using the same example, the logo is centred and drawn from y = 10 to 110, the card
            // is drawn from y = 120 to 720, and the footer starts at y = 730.
            canvas.drawBitmap(logoBitmap, (bitmap.getWidth() / 2) - (logoBitmap.getWidth() / 2), 10, null);
            canvas.drawBitmap(bitmap, 0, logoBitmap.getHeight() + 20, null);
            canvas.drawBitmap(footerBitmap, 0, logoBitmap.getHeight() + bitmap.getHeight() + 30, null);

            return finalBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers get null on failure, and saveAndShareBitmap's catch deals with it.
        return null;
    }





    /**
     * The remaining adapter callbacks (news, match, player profile, tournament, suggested players,
     * tournament follow and feature) take no action on this screen.
     */
    @Override
    public void openNews(NewsFeed.News news) {

    }

    @Override
    public void onMatchClick(NewsFeed.Match match) {

    }

    @Override
    public void openPlayerProfile(Player player) {

    }

    @Override
    public void openTournament(TournamentModel tournamentModel) {

    }

    @Override
    public void openSuggestedPlayers(ArrayList<Player> players) {

    }

    @Override
    public void onTournamentFollowClick(TournamentModel tournamentModel, int adapterPosition, int pos) {

    }

    @Override
    public void onFeatureClick(int type) {

    }

}
