/*
 * Drives the global search screen against a local BackendServer seeded by data(), where every
 * team, the player, the tournament and both matches match the text "Club". The server field is
 * started for each test instance and stopped in stop(). search() opens the screen with an empty
 * search type and enters the text. tab() finds one pager page's result list by its left edge,
 * rows() counts that list's items, and tap() sends a down and an up through the list. started()
 * then pops the next started screen and checks its class.
 */
package com.norvirex.norvirex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.a.a.a.a.d_2;
import com.google.gson.JsonParser;
import com.norvirex.norvirex.GlobalSearchActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.login.PlayerProfileActivity;
import com.norvirex.norvirex.login.TeamDetailProfileActivity;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and seed.
     */
    private final BackendServer server = TestBackend.start(data());

    /** Twelve teams named "Club n" (more than one page of ten), and one of everything else. */
    private static String data() {
        StringBuilder teams = new StringBuilder();
        // Only entries after the first are preceded by a comma; for example, i = 2 appends
        // ,{'team_id':2,'team_name':'Club 2'}.
        for (int i = 1; i <= 12; i++) {
            teams.append(i > 1 ? "," : "").append("{'team_id':").append(i).append(",'team_name':'Club ").append(i).append("'}");
        }
        // Match 301 has type 3, a result and bat_first_team_id 2. Match 302 has type 2 and no
        // result. The first row must therefore open a scoreboard and the second the teams screen.
        return "{'users':[{'user_id':7,'access_token':'tok-7'}],'teams':[" + teams + "],"
                + "'players':[{'player_id':21,'user_id':21,'name':'Club Captain'}],"
                + "'tournaments':[{'tournament_id':5,'name':'Club Cup','logo':'cup.png','cover_photo':'','type':1,'category_name':''}],"
                + "'matches':[{'match_id':301,'type':3,'team_a':'Club 1','team_b':'Club 2','team_a_id':1,'team_b_id':2,'bat_first_team_id':2,"
                + "'tournament_id':5,'ground_name':'Oval','match_result':'Club 1 won','win_by':'3 runs'},"
                + "{'match_id':302,'type':2,'team_a':'Club 3','team_b':'Club 4','team_a_id':3,'team_b_id':4,'tournament_id':5}]}";
    }

    @After
    public void stop() {
        server.stop();
    }

    private static GlobalSearchActivity search(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalSearchActivity.class).putExtra("extra_search_type", "");
        GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_search)).setText(text);
        return activity;
    }

    /** The result list of the tab at this position (the pager lays its pages out side by side). */
    private static RecyclerView tab(GlobalSearchActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Runs pending main-thread work so the pager has added and laid out its pages before their
        // left edges are compared.
        ShadowLooper.idleMainLooper();
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        // The pager's child order need not match tab order, so sorting by left edge makes index 0
        // the leftmost page, the teams tab.
        pages.sort(Comparator.comparingInt(View::getLeft));
        return pages.get(position).findViewById(R.id.rvMatches);
    }

    private static int rows(RecyclerView list) {
        // Returns zero until an adapter is set, so wait conditions can be checked before any
        // results arrive.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the view (a row, or a view in one) of the list, as a finger would. */
    private static void tap(RecyclerView list, View view) {
        int[] listAt = new int[2];
        int[] viewAt = new int[2];
        list.getLocationInWindow(listAt);
        view.getLocationInWindow(viewAt);
        // Centre of the view in the list's coordinates, since the events are dispatched to the
        // list.
        float x = viewAt[0] - listAt[0] + view.getWidth() / 2f;
        float y = viewAt[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static View row(RecyclerView list, int position) {
        // Null when that position is not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static Intent started(GlobalSearchActivity activity, Class<?> screen) {
        // If nothing was started, this is null and the next line throws, which fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void resultsPerTabNextPagesAppendedAndTapsOpenTheirScreens() {
        GlobalSearchActivity activity = search("Club");

        // Teams: the first page of ten, then the next page added below it.
        RecyclerView teams = tab(activity, 0);
        // Twelve rows means the second page was appended to the first ten.
        TestBackend.waitFor(() -> rows(teams) == 12);
        assertEquals("Club 1", ((TextView) row(teams, 0).findViewById(R.id.txt_name)).getText().toString());
        tap(teams, row(teams, 0));
        assertEquals("1", started(activity, TeamDetailProfileActivity.class).getStringExtra("teamId"));

        RecyclerView players = tab(activity, 1);
        TestBackend.waitFor(() -> rows(players) == 1);
        tap(players, row(players, 0));
        assertEquals(21, started(activity, PlayerProfileActivity.class).getIntExtra("playerId", 0));

        RecyclerView tournaments = tab(activity, 2);
        TestBackend.waitFor(() -> rows(tournaments) == 1);
        tap(tournaments, row(tournaments, 0));
        Intent tournament = started(activity, TournamentMatchesActivity.class);
        assertEquals("Club Cup", tournament.getStringExtra("title"));
        assertEquals(5, tournament.getIntExtra("tournamentId", 0));
        assertEquals("cup.png", tournament.getStringExtra("tournament_logo"));

        // A past match opens its scoreboard, the side batting first as team 1; an upcoming one its teams.
        RecyclerView matches = tab(activity, 3);
        TestBackend.waitFor(() -> rows(matches) == 2);
        tap(matches, row(matches, 0));
        Intent scoreboard = started(activity, ScoreBoardActivity.class);
        // team1 is Club 2 because that side batted first, even though it is team_b.
        assertEquals("Club 2", scoreboard.getStringExtra("team1"));
        assertEquals(301, scoreboard.getIntExtra("match_id", 0));
        assertFalse(scoreboard.getBooleanExtra("isLiveMatch", true));
        tap(matches, row(matches, 1));
        assertEquals(302, started(activity, MatchTeamActivity.class).getIntExtra("matchId", 0));
    }

    @Test
    public void afterARotationTheTabsShowTheirResultsAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalSearchActivity.class).putExtra("extra_search_type", "");
        ActivityController<GlobalSearchActivity> screen = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup();
        ((EditText) screen.get().findViewById(R.id.edt_search)).setText("Club");
        RecyclerView before = tab(screen.get(), 0);
        TestBackend.waitFor(() -> rows(before) == 12);

        // recreate() rebuilds the activity as a rotation would. The teams page must then show all
        // twelve rows again, with its error text hidden and its taps still working.
        GlobalSearchActivity activity = screen.recreate().get();
        RecyclerView teams = tab(activity, 0);
        TestBackend.waitFor(() -> rows(teams) == 12);
        // The error text sits two levels above the list, in the page layout.
        assertEquals(View.GONE, ((View) teams.getParent().getParent()).findViewById(R.id.txt_error).getVisibility());
        tap(teams, row(teams, 0));
        assertEquals("1", started(activity, TeamDetailProfileActivity.class).getStringExtra("teamId"));
    }

    /**
     * TournamentListAdapter keeps its follow button hidden for now; the test shows it and registers
     * it for taps as the adapter's other branch does.
     */
    private static void tapFollow(RecyclerView tournaments) {
        d_2 holder = (d_2) tournaments.findViewHolderForAdapterPosition(0);
        holder.a(R.id.btnFollow);
        holder.b(R.id.btnFollow).setVisibility(View.VISIBLE);
        // Idling lets the now-visible button be laid out before its position is measured for the
        // tap.
        ShadowLooper.idleMainLooper();
        tap(tournaments, holder.b(R.id.btnFollow));
    }

    @Test
    public void followingATournamentNeedsLoginAndTogglesTheFavourite() {
        GlobalSearchActivity activity = search("Club");
        RecyclerView tournaments = tab(activity, 2);
        TestBackend.waitFor(() -> rows(tournaments) == 1);

        tapFollow(tournaments);
        // While signed out, a follow tap only shows the login toast.
        assertEquals(activity.getString(R.string.please_login_msg), ShadowToast.getTextOfLatestToast());

        // After user 7 is saved, a follow adds one favourite and shows a toast naming the
        // tournament. A second follow removes it, and no screen is started at any point.
        NorviRex.getInstance().saveUser(JsonParser.parseString("{'user_id':7,'access_token':'tok-7'}").getAsJsonObject());
        tapFollow(tournaments);
        TestBackend.waitFor(() -> "Club Cup is in your favourites.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().all("favourites").size());

        tapFollow(tournaments);
        TestBackend.waitFor(() -> server.store().all("favourites").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
