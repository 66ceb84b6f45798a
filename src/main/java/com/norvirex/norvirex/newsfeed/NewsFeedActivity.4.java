package com.norvirex.norvirex.newsfeed;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.a.a.a.a.b_2;
import com.orhanobut.logger.Logger;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.norvirex.android.typeface.span.CustomTypefaceSpan;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.ActivityHelper;
import com.norvirex.norvirex.login.SignUpActivity;
import com.norvirex.norvirex.matches.MyMatchTeamSelection;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.model.NewsfeedViewClick;
import com.norvirex.norvirex.model.User;
import com.norvirex.rskCricket.R;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

/**
 * Main newsfeed activity
 */
public class NewsFeedActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.b, View.OnClickListener,
        b_2.d, MatchActionListener, NewsFeedAdapter.NewsFeedAdapterListener {
    NavigationView drawerNavigationView;
    NavigationView navigationView;
    private ProgressBar profileProgressBar;
    private TextView headerTitleView;
    private RelativeLayout goProLayout;
    private TextView userTypeText;
    private TextView goProText;
    private TextView emptyTextView;
    private LinearLayout bottomLayout;
    private String userImagePath;
    @BindView(R.id.lnr_btm)
    LinearLayout lnrBtm;
    double longitude;
    Location lastLocation;
    RelativeLayout emptyStateLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    TextView headerTitleText;
    CircleImageView profileImage;
    ImageView completedIcon;
    TextView nameTextView;
    TextView titleView;
    ArrayList<MainNewsFeed> newsFeedArrayList = new ArrayList<>();
    private ArrayList<NewsfeedViewClick> newsfeedViewClicks = new ArrayList<>();
    private int campaignStatus = 0;

    /**
     * Reacts to notification broadcasts for signed-in users
     */
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while nobody is signed in.
            if (!NorviRex.getInstance().isLoggedOut()) {
                Logger.d((Object) "ON NOTI RECEIVE");
                NewsFeedActivity.this.onNotificationReceived();
            }
        }
    }

    /**
     * Renders the view with the logo above it and the website link below it
     */
    private Bitmap createShareBitmap(View view) {
        try {
            // A view that has not been laid out has zero width or height, and createBitmap then
            // throws; the catch below turns that into a null return, so callers must handle null.
            Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            Bitmap bmLogo = BitmapFactory.decodeResource(getResources(), R.drawable.norvirex_logo);

            view.draw(canvas);

            // An 80 px strip as wide as the rendered view holds the link text; the text baseline
            // sits at y = 30, centred horizontally.
            Bitmap bm1 = Bitmap.createBitmap(canvas.getWidth(), 80, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(bm1);

            Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font_sourcesans_pro_regular));
            Paint textPaint = new Paint();
            textPaint.setColor(ContextCompat.getColor(NewsFeedActivity.this, R.color.black_text));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(font);
            textPaint.setTextSize(40);

            String text = getString(R.string.website_link);
            canvas1.drawText(text, canvas1.getWidth() / 2, 30, textPaint);

            // The canvas is the view height plus the logo height plus the 80 px text strip; the
            // logo, view and strip are then drawn at y = 10, logo + 20 and logo + view + 30.
            Bitmap bmOverlay = Bitmap.createBitmap(bm.getWidth(), bm.getHeight() + bmLogo.getHeight() + bm1.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas overlayCanvas = new Canvas(bmOverlay);
            overlayCanvas.drawColor(ContextCompat.getColor(NewsFeedActivity.this, R.color.white));
            overlayCanvas.drawBitmap(bmLogo, bm.getWidth() / 2 - bmLogo.getWidth() / 2, 10, null);
            overlayCanvas.drawBitmap(bm, 0, bmLogo.getHeight() + 20, null);
            overlayCanvas.drawBitmap(bm1, 0, bmLogo.getHeight() + bm.getHeight() + 30, null);

            return bmOverlay;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("MatchesActivity", "onActivityResult");

        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 opens team selection for the returned tournament, with 0 as the id
            // when the extra is absent.
            if (requestCode == 1) {
                int tournamentId = data.getIntExtra("tournament_id", 0);
                Intent intent = new Intent(NewsFeedActivity.this, MyMatchTeamSelection.class);
                intent.putExtra("displayAddFragment", true);
                intent.putExtra("MainActivity", true);
                intent.putExtra("tournament_id", tournamentId);
                intent.putExtra("activity_title", getString(R.string.title_teams));
                startActivity(intent);
                AppUtils.applyTransition(this, true);
            } else if (requestCode == 2) {
                // Request code 2 refreshes badges only for a signed-in user.
                if (!NorviRex.getInstance().isLoggedOut()) {
                    fetchNewlyBadges();
                }
            }
        }
    }



    @Override
    public void onSaveInstanceState(Bundle Instance) {
        super.onSaveInstanceState(Instance);
    }


    /**
     * This method will setup the menus
     */
    private void setupNavigationMenus() {
        // Set the navigation item selected listener to ourself
        drawerNavigationView.setNavigationItemSelectedListener(this);
        navigationView.setNavigationItemSelectedListener(this);
        // Set the font of the menu items, get them from Menu object
        Menu navigationMenu = drawerNavigationView.getMenu();

        // The drawer menu gets the semibold title style on every sub-item and on its parent item.
        for (int i = 0; i < navigationMenu.size(); i++) {
            MenuItem menuItem = navigationMenu.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applySemiBoldMenuTitle(subMenuItem);
                }
            }
            applySemiBoldMenuTitle(menuItem);
        }

        Menu navigationSmMenu = navigationView.getMenu();

        // The secondary menu gets the regular style in the same way.
        for (int i = 0; i < navigationSmMenu.size(); i++) {
            MenuItem menuItem = navigationSmMenu.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyRegularMenuTitle(subMenuItem);
                }
            }
            applyRegularMenuTitle(menuItem);
        }

        MenuItem logoutMi = navigationMenu.findItem(R.id.navLogOut);
        MenuItem setPinMi = navigationMenu.findItem(R.id.navSetPin);
        MenuItem resetPinMi = navigationMenu.findItem(R.id.navResetPin);
        // Set PIN and Reset PIN are mutually exclusive, chosen by the stored PIN flag; a guest
        // sees neither, nor Log Out.
        if (!NorviRex.getInstance().isLoggedOut()) {
            logoutMi.setVisible(true);
            if (PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getBoolean("pref_is_set_pin", false)) {
                setPinMi.setVisible(false);
                resetPinMi.setVisible(true);
            } else {
                setPinMi.setVisible(true);
                resetPinMi.setVisible(false);
            }
        } else {
            resetPinMi.setVisible(false);
            setPinMi.setVisible(false);
            logoutMi.setVisible(false);
        }

        // The update item is only ever made visible here, with the new version read from
        // preferences; this method never hides it.
        if (getIntent().hasExtra("is_app_update_available")) {
            if (getIntent().getBooleanExtra("is_app_update_available", false)) {
                navigationMenu.findItem(R.id.navUpdateApp).setVisible(true);
                navigationMenu.findItem(R.id.navUpdateApp).setTitle(getString(R.string.menu_app_update, PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getString("pref_new_app_version")));
            }
        }

        MenuItem itemQuiz = navigationMenu.findItem(R.id.navQuiz);
        MenuItem itemPoll = navigationMenu.findItem(R.id.navPoll);

        MenuItem invite = navigationMenu.findItem(R.id.navInviteFriends);

        // Invite is shown only when campaignStatus is 1; it starts at 0, so the item stays hidden
        // unless that field changes first.
        if (campaignStatus == 1)
            invite.setVisible(true);
        else
            invite.setVisible(false);

        // The header views bound here are kept in fields that onResume and refreshUserImage use
        // later.
        View headerView = drawerNavigationView.getHeaderView(0);

        profileImage = (CircleImageView) headerView.findViewById(R.id.imgVUser);
        completedIcon = (ImageView) headerView.findViewById(R.id.check);
        emptyTextView = (TextView) headerView.findViewById(R.id.imgVSettings);

        bottomLayout = (LinearLayout) headerView.findViewById(R.id.layProgress);

        nameTextView = (TextView) headerView.findViewById(R.id.tvUname);
        profileProgressBar = (ProgressBar) headerView.findViewById(R.id.progressBarProfile);
        headerTitleView = (TextView) headerView.findViewById(R.id.tvPercentage);
        userTypeText = (TextView) headerView.findViewById(R.id.tvUserType);
        goProText = (TextView) headerView.findViewById(R.id.tvGoPro);
        goProLayout = (RelativeLayout) headerView.findViewById(R.id.rtlGoPro);
        TextView userNumber = (TextView) headerView.findViewById(R.id.tvUserPhone);


        User user = NorviRex.getInstance().getCurrentUser();
        goProLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProFeature("SIDE_MENU_GO_PRO");
            }
        });

        headerView.setOnClickListener(this);
        if (!NorviRex.getInstance().isLoggedOut()) {

            emptyTextView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            emptyTextView.setOnClickListener(this);
            profileImage.setOnClickListener(this);
            AppUtils.loadImage(this, user.getProfilePhoto(), profileImage, false, false, -1, false, null, "s", "user_profile/");
            nameTextView.setText(user.getName());
            userNumber.setText(user.getMobile());

            fetchPlayerProgress(false);
            goProLayout.setVisibility(View.VISIBLE);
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

        } else {
            emptyTextView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            profileImage.setImageResource(R.drawable.ic_placeholder_player);
            nameTextView.setText(getString(R.string.welcome_guest));
            userNumber.setText(getString(R.string.sign_in));
            // For a guest this replaces the earlier header click listener; the activity finishes
            // so returning from sign-up does not land on a guest feed.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsFeedActivity.this, SignUpActivity.class);
                    startActivity(intent);
                    finish();
                    AppUtils.applyTransition(NewsFeedActivity.this, true);
                }
            });
            // The Go Pro row stays visible for guests too; only the user type label is hidden.
            goProLayout.setVisibility(View.VISIBLE);

            userTypeText.setVisibility(View.GONE);
        }

        // Each of these menu items must declare an ImageView action view, or the cast fails and
        // the calls below dereference null.
        ImageView menuFindBook = (ImageView) MenuItemCompat.getActionView(drawerNavigationView.getMenu().findItem(R.id.navFindBook));
        ImageView menuPremium = (ImageView) MenuItemCompat.getActionView(drawerNavigationView.getMenu().findItem(R.id.navPremium));
        ImageView menuAboutNorviRex = (ImageView) MenuItemCompat.getActionView(drawerNavigationView.getMenu().findItem(R.id.navAboutNorviRex));
        ImageView menuTournament = (ImageView) MenuItemCompat.getActionView(drawerNavigationView.getMenu().findItem(R.id.navTournamentRegistration));
        ImageView menuCricShops = (ImageView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.navCricketShops));
        ImageView menuUpdateApp = (ImageView) MenuItemCompat.getActionView(drawerNavigationView.getMenu().findItem(R.id.navUpdateApp));
        ImageView menuNotificationPref = (ImageView) MenuItemCompat.getActionView(drawerNavigationView.getMenu().findItem(R.id.navNotificationPref));


        menuFindBook.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menuFindBook.setImageResource(R.drawable.new_arrow);

        menuPremium.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menuPremium.setImageResource(R.drawable.right_arrow);

        menuAboutNorviRex.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menuAboutNorviRex.setImageResource(R.drawable.right_arrow);

        menuCricShops.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menuCricShops.setImageResource(R.drawable.new_badge);

        menuUpdateApp.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menuUpdateApp.setImageResource(R.drawable.new_badge);

        menuNotificationPref.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menuNotificationPref.setImageResource(R.drawable.new_badge);

        View headerViewSecondary = navigationView.getHeaderView(0);
        titleView = (TextView) headerViewSecondary.findViewById(R.id.tvTitle);

        headerViewSecondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateSecondaryMenu(false);
            }
        });
    }


    /**
     * this method will animate the secondary menu
     */
    private void animateSecondaryMenu(boolean isVisible) {
        if (isVisible) {
            // The panel slides in from the right by one drawer width; fill-after is off, so the
            // visibility change decides where it ends up.
            TranslateAnimation animate = new TranslateAnimation(drawerNavigationView.getWidth(), 0, 0, 0);
            animate.setDuration(250);
            animate.setFillAfter(false);
            navigationView.startAnimation(animate);
            navigationView.setVisibility(View.VISIBLE);
        } else {
            // On hide it slides right by one drawer width while being set GONE at once.
            TranslateAnimation animate = new TranslateAnimation(0, drawerNavigationView.getWidth(), 0, 0);
            animate.setDuration(250);
            animate.setFillAfter(false);
            navigationView.startAnimation(animate);
            navigationView.setVisibility(View.GONE);
        }

    }

    /**
     * This method will apply semi-bold font to menu
     */
    private void applySemiBoldMenuTitle(MenuItem mi) {
        try {
            SpannableString mNewTitle = new SpannableString(mi.getTitle());
            Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font_sourcesans_pro_semibold));
            // Both spans cover the whole title; the size span enlarges it to 1.1 times.
            mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mNewTitle.setSpan(new RelativeSizeSpan(1.1f), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mi.setTitle(mNewTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will apply font to the specific menu
     */
    private void applyRegularMenuTitle(MenuItem mi) {
        try {
            SpannableString mNewTitle = new SpannableString(mi.getTitle());
            // The same as the semibold variant but without the size change.
            Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font_sourcesans_pro_regular));
            mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mi.setTitle(mNewTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the user image, logs the home screen event and checks whether the rate-us dialog is due
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.d((Object) "onResume");
        ActivityHelper.init(this);
        // enable crash report
        Fabric.with(this, new Crashlytics());

        // profileImage is null until setupNavigationMenus has bound the drawer header, so the
        // refresh is skipped before that.
        if (!NorviRex.getInstance().isLoggedOut() && profileImage != null) {
            refreshUserImage();
        }

        if (!NorviRex.getInstance().isLoggedOut()) {
            // The bottom layout is shown only to guests and hidden for signed-in users on every
            // resume.
            lnrBtm.setVisibility(View.GONE);
            invalidateOptionsMenu();

            // Analytics failures are caught so they never interrupt resume; both branches send the
            // same attribute keys, with -1 as the guest id.
            try {
                Answers.getInstance().logCustom(new CustomEvent("Home Screen")
                        .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                        .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            lnrBtm.setVisibility(View.VISIBLE);
            try {
                Answers.getInstance().logCustom(new CustomEvent("Home Screen")
                        .putCustomAttribute("Content Type", getString(R.string.guest))
                        .putCustomAttribute("Conntent Id", -1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The check runs 400 ms after resume on the main thread and still runs if the activity was
        // left during that delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Long rateUsTime = PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).getLong(PrefKeys.KEY_RATE_LATER_TIME, 0);
                // The dialog is considered only while it has not been marked done and is enabled,
                // in that order of checks.
                if (!PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).getBoolean(PrefKeys.KEY_RATED, false)) {
                    if (PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).getBoolean(PrefKeys.KEY_SHOW_RATE_US, false)) {
                        // check 7 days already passed or not
                        if (rateUsTime > 0) {
                            // 604800000 ms is 7 × 24 × 60 × 60 × 1000, so the dialog shows once a
                            // week has passed since the stored time.
                            if (System.currentTimeMillis() >= (rateUsTime + 604800000L)) {
                                showRateUsDialog();
                            }
                        } else {
                            // With no stored time, the launch count decides instead: the dialog
                            // first becomes eligible on the sixth launch.
                            if (PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME).getInteger("key_app_launch") > 5) {
                                showRateUsDialog();
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    /**
     * Shows the locally stored profile photo and starts its upload when it changed
     */
    private void refreshUserImage() {

        final String filePath = PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_PROFILE).getString(PrefKeys.KEY_PENDING_PROFILE_PHOTO);
        if (!filePath.equalsIgnoreCase("")) {
            Logger.e("filePath", "= " + filePath);
            boolean isEmptyPath = AppUtils.isEmptyString(filePath);
            if (!isEmptyPath) {
                final java.io.File file = new File(filePath);
                // The first call after creation always uploads and shows the stored file, because
                // no path has been seen yet.
                if (userImagePath == null) {

                    Logger.e("userImagePath null", "= " + filePath);

                    userImagePath = filePath;
                    uploadProfilePhoto();
                    AppUtils.loadImage(NewsFeedActivity.this, "", profileImage, false, false, -1, true, file, "s", "default/");
                } else if (!AppUtils.isEmptyString(userImagePath)) {
                    // Later calls upload only when the stored path differs, ignoring case, from
                    // the last one seen; the same path never triggers a second upload.
                    if (!userImagePath.equalsIgnoreCase(filePath)) {
                        userImagePath = filePath;
                        uploadProfilePhoto();
                        AppUtils.loadImage(NewsFeedActivity.this, "", profileImage, false, false, -1, true, file, "", "");
                    }
                }

                // The last seen path is updated on every pass with a stored path, including when
                // nothing changed.
                userImagePath = filePath;

            }
        } else {
            // With no stored path, the header falls back to the account name and remote profile
            // photo.
            User mUser = NorviRex.getInstance().getCurrentUser();
            nameTextView.setText(mUser.getName());
            AppUtils.loadImage(NewsFeedActivity.this, mUser.getProfilePhoto(), profileImage, false, false, -1, false, null, "s", "user_profile/");
        }
    }

}
