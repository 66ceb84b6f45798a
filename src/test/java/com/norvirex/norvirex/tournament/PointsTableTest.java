/*
 * Drives the standings tab of the tournament matches screen against the test backend, in three
 * cases. Tournament 7 has standings and must show grouped, ranked rows and the net-run-rate link.
 * A request cut off by leaving the screen must still load the table on return. In the empty cases,
 * tournament 9 has no data and shows a blank state. Tournament 8 has a round and a group but no
 * standings, so it shows step guidance whose actions open the drawer and return to the first page.
 * Helpers open the screen, find the standings fragment once fragments are attached, and flatten
 * the visible rows into strings.
 */
package com.norvirex.norvirex.tournament;

import static com.norvirex.norvirex.tournament.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;
import com.norvirex.server.Reply;
import com.norvirex.server.TournamentEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PointsTableTest {
    /**
     * Hawks and Royals both have 2 points, and the expected order puts Royals, with the higher net
     * run rate of 0.4, above Hawks at -0.2.
     */
    private final BackendServer server = TestBackend.start("{'standings':["
            + "{'tournament_id':7,'group':'Group A','team_name':'Hawks','played':3,'won':1,'lost':2,'points':2,'net_run_rate':'-0.2'},"
            + "{'tournament_id':7,'group':'Group A','team_name':'Lions','played':3,'won':3,'lost':0,'points':6,'net_run_rate':'1.1'},"
            + "{'tournament_id':7,'group':'Group A','team_name':'Royals','played':3,'won':1,'lost':2,'points':2,'net_run_rate':'0.4'},"
            + "{'tournament_id':7,'group':'Group B','team_name':'Titans','played':1,'won':1,'lost':0,'points':2,'net_run_rate':'0.3'}],"
            + "'rounds':[{'id':1,'tournament_id':8,'name':'League'}],"
            + "'groups':[{'id':1,'tournament_id':8,'round_id':1,'name':'Group A'}]}");

    @After
    public void stop() {
        server.stop();
    }

    private static TournamentMatchesActivity open(int tournamentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TournamentMatchesActivity.class).putExtra("tournamentId", tournamentId);
        return Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
    }

    private static StandingsFragment standings(TournamentMatchesActivity activity) {
        // Fragments attach after setup returns, so wait until there are some. If none of them is a
        // StandingsFragment, the test fails with an AssertionError.
        settle(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StandingsFragment) {
                return (StandingsFragment) fragment;
            }
        }
        throw new AssertionError("no points table tab");
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView group = row.findViewById(R.id.tvGroupName);
            // A row with a group-name view is a header and contributes its text. Any other row is
            // read as rank, team and points joined by spaces, such as "1 Lions 6". Only laid-out
            // children are read.
            rows.add(group != null ? group.getText().toString()
                    : ((TextView) row.findViewById(R.id.tvRank)).getText() + " " + ((TextView) row.findViewById(R.id.tvTeamName)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tvPoints)).getText());
        }
        return rows;
    }

    @Test
    public void groupsShowTheirTeamsRankedWithTheNrrLink() {
        TournamentMatchesActivity activity = open(7);
        StandingsFragment table = standings(activity);
        // Six rows: two group headers plus four team rows.
        settle(() -> table.recyclerView.getChildCount() == 6);

        assertEquals(Arrays.asList("Group A", "1 Lions 6", "2 Royals 2", "3 Hawks 2", "Group B", "1 Titans 2"), rows(table.recyclerView));
        // With standings present, the net-run-rate block shows and the empty view stays hidden.
        assertEquals(View.VISIBLE, table.layNrrKink.getVisibility());
        assertEquals(View.GONE, table.viewEmpty.getVisibility());
        // The link starts an ACTION_VIEW intent whose data is the nrr_link string; the shadow
        // records the intent instead of launching anything.
        Screens.click(table.tvNrrRefLink);
        Intent link = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getString(R.string.nrr_link), link.getDataString());
    }

    @Test
    public void leftMidLoadTheTableLoadsAfterComingBack() {
        // The asked latch signals that the screen's request reached the handler. The release latch
        // holds the handler's thread until the screen has been stopped, so no reply can arrive
        // while the screen is in front.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        server.on("GET", "tournament/{id}/standings", (req, store) -> {
            asked.countDown();
            release.await();
            // The held request gets an error, so a table filled with six rows can only come from
            // the request made after returning.
            return Reply.error(503, "Too late");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TournamentMatchesActivity.class).putExtra("tournamentId", 7);
        ActivityController<TournamentMatchesActivity> screen = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup();
        StandingsFragment table = standings(screen.get());
        settle(() -> asked.getCount() == 0);
        // The user leaves while the table is on its way: the call is cancelled.
        screen.pause().stop();
        // The held handler is let go only after the screen has stopped, so its 503 goes to a
        // request the screen has already left.
        release.countDown();
        TournamentEndpoints.register(server); // the stand-in's own standings route again
        // Coming back must ask for the standings again, now answered from the seed data. The
        // progress bar must end up hidden.
        screen.restart().resume();
        settle(() -> table.recyclerView.getChildCount() == 6);
        assertEquals(View.GONE, table.progressBar.getVisibility());
    }

    @Test
    public void emptyTableShowsTheBlankStateOrForRoundsTheStepsAfterRoundsThenGroups() {
        // Tournament 9 has no seeded standings, rounds or groups, so the blank state shows with
        // the blank-stat title and the step guidance stays hidden.
        StandingsFragment blank = standings(open(9));
        settle(() -> blank.viewEmpty.getVisibility() == View.VISIBLE && blank.progressBar.getVisibility() == View.GONE);
        assertEquals(blank.getString(R.string.standings_blank_stat), blank.tvTitle.getText().toString());
        assertEquals(View.GONE, blank.viewStandingEmpty.getVisibility());

        // The list is synchronized because the handlers run off the main thread while the test
        // reads it.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Both kinds get a handler that records requests for tournament 8 and answers with that
        // tournament's seeded rows: one round and one group.
        for (String kind : new String[]{"rounds", "groups"}) {
            server.on("GET", "tournament/{id}/" + kind, (req, store) -> {
                // the first screen's (tournament 9) host call may still be under way
                if ("8".equals(req.param("id"))) {
                    asked.add(kind);
                }
                JsonArray data = new JsonArray();
                store.where(kind, "tournament_id", req.param("id")).forEach(data::add);
                return Reply.ok(data);
            });
        }
        TournamentMatchesActivity activity = open(8);
        StandingsFragment table = standings(activity);
        settle(() -> asked.contains("groups"));
        // the host's rounds (has the tournament rounds?), then the table's after its error, then groups
        assertEquals(Arrays.asList("rounds", "rounds", "groups"), asked);
        // With rounds and groups but no standings, the step guidance replaces the blank state and
        // the list is hidden.
        assertEquals(View.VISIBLE, table.viewStandingEmpty.getVisibility());
        assertEquals(View.GONE, table.viewEmpty.getVisibility());
        assertEquals(View.GONE, table.recyclerView.getVisibility());
        assertTrue(table.tvDetailOne.getText().toString().startsWith("Step 1:"));

        Screens.click(table.tvActionOne);
        // the drawer slides in as the screen is drawn
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Each wait step draws the window once more into the 480x800 bitmap before checking
        // whether the end drawer is open.
        settle(() -> {
            activity.getWindow().getDecorView().draw(screen);
            return activity.drawerLayout.isDrawerOpen(GravityCompat.END);
        });
        // The screen first moves to page 1, so the check that follows shows the second action
        // really switches back to page 0.
        activity.viewPager.setCurrentItem(1);
        Screens.click(table.tvActionTwo);
        assertEquals(0, activity.viewPager.getCurrentItem());

        // after the error the table can be refreshed, and shows once it is there
        server.store().insert("standings", JsonParser.parseString(
                "{\"tournament_id\":8,\"group\":\"Group A\",\"team_name\":\"Eagles\",\"points\":2}").getAsJsonObject());
        // The standings row for tournament 8 was inserted into the store just before this, so the
        // refresh gets one Group A row and the list shows a header plus one team, two rows in all.
        table.refreshStandings();
        settle(() -> table.recyclerView.getVisibility() == View.VISIBLE && table.recyclerView.getChildCount() == 2);
        assertEquals(Arrays.asList("Group A", "1 Eagles 2"), rows(table.recyclerView));
        assertEquals(View.GONE, table.viewStandingEmpty.getVisibility());
    }
}
