/*
 * Tests a team's profile screen against a fake backend. Team 1 has members across two tournaments,
 * with player 11 in both, plus matches, stats, media and leaderboard rows. open() builds the
 * screen and pumps the main looper until either the team name or the error text appears. tab()
 * selects a tab and returns that page's fragment view, rows() reads adapter counts, and tapRow()
 * sends a finger tap. The tests cover the header and six tabs, an unknown team and the offline
 * retry, the tournament filter round trip, sharing the header and stats as a PNG, and leaving the
 * team as a signed-in member. Each test instance starts its own backend in the field initialiser
 * and stops it afterwards.
 */
package com.norvirex.norvirex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.filter.FilterPlayerProfileActivity;
import com.norvirex.norvirex.matches.SectionedPlayerAdapter;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TeamDetailProfileActivityTest {
    /**
     * Team 1 has four member rows but only three distinct players, because player 11 is listed
     * under both tournaments. Match 102 is against team 3, which has no team row, and it has no
     * result. Stats, leaderboard and members are split across tournaments 1 and 2, so that the
     * filter test can see them narrow.
     */
    private final BackendServer server = TestBackend.start("{'users':[{'user_id':11,'name':'Arjun Mehta','mobile':'9800000011','access_token':'tok-11'}],"
            + "'teams':[{'team_id':1,'team_name':'Riverside Strikers','city_name':'Pune','logo':'','created_date':'2019-04-12'},"
            + "{'team_id':2,'team_name':'Hilltop Hawks','city_name':'Nashik','logo':'','created_date':'2020-01-05'}],"
            + "'team_members':[{'team_id':1,'player_id':11,'name':'Arjun Mehta','tournament_id':1,'tournament_name':'City Premier League'},"
            + "{'team_id':1,'player_id':15,'name':'Rohan Kulkarni','tournament_id':1,'tournament_name':'City Premier League'},"
            + "{'team_id':1,'player_id':11,'name':'Arjun Mehta','tournament_id':2,'tournament_name':'Monsoon Cup'},"
            + "{'team_id':1,'player_id':16,'name':'Vikram Joshi','tournament_id':2,'tournament_name':'Monsoon Cup'}],"
            + "'matches':[{'match_id':101,'type':3,'team_a':'Riverside Strikers','team_b':'Hilltop Hawks','team_a_id':1,'team_b_id':2,'tournament_id':1,'match_result':'Riverside Strikers won'},"
            + "{'match_id':102,'type':2,'team_a':'Riverside Strikers','team_b':'Old Town Royals','team_a_id':1,'team_b_id':3,'tournament_id':2}],"
            + "'team_stats':[{'team_id':1,'tournament_id':1,'title':'Matches','value':'12'},{'team_id':1,'tournament_id':2,'title':'Won','value':'8'}],"
            + "'team_media':[{'team_id':1,'url':'https://img.example/final.jpg'}],"
            + "'leaderboard':[{'tournament_id':1,'type':'batting','player_name':'Arjun Mehta','team_id':1,'value':'212'},"
            + "{'tournament_id':2,'type':'fielding','player_name':'Vikram Joshi','team_id':1,'value':'4'}]}");

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper, 100 ms of clock at a time, until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // Each poll first advances the main looper by 100 ms, which runs posted and delayed
        // callbacks, and then checks the condition. Work the activity posts back to the main
        // thread can only finish this way.
        TestBackend.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static TeamDetailProfileActivity open(String teamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailProfileActivity.class).putExtra("teamId", teamId);
        TeamDetailProfileActivity activity = Robolectric.buildActivity(TeamDetailProfileActivity.class, intent).setup().get();
        // Either outcome ends the wait, so the same helper serves both a known team, which fills
        // the name, and an unknown one, which fills the error text.
        until(() -> !"".equals(text(activity.findViewById(R.id.tvPlayerName))) || text(activity.findViewById(R.id.txt_error)).length() > 0);
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View page(TeamDetailProfileActivity activity, int position) {
        return activity.viewPager.getChildAt(position);
    }

    private static View tab(TeamDetailProfileActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayoutPlayer)).getTabAt(position).select();
        // Selecting the tab makes the pager show that page. The view is read from the adapter's
        // fragment for that position, not from a pager child index.
        return ((TeamPagerAdapter) activity.viewPager.getAdapter()).getFragmentAt(position).getView();
    }

    private static int rows(View list) {
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        // Returns -1 when no adapter is set yet, so a wait for zero rows can only pass once the
        // list has loaded and turned out empty.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Taps the row at this position of the list, as a finger would. */
    private static void tapRow(RecyclerView list, int position) {
        // findViewByPosition returns null for rows that are not laid out, which is why callers
        // first wait for the row.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN by 50 ms at the same point, so it counts as a tap. View posts its click
        // on UP, which is why the looper is idled afterwards so the click handler actually runs.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static MenuItem menuItem(TeamDetailProfileActivity activity, int id) {
        // The menu is read from the toolbar view, where the activity's items and their action
        // views live.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    @Test
    public void headerTabsAndMembers() {
        TeamDetailProfileActivity activity = open("1");
        assertEquals("Riverside Strikers", text(activity.findViewById(R.id.tvPlayerName)));

        // Members: each player once; logged out, no one may leave.
        RecyclerView members = tab(activity, 0).findViewById(R.id.rvMatches);
        // Three rows: the four member rows of team 1 shrink to three distinct players.
        until(() -> rows(members) == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.btnLeaveTeam).getVisibility());

        // Each tab loads its page when it is selected.
        TextView stats = tab(activity, 1).findViewById(R.id.tvStats);
        // One "title: value" line per stats row of team 1, across both tournaments, in backend
        // order.
        until(() -> stats.getText().toString().equals("Matches: 12\nWon: 8"));
        View matches = tab(activity, 2).findViewById(R.id.rvMatches);
        // Team 1 plays in both matches, 101 and 102.
        until(() -> rows(matches) == 2);
        View leaders = tab(activity, 3);
        // Team 1's leaderboard has one batting row and one fielding row, so each of those two
        // lists shows one entry.
        until(() -> rows(leaders.findViewById(R.id.rvBatting)) == 1 && rows(leaders.findViewById(R.id.rvFielding)) == 1);
        View photos = tab(activity, 4).findViewById(R.id.rvMatches);
        until(() -> rows(photos) == 1);
        TextView profile = tab(activity, 5).findViewById(R.id.tvInfo);
        // The profile text is built from the team row's name, city and created-date fields.
        assertEquals("Riverside Strikers\nCity: Pune\nSince: 2019-04-12", profile.getText().toString());

        // A member row opens the player's profile.
        tab(activity, 0);
        // Re-selecting the members tab lays out its rows again, and the tap below needs row 2 on
        // screen.
        until(() -> members.getLayoutManager().findViewByPosition(2) != null);
        tapRow(members, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerProfileActivity.class.getName(), started.getComponent().getClassName());
        // Row 2 is the third distinct member in backend order (11, 15, 16), so the tap passes
        // player 16.
        assertEquals(16, started.getIntExtra("playerId", 0));
    }

    @Test
    public void unknownTeamShowsTheErrorAndOfflineRetriesOnceBack() {
        TeamDetailProfileActivity missing = open("9");
        // Team 9 has no row, so the error text fills in and the content container stays hidden.
        assertEquals("This team is not available", text(missing.findViewById(R.id.txt_error)));
        assertEquals(View.GONE, missing.findViewById(R.id.container).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so that it can be restored before retry is pressed.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailProfileActivity.class).putExtra("teamId", "1");
        // The screen is built directly rather than through open(), because offline neither the
        // name nor the error text ever fills and that wait would never end.
        TeamDetailProfileActivity offline = Robolectric.buildActivity(TeamDetailProfileActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.layoutNoInternet).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.container).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network restored, retry loads the team into the same activity instance and
        // shows the container.
        offline.findViewById(R.id.btnRetry).performClick();
        until(() -> "Riverside Strikers".equals(text(offline.findViewById(R.id.tvPlayerName))));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void statsFilterPicksATournamentAndTheTabsReloadWithIt() {
        TeamDetailProfileActivity activity = open("1");
        RecyclerView members = tab(activity, 0).findViewById(R.id.rvMatches);
        until(() -> rows(members) == 3);

        // The filter item uses a custom action view, so the click goes to that view. That click is
        // what starts the filter screen for a result.
        menuItem(activity, R.id.action_filter).getActionView().performClick();
        // peek leaves the start in the queue, so the next line can still take it.
        until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent filter = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilterPlayerProfileActivity.class.getName(), filter.getComponent().getClassName());

        // The screen lists the tournaments unchecked; the user ticks the first and applies.
        FilterPlayerProfileActivity screen = Robolectric.buildActivity(FilterPlayerProfileActivity.class, filter).setup().get();
        ViewGroup lists = screen.findViewById(R.id.layFilters);
        assertEquals("Tournaments", text(lists.getChildAt(0)));
        CheckBox first = (CheckBox) lists.getChildAt(1);
        assertEquals("City Premier League", text(first));
        assertFalse(first.isChecked());
        // The filter layout holds a title followed by one checkbox per tournament of team 1, so
        // three children mean two tournaments.
        assertEquals(3, lists.getChildCount());
        first.performClick();
        screen.findViewById(R.id.btnApply).performClick();
        // Apply sets the result and finishes the filter screen.
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver results between activities built separately, so the filter
        // screen's result is handed over by hand, with its starting intent as the request.
        shadowOf(activity).receiveResult(filter, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling lets the work posted by the result handler run before the badge is read.
        ShadowLooper.idleMainLooper();

        TextView badge = menuItem(activity, R.id.action_filter).getActionView().findViewById(R.id.txtCount);
        // The badge counts the ticked tournaments, one here.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The members tab reloads under the picked tournament's header.
        until(() -> members.getAdapter() instanceof SectionedPlayerAdapter && rows(members) == 3);
        assertEquals("City Premier League", text(members.getLayoutManager().findViewByPosition(0)));
        // A member row of the reloaded list opens the player's profile once.
        until(() -> members.getLayoutManager().findViewByPosition(2) != null);
        // Clears any starts already queued, so the two checks below see only what this tap
        // started.
        shadowOf(activity).clearNextStartedActivities();
        tapRow(members, 2);
        // Row 2 is now player 15, following the header and player 11.
        assertEquals(15, shadowOf(activity).getNextStartedActivity().getIntExtra("playerId", 0));
        // A second, empty read shows that the tap started exactly one activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        TextView stats = tab(activity, 1).findViewById(R.id.tvStats);
        // Only tournament 1's stats row remains after filtering.
        until(() -> stats.getText().toString().equals("Matches: 12"));
    }

    @Test
    public void sharesTheHeaderWithTheStatsAsAnImage() throws Exception {
        // FileProvider keeps the storage roots it first saw, while each test has storage of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The private static cache is emptied through reflection, so the provider works out its
        // roots again from this test's storage.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The permission lets the activity write the share image to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TeamDetailProfileActivity activity = open("1");
        TextView stats = tab(activity, 1).findViewById(R.id.tvStats);
        until(() -> stats.getText().length() > 0);
        // Idling after the stats load lets the menu's visibility update run before the share item
        // is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(menuItem(activity, R.id.action_share).isVisible());

        // The handler is called directly, which skips the menu view.
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_share));
        // The started intent is a chooser that carries the actual send intent in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the string resource filled with the team name and a link that ends
        // with the team id and the name with its space turned into a hyphen.
        assertEquals(activity.getString(R.string.share_team_stats_deep_link, "Riverside Strikers",
                "http://app.example/team-profile/1/Riverside-Strikers"), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream uri is served by the app's own FileProvider authority, so receiving apps can
        // read the file.
        assertEquals("com.norvirex.rskCricket.provider", image.getAuthority());
        // The image is the header with the stats below it.
        File file = new File(Environment.getExternalStorageDirectory(), "com.norvirex.rskCricket/photo-picker/teamStat.png");
        int headerHeight = activity.findViewById(R.id.layoutcollapse).getHeight();
        try (DataInputStream png = new DataInputStream(new FileInputStream(file))) {
            png.skipBytes(20); // PNG signature, IHDR length and type, width
            // DataInputStream reads big-endian, as PNG stores it, so this is the IHDR height. It
            // must cover at least the header layout plus the stats view stacked below it.
            assertTrue(png.readInt() >= headerHeight + stats.getHeight());
        }
    }

    @Test
    public void onlyAMemberMayLeaveAndLeavingAsksAboutMatchesAheadAndWritesToUs() {
        // Signs in as user 11, who is a member of team 1 but not of team 2.
        NorviRex.getInstance().saveUser(JsonParser.parseString("{'user_id':11,'name':'Arjun Mehta','mobile':'9800000011','access_token':'tok-11'}").getAsJsonObject());

        TeamDetailProfileActivity other = open("2");
        RecyclerView none = tab(other, 0).findViewById(R.id.rvMatches);
        // Team 2 has no member rows. Waiting for 0 rather than -1 makes sure the list has actually
        // loaded before the button is checked.
        until(() -> rows(none) == 0);
        assertEquals(View.GONE, other.findViewById(R.id.btnLeaveTeam).getVisibility());
        TeamDetailProfileActivity activity = open("1");
        RecyclerView members = tab(activity, 0).findViewById(R.id.rvMatches);
        until(() -> rows(members) == 3);
        View leave = activity.findViewById(R.id.btnLeaveTeam);
        // The signed-in user is among team 1's members, so the leave button shows.
        assertEquals(View.VISIBLE, leave.getVisibility());

        leave.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.leave_team_msg, "Riverside Strikers"), shadowOf(confirm).getMessage().toString());
        // The confirmation names the team, and its positive button sends the leave request.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The reply lists a match still ahead: asked whether to leave it too, yes writes to us.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog matches = ShadowAlertDialog.getLatestAlertDialog();
        // Match 102 has no result and is the one listed.
        assertTrue(shadowOf(matches).getMessage().toString().contains("Riverside Strikers vs Old Town Royals"));
        matches.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Choosing yes sends the message, and the toast with the remove-from-match text shows that
        // the request finished.
        until(() -> activity.getString(R.string.remove_from_match_msg).equals(ShadowToast.getTextOfLatestToast()));

        // The backend store keeps what was sent: a contact_us row with this subject and a data
        // text that starts with the user's name.
        assertEquals("LEFT_TEAM", server.store().all("contact_us").get(0).get("subject").getAsString());
        assertTrue(server.store().all("contact_us").get(0).get("data").getAsString().startsWith("Arjun Mehta want to leave from these matches"));
        // All of player 11's member rows are gone from the backend, in both tournaments.
        assertTrue(server.store().where("team_members", "player_id", 11).isEmpty());
        assertEquals(View.GONE, leave.getVisibility());
        // The list reloads without player 11, so players 15 and 16 remain.
        assertEquals(2, rows(members));
    }
}
