/*
 * Shows a team's profile: a collapsing header with the team logo and name above six swipeable
 * tabs, whose fragments get their data only when they are first shown. onCreate builds the tabs
 * and pager and calls fetchTeamProfile, which fills the header and then loads tab 0. After that,
 * selecting a tab calls loadFragmentAt, which calls into a fragment only while its cached field is
 * null. The filter action fetches filter options once and opens a filter screen; its result
 * rebuilds the comma-joined filter strings, clears the cached fragments and reloads the visible
 * tab. Other paths let a member leave the team or share the header and stats as an image.
 */
package com.norvirex.norvirex.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.norvirex.android.typeface.span.CustomTypefaceSpan;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ContactUsRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.filter.FilterPlayerProfileActivity;
import com.norvirex.norvirex.insights.GoProActivityKt;
import com.norvirex.norvirex.insights.InsightsDialogFragment;
import com.norvirex.norvirex.insights.TeamInsighsActivity;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.norvirex.model.FilterPlayerProfile;
import com.norvirex.norvirex.model.TeamData;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.scorecard.MediaFragment;
import com.norvirex.rskCricket.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailProfileActivity extends BaseActivity implements
        TabLayout.OnTabSelectedListener, View.OnClickListener {
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tabLayoutPlayer)
    TabLayout tabLayoutScoreCard;
    @BindView(R.id.pagerPlayer)
    public ViewPager viewPager;
    @BindView(R.id.layoutcollapse)
    public RelativeLayout layoutcollapse;
    @BindView(R.id.viewDivider)
    View divider;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Compared in fetchFilterData with each row's association_id. While this and
     * filterAssociationYearId are both null, every filter row is kept.
     */
    String filterAssociationId;
    /**
     * Replaced in onCreate by the "teamId" extra, which is null if the extra is missing. leaveTeam
     * and fetchFilterData pass it through Integer.parseInt, so it must hold an integer string
     * there.
     */
    String teamId = "0";
    /**
     * Placeholder until the profile reply gives the real name. It feeds the leave dialog text, the
     * share URL, the share text and the analytics event.
     */
    String teamName = "Team Profile";
    String associationYears = null;
    /**
     * True from the start of fetchTeamProfile until its reply has been handled, on the error path
     * as well as the success path.
     */
    private boolean isLoading = false;
    /**
     * Supplies the tab fragments by position. Other code casts position 0 to MeamberFragment and
     * checks position 1 for TeamStatsFragment, which matches the order the tabs are added in
     * onCreate.
     */
    private TeamPagerAdapter pagerAdapter;
    /**
     * Collapsed-toolbar title. It is rebuilt by buildTitleSpan and read by the offset listener
     * every time the header moves.
     */
    private SpannableString titleSpan;
    String associationId;
    /**
     * Number shown on the filter badge. onActivityResult sets it back to 0 and the collect methods
     * add one per checked item; fetchFilterData adds to it without resetting it first.
     */
    private int filterCount = 0;
    /**
     * Rows from the team filter request. A non-empty list lets the filter action open the filter
     * screen without fetching again.
     */
    private ArrayList<FilterPlayerProfile> filterProfiles = new ArrayList<>();
    private HashMap<Integer, String> filterMap = new HashMap<>();
    /**
     * Badge inside the filter action view. It stays null until onCreateOptionsMenu runs, so until
     * then updateFilterCount does nothing.
     */
    private TextView filterCountView;
    @BindView(R.id.fabShare)
    FloatingActionButton fabShare;
    /**
     * These selection lists go to the filter screen and are replaced by the lists it returns in
     * onActivityResult, which may be null if an extra is absent.
     */
    ArrayList<FilterModel> matchInningFilters = new ArrayList<>();
    ArrayList<FilterModel> ballTypeFilters = new ArrayList<>();
    ArrayList<FilterModel> teamFilters = new ArrayList<>();
    ArrayList<FilterModel> tournamentFilters = new ArrayList<>();
    ArrayList<FilterModel> oversFilters = new ArrayList<>();
    /**
     * These filter strings join the checked items with commas, or are null when nothing is
     * checked. Every fragment load call receives all four of them.
     */
    private String tournamentIds = null;
    String filterAssociationYearId = null;
    private String ballTypeNames = null;
    private String matchInningIds = null;
    private String oversIds = null;
    /**
     * Set by onTabSelected just before invalidateOptionsMenu. onCreateOptionsMenu reads it to show
     * the share action only on the stats tab.
     */
    private boolean statsTabSelected;
    @BindView(android.support.design.R.id.container)
    RelativeLayout layoutPlayerProfile;
    @BindView(R.id.imgPlayer)
    CircleImageView imgPlayer;
    @BindView(R.id.imgBlurBackground)
    ImageView imgBlurBackground;
    @BindView(R.id.tvPlayerName)
    TextView tvPlayerName;

    @BindView(R.id.card_challange)
    CardView cardChallange;
    @BindView(R.id.txtChallange)
    TextView txtChallange;
    @BindView(R.id.btnFollow)
    Button btnFollow;
    @BindView(R.id.btnLeaveTeam)
    Button btnLeaveTeam;
    /**
     * Assigned only after a profile reply parses successfully. Until then it is null, including
     * when PlayerInfoFragment receives it.
     */
    private TeamData teamData;
    /**
     * Set by showLeaveTeam and cleared by onTeamLeft. fetchTeamProfile applies it again to the
     * leave button once the profile arrives.
     */
    private boolean canLeaveTeam;
    private JSONObject teamJson;
    /**
     * These cached fragment references mark tabs that have already had their load call.
     * resetFragments clears all of them except playerInfoFragment.
     */
    private MeamberFragment memberFragment;
    private TeamLeaderBoardFragment leaderBoardFragment;
    private MatchesFragment matchesFragment;
    private TeamStatsFragment statsFragment;
    private MediaFragment mediaFragment;
    private PlayerInfoFragment playerInfoFragment;
    /**
     * Built only when the share action is chosen. shareViewAsImage uses it for the deep-link text
     * when it is non-empty.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);
        // Binding has to follow setContentView. Every @BindView field is null before this call,
        // including the toolbar used on the next line.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A blank title keeps the collapsing layout from showing any text while the header is
        // expanded. The offset listener swaps in titleSpan near collapse.
        collapsing_toolbar.setTitle(" ");
        buildTitleSpan("Profile");
        AppUtils.setupActivity(this);

        // The order in which tabs are added fixes their positions. onTabSelected treats position 1
        // as the stats tab, and tab 0 is the one loaded after the profile arrives.
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(
                R.string.tab_title_member));

        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(
                R.string.tab_title_stats));

        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(
                R.string.tab_title_matches));

        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(
                R.string.tab_title_Leaderboard));

        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(
                R.string.tab_title_photos));

        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(
                R.string.tab_title_profile));

        tabLayoutScoreCard.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutScoreCard.setTabMode(TabLayout.MODE_SCROLLABLE);

        AppUtils.applyDividerColor(divider);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter receives the tab count so the number of pages matches the number of tabs.
        pagerAdapter = new TeamPagerAdapter(fragmentManager, tabLayoutScoreCard.getTabCount());
        // A limit equal to the page count keeps every page alive once it has been created. This
        // keeps getFragmentAt and the cached fragment fields pointing at live fragments while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(tabLayoutScoreCard.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // This listener moves the tab indicator when pages are swiped. The listener added on the
        // next line moves the pager when a tab is tapped, so both stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutScoreCard));
        tabLayoutScoreCard.addOnTabSelectedListener(this);

        // The share button is hidden. Sharing goes through the share menu action instead, and a
        // tap on this button would only show an under-development toast.
        fabShare.setVisibility(View.GONE);
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.showToast(TeamDetailProfileActivity.this, getString(R.string.msg_under_development),
                        3, false);
            }
        });

        // The challenge card is hidden. A tap on its text is handled in onClick, which only shows
        // an under-development toast.
        cardChallange.setVisibility(View.GONE);

        layoutNoInternet.setVisibility(View.GONE);
        txtChallange.setOnClickListener(this);

        teamId = getIntent().getStringExtra("teamId");
        associationId = getIntent().getStringExtra("association_id");
        associationYears = getIntent().getStringExtra("associations_years");

        // When offline, the profile request is not sent yet. showNoInternetView receives a
        // listener that calls fetchTeamProfile when the user retries.
        if (!AppUtils.isNetworkAvailable(this)) {
            showNoInternetView(R.id.layoutNoInternet, android.support.design.R.id.container,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fetchTeamProfile();
                        }
                    });
        } else {
            fetchTeamProfile();
        }

        addCollapseListener();

        //disable drawer layout swipe from left to right
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if ("1".equalsIgnoreCase("0")) {
            btnFollow.setVisibility(View.VISIBLE);
            btnFollow.setBackgroundResource(R.drawable.ripple_btn_save_corner);
            btnFollow.setText(getString(R.string.view_insights));
            btnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.insight_icon, 0, 0, 0);
            btnFollow.setOnClickListener(this);
        } else {
            btnFollow.setVisibility(View.GONE);
            btnFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    /**
     * Builds a span covering the whole title in the Roboto Slab font. It runs once with a
     * placeholder and again with the team name; the new span appears at the next offset change.
     */
    private void buildTitleSpan(String title) {
        titleSpan = new SpannableString(title);
        CustomTypefaceSpan span = new CustomTypefaceSpan(this,
                getString(R.string.font_roboto_slab_regular));
        titleSpan.setSpan(span, 0, titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void addCollapseListener() {
        // Looks the app bar up again instead of using the bound appBarLayout field. Both ids are
        // R.id.app_bar_layout, so the listener lands on the same view.
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);

        appBarLayout
                .addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // verticalOffset is 0 when fully expanded and falls to minus the total
                        // scroll range. With a range of 600, a 56 toolbar and 48 tabs, the title
                        // appears once the offset reaches -496 or below.
                        if (verticalOffset <= -appBarLayout.getTotalScrollRange() + toolbar.getHeight() + tabLayoutScoreCard.getHeight()) {
                            collapsing_toolbar.setTitle(titleSpan);
                            // The typeface is loaded from assets again on every offset change that
                            // falls inside the collapsed range.
                            Typeface fontFamily = Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_slab_regular));
                            collapsing_toolbar.setCollapsedTitleTypeface(fontFamily);
                        } else {
                            // reset when toolbar gets normal size
                            collapsing_toolbar.setTitle(" ");
                        }
                    }
                });
    }

    /**
     * Asks for confirmation, naming the team in the message. Only the positive button goes on to
     * the leave request.
     */
    @OnClick({R.id.btnLeaveTeam})
    void btnLeaveTeam(View view) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        leaveTeam();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };

        AppUtils.showAlertDialog(this, getString(R.string.title_team_leave),
                getString(R.string.leave_team_msg, teamName), getString(R.string.btn_leave),
                getString(R.string.btn_no), dialogClickListener, true);

    }

    /**
     * Sends the leave request. A plain message means the user has left. A "data" array in the
     * reply offers to ask support to remove the user from those matches as well.
     */
    private void leaveTeam() {
        Dialog progressDialog = AppUtils.showProgress(TeamDetailProfileActivity.this, true);

        // Assumes a signed-in user. showLeaveTeam only shows the leave button when the user is not
        // logged out.
        String token = NorviRex.getInstance().getCurrentUser().getAccessToken();

        // The team id is parsed to an int for the request. The "left_team" tag is not among the
        // calls that onStop cancels.
        ApiCallManager.enqueue("left_team", NorviRex.authClient.leftTeam(AppUtils.getDeviceId(this),
                token, Integer.parseInt(teamId)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                // The progress dialog is hidden first, so it closes whether the reply failed or
                // succeeded.
                AppUtils.hideProgress(progressDialog);
                if (err != null) {
                    Logger.d("err " + err);
                    AppUtils.showToast(TeamDetailProfileActivity.this, err.getMessage(), 1, false);
                    return;
                }

                // The Gson payload is converted to text and parsed again with org.json, which the
                // rest of this method uses.
                JsonObject mainObject = (JsonObject) baseResponse.getData();

                Logger.d("JSON " + mainObject);

                try {
                    JSONObject jJsonObject = new JSONObject(mainObject.toString());

                    // The team is removed from local storage before the reply body is examined.
                    // This happens whether or not a "data" array follows.
                    NorviRex.getInstance().appStorage.deleteTeam(Integer.parseInt(teamId));

                    // Both answers end with the user off the team. Yes sends the array's text
                    // through sendContactUs, which calls onTeamLeft only when that request
                    // succeeds. No calls onTeamLeft directly.
                    if (jJsonObject.optJSONArray("data") != null) {
                        final JSONArray jarr = jJsonObject.getJSONArray("data");
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        sendContactUs(NorviRex.getInstance().getCurrentUser().getName() + " want to leave from these matches "
                                                + jarr.toString(), "LEFT_TEAM");
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        dialog.dismiss();
                                        AppUtils.showToast(TeamDetailProfileActivity.this, getString(R.string.not_remove_from_match_msg)
                                                , 2, true);

                                        onTeamLeft();
                                        break;
                                }
                            }
                        };

                        AppUtils.showAlertDialog(TeamDetailProfileActivity.this, getString(R.string.title_team_leave),
                                jJsonObject.optString("message"), getString(R.string.btn_yes),
                                getString(R.string.btn_no), dialogClickListener, true);
                    } else {
                        AppUtils.showToast(TeamDetailProfileActivity.this, jJsonObject.optString("message")
                                , 2, true);

                        onTeamLeft();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onTeamLeft() {
        // Position 0 is the members tab. getFragmentAt can return null if that page does not
        // exist, and then only the button state changes.
        MeamberFragment fragment = (MeamberFragment) pagerAdapter.getFragmentAt(0);
        if (fragment != null) {
            fragment.removeCurrentUser();
        }

        canLeaveTeam = false;
        btnLeaveTeam.setVisibility(View.GONE);
    }

    /** MeamberFragment's members reply tells whether the signed-in user is on this team. */
    void showLeaveTeam(boolean teamMember) {
        // A member who is logged out still gets no leave button.
        canLeaveTeam = teamMember && !NorviRex.getInstance().isLoggedOut();
        btnLeaveTeam.setVisibility(canLeaveTeam ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a support message using the current user's name and mobile number, so a signed-in user
     * is required. When it succeeds the user is treated as having left; on failure only the error
     * is shown.
     */
    public void sendContactUs(String data, String subject) {

        Dialog progressDialog = AppUtils.showProgress(TeamDetailProfileActivity.this, true);

        final ContactUsRequest request = new ContactUsRequest(NorviRex.getInstance().getCurrentUser().getName(),
                NorviRex.getInstance().getCurrentUser().getMobile(), data, subject);

        ApiCallManager.enqueue("contact_us", NorviRex.authClient.contactUs(AppUtils.getDeviceId(this),
                request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                AppUtils.hideProgress(progressDialog);
                if (err != null) {
                    Logger.d("writeContactApi err " + err);
                    AppUtils.showToast(TeamDetailProfileActivity.this, err.getMessage(), 1, false);
                    return;
                }

                AppUtils.showToast(TeamDetailProfileActivity.this, getString(R.string.remove_from_match_msg),
                        2, true);

                onTeamLeft();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // btnFollow only gets this listener inside the visible-button branch of onCreate.
        // txtChallange is always registered.
        switch (view.getId()) {
            case R.id.btnFollow:
                // Logged-out users get a toast. Pro users on a valid device open team insights,
                // pro users on any other device get the insights dialog, and non-pro users go to
                // the upgrade screen.
                if (NorviRex.getInstance().isLoggedOut()) {
                    AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
                } else {
                    User user = NorviRex.getInstance().getCurrentUser();
                    if (user.getIsPro() == 1) {
                        if (user.getIsValidDevice() == 1) {
                            Intent intent = new Intent(this, TeamInsighsActivity.class);
                            intent.putExtra("teamId", teamId);
                            startActivity(intent);
                        } else {
                            FragmentManager fm = getSupportFragmentManager();
                            InsightsDialogFragment dialogFragment = InsightsDialogFragment.InsightsDialogFactory.newInstance();
                            dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                            dialogFragment.setCancelable(true);
                            dialogFragment.show(fm, "fragment_alert");
                        }
                    } else {
                        Intent intent = new Intent(this, GoProActivityKt.class);
                        // These extras tell the upgrade screen it was opened from the team
                        // profile.
                        intent.putExtra("pro_from_tag", "TEAM_PROFILE_PRO");
                        intent.putExtra("isCallFrom", "team");
                        startActivity(intent);
                        AppUtils.applyTransition(this, true);
                    }
                }
                break;
            case R.id.txtChallange:
                AppUtils.showToast(this, getString(R.string.msg_under_development),
                        3, false);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            AppUtils.finishActivity(this);
        } else if (id == R.id.action_share) {
            // The link uses the team id and name. With teamId 12 and name "City Kings" it ends in
            // 12/City-Kings. Only spaces are replaced, over the whole string.
            shareUrl = "http://app.example/team-profile/" + teamId + "/" + teamName;
            shareUrl = shareUrl.replace(" ", "-");
            shareTeamStats();
        }
        // The superclass still receives every item, including home and share.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sharing writes an image to external storage. Below Android M that permission is granted at
     * install time. From M on it is checked at runtime; if it is missing, a dialog explains why it
     * is needed before the system prompt.
     */
    private void shareTeamStats() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.M) {
            shareViewAsImage(layoutcollapse);
        } else {

            int hasWriteStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (hasWriteStorage == PackageManager.PERMISSION_GRANTED) {
                shareViewAsImage(layoutcollapse);
            } else {

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (v.getId()) {
                            case R.id.btnPositive:
                                // Request code 102 is what onRequestPermissionsResult waits for.
                                // Choosing "not now" sends no request, so nothing is shared.
                                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        102);
                                break;
                        }
                    }
                };
                AppUtils.showImageDialog(this, R.drawable.files_graphic, getString(R.string.permission_title),
                        getString(R.string.file_permission_msg),
                        getString(R.string.im_ok), getString(R.string.not_now), listener);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        Logger.d("requestCode " + requestCode);

        // The permission is checked again with checkSelfPermission instead of reading
        // grantResults. Either way it reflects what the user just answered.
        if (requestCode == 102) {
            int hasWriteStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (hasWriteStorage == PackageManager.PERMISSION_GRANTED) {
                shareViewAsImage(layoutcollapse);
            } else {

                AppUtils.showToast(this, getString(R.string.permission_not_granted),
                        1, false);
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Invalidating the options menu rebuilds it from scratch. onTabSelected, fetchFilterData
        // and onActivityResult call for that to refresh the badge and the share action.
        getMenuInflater().inflate(R.menu.menu_book_ground, menu);

        MenuItem actionShare = menu.findItem(R.id.action_share);

        MenuItem filterItem = menu.findItem(R.id.action_filter);
        filterItem.setVisible(true);
        // The filter item uses a custom action view, so its clicks come through this view's
        // listener and not onOptionsItemSelected.
        View count = menu.findItem(R.id.action_filter).getActionView();
        filterCountView = count.findViewById(R.id.txtCount);
        // The count is written again on each rebuild because the newly inflated badge starts out
        // blank.
        updateFilterCount(filterCount);
        count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Filter rows that are already loaded open the filter screen at once. Otherwise
                // fetchFilterData loads them and opens the screen when they arrive.
                if (filterProfiles.size() > 0) {
                    openFilterScreen();
                } else {
                    fetchFilterData();
                }
            }

        });

        if (statsTabSelected) {
            actionShare.setVisible(true);
        } else {
            actionShare.setVisible(false);
        }
        return true;
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it. A count of 0 hides the badge;
     * any other value shows it as text.
     */
    public void updateFilterCount(final int count) {
        if (filterCountView != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (count == 0)
                        filterCountView.setVisibility(View.GONE);
                    else {
                        filterCountView.setVisibility(View.VISIBLE);
                        filterCountView.setText(Integer.toString(count));
                    }
                }
            });
        }
    }

    /**
     * Opens the filter screen with playerId 0 and all current selections. Request code 501 is the
     * one onActivityResult handles.
     */
    public void openFilterScreen() {
        Intent intent = new Intent(this, FilterPlayerProfileActivity.class);
        intent.putExtra("filterMap", filterMap);
        intent.putExtra("playerId", 0);
        intent.putExtra("title", "Stats");
        intent.putExtra("tournaments", tournamentFilters);
        intent.putExtra("teams", teamFilters);
        intent.putExtra("ball_type", ballTypeFilters);
        intent.putExtra("match_inning", matchInningFilters);
        intent.putExtra("overs", oversFilters);
        intent.putParcelableArrayListExtra("filter_data", filterProfiles);
        startActivityForResult(intent, 501);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Fetches this team's filter options, turns the tournament rows into FilterModel entries and
     * updates the badge count, then opens the filter screen. On a request error only a toast is
     * shown.
     */
    public void fetchFilterData() {
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("team_filter_data", NorviRex.authClient.getTeamFilter(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken(), Integer.parseInt(teamId)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    Logger.d("err " + err);
                    AppUtils.showToast(TeamDetailProfileActivity.this, err.getMessage(), 1, false);
                    return;
                }

                try {
                    JSONArray jsonArray = baseResponse.getJsonArray();
                    Logger.d("", "onApiResponse: " + jsonArray);

                    // Starts from an empty list so a second fetch does not leave duplicate rows.
                    filterProfiles.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String assocId = jsonArray.getJSONObject(i).optString("association_id");
                        String assocYearId = jsonArray.getJSONObject(i).optString("association_year_id");

                        // While no association filter is set, every row is added unchanged.
                        // Otherwise only rows matching both association ids are added.
                        if (((filterAssociationYearId == null) && (filterAssociationId == null)) || ((assocId == null) && (assocYearId == null))) {
                            FilterPlayerProfile p = new FilterPlayerProfile(jsonArray.getJSONObject(i));
                            filterProfiles.add(p);
                        } else {
                            if (assocId.equalsIgnoreCase(filterAssociationId) && assocYearId.equalsIgnoreCase(filterAssociationYearId)) {
                                FilterPlayerProfile p = new FilterPlayerProfile(jsonArray.getJSONObject(i));
                                // Each row's tournament id is added to tournamentIds once, adding
                                // one to filterCount. For example, "4" then "4" then "7" gives
                                // "4,7" and adds 2.
                                if (AppUtils.isEmptyString(tournamentIds)) {
                                    filterCount++;
                                    tournamentIds = p.getTournamentId();
                                } else {
                                    if (!tournamentIds.contains(p.getTournamentId())) {
                                        filterCount++;
                                        tournamentIds = tournamentIds + "," + p.getTournamentId();
                                    }
                                }

                                filterProfiles.add(p);
                            }
                        }
                    }

                    // If any tournament was counted above, every listed tournament becomes a
                    // checked entry.
                    if (filterCount > 0) {
                        tournamentFilters = new ArrayList<>();
                        for (int i = 0; i < filterProfiles.size(); i++) {
                            FilterPlayerProfile p = filterProfiles.get(i);
                            if (!AppUtils.isEmptyString(p.getTournamentId())) {
                                FilterModel m = new FilterModel();
                                m.setCheck(true);
                                m.setId(p.getTournamentId());
                                m.setName(p.getTournamentName());
                                tournamentFilters.add(m);
                            }
                        }

                        // keep one entry per tournament id, in first-seen order
                        Map<Integer, FilterModel> uniqueTournaments = new LinkedHashMap<>();
                        for (FilterModel t : tournamentFilters) {
                            // Ids must be integer strings for parseInt. A repeated id keeps its
                            // first position but ends up holding the model from its last
                            // occurrence, since put replaces the value without moving the key.
                            uniqueTournaments.put(Integer.parseInt(t.getId()), t);
                        }

                        tournamentFilters.clear();
                        tournamentFilters.addAll(uniqueTournaments.values());
                    } else {
                        if ("1".equalsIgnoreCase("1")) {
                            tournamentFilters = new ArrayList<>();
                            for (int i = 0; i < filterProfiles.size(); i++) {
                                FilterPlayerProfile p = filterProfiles.get(i);
                                if (!AppUtils.isEmptyString(p.getTournamentId())) {
                                    FilterModel m = new FilterModel();
                                    // An entry is checked only when its id equals the whole
                                    // tournamentIds string, ignoring case. A null string or a
                                    // joined list such as "4,7" matches no single id.
                                    if ("1".equalsIgnoreCase("1") && p.getTournamentId().equalsIgnoreCase(tournamentIds)) {
                                        m.setCheck(true);
                                    } else {
                                        m.setCheck(false);
                                    }
                                    m.setId(p.getTournamentId());
                                    m.setName(p.getTournamentName());
                                    tournamentFilters.add(m);
                                }
                            }

                            Map<Integer, FilterModel> uniqueTournaments = new LinkedHashMap<>();
                            for (FilterModel t : tournamentFilters) {
                                uniqueTournaments.put(Integer.parseInt(t.getId()), t);
                            }

                            tournamentFilters.clear();
                            tournamentFilters.addAll(uniqueTournaments.values());

                            // filterCount then grows by the number of checked entries that
                            // survived deduplication.
                            for (FilterModel m : tournamentFilters) {
                                if (m.isCheck()) {
                                    filterCount++;
                                }
                            }
                        }
                    }

                    // The menu is rebuilt so the badge picks up the new filterCount, then the
                    // filter screen opens. A JSON error skips both.
                    invalidateOptionsMenu();
                    openFilterScreen();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back leaves through the same helper as the home button.
        AppUtils.finishActivity(TeamDetailProfileActivity.this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());

        // Position 1 is the stats tab, the only one on which the share action is shown.
        if (tab.getPosition() == 1) {
            statsTabSelected = true;
        } else {
            statsTabSelected = false;
        }

        invalidateOptionsMenu();

        // Asks the new tab to load. Tabs that have already loaded are left alone.
        loadFragmentAt(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Despite its name, this collapses the header with animation, because setExpanded receives
     * false. It runs 100 ms later on the calling thread's looper.
     */
    public void expandAppBar() {
        Runnable task = new Runnable() {
            public void run() {
                appBarLayout.setExpanded(false, true);
            }
        };
        new Handler().postDelayed(task, 100);
    }

    @Override
    public void onStop() {
        // Stops the profile and filter requests by their tags so their replies do not reach a
        // stopped screen. The leave and support requests are not cancelled here.
        ApiCallManager.cancelCall("get_team_profile");
        ApiCallManager.cancelCall("team_filter_data");
        super.onStop();
    }

    /**
     * Loads the team profile. An error hides the profile container and shows the message, and a
     * reply with no data closes the screen. Success fills the header and then loads tab 0.
     */
    private void fetchTeamProfile() {
        isLoading = true;

        final Dialog dialog = AppUtils.showProgress(this, true);

        ApiCallManager.enqueue("get_team_profile", NorviRex.authClient.getTeamProfileInfo(
                AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(), teamId)
                , new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {

                        // Every exit hides the progress dialog. This branch does it itself because
                        // it returns early.
                        if (err != null) {
                            AppUtils.hideProgress(dialog);
                            isLoading = false;
                            Logger.d("err " + err);
                            layoutPlayerProfile.setVisibility(View.GONE);

                            txt_error.setVisibility(View.VISIBLE);
                            txt_error.setText(err.getMessage());
                            return;
                        }

                        JsonObject mainObject = (JsonObject) baseResponse.getData();
                        if (mainObject == null) {
                            AppUtils.hideProgress(dialog);
                            finish();
                            return;
                        }

                        Logger.d("getTeamProfileApi " + mainObject);

                        try {
                            JSONObject jTeamJsonObject = new JSONObject(mainObject.toString());

                            // A local TeamData is built first and stored in the field only after
                            // all parsing succeeds. Some fields are read with optString, which
                            // returns an empty string when a key is absent.
                            TeamData teamData = new TeamData();
                            teamData.setTeamId(jTeamJsonObject.optString("team_id"));
                            teamData.setTeamName(jTeamJsonObject.optString("team_name"));
                            teamData.setCity(jTeamJsonObject.optString("city_name"));

                            teamName = teamData.getTeamName();
                            buildTitleSpan(teamName);
                            tvPlayerName.setText(teamName);
                            teamData.setLogo(jTeamJsonObject.optString("logo"));

                            // With no logo, a placeholder drawable is blurred into the background
                            // and a fixed image is shown in the circle. Otherwise the logo URL
                            // fills both.
                            if (AppUtils.isEmptyString(teamData.getLogo())) {
                                AppUtils.loadBlurImage(TeamDetailProfileActivity.this, "", R.drawable.ic_placeholder_player,
                                        null, 600, 200, imgBlurBackground);
                                imgPlayer.setImageResource(R.drawable.about);
                            } else {
                                AppUtils.loadBlurImage(TeamDetailProfileActivity.this, teamData.getLogo(), -1,
                                        null, 600, 200, imgBlurBackground);

                                AppUtils.loadImage(TeamDetailProfileActivity.this, teamData.getLogo(),
                                        imgPlayer, true, true, -1, false, null, "m", "team_logo/");
                            }

                            // The click listener captures the local teamData, so the full-screen
                            // image is always the logo from this reply.
                            imgPlayer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.showFullImage(TeamDetailProfileActivity.this, teamData.getLogo());
                                }
                            });

                            teamData.setDate(jTeamJsonObject.optString("created_date"));
                            TeamDetailProfileActivity.this.teamData = teamData;
                            teamJson = jTeamJsonObject;

                            // canLeaveTeam may already have been set by showLeaveTeam if the
                            // member list replied first.
                            btnLeaveTeam.setVisibility(canLeaveTeam ? View.VISIBLE : View.GONE);

                            // Tab 0 is the members tab. Its load uses the team id and the current
                            // filter strings.
                            loadFragmentAt(0);
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }

                        // This is reached after a JSON error as well, so the loading flag and the
                        // dialog are always cleared.
                        isLoading = false;
                        AppUtils.hideProgress(dialog);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the filter screen (request 501) that were confirmed with OK are
        // applied. A cancel leaves the filters as they were.
        if (resultCode == RESULT_OK && requestCode == 501) {
            if (data != null) {
                // Set to zero before the collect methods run, because each of them adds one per
                // checked item. For example, two tournaments and one ball type checked gives 3.
                filterCount = 0;
                tournamentFilters = data.getParcelableArrayListExtra("tournaments");
                teamFilters = data.getParcelableArrayListExtra("teams");
                ballTypeFilters = data.getParcelableArrayListExtra("ball_type");
                matchInningFilters = data.getParcelableArrayListExtra("match_inning");
                oversFilters = data.getParcelableArrayListExtra("overs");

                tournamentIds = collectTournamentIds();
                ballTypeNames = collectBallTypeNames();
                matchInningIds = collectMatchInningIds();
                oversIds = collectOversIds();

                // Both branches pass the same value as filterCount.
                if (filterCount > 0) {
                    updateFilterCount(filterCount);
                } else {
                    updateFilterCount(0);
                }

                invalidateOptionsMenu();
                // The new filters are applied by clearing the cached fragments and reloading only
                // the visible tab. Other tabs reload when they are next selected.
                resetFragments();
            }
        }
    }

    /**
     * Clearing a cached field makes loadFragmentAt issue that tab's load call again. The
     * leaderboard's three adapters are set to null before the fragment is dropped.
     */
    private void resetFragments() {
        memberFragment = null;
        matchesFragment = null;
        if (leaderBoardFragment != null) {
            leaderBoardFragment.battingAdapter = null;
            leaderBoardFragment.bowlingAdapter = null;
            leaderBoardFragment.fieldingAdapter = null;
        }
        leaderBoardFragment = null;
        statsFragment = null;
        mediaFragment = null;

        loadFragmentAt(viewPager.getCurrentItem());
    }

    /**
     * Sends the load call that matches the fragment type at this position, but only while that
     * tab's cached field is null. If getFragmentAt returns null, nothing is cached and a later
     * call tries again.
     */
    private void loadFragmentAt(int position) {
        Logger.d(" position " + position);
        Fragment fragment = pagerAdapter.getFragmentAt(position);
        if (fragment instanceof MeamberFragment) {
            if (memberFragment == null) {
                memberFragment = (MeamberFragment) pagerAdapter.getFragmentAt(position);
                if (memberFragment != null) {
                    memberFragment.reloadTeamMembers(teamId, tournamentIds, ballTypeNames,
                            matchInningIds, oversIds);
                }
            }
        } else if (fragment instanceof TeamLeaderBoardFragment) {
            if (leaderBoardFragment == null) {
                leaderBoardFragment = (TeamLeaderBoardFragment) pagerAdapter.getFragmentAt(position);
                if (leaderBoardFragment != null) {
                    leaderBoardFragment.loadLeaderboard(teamId, tournamentIds,
                            ballTypeNames, matchInningIds, oversIds);
                }
            }
        } else if (fragment instanceof MatchesFragment) {
            if (matchesFragment == null) {
                matchesFragment = (MatchesFragment) pagerAdapter.getFragmentAt(position);
                if (matchesFragment != null) {
                    matchesFragment.loadMatches(teamId, tournamentIds, ballTypeNames,
                            matchInningIds, oversIds);
                }
            }
        } else if (fragment instanceof TeamStatsFragment) {
            if (statsFragment == null) {
                statsFragment = (TeamStatsFragment) pagerAdapter.getFragmentAt(position);
                if (statsFragment != null) {
                    statsFragment.loadStats(teamId, tournamentIds,
                            ballTypeNames, matchInningIds, oversIds);
                }
            }
        } else if (fragment instanceof MediaFragment) {
            if (mediaFragment == null) {
                mediaFragment = (MediaFragment) pagerAdapter.getFragmentAt(position);
                if (mediaFragment != null) {
                    mediaFragment.loadMedia(teamId, tournamentIds,
                            ballTypeNames, matchInningIds, oversIds);
                }
            }
        }if (fragment instanceof PlayerInfoFragment) {
            if (playerInfoFragment == null) {
                playerInfoFragment = (PlayerInfoFragment) pagerAdapter.getFragmentAt(position);
                if (playerInfoFragment != null) {
                    playerInfoFragment.setTeamData(teamData);
                }
            }
        }
        // Tabs after the first collapse the header, leaving more room for their content.
        if (position > 0) {
            expandAppBar();
        }
    }

    /**
     * Joins the ids of checked tournaments, for example checked 4 and 9 with 6 unchecked gives
     * "4,9" and adds 2 to filterCount. A null list, an empty list or no checked item gives null.
     */
    private String collectTournamentIds() {
        String tournamentIds = null;
        if (tournamentFilters != null) {
            if (tournamentFilters.size() > 0) {
                for (int i = 0; i < tournamentFilters.size(); i++) {
                    FilterModel filterModel = tournamentFilters.get(i);
                    if (filterModel.isCheck()) {
                        filterCount++;
                        if (AppUtils.isEmptyString(tournamentIds)) {
                            tournamentIds = filterModel.getId();
                        } else {
                            tournamentIds = tournamentIds + "," + filterModel.getId();
                        }
                    }
                }
                return tournamentIds;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Works like collectTournamentIds but joins names instead of ids, for example
     * "Tennis,Leather".
     */
    private String collectBallTypeNames() {
        String ballTypeNames = null;
        if (ballTypeFilters != null) {
            if (ballTypeFilters.size() > 0) {
                for (int i = 0; i < ballTypeFilters.size(); i++) {
                    FilterModel filterModel = ballTypeFilters.get(i);
                    if (filterModel.isCheck()) {
                        filterCount++;
                        if (AppUtils.isEmptyString(ballTypeNames)) {
                            ballTypeNames = filterModel.getName();
                        } else {
                            ballTypeNames = ballTypeNames + "," + filterModel.getName();
                        }
                    }
                }
                return ballTypeNames;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Joins the ids of checked match-inning entries and adds one to filterCount for each. A null
     * list, an empty list or no checked item gives null.
     */
    private String collectMatchInningIds() {
        String matchInningIds = null;
        if (matchInningFilters != null && matchInningFilters.size() > 0) {
            for (int i = 0; i < matchInningFilters.size(); i++) {
                FilterModel filterModel = matchInningFilters.get(i);
                if (filterModel.isCheck()) {
                    filterCount++;
                    if (AppUtils.isEmptyString(matchInningIds)) {
                        matchInningIds = filterModel.getId();
                    } else {
                        matchInningIds = matchInningIds + "," + filterModel.getId();
                    }
                }
            }
            return matchInningIds;
        } else {
            return null;
        }
    }

    /**
     * Joins the ids of checked overs entries in the same way, adding one to filterCount for each.
     */
    private String collectOversIds() {
        String oversIds = null;
        if (oversFilters != null && oversFilters.size() > 0) {
            for (int i = 0; i < oversFilters.size(); i++) {
                FilterModel filterModel = oversFilters.get(i);
                if (filterModel.isCheck()) {
                    filterCount++;
                    if (AppUtils.isEmptyString(oversIds)) {
                        oversIds = filterModel.getId();
                    } else {
                        oversIds = oversIds + "," + filterModel.getId();
                    }
                }
            }
            return oversIds;
        } else {
            return null;
        }
    }

    /**
     * Draws the header view into a bitmap and, if the stats fragment is attached, adds its bitmap
     * below. Saves the result as a PNG and opens a share chooser with the image and a text.
     */
    private void shareViewAsImage(View view) {
        try {
            // The view must already be laid out. A zero width or height makes createBitmap throw,
            // and the outer catch then swallows the error.
            Bitmap topLayoutBitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(topLayoutBitmap);
            view.draw(canvas);

            Bitmap statBitmap = null;

            // Position 1 holds the stats fragment. If it is missing or detached, only the header
            // image is shared.
            if (pagerAdapter.getFragmentAt(1) instanceof TeamStatsFragment) {
                TeamStatsFragment statsFragment = (TeamStatsFragment) pagerAdapter.getFragmentAt(1);
                if (statsFragment.getActivity() != null) {
                    statBitmap = statsFragment.getStatsBitmap("Statistics of team " + teamName);
                }
            }

            int width = topLayoutBitmap.getWidth();
            int height = topLayoutBitmap.getHeight();

            if (statBitmap != null) {
                // The merged image keeps the header's width and stacks the stats below it. A
                // 1080x600 header with 1800 of stats gives 1080x2400.
                height = height + statBitmap.getHeight();
            }

            Bitmap mergedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas mergedCanvas = new Canvas(mergedBitmap);
            mergedCanvas.drawBitmap(topLayoutBitmap, 0, 0, null);

            if (statBitmap != null) {
                // The stats image is drawn starting at the header's height, so it sits directly
                // below the header.
                mergedCanvas.drawBitmap(statBitmap, 0, topLayoutBitmap.getHeight(), null);
            }

            String root = this.getApplicationContext().getPackageName() + File.separator + "photo-picker";
            // The file goes under external storage in a folder named after the package. This needs
            // the write permission that shareTeamStats checks first.
            File myDir = new File(Environment.getExternalStorageDirectory() + File.separator + root + File.separator);
            myDir.mkdirs();

            String fname = "teamStat.png";
            File file = new File(myDir, fname);
            // The same file name is reused, so each share replaces the previous image.
            if (file.exists())
                file.delete();
            try (FileOutputStream out = new FileOutputStream(file)) {
                mergedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }

            file.setReadable(true, false);
            Logger.d("path " + file.getAbsolutePath());

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared in the manifest, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            // shareUrl is set before every menu-triggered share, so the deep-link text is used on
            // that path.
            if (!AppUtils.isEmptyString(shareUrl)) {
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_team_stats_deep_link, teamName, shareUrl));
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_team_stats,
                        teamName));
            }

            //Add flag to grant permission to receiving apps
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share via"));

            // Records the share in analytics with the team name as the content name.
            Answers.getInstance().logShare(new ShareEvent()
                    .putMethod("External")
                    .putContentType("Team stats share")
                    .putContentName(teamName));

        } catch (Exception e) {
            // Any failure while drawing, writing or sharing is only printed. The user sees no
            // message.
            e.printStackTrace();
        }
    }
}
