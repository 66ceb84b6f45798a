/*
 * Drives the home screen (NewsFeedActivity) under Robolectric against a TestBackend server seeded
 * with JSON records, and checks the drawer items, the top bar, Go Pro routing, the unread badge,
 * push-token upload, feed follow actions and back-key handling. Every test builds the screen
 * through launch, which writes the signed-in user or clears it in shared preferences before the
 * activity is created, so preferences must be set before the launch. Effects are read through
 * startedBy, which drains the intents already recorded, runs the action, idles the main looper and
 * returns the next started intent. The server field is shared by all launches within one test, and
 * stop() shuts it down afterwards.
 */
package com.norvirex.norvirex.newsfeed;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.norvirex.InsightsIntroActivity;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.insights.DevicesDialogFragment;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;
import com.norvirex.server.Reply;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The home screen's drawer, top bar, Go Pro routing, badge, push token and back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * A single-quoted JSON fragment that launch splices into every seed document; user 7 and its
     * token match the current_user JSON that signed-in launches write, and tests look up user 7 in
     * the users store.
     */
    private static final String USERS = "'users':[{'user_id':7,'name':'Asha','access_token':'tok-7','mobile':'9800000000'}]";

    /**
     * Created by the first launch or goPro call of a test and reused by the later ones in that
     * test, so records changed through server.store() stay visible to a second launch.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the stand-in on these records (USERS added) and the home screen, signed in as user 7 or as a guest. */
    private NewsFeedActivity launch(String records, boolean signedIn) {
        // Only the first launch of a test seeds the server, and later calls ignore their records
        // argument. With empty records the seed is just the users list, e.g. launch("", false)
        // starts on {'users':[...]}; otherwise a comma joins the two fragments.
        if (server == null) {
            server = TestBackend.start("{" + USERS + (records.isEmpty() ? "" : "," + records) + "}");
        }
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), PrefKeys.PREF_NAME);
        // Marks a PIN as already set, so the home screen opens on the feed rather than on the PIN
        // panel.
        prefs.putBoolean("pref_is_set_pin", true);
        if (signedIn) {
            prefs.putString("current_user", "{\"user_id\":7,\"name\":\"Asha\",\"access_token\":\"tok-7\",\"mobile\":\"9800000000\"}");
        } else {
            // Guest launches clear the current user instead of writing one, so a user signed in by
            // an earlier launch in the same test does not carry over.
            com.norvirex.norvirex.NorviRex.getInstance().clearUser();
        }
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // the work posted during startup before the test looks at the screen.
        NewsFeedActivity activity = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next screen the activity started after the action. */
    private static Intent startedBy(Activity activity, Runnable action) {
        // Each getNextStartedActivity call removes one recorded intent, so the loop empties the
        // record and needs no body; what is returned afterwards belongs to the action alone.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens started before (e.g. What's New at launch)
        }
        action.run();
        ShadowLooper.idleMainLooper();
        // Null when the action started nothing, which the tests use to check that a guest was
        // refused.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Gives a short label: null stays null, an intent without a component gives its action,
        // and any other intent gives its class name with the package prefix removed, e.g.
        // com.norvirex.norvirex.badges.BadgesActivity becomes .badges.BadgesActivity.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName().replace("com.norvirex.norvirex", "");
    }

    /** The drawer, after its slide has run (Robolectric draws no frames, so computeScroll stands in for them). */
    private static DrawerLayout drawer(NewsFeedActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Forty steps of 20 ms cover 800 ms of slide. Each computeScroll call advances the
        // drawer's drag animation the way a drawn frame would, so open or closed state is final
        // when the drawer is returned.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer;
    }

    private static void menu(NewsFeedActivity activity, int itemId) {
        // Invokes the drawer menu item by id as a selection would, without needing the drawer to
        // be open or laid out.
        activity.drawerNavigationView.getMenu().performIdentifierAction(itemId, 0);
    }

    /** A finger tap on the top bar entry of this name. */
    private static void tapTopBar(NewsFeedActivity activity, String name) {
        int position = 0;
        // Finds the entry's position by its display name; the name has to be in topMenuList, or
        // the search runs off the end of the list.
        while (!activity.topMenuList.get(position).getName().equals(name)) {
            position++;
        }
        RecyclerView bar = activity.rvTopBar;
        // Off-screen positions have no view holder, so the bar is scrolled first and the wait
        // lasts until the holder is laid out.
        bar.scrollToPosition(position);
        final int at = position;
        waitFor(() -> bar.findViewHolderForAdapterPosition(at) != null);
        View entry = bar.findViewHolderForAdapterPosition(at).itemView;
        // Lets the scroll settle before the entry's bounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // getLeft and getTop are relative to the bar, and the events go to the bar, so the tap
        // point is the entry's centre in the bar's own coordinates.
        float x = entry.getLeft() + entry.getWidth() / 2f;
        float y = entry.getTop() + entry.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms later at the same point form one tap for the bar's touch
        // handling.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerItemsOpenScreensPagesAndSubMenusAndAskGuestsToLogIn() {
        // Guest launch: Badges opens without a user, while Teams at the end is refused.
        NewsFeedActivity activity = launch("", false);
        assertEquals(".badges.BadgesActivity", screen(startedBy(activity, () -> menu(activity, R.id.navBadges))));

        // a sub-menu, and a web page in it
        menu(activity, R.id.navAboutNorviRex);
        // About opens the secondary navigationView with only that section's items visible, e.g.
        // Help & FAQs shown and Cricket Shops hidden.
        assertEquals(View.VISIBLE, activity.navigationView.getVisibility());
        assertTrue(activity.navigationView.getMenu().findItem(R.id.navHelpFaqs).isVisible());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.navCricketShops).isVisible());
        Intent page = startedBy(activity, () -> activity.navigationView.getMenu().performIdentifierAction(R.id.navHelpFaqs, 0));
        // Web pages leave as ACTION_VIEW intents carrying the page address as data and the item's
        // title as EXTRA_TITLE.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://scoreapp.example/faq-mobile", page.getDataString());
        assertEquals(activity.getString(R.string.title_help_faqs), page.getStringExtra(Intent.EXTRA_TITLE));

        menu(activity, R.id.navFindBook);
        // Find & Book swaps the sub-menu to its own title and items; its Cricket Shops entry opens
        // BookingActivity with pos 1.
        assertEquals(activity.getString(R.string.menu_find_book), activity.titleView.getText().toString());
        Intent shops = startedBy(activity, () -> activity.navigationView.getMenu().performIdentifierAction(R.id.navCricketShops, 0));
        assertEquals(".booking.BookingActivity", screen(shops));
        assertEquals(1, shops.getIntExtra("pos", -1));

        // Teams needs a user: for a guest nothing starts and the please-login toast is shown
        // instead.
        assertNull(startedBy(activity, () -> menu(activity, R.id.navTeams)));
        assertEquals(activity.getString(R.string.please_login_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTopBarStartsMatchSetupFromTheScorersTournamentsAndAsksGuestsToSignIn() {
        // A signed-in user with a campaign side-menu record and one tournament where user 7
        // scores; the top bar is expected to reach 10 entries, while a guest later gets 9.
        NewsFeedActivity user = launch("'side_menu':[{'user_id':7,'is_campaign_start':1}],"
                + "'tournaments':[{'tournament_id':3,'name':'Summer Cup','scorer_ids':[7]}]", true);
        waitFor(() -> user.topMenuList != null && user.topMenuList.size() == 10);
        // Start Match fetches the scorer's tournaments before it starts anything, so the action
        // waits for a recorded intent; peek leaves that intent in place for startedBy to return.
        Intent start = startedBy(user, () -> {
            tapTopBar(user, "Start Match");
            waitFor(() -> shadowOf(user).peekNextStartedActivity() != null);
        });
        assertEquals(".matches.StartMatchSelectionActivity", screen(start));
        // The one tournament listing user 7 as scorer is passed on as a parcelable list.
        assertEquals(1, start.getParcelableArrayListExtra("tournaments").size());
        assertEquals(".tournament.InviteFriendsActivity", screen(startedBy(user, () -> tapTopBar(user, "Invite"))));
        assertEquals(".tournament.TournamentActivity", screen(startedBy(user, () -> tapTopBar(user, "Tournaments"))));
        // My Stats passes the signed-in user's own id as playerId.
        assertEquals(7, startedBy(user, () -> tapTopBar(user, "My Stats")).getIntExtra("playerId", 0));
        // More opens the drawer from the start edge; drawer() runs the slide before the check.
        tapTopBar(user, "More");
        assertTrue(drawer(user).isDrawerOpen(Gravity.START));

        // a failed add-team call leaves no add-team flow behind for the drawer's start match
        JsonObject tournaments = Reply.ok(JsonParser.parseString("[{'tournament_id':3,'name':'Summer Cup'}]".replace('\'', '"')));
        AtomicInteger calls = new AtomicInteger();
        // The first by-scorer call fails with 500 and every later call succeeds, so Add Team meets
        // the failure and the drawer's Start Match meets the success.
        server.on("GET", "tournament/by-scorer", (req, store) -> calls.incrementAndGet() == 1 ? Reply.error(500, "down") : tournaments);
        // Add Team still reaches StartMatchActivityNew after the failed call.
        assertEquals(".matches.StartMatchActivityNew", screen(startedBy(user, () -> {
            tapTopBar(user, "Add Team");
            waitFor(() -> shadowOf(user).peekNextStartedActivity() != null);
        })));
        // With the second call succeeding, the drawer's Start Match opens the selection screen, as
        // the top bar's Start Match did.
        assertEquals(".matches.StartMatchSelectionActivity", screen(startedBy(user, () -> {
            menu(user, R.id.navStartMatch);
            waitFor(() -> shadowOf(user).peekNextStartedActivity() != null);
        })));

        // Second launch in the same test: the server keeps its store, and the cleared user makes
        // this a guest.
        NewsFeedActivity guest = launch("", false);
        assertEquals(9, guest.topMenuList.size());
        assertNull(startedBy(guest, () -> tapTopBar(guest, "Start Match")));
        assertEquals(guest.getString(R.string.please_login_msg), ShadowToast.getTextOfLatestToast());
        // For a guest, My Stats opens sign-up and finishes the home screen.
        assertEquals(".login.SignUpActivity", screen(startedBy(guest, () -> tapTopBar(guest, "My Stats"))));
        assertTrue(guest.isFinishing());
    }

    /** Taps Go Pro in the drawer of a home screen started on this side-menu record. */
    private Intent goPro(String sideMenu, boolean signedIn) {
        // launch seeds side_menu only on a test's first call, so later calls replace the stored
        // record here, leaving exactly one record for each launch.
        if (server != null) {
            server.store().all("side_menu").clear();
            server.store().insert("side_menu", JsonParser.parseString(sideMenu.replace('\'', '"')).getAsJsonObject());
        }
        // -1 marks the preference as unset. Signed-in launches then wait until the side-menu reply
        // has written a real value, so Go Pro is tapped only after that reply has been applied.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), PrefKeys.PREF_NAME).putValue("pref_is_trial_pro", -1);
        NewsFeedActivity activity = launch("'side_menu':[" + sideMenu + "]", signedIn);
        if (signedIn) {
            waitFor(() -> PreferenceHelper.getInstance(activity, PrefKeys.PREF_NAME).getInteger("pref_is_trial_pro") != -1);
        }
        // Go Pro sits in the drawer's first header view; the intent its click starts is returned,
        // or null when it starts none.
        return startedBy(activity, () -> activity.drawerNavigationView.getHeaderView(0).findViewById(R.id.rtlGoPro).performClick());
    }

    @Test
    public void goProFollowsTheSideMenusProTrialAndDeviceState() {
        // A guest is refused with the login toast whatever the record says.
        assertNull(goPro("{'user_id':7,'is_pro':1,'is_trial_pro':0,'is_valid_device':1}", false));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_login_msg), ShadowToast.getTextOfLatestToast());

        // is_trial_pro 1 routes to the plan screen, tagged with where the request came from;
        // is_pro without a trial goes to the pro-user screen, and neither flag leads to the
        // insights intro.
        Intent trial = goPro("{'user_id':7,'is_pro':1,'is_trial_pro':1,'is_valid_device':1}", true);
        assertEquals(".insights.GoProActivityKt", screen(trial));
        assertEquals("SIDE_MENU_GO_PRO", trial.getStringExtra("pro_from_tag"));
        assertEquals(".insights.ProUserActivityKt", screen(goPro("{'user_id':7,'is_pro':1,'is_trial_pro':0,'is_valid_device':1}", true)));
        Intent intro = goPro("{'user_id':7,'is_pro':0,'is_trial_pro':0,'is_valid_device':1}", true);
        assertEquals(".InsightsIntroActivity", screen(intro));
        // once the intro has been seen, Go Pro opens the plan
        Robolectric.buildActivity(InsightsIntroActivity.class, intro).setup();
        assertEquals(".insights.GoProActivityKt", screen(goPro("{'user_id':7,'is_pro':0,'is_trial_pro':0,'is_valid_device':1}", true)));

        // a pro licence used on a device it does not list
        server.store().all("side_menu").clear();
        // A pro record with is_valid_device 0: the launch itself shows DevicesDialogFragment under
        // the tag fragment_alert, with the insights title and device list as arguments, and the
        // stored user keeps is_valid_device 0.
        server.store().insert("side_menu", JsonParser.parseString(
                "{'user_id':7,'is_pro':1,'is_trial_pro':0,'is_valid_device':0,'insights':{'title':'Two devices at most','devices':[{'name':'Pixel'}]}}"
                        .replace('\'', '"')).getAsJsonObject());
        NewsFeedActivity activity = launch("", true);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        assertTrue(dialog instanceof DevicesDialogFragment);
        assertEquals("Two devices at most", dialog.getArguments().getString("dialog_title"));
        assertEquals(1, dialog.getArguments().getParcelableArrayList("devicesList").size());
        AlertDialog shown = (AlertDialog) ((DialogFragment) dialog).getDialog();
        assertTrue(shown.isShowing());
        assertEquals("Two devices at most", shadowOf(shown).getTitle().toString());
        assertEquals("Pixel", shadowOf(shown).getMessage().toString());
        assertEquals(0, com.norvirex.norvirex.NorviRex.getInstance().getCurrentUser().getIsValidDevice());

        // also when the side menu names no devices
        server.store().all("side_menu").get(0).remove("insights");
        // The insights object was removed from the stored record, so this launch's reply names no
        // devices, yet the same dialog is still expected.
        NewsFeedActivity again = launch("", true);
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof DevicesDialogFragment);
    }

    @Test
    public void theBadgeShowsUnreadNotificationsAndFollowsTheBroadcast() {
        // Of the four notifications, two are unread for user 7 (one is read, and one belongs to
        // user 8), so the badge shows 2.
        NewsFeedActivity activity = launch("'notifications':[{'user_id':7},{'user_id':7,'is_read':1},{'user_id':7},{'user_id':8}]", true);
        waitFor(() -> activity.notificationCountText != null && "2".equals(activity.notificationCountText.getText().toString()));
        assertEquals(View.VISIBLE, activity.notificationCountText.getVisibility());

        // Marking the third one read on the server and then sending the app's notification
        // broadcast makes the screen count again, so the badge drops to 1.
        server.store().all("notifications").get(2).addProperty("is_read", 1);
        activity.sendBroadcast(new Intent("intent_notification_broadcast"));
        waitFor(() -> "1".equals(activity.notificationCountText.getText().toString()));

        // The bell is the toolbar item's action view, so the click is performed on that view
        // rather than on the menu item.
        View bell = activity.toolbar.getMenu().findItem(R.id.action_notification).getActionView();
        assertEquals(".notification.NotificationActivity", screen(startedBy(activity, bell::performClick)));
    }

    @Test
    // a sandbox of its own: Firebase keeps its first application (and token store) for the sandbox's life
    @Config(instrumentedPackages = "com.google.firebase.iid")
    public void thePushTokenFirebaseHasGoesToTheServerThenTheSideMenuIsRead() {
        // the token as Firebase keeps it: its store, keyed by the sender id, for this app version
        // (Firebase started first: it empties a store it finds before its own first start)
        FirebaseInstanceId.getInstance();
        // Written after getInstance, so that Firebase's first start does not empty it; the value
        // carries the token push-7 and the current time as its timestamp.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
                "{\"token\":\"push-7\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        NewsFeedActivity activity = launch("'side_menu':[{'user_id':7,'is_campaign_start':1}]", true);
        // The invite-friends item turning visible shows that the side menu has been read; by then
        // the token must already be stored for user 7, which checks that the token is sent first.
        waitFor(() -> activity.drawerNavigationView.getMenu().findItem(R.id.navInviteFriends).isVisible());
        assertEquals("push-7", server.store().find("users", "user_id", 7).get("push_token").getAsString());
    }

    @Test
    public void followingAPlayerAndATournamentOfAFeedCardIsRecorded() {
        // One TOURNAMENTS card that carries both a tournament and a suggested player.
        NewsFeedActivity activity = launch("'tournaments':[{'tournament_id':3,'name':'Summer Cup'}],'newsfeeds':[{'id':1,'type':'TOURNAMENTS',"
                + "'data':{'tournaments':[{'tournament_id':3,'name':'Summer Cup'}],'players':[{'player_id':12,'name':'Dev'}]}}]", true);
        waitFor(() -> activity.recyclerViewNewsFeed.getAdapter() != null && activity.recyclerViewNewsFeed.getAdapter().getItemCount() == 1);
        // g() gives the adapter's card list; the card objects are read directly below.
        com.norvirex.norvirex.model.MainNewsFeed card = ((NewsFeedAdapter) activity.recyclerViewNewsFeed.getAdapter()).g().get(0);

        // Following the card's first suggested player stores a follow row for user 7 with
        // player_id 12 and shows the follow toast.
        activity.onPlayerFollowClick(10, card.getSuggestedPlayerList().get(0), 0, 0);
        waitFor(() -> activity.getString(R.string.follow_player_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, server.store().find("follows", "user_id", 7).get("player_id").getAsInt());

        // Following the tournament sets isFavourite to 1 on the card's own tournament object and
        // adds one favourites row for user 7.
        activity.onTournamentFollowClick(card.getTournamentsList().get(0), 0, 0);
        waitFor(() -> card.getTournamentsList().get(0).getIsFavourite() == 1);
        assertEquals("Summer Cup is in your favourites.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().where("favourites", "user_id", 7).size());
    }

    @Test
    public void backClosesTheSubMenuThenTheDrawerThenScrollsUpAndReloadsAndASecondBackExits() {
        StringBuilder feed = new StringBuilder();
        // Thirty NEWS cards with ids 30 down to 1, a comma before each one except the first.
        for (int id = 30; id >= 1; id--) {
            feed.append(id < 30 ? "," : "").append("{'id':").append(id).append(",'type':'NEWS','title':'News ").append(id).append("'}");
        }
        NewsFeedActivity activity = launch("'newsfeeds':[" + feed + "]", false);
        // Twenty or more cards, enough to scroll well away from the top.
        waitFor(() -> activity.recyclerViewNewsFeed.getAdapter() != null && activity.recyclerViewNewsFeed.getAdapter().getItemCount() >= 20);

        drawer(activity).openDrawer(Gravity.START);
        assertTrue(drawer(activity).isDrawerOpen(Gravity.START));
        // The back order: the first press closes the open sub-menu but leaves the drawer open, and
        // the next press closes the drawer.
        menu(activity, R.id.navPremium);
        assertEquals(View.VISIBLE, activity.navigationView.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.navigationView.getVisibility());
        assertTrue(drawer(activity).isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        assertFalse(drawer(activity).isDrawerOpen(Gravity.START));

        AtomicInteger loads = new AtomicInteger();
        JsonObject all = Reply.ok(JsonParser.parseString("[" + feed.toString().replace('\'', '"') + "]"));
        // Counts every newsfeed/main call from here on, each one answering with all 30 cards.
        server.on("GET", "newsfeed/main", (req, store) -> {
            loads.incrementAndGet();
            return all;
        });
        // away from the top: back scrolls up and reloads; again within 2 s exits, after 2 s does not
        for (int press = 1; press <= 2; press++) {
            // Position 15 is away from the top, so back scrolls up and reloads instead of counting
            // as a first exit press.
            activity.recyclerViewNewsFeed.scrollToPosition(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.onBackPressed();
            final int load = press;
            // Waits until this round's load has arrived and the refresh indicator is off before
            // checking the list is back at position 0.
            waitFor(() -> loads.get() == load && !activity.mSwipeRefreshLayout.isRefreshing());
            assertEquals(0, activity.layoutManager.findFirstVisibleItemPosition());
            assertFalse(activity.isFinishing());
            // 2.1 s lets the 2 s window after this back run out, so the next round's back is again
            // treated as a first press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        }
        activity.recyclerViewNewsFeed.scrollToPosition(15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This back scrolls up and reloads; the one 0.5 s later falls inside the 2 s window and
        // finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
