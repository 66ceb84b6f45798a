/*
 * Drives the teams screen under Robolectric against a BackendServer seeded with one signed-in
 * user, three teams, one match and two tournaments, and checks what each tab lists and where the
 * create-team button leads. Every test starts from open(), which stores the user in preferences,
 * builds the activity, idles the main looper and waits until the first tab shows only that user's
 * team. The create-team tests follow a chain of started intents: the tournament choice, its result
 * handed back with receiveResult, then the team-selection screen and its own result. teams() reads
 * names from a tab's laid-out RecyclerView, so list checks see rendered rows.
 */
package com.norvirex.norvirex.matches;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.tournament.TeamsPagerAdapter;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;
import com.norvirex.server.Reply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamsActivityTest {
    /**
     * Single-quoted JSON; open() swaps the quotes to double before storing it. User id 7 is the id
     * the seeded teams and tournaments refer to in player_ids and scorer_ids.
     */
    private static final String USER = "{'user_id':7,'name':'Asha','access_token':'tok-7'}";
    /**
     * Only team 21 lists player 7, so it is the one team of the user; team 22 meets 21 in the
     * single match, while 23 is in no match; only tournament 11 lists 7 as scorer. Built at field
     * initialisation, so each test instance gets its own server, stopped in stop().
     */
    private final BackendServer server = TestBackend.start("{'users':[" + USER + "],"
            + "'teams':[{'team_id':21,'team_name':'Riverside XI','player_ids':[7]},{'team_id':22,'team_name':'Hilltop Strikers','player_ids':[9]},"
            + "{'team_id':23,'team_name':'Lakeside CC','player_ids':[9]}],"
            + "'matches':[{'team_a_id':21,'team_b_id':22}],"
            + "'tournaments':[{'tournament_id':11,'name':'City Premier League','scorer_ids':[7]},{'tournament_id':12,'name':'Winter Cup','scorer_ids':[9]}]}");
    private TeamsActivityKt activity;

    @Before
    public void open() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), PrefKeys.PREF_NAME).putString("current_user", USER.replace('\'', '"'));
        activity = Robolectric.buildActivity(TeamsActivityKt.class).setup().get();
        // Runs 500 ms of work posted to the main looper during setup before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // waitFor polls until the condition holds, so every test begins with the first tab already
        // loaded and showing only Riverside XI.
        waitFor(() -> teams(0).equals(List.of("Riverside XI")));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void myTeamsThenOpponentsTabLoad() {
        // On the first tab the create button is shown; after switching to the second tab it is
        // expected to be gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnCreateTeam).getVisibility());

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Only Hilltop Strikers appears: team 22 plays the user's team 21, whereas Lakeside CC,
        // also not the user's, has no match with it.
        waitFor(() -> teams(1).equals(List.of("Hilltop Strikers")));
        assertEquals(View.GONE, activity.findViewById(R.id.btnCreateTeam).getVisibility());
    }

    @Test
    public void createTeamPicksOneOfTheUsersTournamentsThenOpensTeamSelectionAndReloadsTheTeams() {
        activity.findViewById(R.id.btnCreateTeam).performClick();
        // peek waits without consuming the intent; the get on the next line takes it, so later
        // calls return the intent started after it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent choice = shadowOf(activity).getNextStartedActivity();
        ArrayList<TournamentModel> tournaments = choice.getParcelableArrayListExtra("tournaments");
        // Of the two seeded tournaments only 11 has user 7 among its scorers, so the chooser
        // receives exactly one.
        assertEquals(1, tournaments.size());
        assertEquals("City Premier League", tournaments.get(0).getName());

        // The tournament screen answers the one tapped.
        TournamentSelectionActivity selection = Robolectric.buildActivity(TournamentSelectionActivity.class, choice).setup().get();
        // The chooser's list is taken as the first child of its content view.
        ListView list = (ListView) ((ViewGroup) selection.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        assertTrue(selection.isFinishing());
        // Results are not delivered on their own in Robolectric; this hands the chooser's result
        // code and intent to the teams activity.
        shadowOf(activity).receiveResult(choice, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());

        Intent teamSelection = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMatchTeamSelection.class.getName(), teamSelection.getComponent().getClassName());
        // Tournament 11 is the one tapped at position 0, carried over into the team-selection
        // intent.
        assertEquals(11, teamSelection.getIntExtra("tournament_id", 0));
        assertTrue(teamSelection.getBooleanExtra("displayAddFragment", false));

        // Back from adding a team, the list of my teams is loaded again.
        server.store().insert("teams", JsonParser.parseString("{\"team_id\":24,\"team_name\":\"New XI\",\"player_ids\":[7]}").getAsJsonObject());
        MyMatchTeamSelection adding = Robolectric.buildActivity(MyMatchTeamSelection.class, teamSelection).setup().get();
        shadowOf(activity).receiveResult(teamSelection, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        // The reloaded list is expected in store order, the seeded team first.
        waitFor(() -> teams(0).equals(List.of("Riverside XI", "New XI")));
    }

    @Test
    public void teamSelectionFinishingWithoutAResultIntentKeepsTheList() {
        activity.findViewById(R.id.btnCreateTeam).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent choice = shadowOf(activity).getNextStartedActivity();
        // The chooser screen is skipped by handing back tournament 11 directly.
        shadowOf(activity).receiveResult(choice, Activity.RESULT_OK, new Intent().putExtra("tournament_id", 11));
        Intent teamSelection = shadowOf(activity).getNextStartedActivity();
        // A RESULT_OK with a null intent must leave the list as it was; the check runs at once,
        // with no waiting.
        shadowOf(activity).receiveResult(teamSelection, Activity.RESULT_OK, null);
        assertEquals(List.of("Riverside XI"), teams(0));
    }

    @Test
    public void createTeamGoesStraightToTeamSelectionWithoutTournamentsOnAnErrorAndOffline() {
        // With no tournaments stored, the by-scorer lookup finds none and the button goes straight
        // to team selection.
        server.store().all("tournaments").clear();
        assertOpensTeamSelection();

        // The same lookup now fails with a 500, and the same direct path is expected.
        server.on("GET", "tournament/by-scorer", (req, store) -> Reply.error(500, "The server is down"));
        assertOpensTeamSelection();

        // Offline case: no active network and the server stopped. The intent is read without
        // waitFor, so the click must start team selection before returning.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();
        activity.findViewById(R.id.btnCreateTeam).performClick();
        Intent teamSelection = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMatchTeamSelection.class.getName(), teamSelection.getComponent().getClassName());
        assertFalse(teamSelection.hasExtra("tournament_id"));
    }

    /**
     * Clicks create, waits for a started activity and expects team selection without a
     * tournament_id; each call consumes the intent it checks, so it can run repeatedly.
     */
    private void assertOpensTeamSelection() {
        activity.findViewById(R.id.btnCreateTeam).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent teamSelection = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMatchTeamSelection.class.getName(), teamSelection.getComponent().getClassName());
        assertFalse(teamSelection.hasExtra("tournament_id"));
    }

    /** The team names a tab's list shows. */
    private List<String> teams(int tab) {
        // Page 0 holds the user's teams, page 1 the opponents.
        TeamsPagerAdapter pages = (TeamsPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        RecyclerView list = pages.getPages().get(tab).getView().findViewById(R.id.rvTeams);
        // Views are not laid out on their own here; measuring and laying out at 480 by 1600 makes
        // the RecyclerView bind the rows that fit that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so a list not yet loaded gives an empty result rather
        // than failing.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTeamName)).getText().toString());
        }
        return names;
    }
}
