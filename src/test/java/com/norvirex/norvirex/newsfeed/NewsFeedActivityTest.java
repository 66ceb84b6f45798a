/*
 * Checks how NewsFeedActivity loads, caches, pages, refreshes and shows feed cards, and what its
 * card taps, likes, shares and view reports send, each test starting its own TestBackend through
 * launch or TestBackend.start. Cards are read from the feed RecyclerView's NewsFeedAdapter. card()
 * scrolls a position into view before tap() sends a DOWN/UP pair to the list, and startedBy
 * returns the intent an action caused. Several tests hold a server reply on a CountDownLatch to
 * fix the order of that reply against user actions. Signing in means writing a current_user
 * preference before the activity is built.
 */
package com.norvirex.norvirex.newsfeed;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.booking.CoachDetailActivityTest;
import com.norvirex.norvirex.model.MainNewsFeed;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;
import com.norvirex.server.Reply;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The home screen's feed, run through NewsFeedActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedActivityTest {
    /**
     * Single-quoted JSON; signIn swaps the quotes for double quotes before storing it.
     */
    private static final String USER = "{'user_id':7,'name':'Asha','access_token':'tok-7','mobile':'9800000000','country_code':'+91'}";

    /**
     * Set once per test, through launch or TestBackend.start directly; stop() shuts it down
     * afterwards.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** count NEWS cards, ids count..1, titles "News n". */
    private static String news(int count) {
        // Cards come newest first, e.g. news(2) gives id 2 then id 1, each with news_id 100 + id
        // (102, then 101).
        StringBuilder items = new StringBuilder();
        for (int id = count; id >= 1; id--) {
            items.append(id < count ? "," : "").append("{'id':").append(id).append(",'type':'NEWS','title':'News ").append(id)
                    .append("','data':{'news_id':").append(100 + id).append("}}");
        }
        return items.toString();
    }

    /**
     * Starts a fresh server on this seed and builds the activity to resumed; no looper idle
     * follows, so callers wait with waitFor for the reply they need.
     */
    private NewsFeedActivity launch(String data) {
        server = TestBackend.start(data);
        return Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
    }

    private static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = PreferenceHelper.getInstance(app, PrefKeys.PREF_NAME);
        // Stored as double-quoted JSON, the form the app reads as the current user.
        prefs.putString("current_user", USER.replace('\'', '"'));
        // a user with a PIN: the home screen opens on the feed, not on the PIN panel
        prefs.putBoolean("pref_is_set_pin", true);
    }

    private static List<MainNewsFeed> cards(NewsFeedActivity activity) {
        RecyclerView.Adapter adapter = activity.recyclerViewNewsFeed.getAdapter();
        // Null until the activity has set an adapter, which it does not do after a reply it could
        // not read.
        return adapter == null ? null : ((NewsFeedAdapter) adapter).g();
    }

    private static void waitForCards(NewsFeedActivity activity, int count) {
        // Polls until the adapter exists and holds exactly count cards.
        waitFor(() -> cards(activity) != null && cards(activity).size() == count);
    }

    private static String ids(NewsFeedActivity activity) {
        StringBuilder ids = new StringBuilder();
        for (MainNewsFeed card : cards(activity)) {
            // Joins the card ids in list order, e.g. "3,1".
            ids.append(ids.length() > 0 ? "," : "").append(card.getId());
        }
        return ids.toString();
    }

    /** The card at this position, scrolled into view; its child view childId, or the card for 0. */
    private static View card(NewsFeedActivity activity, int position, int childId) {
        RecyclerView list = activity.recyclerViewNewsFeed;
        // Scrolling to a position is how tests reach the end of a page or count a card as viewed;
        // childId 0 returns the whole card.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View card = list.findViewHolderForAdapterPosition(position).itemView;
        return childId == 0 ? card : card.findViewById(childId);
    }

    /** A finger tap on the view, dispatched to the feed list as the user's touch would be. */
    private static void tap(NewsFeedActivity activity, View view) {
        // apart from the last tap, so that two taps are not a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = activity.recyclerViewNewsFeed;
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // Converts the view's window position into the list's coordinates and aims at the view's
        // centre, since the events go to the list and not to the view.
        float x = at[0] - listAt[0] + view.getWidth() / 2f;
        float y = at[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent through the list, so its own touch handling decides which child receives the tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the activity started after the ones started so far. */
    private static Intent startedBy(Activity activity, Runnable action) {
        // Each call removes one recorded intent, so the empty loop clears everything recorded
        // before the action.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens started before the action (e.g. What's New at launch)
        }
        action.run();
        // No idle runs here; tap() idles the main looper itself before returning.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void feedShowsTheCachedCardsThenTheServersCardsOfSeveralKinds() {
        // Before start, the preference holds a cached NEWS card and a card of an unknown kind.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), PrefKeys.PREF_NAME).putString("pref_news_feed_data",
                "[{\"id\":\"90\",\"type\":\"NEWS\",\"title\":\"Cached news\"},{\"id\":\"91\",\"type\":\"NO_SUCH_KIND\"}]");
        CountDownLatch reply = new CountDownLatch(1);
        server = TestBackend.start("{'newsfeeds':[{'id':3,'type':'MATCH_LIVE','title':'Live match'},{'id':2,'type':'ODD_KIND'},"
                + "{'id':1,'type':'GROUND','title':'Green Park'}]}");
        // The feed reply blocks on the latch, so until countDown the screen can show only the
        // cache.
        server.on("GET", "newsfeed/main", (req, store) -> {
            reply.await();
            return Reply.ok(JsonParser.parseString("[{'id':3,'type':'MATCH_LIVE','title':'Live match'},{'id':2,'type':'ODD_KIND'},"
                    .replace('\'', '"') + "{\"id\":1,\"type\":\"GROUND\",\"title\":\"Green Park\"}]"));
        });
        NewsFeedActivity activity = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();

        // while the server has not answered: the cached cards, a kind without a card left out
        assertEquals("90", ids(activity));
        assertEquals("Cached news", ((TextView) card(activity, 0, R.id.tvTitle)).getText().toString());

        reply.countDown();
        waitFor(() -> "3,1".equals(ids(activity)));
        // Item types after the reply: MATCH_LIVE gives 1 and GROUND gives 11, and the ODD_KIND
        // card is dropped.
        assertEquals(1, cards(activity).get(0).getItemType());
        assertEquals(11, cards(activity).get(1).getItemType());
        assertEquals("Green Park", ((TextView) card(activity, 1, R.id.tvTitle)).getText().toString());
        // The ground card shows its View All button.
        assertTrue(card(activity, 1, R.id.btnViewAll).isShown());
        // the reply is cached for the next start
        assertTrue(PreferenceHelper.getInstance(activity, PrefKeys.PREF_NAME).getString("pref_news_feed_data").contains("Live match"));
    }

    @Test
    public void scrollingToTheEndLoadsThePagesUpToTheLast() {
        // 45 cards: the first page holds 20, newest (id 45) first.
        NewsFeedActivity activity = launch("{'newsfeeds':[" + news(45) + "]}");
        waitForCards(activity, 20);
        assertEquals("45", cards(activity).get(0).getId());

        // Bringing a page's last card into view asks for the next page: 20 cards, then 40, then
        // 45, ending with id 1.
        card(activity, 19, 0);
        waitForCards(activity, 40);
        card(activity, 39, 0);
        waitForCards(activity, 45);
        assertEquals("1", cards(activity).get(44).getId());
        // the last page was the last: the end of the list asks for nothing more
        card(activity, 44, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(45, cards(activity).size());
    }

    @Test
    public void pullToRefreshReloadsTheFeedAlsoAfterAReplyTheAppCouldNotRead() {
        server = TestBackend.start("{'newsfeeds':[" + news(2) + "]}");
        AtomicInteger replies = new AtomicInteger();
        server.on("GET", "newsfeed/main", (req, store) -> {
            // The first reply is an empty object where a list is expected, so the app shows the
            // something-wrong toast and sets no adapter; later replies list the stored cards.
            if (replies.getAndIncrement() == 0) {
                return Reply.ok(new JsonObject());
            }
            com.google.gson.JsonArray feed = new com.google.gson.JsonArray();
            store.all("newsfeeds").forEach(feed::add);
            return Reply.ok(feed);
        });
        NewsFeedActivity activity = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        waitFor(() -> activity.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, cards(activity));

        // Refreshing after the failed load fetches again, and the newly inserted card id 3 follows
        // in store order, giving 2,1,3.
        server.store().insert("newsfeeds", JsonParser.parseString("{\"id\":3,\"type\":\"NEWS\"}").getAsJsonObject());
        activity.onRefresh();
        waitFor(() -> cards(activity) != null && "2,1,3".equals(ids(activity)));

        // another pull within 20 s asks for nothing
        server.store().insert("newsfeeds", JsonParser.parseString("{\"id\":4,\"type\":\"NEWS\"}").getAsJsonObject());
        // A second onRefresh inside the 20 s wait sends no request and leaves the spinner off, so
        // the reply count stays at 2.
        activity.onRefresh();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.mSwipeRefreshLayout.isRefreshing());
        assertEquals(2, replies.get());
    }

    @Test
    public void theNewPostsCardPutsNewPostsOnTopOfTheLoadedPages() {
        NewsFeedActivity activity = launch("{'newsfeeds':[" + news(25) + "]}");
        waitForCards(activity, 20);
        // after a pull to refresh and a second page
        RecyclerView.Adapter first = activity.recyclerViewNewsFeed.getAdapter();
        activity.onRefresh();
        waitFor(() -> activity.recyclerViewNewsFeed.getAdapter() != first && cards(activity).size() == 20);
        card(activity, 19, 0);
        waitForCards(activity, 25);

        // created_at one minute ahead makes this post newer than anything already loaded.
        server.store().insert("newsfeeds", JsonParser.parseString("{\"id\":26,\"type\":\"NEWS\",\"title\":\"Fresh\",\"created_at\":"
                + (System.currentTimeMillis() + 60000) + "}").getAsJsonObject());
        // the resumed screen asks every 30 s and shows the card for a newer post
        assertEquals(View.GONE, activity.cvNewFeed.getVisibility());
        // Advancing the clock 30 s fires the periodic check for newer posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> activity.cvNewFeed.getVisibility() == View.VISIBLE);
        // Tapping the new-posts card puts id 26 on top and keeps all 25 loaded cards, id 1 last.
        activity.tvNewFeed.performClick();
        waitForCards(activity, 26);
        assertEquals("26", cards(activity).get(0).getId());
        assertEquals("1", cards(activity).get(25).getId());
        assertEquals("Fresh", ((TextView) card(activity, 0, R.id.tvTitle)).getText().toString());
    }

    @Test
    public void tappingACardOpensItsScreenWithTheExtrasTheScreenReads() {
        // Five cards of different kinds, each with the data its screen reads.
        NewsFeedActivity activity = launch("{'newsfeeds':["
                + "{'id':5,'type':'MATCH_LIVE','type_id':501,'title':'Live','data':{'match_id':501}},"
                + "{'id':4,'type':'MATCH_PAST','title':'Past','data':{'match_id':498,'team_a':'Green Park XI','team_a_id':33,"
                + "'team_b_id':34,'ground_name':'Green Park','match_result':'Green Park XI won','win_by':'6 wickets'}},"
                + "{'id':3,'type':'NEWS','title':'News','data':{'news_id':77}},"
                + "{'id':2,'type':'GROUND','title':'Ground','liked_by':[9],'data':{'ground_id':21,'name':'Green Park Ground'}},"
                + "{'id':1,'type':'SPONSOR','data_sub_type':'PROMOTE_ACADEMY','redirect_id':'14','title':'Academy'}]}");
        waitForCards(activity, 5);

        // Live match: the scoreboard for match 501, with showHeroes false.
        Intent live = startedBy(activity, () -> tap(activity, card(activity, 0, R.id.tvTitle)));
        assertEquals(ScoreBoardActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(501, live.getIntExtra("match_id", 0));
        assertFalse(live.getBooleanExtra("showHeroes", true));

        // Past match: also passes the team and ground extras, with showHeroes true.
        Intent past = startedBy(activity, () -> tap(activity, card(activity, 1, R.id.tvTitle)));
        assertEquals(ScoreBoardActivity.class.getName(), past.getComponent().getClassName());
        assertEquals(498, past.getIntExtra("match_id", 0));
        assertEquals(33, past.getIntExtra("teamId_A", 0));
        assertEquals("Green Park", past.getStringExtra("groundName"));
        assertTrue(past.getBooleanExtra("showHeroes", false));

        Intent news = startedBy(activity, () -> tap(activity, card(activity, 2, R.id.tvTitle)));
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(77, news.getIntExtra("newsId", 0));

        Intent ground = startedBy(activity, () -> tap(activity, card(activity, 3, R.id.tvTitle)));
        assertEquals("com.norvirex.norvirex.booking.BookGroundDetailActivity", ground.getComponent().getClassName());
        assertEquals(21, ground.getIntExtra("groundId", 0));
        assertEquals("Green Park Ground", ground.getStringExtra("title"));

        // The likes row of the ground card opens the likers list for feed id 2 rather than
        // suggestions.
        Intent likers = startedBy(activity, () -> tap(activity, card(activity, 3, R.id.layLikes)));
        assertEquals(SuggestedPlayerActivity.class.getName(), likers.getComponent().getClassName());
        assertFalse(likers.getBooleanExtra("is_suggested", true));
        assertEquals("2", likers.getStringExtra("extra_news_feed_id"));

        // A sponsor card promoting an academy opens the coach detail, with redirect_id '14' parsed
        // into centerId 14.
        Intent academy = startedBy(activity, () -> tap(activity, card(activity, 4, R.id.tvTitle)));
        assertEquals("com.norvirex.norvirex.booking.CoachDetailActivity", academy.getComponent().getClassName());
        assertEquals(14, academy.getIntExtra("centerId", 0));
    }

    @Test
    public void likingAsksAGuestToSignInAndForAUserFollowsTheReply() {
        NewsFeedActivity guest = launch("{'users':[{'user_id':7,'access_token':'tok-7'}],"
                + "'newsfeeds':[{'id':1,'type':'NEWS','title':'A','liked_by':[9]}]}");
        waitForCards(guest, 1);
        // As a guest the like is refused with the login toast, and the server's liked_by keeps its
        // single liker.
        tap(guest, card(guest, 0, R.id.layLike));
        assertEquals(guest.getString(R.string.please_login_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().find("newsfeeds", "id", 1).getAsJsonArray("liked_by").size());

        signIn();
        // A new activity on the same server now reads user 7 as signed in.
        NewsFeedActivity user = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        waitForCards(user, 1);
        // The like marks the card liked and raises its total from 1 to 2; the labels read Liked
        // and 2 likes, and liked_by grows to 2 on the server.
        tap(user, card(user, 0, R.id.layLike));
        waitFor(() -> cards(user).get(0).getIsLike() == 1);
        assertEquals(2, cards(user).get(0).getTotalLikes());
        waitFor(() -> "Liked".equals(((TextView) card(user, 0, R.id.tvLike)).getText().toString()));
        assertEquals("2 likes", ((TextView) card(user, 0, R.id.tvLikes)).getText().toString());
        assertEquals(2, server.store().find("newsfeeds", "id", 1).getAsJsonArray("liked_by").size());

        // A second tap unlikes, taking the card back to 0 and the total to 1.
        tap(user, card(user, 0, R.id.layLike));
        waitFor(() -> cards(user).get(0).getIsLike() == 0);
        assertEquals(1, cards(user).get(0).getTotalLikes());
        assertEquals(1, server.store().find("newsfeeds", "id", 1).getAsJsonArray("liked_by").size());
    }

    @Test
    public void aLikeAnsweredAfterAPullToRefreshLeavesTheNewTopPostAlone() throws Exception {
        signIn();
        NewsFeedActivity activity = launch("{'users':[{'user_id':7,'access_token':'tok-7'}],'newsfeeds':[{'id':1,'type':'NEWS','title':'A'}]}");
        waitForCards(activity, 1);
        MainNewsFeed liked = cards(activity).get(0);
        // the pull's reply, a newer post on top, waits until the like has been tapped; the like's
        // reply until the pull's reply is shown
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch pulled = new CountDownLatch(1);
        CountDownLatch shown = new CountDownLatch(1);
        server.on("GET", "newsfeed/main", (req, store) -> {
            asked.countDown();
            pulled.await();
            return Reply.ok(JsonParser.parseString("[{\"id\":2,\"type\":\"NEWS\",\"title\":\"B\"},{\"id\":1,\"type\":\"NEWS\",\"title\":\"A\"}]"));
        });
        server.on("POST", "newsfeed/like", (req, store) -> {
            shown.await();
            return Reply.ok(JsonParser.parseString("{\"id\":1,\"total_likes\":1,\"is_like\":1}"));
        });
        // Order: the refresh request arrives, the like is tapped while the refresh reply is held,
        // the refresh reply is shown as 2,1, and only then is the like reply released.
        activity.onRefresh();
        assertTrue(asked.await(5, TimeUnit.SECONDS));
        tap(activity, card(activity, 0, R.id.layLike));
        pulled.countDown();
        waitFor(() -> "2,1".equals(ids(activity)));
        shown.countDown();

        // Waits until the like reply lands on either object; the new top card, id 2, must stay
        // unliked with 0 likes.
        waitFor(() -> liked.getIsLike() == 1 || cards(activity).get(0).getIsLike() == 1);
        assertEquals(0, cards(activity).get(0).getIsLike());
        assertEquals(0, cards(activity).get(0).getTotalLikes());
    }

    /**
     * Native graphics so the card is really drawn into a bitmap with real pixel sizes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharingACardSendsItsPictureThroughTheFileProvider() throws Exception {
        TestBackend.forgetFileProviderRoots();
        // The share writes its picture to external storage, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewsFeedActivity activity = launch("{'newsfeeds':[{'id':5,'type':'MATCH_LIVE','type_id':501,'title':'Live now',"
                + "'data':{'match_id':501,'team_a':'Royal Strikers','team_b':'City Blasters','tournament_name':'Summer Cup'}}]}");
        waitForCards(activity, 1);
        View shown = card(activity, 0, R.id.layCenterCard);

        Intent chooser = startedBy(activity, () -> tap(activity, card(activity, 0, R.id.layShare)));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The title followed by the scorecard link, built from the match id, tournament and team
        // names with spaces turned into hyphens.
        assertEquals("Live now: http://scoreboard.example/scorecard/501/Summer-Cup/Royal-Strikers-vs-City-Blasters",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from the app's FileProvider; its last path segment names the file
        // saved under the app's newsfeed folder on external storage.
        assertEquals("com.norvirex.rskCricket.provider", uri.getAuthority());
        File picture = new File(android.os.Environment.getExternalStorageDirectory(), "com.norvirex.rskCricket/newsfeed/" + uri.getLastPathSegment());
        byte[] png = Files.readAllBytes(picture.toPath());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes only the bounds, which fills outWidth and outHeight without building the bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(png, 0, png.length, size);
        // the card, with the logo above it and the website line below
        assertEquals(shown.getWidth(), size.outWidth);
        // At least 81 px taller than the card, room for the logo and the website line.
        assertTrue(size.outHeight > shown.getHeight() + 80);
    }

    @Test
    public void viewsAndClicksAreReportedSponsoredOnesAtOnceTheRestTwentyAtATime() {
        // A SPONSOR card first, then 25 NEWS cards; the sponsored card's view is reported at once,
        // as viewed and not clicked.
        NewsFeedActivity activity = launch("{'newsfeeds':[{'id':30,'type':'SPONSOR','title':'Sponsored'}," + news(25) + "]}");
        waitForCards(activity, 20);
        List<JsonObject> sponsored = server.store().all("sponsored_views");
        waitFor(() -> !sponsored.isEmpty());
        assertEquals("30", sponsored.get(0).get("id").getAsString());
        assertEquals(1, sponsored.get(0).get("is_viewed").getAsInt());
        assertEquals(0, sponsored.get(0).get("is_clicked").getAsInt());

        // Tapping the sponsored card sends a further sponsored report with is_clicked 1.
        tap(activity, card(activity, 0, R.id.tvTitle));
        waitFor(() -> sponsored.stream().anyMatch(report -> report.get("is_clicked").getAsInt() == 1));

        List<JsonObject> reports = server.store().all("newsfeed_views");
        // No general report yet: they are sent only once 20 have built up.
        assertTrue(reports.isEmpty());
        // Bringing positions 1 to 19 into view adds to the position 0 already shown; reports then
        // arrive in whole batches of 20.
        for (int position = 1; position < 20; position++) {
            card(activity, position, 0);
        }
        waitFor(() -> reports.size() >= 20);
        assertEquals(0, reports.size() % 20);
        // The batch holds both the sponsored card's click entry and plain view entries such as
        // card 25's.
        assertTrue(reports.stream().anyMatch(report -> "30".equals(report.get("id").getAsString())
                && "NEWS_FEED_CLICK".equals(report.get("view").getAsString())));
        assertTrue(reports.stream().anyMatch(report -> "25".equals(report.get("id").getAsString())
                && "NEWS_FEED_VIEW".equals(report.get("view").getAsString())));
    }
}
