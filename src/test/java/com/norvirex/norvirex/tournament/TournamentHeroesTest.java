/*
 * Exercises the heroes page of the tournament matches screen against the test backend, seeded with
 * one user, one existing endorsement and tournament 1's heroes. Those heroes are a player of the
 * tournament, best batsman, best bowler and one match hero. Setup opens the screen with an id and
 * title, moves to page 1 and waits until the heroes fragment has its adapter. The tests check the
 * four rows' titles, names and stats, and the login gate and toggling count of the like button.
 * They also check that reloading neither duplicates rows nor shares twice, and that sharing asks
 * for storage permission before sending a chooser with text and an image.
 */
package com.norvirex.norvirex.tournament;

import static com.norvirex.norvirex.tournament.Screens.settle;
import static com.norvirex.norvirex.tournament.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TournamentHeroesTest {
    /**
     * The only seeded endorsement for player 12 comes from user 9, not the user who logs in later,
     * so the best batsman row starts at Like (1) and not liked.
     */
    private final BackendServer server = TestBackend.start("{'users':[{'user_id':5,'name':'Asha','access_token':'tok-5'}],"
            + "'endorsements':[{'user_id':9,'player_id':12,'match_id':0,'tournament_id':1,'type':5}],"
            + "'tournament_heroes':[{'tournament_id':1,"
            + "'player_of_tournament':{'player_id':11,'player_name':'Arjun Mehta','team_name':'Strikers','tournament_id':1,"
            + "'bat_run':'212','bat_four':'20','bat_six':'9','strike_rate':'148.2','bowl_over':'10','maiden_overs':'1','bowl_run':'61','bowl_wicket':'7','bowl_eco':'6.1'},"
            + "'best_batsman':{'player_id':12,'player_name':'Kiran Rao','team_name':'Royals','tournament_id':1,'bat_run':'245','bat_four':'25','bat_six':'8','strike_rate':'139.8'},"
            + "'best_bowler':{'player_id':13,'player_name':'Dev Patel','team_name':'Hawks','tournament_id':1,'bowl_over':'12','maiden_overs':'2','bowl_run':'70','bowl_wicket':'11','bowl_eco':'5.8'},"
            + "'match_heroes':[{'name':'PLAYER OF MATCH','player_id':14,'player_name':'Sam Fernandes','team_name':'Hawks','opposite_team_name':'Royals',"
            + "'match_id':101,'tournament_id':1,'bat_run':'78','bat_four':'7','bat_six':'4','strike_rate':'160.3'}]}]}");
    private TournamentMatchesActivity activity;
    private TournamentHeroesFragment heroes;

    @Before
    public void openHeroesTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TournamentMatchesActivity.class)
                .putExtra("tournamentId", 1).putExtra("title", "Monsoon Cup");
        activity = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
        // The heroes fragment sits on page 1. Fragments attach and load later, so each wait step
        // rescans them until the fragment and its adapter exist.
        activity.viewPager.setCurrentItem(1);
        settle(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TournamentHeroesFragment) {
                    heroes = (TournamentHeroesFragment) fragment;
                }
            }
            return heroes != null && heroes.adapter != null;
        });
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The row at this position, scrolled into view. */
    private View row(int position) {
        RecyclerView list = heroes.recyclerView;
        // Rows off screen have no view holder, so scroll first and wait for layout. The returned
        // view is only good until the list scrolls again.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheTournamentsHeroesThenTheMatchHeroes() {
        // Three tournament heroes plus one match hero make four rows, in that order.
        assertEquals(4, heroes.adapter.getItemCount());
        String[] titles = {"PLAYER OF THE TOURNAMENT", "BEST BATSMEN OF THE TOURNAMENT", "BEST BOWLER OF THE TOURNAMENT", "PLAYER OF MATCH"};
        String[] names = {"Arjun Mehta", "Kiran Rao", "Dev Patel", "Sam Fernandes"};
        for (int i = 0; i < titles.length; i++) {
            View row = row(i);
            assertEquals(titles[i], text(row, R.id.tournamentHeroesName));
            assertEquals(names[i], text(row, R.id.txtPlayerName));
        }
        View batsman = row(1);
        assertEquals("245", text(batsman, R.id.txtBattingRuns));
        assertEquals(View.GONE, batsman.findViewById(R.id.linearLayoutBowling).getVisibility());
        // The count of one is the seeded endorsement by user 9.
        assertEquals("Like (1)", text(batsman, R.id.tvLikeText));
        assertEquals("11", text(row(2), R.id.txtBowlingWickets));
    }

    @Test
    public void endorsingNeedsALoginAndShowsTheCountAndStateFromTheReply() {
        // tap sends touch events to the list so the row's own click handling runs; with no saved
        // user, the like is refused with a login toast.
        tap(heroes.recyclerView, row(1).findViewById(R.id.llLike));
        assertEquals("Please log in to continue.", ShadowToast.getTextOfLatestToast());

        // Saving the seeded user logs the app in as user 5 for the next taps.
        NorviRex.getInstance().saveUser(JsonParser.parseString("{\"user_id\":5,\"name\":\"Asha\",\"access_token\":\"tok-5\"}").getAsJsonObject());
        tap(heroes.recyclerView, row(1).findViewById(R.id.llLike));
        // The new count comes back from the server, so wait for it: the seeded endorsement plus
        // this one gives 2.
        settle(() -> text(row(1), R.id.tvLikeText).equals("Like (2)"));
        ImageView like = row(1).findViewById(R.id.imgLike);
        // The drawable's resource id shows the liked state, and the store confirms the server now
        // holds two endorsements for player 12.
        assertEquals(R.drawable.like_filled_news_feed, Shadows.shadowOf(like.getDrawable()).getCreatedFromResId());
        assertEquals(2, server.store().where("endorsements", "player_id", 12).size());

        // A second tap by the same user undoes the like, bringing the count back to 1 and the icon
        // back to the empty drawable.
        tap(heroes.recyclerView, row(1).findViewById(R.id.llLike));
        settle(() -> text(row(1), R.id.tvLikeText).equals("Like (1)"));
        like = row(1).findViewById(R.id.imgLike);
        assertEquals(R.drawable.like_newsfeed, Shadows.shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reloadingTheTabListsEachHeroOnceAndATapSharesOnce() throws Exception {
        PlayerHeroAdapter first = heroes.adapter;
        // Reopening the tab builds a new adapter; waiting for a different instance makes sure the
        // reload has finished before rows are counted.
        heroes.openTab(1, false);
        settle(() -> heroes.adapter != first);
        // Still four rows after the reload, not eight.
        assertEquals(4, heroes.adapter.getItemCount());

        // The write permission is granted before the share tap, so no rationale dialog comes up.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.norvirex.norvirex.TestBackend.forgetFileProviderRoots();
        tap(heroes.recyclerView, row(3).findViewById(R.id.llShare));
        assertNotNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // A second read returning null shows the single tap started exactly one activity, even
        // after the reload.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aHeroCardIsSharedAsAnImageOnceFilesMayBeWritten() throws Exception {
        // Without the permission, the share tap shows a rationale dialog, and its negative button
        // closes it without sharing.
        tap(heroes.recyclerView, row(3).findViewById(R.id.llShare));
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertEquals("Permission needed", ((TextView) rationale.findViewById(R.id.tvDialogTitle)).getText().toString());
        rationale.findViewById(R.id.btnNegative).performClick();

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.norvirex.norvirex.TestBackend.forgetFileProviderRoots();
        tap(heroes.recyclerView, row(3).findViewById(R.id.llShare));
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        // The share is wrapped in a chooser, and the inner ACTION_SEND carries text naming the
        // hero title and the match's two teams. It ends with a link built from the tournament id
        // and the title, with the space turned into a hyphen.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("PLAYER OF MATCH of the match between Hawks and Royals. See more at http://sports-app.example/tournament/1/Monsoon-Cup",
                share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image URI uses the app's file provider authority and ends in playerStat.jpg. Opening
        // it through the content resolver shows the file was written.
        assertEquals("com.norvirex.rskCricket.provider", image.getAuthority());
        assertTrue(image.getPath().endsWith("/playerStat.jpg"));
        assertNotNull(activity.getContentResolver().openInputStream(image));
    }
}
