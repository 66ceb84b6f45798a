package com.norvirex.norvirex.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.a.a.a.a.b_2;
import com.orhanobut.logger.Logger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.ContactUsActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.IntroActivity;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.MomentsActivity;
import com.norvirex.norvirex.NewsListingActivity;
import com.norvirex.norvirex.ResumeScoringActivity;
import com.norvirex.norvirex.VideoYouTubePlayerActivity;
import com.norvirex.norvirex.WhatsNewActivity;
import com.norvirex.norvirex.association.AssociationActivity;
import com.norvirex.norvirex.badges.BadgesActivity;
import com.norvirex.norvirex.booking.BookingActivity;
import com.norvirex.norvirex.matches.SponsorProActivity;
import com.norvirex.norvirex.matches.TeamsActivityKt;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.model.NewsfeedViewClick;
import com.norvirex.norvirex.notification.NotificationCategoriesActivityKt;
import com.norvirex.norvirex.quiz.AllQuizPollActivityKt;
import com.norvirex.norvirex.tournament.InviteFriendsActivity;
import com.norvirex.norvirex.tournament.TournamentActivity;
import com.norvirex.norvirex.tournament.TournamentRegistrationActivity;
import com.norvirex.rskCricket.R;
import java.util.ArrayList;

/**
 * Home screen that hosts the side navigation drawer. It also listens for swipe refresh, clicks,
 * match actions and news feed adapter events. Every drawer item is routed through
 * onNavigationItemSelected below.
 */
public class NewsFeedActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.b,
        View.OnClickListener, b_2.d, MatchActionListener, NewsFeedAdapter.NewsFeedAdapterListener {

    /**
     * Heading of the secondary drawer menu. The three sub-menu items (find and book, about,
     * premium) overwrite it with their own title when they open.
     */
    TextView titleView;
    /**
     * Forwarded unchanged to the news listing screen as the "cityId" extra. It is 0 if it was
     * never assigned.
     */
    int cityId;
    double latitude;
    CircleImageView profileImage;
    private DrawerLayout drawerLayout;
    NavigationView navigationView;
    /**
     * Set to true only by the "add your team" drawer item, just before openMatchSetup. The
     * start-match item calls the same method but never touches this flag.
     */
    boolean addTeamPending;
    public NotificationReceiver notificationReceiver;

    private ArrayList<NewsfeedViewClick> newsfeedViewClicks = new ArrayList<>();

    /**
     * Handles one drawer item. Items that need an account check isLoggedOut first and show the
     * login message instead of opening anything. Every id returns true, including ids with no
     * branch, and NavigationView takes true to mean the item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Sub-menu toggles keep the drawer open
        boolean changeMenu = true;
        int id = item.getItemId();

        // Branches are keyed on menu ids only. An id with no branch does nothing except the drawer
        // step after the chain.
        if (id == R.id.navHome) {
            // Already on the home screen; only the drawer closes
        } else if (id == R.id.navInviteFriends) {
            Intent intent = new Intent(this, InviteFriendsActivity.class);
            startActivity(intent);


        } else if (id == R.id.navStartMatch) {
            if (NorviRex.getInstance().isLoggedOut()) {
                AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
            } else {

                // The match setup opens before the analytics call. Logging is caught separately,
                // so a failure there never stops the navigation.
                openMatchSetup();
                try {
                    // Analytics only. Any exception here, including one from reading the current
                    // user, is printed and swallowed so the menu action still completes. Every
                    // side menu event uses the same two attribute keys; keep them identical when
                    // adding a new event.
                    Answers.getInstance().logCustom(new CustomEvent("Side menu start match")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (id == R.id.navAddYourTeam) {
            if (NorviRex.getInstance().isLoggedOut()) {
                AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
            } else {
                // This flag is the only difference from the start-match branch, and it is set
                // before openMatchSetup runs.
                addTeamPending = true;

                openMatchSetup();

                try {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu add team")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (id == R.id.navBadges) {
            Intent intent = new Intent(this, BadgesActivity.class);
            startActivity(intent);
            // The screen is started first and logged afterwards. The same order is used by every
            // branch that both navigates and logs.
            AppUtils.applyTransition(this, true);

            // Logged-out users are recorded with the localized guest string and id -1 in place of
            // a name and user id. The same pair is used by every branch that logs guests.
            if (NorviRex.getInstance().isLoggedOut()) {
                try {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu badges")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu badges")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (id == R.id.navTournament) {
            Intent intent = new Intent(this, TournamentActivity.class);
            startActivity(intent);

            AppUtils.applyTransition(this, true);

            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu tournament")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu tournament")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navMatches) {
            Intent intent = new Intent(this, MatchesActivity.class);
            startActivity(intent);
            AppUtils.applyTransition(this, true);

            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu matches")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu matches")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navTeams) {

            if (NorviRex.getInstance().isLoggedOut()) {
                AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
            } else {
                // The teams screen is opened with the add fragment off and a title passed in,
                // rather than relying on that screen's defaults.
                Intent teamIntent = new Intent(this, TeamsActivityKt.class);
                teamIntent.putExtra("MainActivity", true);
                teamIntent.putExtra("displayAddFragment", false);
                teamIntent.putExtra("activity_title", getString(R.string.title_teams));

                // Started for a result. Request code 1001 identifies this launch when the result
                // returns to onActivityResult.
                startActivityForResult(teamIntent, 1001);

                AppUtils.applyTransition(this, true);

                try {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu team")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.navAssociation) {
            Intent intent = new Intent(this, AssociationActivity.class);
            startActivity(intent);
            AppUtils.applyTransition(this, true);

            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu associations")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu associations")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navAarrangeaMatch) {
            // This item has no screen yet. It only shows the under-development message, and the
            // drawer step still runs afterwards.
            AppUtils.showToast(this, getString(R.string.msg_under_development), 3, false);
        } else if (id == R.id.navResumeScoring) {
            if (NorviRex.getInstance().isLoggedOut()) {
                AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
            } else {
                Intent intent = new Intent(this, ResumeScoringActivity.class);
                startActivity(intent);
                AppUtils.applyTransition(this, true);
            }
        } else if (id == R.id.navLawsOfCricket) {

            String url = getString(R.string.laws_of_cricket);
            // openUrl takes just the link. The FAQ and tips items use openPage, which also takes a
            // title resource.
            openUrl(url);

            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu cricket laws")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu cricket laws")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navHelpFaqs) {
            openPage("https://scoreapp.example/faq-mobile", R.string.title_help_faqs);
        } else if (id == R.id.navQuiz) {

            if (NorviRex.getInstance().isLoggedOut()) {
                AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
            } else {
                Intent intent = new Intent(this, AllQuizPollActivityKt.class);
                // Quiz and poll share one screen. This extra selects quiz when true, and the poll
                // branch passes false.
                intent.putExtra("extra_is_quiz", true);
                startActivity(intent);
                AppUtils.applyTransition(this, true);
            }
        } else if (id == R.id.navPoll) {
            if (NorviRex.getInstance().isLoggedOut()) {
                AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
            } else {
                Intent intent = new Intent(this, AllQuizPollActivityKt.class);
                intent.putExtra("extra_is_quiz", false);
                startActivity(intent);
                AppUtils.applyTransition(this, true);
            }
        } else if (id == R.id.navCricketTips) {
            String url = "https://scoreapp.example/cricket-tips?type=m";
            openPage(url, R.string.cricket_tips);

            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu cricket tips")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu cricket tips")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navCricketShops) {

            Intent intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
            // The "pos" values sent to BookingActivity from this menu are: 0 coaching, 1 cricket
            // shops, 2 ground, 3 umpire, 4 scorer, 5 commentator. Keep them in step with that
            // screen when adding or reordering entries.
            intent.putExtra("pos", 1);
            startActivity(intent);
            AppUtils.applyTransition(NewsFeedActivity.this, true);
            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu cricket shops")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu cricket shops")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navContact) {
            Intent intent = new Intent(this, ContactUsActivity.class);
            intent.putExtra("extra_contact_type", "HOME");
            startActivity(intent);
            AppUtils.applyTransition(this, true);

            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu contact us")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu contact us")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navFindBook) {
            // Each sub-menu toggle sets every group's visibility explicitly, so groups shown by an
            // earlier toggle are hidden again. Here only grp1 stays visible.
            navigationView.getMenu().setGroupVisible(R.id.grp1, true);
            navigationView.getMenu().setGroupVisible(R.id.grp2, false);
            navigationView.getMenu().setGroupVisible(R.id.grp3, false);
            navigationView.getMenu().setGroupVisible(R.id.grpHelp, false);
            navigationView.getMenu().setGroupVisible(R.id.grpTribute, false);
            navigationView.getMenu().setGroupVisible(R.id.grpPrivacy, false);
            // Clearing the flag skips the drawer step at the end, so the newly shown group stays
            // on screen to pick from.
            changeMenu = false;

            // The secondary menu is animated in after the groups are switched. Its title is set
            // last, so the heading always matches the visible group.
            animateSecondaryMenu(true);
            titleView.setText(getString((R.string.menu_find_book)));

        } else if (id == R.id.navAboutNorviRex) {
            // About shows grp3 together with the help, tribute and privacy groups, and hides grp1
            // and grp2.
            navigationView.getMenu().setGroupVisible(R.id.grp1, false);
            navigationView.getMenu().setGroupVisible(R.id.grp2, false);
            navigationView.getMenu().setGroupVisible(R.id.grp3, true);
            navigationView.getMenu().setGroupVisible(R.id.grpHelp, true);
            navigationView.getMenu().setGroupVisible(R.id.grpTribute, true);
            navigationView.getMenu().setGroupVisible(R.id.grpPrivacy, true);
            changeMenu = false;

            animateSecondaryMenu(true);
            titleView.setText(getString((R.string.menu_about_norvirex)));

        } else if (id == R.id.navBooking_ground) {
            Logger.e("navBooking", "navBooking");
            Intent intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
            intent.putExtra("pos", 2);
            startActivity(intent);
            AppUtils.applyTransition(NewsFeedActivity.this, true);
            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu book ground")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu book ground")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navBooking_umpire) {
            Logger.e("navBooking", "navBooking");
            Intent intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
            intent.putExtra("pos", 3);
            startActivity(intent);
            AppUtils.applyTransition(NewsFeedActivity.this, true);
            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu book umpire")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu book umpire")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navBooking_scorer) {
            Logger.e("navBooking", "navBooking");
            Intent intent = new Intent(NewsFeedActivity.this, BookingActivity.class);
            intent.putExtra("pos", 4);
            startActivity(intent);
            AppUtils.applyTransition(NewsFeedActivity.this, true);
            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu book scorer")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu book scorer")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navBooking_commentator) {
            Logger.e("navBooking", "navBooking");
            Intent intent = new Intent(this, BookingActivity.class);
            intent.putExtra("pos", 5);
            startActivity(intent);
            AppUtils.applyTransition(NewsFeedActivity.this, true);
            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu book commentator")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu book commentator")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navBooking_coaching) {
            Logger.e("coaching", "coaching");
            Intent intent = new Intent(this, BookingActivity.class);
            intent.putExtra("pos", 0);
            startActivity(intent);
            AppUtils.applyTransition(NewsFeedActivity.this, true);
            try {
                if (NorviRex.getInstance().isLoggedOut()) {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu book coaching")
                            .putCustomAttribute("Content Type", getString(R.string.guest))
                            .putCustomAttribute("Conntent Id", -1));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Side menu book coaching")
                            .putCustomAttribute("Content Type", NorviRex.getInstance().getCurrentUser().getName())
                            .putCustomAttribute("Conntent Id", NorviRex.getInstance().getCurrentUser().getUserId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.navPremium) {
            // Premium shows only grp2. Setting it after the others makes no difference, because
            // each call changes exactly one group.
            navigationView.getMenu().setGroupVisible(R.id.grp1, false);
            navigationView.getMenu().setGroupVisible(R.id.grp3, false);
            navigationView.getMenu().setGroupVisible(R.id.grpHelp, false);
            navigationView.getMenu().setGroupVisible(R.id.grpTribute, false);
            navigationView.getMenu().setGroupVisible(R.id.grpPrivacy, false);
            changeMenu = false;
            navigationView.getMenu().setGroupVisible(R.id.grp2, true);
            animateSecondaryMenu(true);
            titleView.setText(getString((R.string.menu_premium_feature)));
        } else if (id == R.id.navShareApp) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
            sendIntent.setType("text/plain");
            // createChooser makes the system picker appear even when the user has a default app
            // for text/plain.
            startActivity(Intent.createChooser(sendIntent, "Share via"));

            try {
                Answers.getInstance().logShare(new ShareEvent()
                        .putMethod("External")
                        .putContentType("App share")
                        .putContentName(getString(com.razorpay.R.string.app_name)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.navAppIntro) {
            Intent introIntent = new Intent(this, IntroActivity.class);
            introIntent.putExtra("tag", true);
            startActivity(introIntent);
            AppUtils.animateActivityFromBottom(this, true);
        } else if (id == R.id.navWhatsNew) {
            Intent whatNewIntent = new Intent(this, WhatsNewActivity.class);
            startActivity(whatNewIntent);
        } else if (id == R.id.navSetPin) {
            setupPinLayout();
        } else if (id == R.id.navResetPin) {
            showResetPinDialog(NorviRex.getInstance().getCurrentUser().getMobile(), NorviRex.getInstance().getCurrentUser().getCountryCode());
        } else if (id == R.id.navRateTheApp) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(getString(R.string.app_playstore_url)));
            startActivity(i);
        } else if (id == R.id.navLogOut) {
            // Signing out happens only on the positive button, and the dialog is dismissed before
            // signOut runs. The negative button only dismisses, and any other button value is
            // ignored by the switch.
            DialogInterface.OnClickListener conirmListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            signOut();

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            };
            AppUtils.showAlertDialog(this, getString(R.string.logout_title), getString(R.string.logout_msg),
                    getString(R.string.yes), getString(R.string.no), conirmListener, true);

        } else if (id == R.id.navNewsFeed) {
            // Starts this same activity class again, so a second instance may sit on the back
            // stack.
            Intent intent = new Intent(this, NewsFeedActivity.class);
            startActivity(intent);
            AppUtils.applyTransition(this, true);
        } else if (id == R.id.navUpdateApp) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.scoreapp.alpha")));
        } else if (id == R.id.navNotificationPref) {
            if (NorviRex.getInstance().isLoggedOut()) {
                AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
            } else {
                Intent notificationPrefIntent = new Intent(this, NotificationCategoriesActivityKt.class);
                startActivity(notificationPrefIntent);
                AppUtils.applyTransition(this, true);
            }
        } else if (id == R.id.navNews) {
            Intent intent = new Intent(this, NewsListingActivity.class);
            // cityId is passed as it stands, so the news listing receives 0 when no city was set.
            intent.putExtra("cityId", cityId);
            startActivity(intent);
            AppUtils.applyTransition(this, true);
        } else if (id == R.id.navTribute) {
            Intent i = new Intent(this, VideoYouTubePlayerActivity.class);
            i.putExtra("extra_video_id", "imw4MyTvIEU");
            startActivity(i);
            AppUtils.applyTransition(this, true);
        } else if (id == R.id.navMatchMoments) {
            Intent intent = new Intent(this, MomentsActivity.class);
            startActivity(intent);
            AppUtils.applyTransition(this, true);
        } else if (id == R.id.navSuperSponsor) {
            Intent intent = new Intent(this, SponsorProActivity.class);
            // The three sponsor items open the same screen. They differ only in which boolean
            // extra is set to true; the other two are not put at all.
            intent.putExtra("extra_super_sponsor", true);
            startActivity(intent);
            AppUtils.applyTransition(this, true);
        } else if (id == R.id.navPowerPromote) {
            Intent intent = new Intent(this, SponsorProActivity.class);
            intent.putExtra("extra_power_promote", true);
            startActivity(intent);
            AppUtils.applyTransition(this, true);
        } else if (id == R.id.navWhiteLabel) {
            Intent intent = new Intent(this, SponsorProActivity.class);
            intent.putExtra("extra_white_label", true);
            startActivity(intent);
            AppUtils.applyTransition(this, true);
        } else if (id == R.id.navAbout) {
            // about_us_link is a format string, and the site root is passed as its argument.
            String aboutUsUrl = getString(R.string.about_us_link, "https://scoreapp.example");
            openUrl(aboutUsUrl);
        } else if (id == R.id.navTournamentRegistration) {
            if (NorviRex.getInstance().isLoggedOut()) {
                AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
            } else {
                // Registration opens only after the user confirms in this dialog. Cancel only
                // dismisses it.
                DialogInterface.OnClickListener conirmListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                // Uses NewsFeedActivity.this because plain "this" here is the
                                // anonymous listener, not a Context.
                                Intent intent = new Intent(NewsFeedActivity.this, TournamentRegistrationActivity.class);
                                startActivity(intent);
                                AppUtils.applyTransition(NewsFeedActivity.this, true);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                AppUtils.showAlertDialog(this, getString(R.string.title_tournament_registration), getString(R.string.tournament_registration_detail),
                        getString(R.string.register), getString(R.string.btn_title_cancel), conirmListener, false);
            }
        } else if (id == R.id.navprivacy) {
            // The resource holds only the path. The site root has no trailing separator and is
            // joined by plain concatenation, so each path resource must begin with its own
            // separator. The same rule applies to the terms and paid-terms items.
            String url = "https://scoreapp.example" + getString(R.string.privacy_policy_url);
            openUrl(url);
        } else if (id == R.id.navTerm) {
            String url = "https://scoreapp.example" + getString(R.string.term_of_service_url);
            openUrl(url);
        } else if (id == R.id.navPaidTerm) {
            String url = "https://scoreapp.example" + getString(R.string.paid_service_team_url);
            openUrl(url);
        }

        // Runs for every item except the three sub-menu toggles, which set changeMenu to false.
        if (changeMenu) {
            drawerLayout.f(Gravity.START);
        }


        return true;
    }

    /**
     * Non-static inner class, so it holds a reference to this activity and can call
     * refreshNotificationCount directly. Wherever it is registered, it must be unregistered before
     * the activity goes away.
     */
    public class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while logged out are ignored. The notification count is
            // refreshed only for a signed-in user.
            if (!NorviRex.getInstance().isLoggedOut()) {
                Logger.d((Object) "ON NOTI RECEIVE");
                refreshNotificationCount();
            }
        }
    }
}
