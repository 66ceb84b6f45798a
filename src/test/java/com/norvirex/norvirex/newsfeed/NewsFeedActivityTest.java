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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** The home screen's feed jobs, run through NewsFeedActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedActivityTest {
    private static final String USER = "{'user_id':7,'name':'Asha','access_token':'tok-7','mobile':'9800000000','country_code':'+91'}";

    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** count NEWS cards, ids count..1, titles "News n". */
    private static String news(int count) {
        StringBuilder items = new StringBuilder();
        for (int id = count; id >= 1; id--) {
            items.append(id < count ? "," : "").append("{'id':").append(id).append(",'type':'NEWS','title':'News ").append(id)
                    .append("','data':{'news_id':").append(100 + id).append("}}");
        }
        return items.toString();
    }

    private NewsFeedActivity launch(String data) {
        server = TestBackend.start(data);
        return Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
    }

    private static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = PreferenceHelper.getInstance(app, PrefKeys.PREF_NAME);
        prefs.putString("current_user", USER.replace('\'', '"'));
        // a user with a PIN: the home screen opens on the feed, not on the PIN panel
        prefs.putBoolean("pref_is_set_pin", true);
    }

    private static List<MainNewsFeed> cards(NewsFeedActivity activity) {
        RecyclerView.Adapter adapter = activity.recyclerViewNewsFeed.getAdapter();
        return adapter == null ? null : ((NewsFeedAdapter) adapter).g();
    }

    private static void waitForCards(NewsFeedActivity activity, int count) {
        waitFor(() -> cards(activity) != null && cards(activity).size() == count);
    }

    private static String ids(NewsFeedActivity activity) {
        StringBuilder ids = new StringBuilder();
        for (MainNewsFeed card : cards(activity)) {
            ids.append(ids.length() > 0 ? "," : "").append(card.getId());
        }
        return ids.toString();
    }

    /** The card at this position, scrolled into view; its child view childId, or the card for 0. */
    private static View card(NewsFeedActivity activity, int position, int childId) {
        RecyclerView list = activity.recyclerViewNewsFeed;
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View card = list.findViewHolderForAdapterPosition(position).itemView;
        return childId == 0 ? card : card.findViewById(childId);
    }

    /** A finger tap on the view, dispatched to the feed list as the user's touch would be. */
    private static void tap(NewsFeedActivity activity, View view) {
        RecyclerView list = activity.recyclerViewNewsFeed;
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        float x = at[0] - listAt[0] + view.getWidth() / 2f;
        float y = at[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the activity started after the ones started so far. */
    private static Intent startedBy(Activity activity, Runnable action) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens started before the action (e.g. What's New at launch)
        }
        action.run();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void feedShowsTheCachedCardsThenTheServersCardsOfSeveralKinds() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), PrefKeys.PREF_NAME).putString("pref_news_feed_data",
                "[{\"id\":\"90\",\"type\":\"NEWS\",\"title\":\"Cached news\"},{\"id\":\"91\",\"type\":\"NO_SUCH_KIND\"}]");
        CountDownLatch reply = new CountDownLatch(1);
        server = TestBackend.start("{'newsfeeds':[{'id':3,'type':'MATCH_LIVE','title':'Live match'},{'id':2,'type':'ODD_KIND'},"
                + "{'id':1,'type':'GROUND','title':'Green Park'}]}");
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
        assertEquals(1, cards(activity).get(0).getItemType());
        assertEquals(11, cards(activity).get(1).getItemType());
        assertEquals("Green Park", ((TextView) card(activity, 1, R.id.tvTitle)).getText().toString());
        assertTrue(card(activity, 1, R.id.btnViewAll).isShown());
        // the reply is cached for the next start
        assertTrue(PreferenceHelper.getInstance(activity, PrefKeys.PREF_NAME).getString("pref_news_feed_data").contains("Live match"));
    }

    @Test
    public void scrollingToTheEndLoadsThePagesUpToTheLast() {
        NewsFeedActivity activity = launch("{'newsfeeds':[" + news(45) + "]}");
        waitForCards(activity, 20);
        assertEquals("45", cards(activity).get(0).getId());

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

        server.store().insert("newsfeeds", JsonParser.parseString("{\"id\":3,\"type\":\"NEWS\"}").getAsJsonObject());
        activity.onRefresh();
        waitFor(() -> cards(activity) != null && "2,1,3".equals(ids(activity)));

        // another pull within 20 s asks for nothing
        server.store().insert("newsfeeds", JsonParser.parseString("{\"id\":4,\"type\":\"NEWS\"}").getAsJsonObject());
        activity.onRefresh();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.mSwipeRefreshLayout.isRefreshing());
        assertEquals(2, replies.get());
    }
}
