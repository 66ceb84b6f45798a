/*
 * Runs the single-item feed screen under Robolectric against a local BackendServer seeded from
 * DATA, which holds one user and four feed items of different types. Each test starts the server
 * first, and stop() shuts it down afterwards. open() builds the screen with the item id extra and
 * returns once its progress bar is hidden. row() reaches the view holder at position 0, and tap()
 * sends a real touch through the RecyclerView so the adapter's own listeners decide the outcome.
 * The tests then check started screens, dialogs, toasts, preferences and the server's store.
 */
package com.norvirex.norvirex.newsfeed;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.SplashActivity;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.booking.BookingActivity;
import com.norvirex.norvirex.booking.CoachDetailActivityTest;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The feed item screen, opened by id (as a notification opens it), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedDetailActivityTest {
    /**
     * Seed for the server, written with single quotes. Item 1 is NEWS pointing at news 77 and
     * already liked by user 9, so a like from user 7 brings the total to 2. Item 2 is a GROUND
     * announcement, item 3 is a SPONSOR whose redirect_url is a phone number, and item 4 is a
     * RATE_APP announcement.
     */
    private static final String DATA = "{'users':[{'user_id':7,'access_token':'tok-7'}],'newsfeeds':["
            + "{'id':1,'type':'NEWS','type_id':77,'title':'Big win','liked_by':[9],'data':{'news_id':77,'city_name':'Pune','title':'Big win'}},"
            + "{'id':2,'type':'ANNOUNCEMENT','data_sub_type':'GROUND','title':'Grounds'},"
            + "{'id':3,'type':'SPONSOR','title':'Call us','data':{'redirect_url':'9800012345'}},"
            + "{'id':4,'type':'ANNOUNCEMENT','data_sub_type':'RATE_APP','title':'Rate us'}]}";

    /**
     * Assigned at the start of every test, because stop() calls it without a null check.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens the screen as a deep link does, passing the id as a string. The wait on the progress
     * bar is what the tests rely on for a loaded item, for an unknown id and for no network alike.
     */
    private NewsFeedDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsFeedDetailActivity.class).putExtra("EXTRA_DEEPLINK_FEED_ID", id);
        NewsFeedDetailActivity activity = Robolectric.buildActivity(NewsFeedDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    private static View row(NewsFeedDetailActivity activity, int childId) {
        // Position 0 only gets a holder after the fetched data is set and the list is laid out, so
        // this waits for it before reading a child.
        waitFor(() -> activity.recycleFeed.findViewHolderForAdapterPosition(0) != null);
        return activity.recycleFeed.findViewHolderForAdapterPosition(0).itemView.findViewById(childId);
    }

    /** A finger tap on the row's view, through the list, then the screen it started (or null). */
    private static Intent tap(NewsFeedDetailActivity activity, int childId) {
        // Lets half a second of main-looper time pass, so posted work runs before the view's
        // position is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View view = row(activity, childId);
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        activity.recycleFeed.getLocationInWindow(listAt);
        // The coordinates are relative to the RecyclerView because the events go to it. For
        // example, a view at window x 40 and width 100, in a list at x 10, gives x = 30 + 50 = 80.
        float x = at[0] - listAt[0] + view.getWidth() / 2f;
        float y = at[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which the list routes to
        // whichever child's listener covers that point.
        activity.recycleFeed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.recycleFeed.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // Null when the tap started nothing; the sponsor row, for example, shows a dialog instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theItemLoadsByIdOfflineAfterRetryAndAgainOnPull() {
        server = TestBackend.start(DATA);
        // Item 1 becomes the only row. After a second, the action bar title is also set from it.
        NewsFeedDetailActivity activity = open("1");
        assertEquals("Big win", ((TextView) row(activity, R.id.tvTitle)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Big win", activity.getSupportActionBar().getTitle().toString());

        // The stored title is changed and onRefresh is called directly, as a pull-to-refresh
        // would. The new title appearing shows that the list is fetched again, not kept.
        server.store().find("newsfeeds", "id", 1).addProperty("title", "Bigger win");
        activity.onRefresh();
        waitFor(() -> "Bigger win".equals(((TextView) row(activity, R.id.tvTitle)).getText().toString()));

        // an unknown id: the server's message, and the spinner stops
        NewsFeedDetailActivity missing = open("99");
        // The toast carries the server's message and no adapter is ever set.
        assertEquals("This post is no longer available", ShadowToast.getTextOfLatestToast());
        assertEquals(null, missing.recycleFeed.getAdapter());

        // With no active network, the screen shows its no-internet layout and sets no adapter.
        // Retry then loads the single item and hides that layout.
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        NewsFeedDetailActivity offline = open("1");
        assertEquals(View.VISIBLE, offline.layoutNoInternet.getVisibility());
        assertEquals(null, offline.recycleFeed.getAdapter());
        offline.findViewById(R.id.btnRetry).performClick();
        waitFor(() -> offline.recycleFeed.getAdapter() != null && offline.recycleFeed.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, offline.layoutNoInternet.getVisibility());
    }

    @Test
    public void aTrayNotificationOpensItsItemThroughTheLauncherAndTheHomeScreen() {
        server = TestBackend.start(DATA);
        // A stored app version is written before the launcher runs. The notification extras (type
        // ADMIN_NEWSFEED, id 1) then travel through SplashActivity and NewsFeedActivity, and each
        // hop is followed by the screen it starts.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), PrefKeys.PREF_NAME).putString("key_app_version", "1.0");
        Intent tray = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("type", "ADMIN_NEWSFEED").putExtra("id", "1");
        Intent home = shadowOf(Robolectric.buildActivity(SplashActivity.class, tray).setup().get()).getNextStartedActivity();
        Intent item = shadowOf(Robolectric.buildActivity(NewsFeedActivity.class, home).setup().get()).getNextStartedActivity();
        assertEquals(NewsFeedDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("1", item.getStringExtra("EXTRA_DEEPLINK_FEED_ID"));
    }

    @Test
    public void tapsOpenTheirScreensSponsorCallsAreConfirmedAndReported() {
        server = TestBackend.start(DATA);
        NewsFeedDetailActivity news = open("1");
        // The news title opens the article by its type_id 77. The likes count opens the likers
        // list, keyed by the feed id as a string.
        Intent newsIntent = tap(news, R.id.tvTitle);
        assertEquals(NewsDetailActivity.class.getName(), newsIntent.getComponent().getClassName());
        assertEquals(77, newsIntent.getIntExtra("newsId", 0));
        Intent likers = tap(news, R.id.layLikes);
        assertEquals(SuggestedPlayerActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals("1", likers.getStringExtra("extra_news_feed_id"));

        // A GROUND announcement opens booking with pos 2.
        Intent grounds = tap(open("2"), R.id.tvTitle);
        assertEquals(BookingActivity.class.getName(), grounds.getComponent().getClassName());
        assertEquals(2, grounds.getIntExtra("pos", 0));

        NewsFeedDetailActivity sponsor = open("3");
        // Simply showing the sponsor item records a sponsored view. The tap only raises a
        // confirmation; accepting it dials the redirect_url as a tel: Uri and marks the view with
        // is_clicked 1.
        waitFor(() -> !server.store().all("sponsored_views").isEmpty());
        assertEquals(null, tap(sponsor, R.id.tvTitle));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(sponsor).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:9800012345"), dial.getData());
        waitFor(() -> server.store().all("sponsored_views").stream().anyMatch(r -> r.get("is_clicked").getAsInt() == 1));
    }

    @Test
    public void likesRateAnswersAndBackFromATaskRoot() {
        server = TestBackend.start(DATA);
        // Signing in as user 7 lets the like reach the server. The first tap sets is_like to 1 and
        // adds 7 to liked_by (9 and 7, total 2); the second tap removes it again.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), PrefKeys.PREF_NAME).putString("current_user",
                "{\"user_id\":7,\"name\":\"Asha\",\"access_token\":\"tok-7\"}");
        NewsFeedDetailActivity activity = open("1");
        tap(activity, R.id.layLike);
        waitFor(() -> activity.newsFeedAdapter.g().get(0).getIsLike() == 1);
        assertEquals(2, activity.newsFeedAdapter.g().get(0).getTotalLikes());
        assertEquals(2, server.store().find("newsfeeds", "id", 1).getAsJsonArray("liked_by").size());
        tap(activity, R.id.layLike);
        waitFor(() -> activity.newsFeedAdapter.g().get(0).getIsLike() == 0);
        assertEquals(1, server.store().find("newsfeeds", "id", 1).getAsJsonArray("liked_by").size());

        // The rate item shows a dialog. Its negative button turns the prompt off and stores a
        // later time; its positive button records the rating and starts a VIEW intent.
        NewsFeedDetailActivity rate = open("4");
        PreferenceHelper prefs = PreferenceHelper.getInstance(rate, PrefKeys.PREF_NAME);
        tap(rate, R.id.tvTitle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(prefs.getBoolean(PrefKeys.KEY_SHOW_RATE_US, true));
        assertTrue(prefs.getLong(PrefKeys.KEY_RATE_LATER_TIME, 0) > 0);
        tap(rate, R.id.tvTitle);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(prefs.getBoolean(PrefKeys.KEY_RATED, false));
        assertEquals(Intent.ACTION_VIEW, shadowOf(rate).getNextStartedActivity().getAction());

        // Back depends on task position. As task root, the screen starts the launcher and
        // finishes; otherwise it starts nothing and sets RESULT_OK.
        shadowOf(rate).setIsTaskRoot(true);
        rate.onBackPressed();
        assertEquals(SplashActivity.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rate.isFinishing());
        shadowOf(activity).setIsTaskRoot(false);
        activity.onBackPressed();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharingSendsTheCardAsAPictureWithItsLink() throws Exception {
        TestBackend.forgetFileProviderRoots();
        // Write permission is granted before the tap so the share path can store the picture. The
        // chooser wraps a SEND intent whose text is the title, a colon and a link built from news
        // id 77, the city and the title with spaces turned into hyphens. Its stream is a content
        // Uri from the app's provider authority.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = TestBackend.start(DATA);
        NewsFeedDetailActivity activity = open("1");
        Intent chooser = tap(activity, R.id.layShare);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Big win: http://sportsfeed.example/cricket-news/77/Pune/Big-win", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.norvirex.rskCricket.provider", picture.getAuthority());
    }
}
