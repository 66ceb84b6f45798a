/*
 * Checks that the heroes selection screen, opened for tournament 3 at each of three positions,
 * lists one leaderboard row, shows the done button only after that row is picked, and finishes
 * with RESULT_OK carrying the picked entry under the extra key for that position. The test backend
 * is seeded with one row per kind for tournament 3 and an extra batting row for tournament 4. That
 * extra row must be left out for the batting position's list to hold a single row.
 */
package com.norvirex.norvirex.tournament;

import static com.norvirex.norvirex.tournament.Screens.listWithRows;
import static com.norvirex.norvirex.tournament.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.model.LeaderBoardModel;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HeroPickingTest {
    private final BackendServer server = TestBackend.start("{'leaderboard':["
            + "{'tournament_id':3,'type':'mvp','player_id':21,'player_name':'Asha Nair','team_name':'Reds','value':'310'},"
            + "{'tournament_id':3,'type':'fielding','player_id':22,'player_name':'Ravi Das','team_name':'Blues','value':'4'},"
            + "{'tournament_id':3,'type':'batting','player_id':23,'player_name':'Meera Iyer','team_name':'Reds','value':'198'},"
            + "{'tournament_id':3,'type':'bowling','player_id':24,'player_name':'Kabir Shah','team_name':'Blues','value':'9'},"
            + "{'tournament_id':4,'type':'batting','player_id':25,'player_name':'Elsewhere','team_name':'Greens','value':'500'}]}");

    /**
     * The server field is built for each test instance, so each test stops its own backend here.
     */
    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPickedLeaderComesBackUnderTheKeyOfItsKind() {
        // Both arrays are indexed by position: position 1, for example, must come back under
        // extra_best_batsman with the batting entry of tournament 3.
        String[] keys = {"extra_tournament_hero", "extra_best_batsman", "extra_best_bowler"};
        String[] leaders = {"Asha Nair", "Meera Iyer", "Kabir Shah"};
        for (int position = 0; position < keys.length; position++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TournamentHeroesSelectionActivity.class)
                    .putExtra("position", position).putExtra("tournamentId", 3);
            TournamentHeroesSelectionActivity activity = Robolectric.buildActivity(TournamentHeroesSelectionActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            // The list fills only after the backend reply is handled on the main looper, so wait
            // for a shown RecyclerView that has rows before reading it.
            settle(() -> listWithRows(root) != null);
            RecyclerView list = listWithRows(root);
            // A count of one means the list was filtered by both tournament id and kind.
            assertEquals(1, list.getAdapter().getItemCount());
            View btnDone = activity.findViewById(R.id.btnDone);
            // Done stays hidden until a row is picked.
            assertEquals(View.GONE, btnDone.getVisibility());

            // Clicking the only row selects it, which is what makes done visible.
            list.getChildAt(0).performClick();
            assertEquals(View.VISIBLE, btnDone.getVisibility());
            btnDone.performClick();

            ShadowActivity shadow = Shadows.shadowOf(activity);
            // Done finishes the activity, and its result is read through Robolectric's shadow
            // because no calling activity receives it.
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            LeaderBoardModel picked = (LeaderBoardModel) shadow.getResultIntent().getSerializableExtra(keys[position]);
            assertEquals(leaders[position], picked.getPlayerName());
        }
    }
}
