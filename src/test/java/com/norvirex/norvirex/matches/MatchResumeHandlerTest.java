/*
 * Tests resuming a live scored match. DATA describes a backend with one scorer (user 1), one live
 * match scored by that user, and a snapshot of the match's tables. start() serves DATA and opens
 * the resume list. resumeAgain() taps the match, presses resume and returns the next started
 * screen, and count() queries the app's SQLite file directly. The tests cover replacing local rows
 * and filling the scorecard extras, falling back to the scoreboard when the scorer differs,
 * innings changes and the follow-on choice, and picking a batsman and a bowler that are then
 * stored and synced. signIn() runs before each test and resets the static in-progress flag that
 * several assertions read.
 */
package com.norvirex.norvirex.matches;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.ResumeScoringActivity;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.scorecard.MatchScoreCardActivity;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.sync.SyncIntentService;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MatchResumeHandlerTest {
    /** Scorer Asha's match 101, Lions (11: players 1, 2, 5) v Tigers (12: 3, 4, 6); Lions bat, 2.2 overs, Kiran (3) bowling. */
    private static final String DATA = """
            {'users':[{'user_id':1,'name':'Asha','access_token':'tok-1'}],
             'scoring_matches':[{'match_id':101,'scorer_id':1,'status':'live','team_a_name':'Lions','team_b_name':'Tigers','match_score_sync_ball':14}],
             'scoring_snapshots':[{'match_id':101,
              'match_info':[{'match_id':101,'inning':1,'current_inning':1,'toss_won_team_id':11,'team_a_id':11,'team_a_name':'Lions','team_b_id':12,'team_b_name':'Tigers'}],
              'team':[{'team_id':11,'name':'Lions'},{'team_id':12,'name':'Tigers'}],
              'player':[{'player_id':1,'name':'Asha'},{'player_id':2,'name':'Ravi'},{'player_id':3,'name':'Kiran'},{'player_id':4,'name':'Dev'},{'player_id':5,'name':'Meena'}],
              'playing_squad':[{'playing_squad_id':1,'match_id':101,'team_id':11,'player_id':1}],
              'match_score':[{'match_detail_id':501,'match_id':101,'team_id':11,'inning':1,'overs_played':'2.2','total_run':17,'inning_end_time':''},
                             {'match_detail_id':502,'match_id':101,'team_id':12,'inning':2,'overs_played':'0','inning_end_time':''}],
              'player_batting':[{'player_bat_id':601,'match_id':101,'team_id':11,'player_id':1,'inning':1,'status':'SB','position':1},
                                {'player_bat_id':602,'match_id':101,'team_id':11,'player_id':2,'inning':1,'status':'NSB','position':2}],
              'player_bowling':[{'player_bowl_id':701,'match_id':101,'team_id':12,'player_id':3,'inning':1,'overs':'1.2','run':10}],
              'ball_statistics':[{'match_stat_id':812,'match_id':101,'team_id':11,'inning':1,'bowler_id':4,'ball':'2','is_count_ball':1},
                                 {'match_stat_id':813,'match_id':101,'team_id':11,'inning':1,'bowler_id':3,'ball':'2.1','is_count_ball':1},
                                 {'match_stat_id':814,'match_id':101,'team_id':11,'inning':1,'bowler_id':3,'ball':'2.2','is_count_ball':1}],
              'batting_duration':[{'batting_duration_id':1,'match_id':101,'team_id':11,'player_id':1,'inning':1}],
              'fall_of_wicket':[],'partnership':[{'partnership_id':1,'match_id':101,'team_id':11,'inning':1,'run':17}],
              'match_note':[{'match_note_id':1,'match_id':101,'note':'drizzle'}],
              'match_over_summary':[{'over_summary_id':1,'match_id':101,'team_id':11,'inning':1,'overs':'1'}]}]}
            """;

    /**
     * Swapping the quotes turns DATA into valid JSON. The parsed tree belongs to this instance, so
     * a test can edit it before start() serialises it for the server.
     */
    private final JsonObject data = JsonParser.parseString(DATA.replace('\'', '"')).getAsJsonObject();
    private BackendServer server;
    private ResumeScoringActivity activity;

    @Before
    public void signIn() {
        // Saves user 1 as the signed-in user, which matches the match's scorer_id so resume is
        // allowed.
        NorviRex.getInstance().saveUser(JsonParser.parseString("{\"user_id\":1,\"name\":\"Asha\",\"access_token\":\"tok-1\"}").getAsJsonObject());
        // The static flag outlives each test, so it is reset before each one.
        MatchesActivity.isScoringInProgress = false;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void resumeReplacesTheMatchRowsAndOpensTheScorecard_scorecardChoiceGivesUpScoring() throws Exception {
        start();
        // Seeds a stale batting row for match 101 (id 990) and one for another match (202) into
        // local storage before resuming.
        NorviRex.appStorage.bulkInsert("player_batting", new ContentValues[]{
                new PlayerBattingInfo(new JSONObject("{'player_bat_id':990,'match_id':101,'team_id':11,'player_id':4,'inning':1,'status':'SB'}")).getContentValues(),
                new PlayerBattingInfo(new JSONObject("{'player_bat_id':991,'match_id':202,'team_id':21,'player_id':7,'inning':1,'status':'SB'}")).getContentValues()});

        Intent scorecard = resumeAgain();

        assertEquals(MatchScoreCardActivity.class.getName(), scorecard.getComponent().getClassName());
        // Resume replaces match 101's local batting rows with the snapshot's two (601 and 602), so
        // row 990 is gone while match 202's row stays.
        assertEquals(2, count("player_batting", "match_id = 101 AND player_bat_id IN (601, 602)"));
        assertEquals(2, count("player_batting", "match_id = 101"));
        assertEquals(1, count("player_batting", "match_id = 202"));
        assertEquals(2, count("match_score", "match_id = 101"));
        assertEquals(3, count("ball_statistics", "match_id = 101"));
        // "1" as the WHERE clause counts every player row: the snapshot's five.
        assertEquals(5, count("player", "1"));
        assertEquals(1, count("match_over_summary", "match_id = 101"));
        assertTrue(MatchesActivity.isScoringInProgress);

        // The extras come from the snapshot: striker 1 (SB), non-striker 2 (NSB), and bowler 3,
        // who bowled the latest balls.
        assertEquals(1, ((Player) scorecard.getParcelableExtra("striker")).getPkPlayerId());
        assertEquals(2, ((Player) scorecard.getParcelableExtra("non_striker")).getPkPlayerId());
        assertEquals(3, ((Player) scorecard.getParcelableExtra("select_bowler")).getPkPlayerId());
        assertEquals("Lions", ((Team) scorecard.getParcelableExtra("team_A")).getName());
        assertEquals("Tigers", ((Team) scorecard.getParcelableExtra("team_B")).getName());
        assertEquals("2.2", ((MatchScore) scorecard.getParcelableExtra("bat_match_detail")).getContentValues().getAsString("overs_played"));
        assertEquals("Lions", scorecard.getStringExtra("team_name"));
        // The resume ball is the id of the last ball_statistics row, passed as a string.
        assertEquals("814", scorecard.getStringExtra("resume_ball"));
        assertEquals(14, scorecard.getIntExtra("match_sync_ball", 0));

        tapMatch();
        waitFor(() -> dialogWith(R.id.btnScoreCard) != null);
        // Choosing the scorecard option instead of resume leads to the read-only scoreboard and
        // clears the in-progress flag.
        dialogWith(R.id.btnScoreCard).findViewById(R.id.btnScoreCard).performClick();
        assertScoreboardOpened();
    }

    @Test
    public void refusedTokenFallsBackToTheScoreboard_canStartCheckOpensMatchSetup() {
        start();
        // With scorer 2 on the server, user 1's resume is refused. Tapping then goes straight to
        // the scoreboard with no dialog and clears the flag that was set here.
        server.store().find("scoring_matches", "match_id", 101).addProperty("scorer_id", 2);
        MatchesActivity.isScoringInProgress = true;
        tapMatch();
        assertScoreboardOpened();

        server.store().find("scoring_matches", "match_id", 101).addProperty("scorer_id", 1);
        // Called directly for match 101 after the scorer is restored, so the setup screen should
        // open in resume mode with both teams and the match.
        new MatchResumeHandler(activity, activity.getLayoutInflater(), activity).checkCanStartMatch(0, 101, null, null);
        Intent setup = nextStarted();
        assertEquals(StartMatchActivityNew.class.getName(), setup.getComponent().getClassName());
        assertEquals("Lions", ((Team) setup.getParcelableExtra("selected_team_a")).getName());
        assertEquals("Tigers", ((Team) setup.getParcelableExtra("selected_team_b")).getName());
        assertEquals(101, ((Match) setup.getParcelableExtra("match")).getPkMatchId());
        assertTrue(setup.getBooleanExtra("resume_score", false));
    }

    @Test
    public void inningsChangeSwapsTheTeams_trailingAfterTheSecondOffersTheFollowOn() throws Exception {
        // Lions' inning 1 has ended: Tigers bat in inning 2.
        score(0).addProperty("inning_end_time", "2026-03-01T11:00:00");
        Intent innings = resume();
        assertInnings(innings, 2, "Tigers", "Lions", 12);

        // Two innings a side, Tigers' inning 2 has ended ahead: Lions bat in inning 3.
        JsonObject match = snapshot().getAsJsonArray("match_info").get(0).getAsJsonObject();
        match.addProperty("inning", 2);
        match.addProperty("current_inning", 2);
        score(1).addProperty("inning_end_time", "2026-03-01T12:00:00");
        score(1).addProperty("lead_by", 40);
        innings = resumeAgain();
        assertInnings(innings, 3, "Lions", "Tigers", 11);
        // The new inning 3 row for Lions carries trail_by 40, equal to Tigers' lead_by.
        assertEquals(1, count("match_score", "match_id = 101 AND inning = 3 AND team_id = 11 AND trail_by = 40"));
        // The local match_info row moves on to inning 3.
        assertEquals(1, count("match_info", "match_id = 101 AND current_inning = 3"));

        // Tigers trail after inning 2: the follow-on dialog; Tigers bat again.
        score(1).addProperty("lead_by", 0);
        score(1).addProperty("trail_by", 120);
        tapMatch();
        waitFor(() -> dialogWith(R.id.btnResume) != null);
        dialogWith(R.id.btnResume).findViewById(R.id.btnResume).performClick();
        waitFor(() -> dialogWith(R.id.viewBatsman1) != null);
        Dialog followOn = dialogWith(R.id.viewBatsman1);
        assertEquals("Tigers", ((TextView) followOn.findViewById(R.id.viewBatsman1).findViewById(R.id.tvPlayerName)).getText().toString());
        // Picking Tigers and confirming makes them bat again in inning 3.
        followOn.findViewById(R.id.viewBatsman1).performClick();
        followOn.findViewById(R.id.btnPositive).performClick();
        assertInnings(nextStarted(), 3, "Tigers", "Lions", 12);
        // The inning 3 row for team 12 is marked as a follow-on and keeps the deficit of 120.
        assertEquals(1, count("match_score", "match_id = 101 AND inning = 3 AND team_id = 12 AND is_follow_on = 1 AND trail_by = 120"));
    }

    @Test
    public void pickedBatsmanAndBowlerAreStoredAndTheScorecardOpens_theSyncKeepsTheBatsmanForALaterResume() throws Exception {
        // Asha is out: the scorecard opens without a striker.
        JsonObject out = snapshot().getAsJsonArray("player_batting").get(0).getAsJsonObject();
        // An empty status plus a dismissal marks player 1 as out, so no striker is passed.
        out.addProperty("status", "");
        out.addProperty("dismiss_type_id", 1);
        assertNull(resume().getParcelableExtra("striker"));

        // Request code 5 returns the picked batsman. The batsman is stored as striker at position
        // 3, after the two existing batsmen, with a batting_duration row, and a sync of match 101
        // is started.
        pick(5, new Player(new JSONObject("{\"player_id\":5,\"name\":\"Meena\"}")));
        assertEquals(1, count("player_batting", "match_id = 101 AND player_id = 5 AND status = 'SB' AND position = 3"));
        assertEquals(1, count("player_batting", "match_id = 101 AND player_id = 2 AND status = 'NSB'"));
        assertEquals(1, count("batting_duration", "match_id = 101 AND player_id = 5"));
        Intent sync = shadowOf(activity).getNextStartedService();
        assertEquals(SyncIntentService.class.getName(), sync.getComponent().getClassName());
        assertEquals(101, sync.getBundleExtra("bundle").getInt("match_id"));
        // A refused send leaves the local rows; the scorer's send replaces the stand-in's snapshot.
        server.store().find("scoring_matches", "match_id", 101).addProperty("scorer_id", 2);
        // With scorer 2 set, the send is refused: the local row stays and the server snapshot
        // keeps its two batting rows.
        Robolectric.buildIntentService(SyncIntentService.class, sync).create().handleIntent();
        assertEquals(1, count("player_batting", "match_id = 101 AND player_id = 5 AND status = 'SB'"));
        assertEquals(2, snapshot().getAsJsonArray("player_batting").size());
        server.store().find("scoring_matches", "match_id", 101).addProperty("scorer_id", 1);
        Robolectric.buildIntentService(SyncIntentService.class, sync).create().handleIntent();
        // With the scorer restored, the send goes through and the server snapshot gains the third
        // batting row.
        assertEquals(3, snapshot().getAsJsonArray("player_batting").size());
        Intent scorecard = nextStarted();
        assertEquals(MatchScoreCardActivity.class.getName(), scorecard.getComponent().getClassName());
        // The next started screen is the scorecard, with player 5 as striker.
        assertEquals(5, ((Player) scorecard.getParcelableExtra("striker")).getPkPlayerId());

        // Request code 4 returns a bowler, who is stored for the bowling team 12 in inning 1 with
        // zero overs. The picked player 6 is not in the snapshot's player list.
        pick(4, new Player(new JSONObject("{\"player_id\":6,\"name\":\"Zoya\"}")));
        assertEquals(1, count("player_bowling", "match_id = 101 AND player_id = 6 AND team_id = 12 AND inning = 1 AND overs = '0'"));
        scorecard = nextStarted();
        assertEquals(MatchScoreCardActivity.class.getName(), scorecard.getComponent().getClassName());
        assertEquals(6, ((Player) scorecard.getParcelableExtra("select_bowler")).getPkPlayerId());
        assertEquals(5, ((Player) scorecard.getParcelableExtra("striker")).getPkPlayerId());

        // Resumed again from the server's copy: Meena still bats.
        assertEquals(5, ((Player) resumeAgain().getParcelableExtra("striker")).getPkPlayerId());
    }

    private void start() {
        server = TestBackend.start(data.toString());
        activity = Robolectric.buildActivity(ResumeScoringActivity.class, new Intent()).setup().get();
        // Waits for the resume list to show the one live match before any tap.
        waitFor(() -> list().getAdapter().getCount() == 1);
    }

    /** Opens the list, taps the match and resumes; the screen it routes to. */
    private Intent resume() {
        start();
        return resumeAgain();
    }

    private Intent resumeAgain() {
        tapMatch();
        waitFor(() -> dialogWith(R.id.btnResume) != null);
        dialogWith(R.id.btnResume).findViewById(R.id.btnResume).performClick();
        return nextStarted();
    }

    private ListView list() {
        return activity.findViewById(R.id.listResumeMatches);
    }

    private void tapMatch() {
        // Resetting clears the latest dialog, so dialogWith cannot match a dialog left over from
        // an earlier tap.
        ShadowDialog.reset();
        // A click is sent on position 0 with a freshly built row view, as the list would send for
        // a tap on its first row.
        list().performItemClick(list().getAdapter().getView(0, null, list()), 0, 0);
    }

    /** The latest dialog if it is showing and holds the view. */
    private static Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is showing and contains the view, so waits on it
        // end only once the right dialog is up.
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    private Intent nextStarted() {
        // peek does not consume the start but get does, so each call returns the next new start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A picker started with the request code returns the player. */
    private void pick(int requestCode, Player player) {
        // The custom action only serves as a request tag.
        Intent picker = new Intent("pick-" + requestCode);
        activity.startActivityForResult(picker, requestCode);
        // Taking the recorded start off the queue stops nextStarted() from returning it later.
        shadowOf(activity).getNextStartedActivity();
        // The result arrives as if a picker for that request code returned the player under the
        // "Selected Player" key.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("Selected Player", player));
    }

    private void assertScoreboardOpened() {
        Intent scoreboard = nextStarted();
        assertEquals(ScoreBoardActivity.class.getName(), scoreboard.getComponent().getClassName());
        assertEquals(101, scoreboard.getIntExtra("match_id", 0));
        assertFalse(MatchesActivity.isScoringInProgress);
    }

    private static void assertInnings(Intent innings, int inning, String batting, String bowling, int battingTeamId) {
        assertEquals(StartInningsActivity.class.getName(), innings.getComponent().getClassName());
        assertEquals(inning, ((Match) innings.getParcelableExtra("match")).getCurrentInning());
        assertEquals(batting, ((Team) innings.getParcelableExtra("team_A")).getName());
        assertEquals(bowling, ((Team) innings.getParcelableExtra("team_B")).getName());
        // The batting detail must belong to the batting team's id, which shows which side's score
        // row was chosen.
        assertEquals(battingTeamId, ((MatchScore) innings.getParcelableExtra("bat_match_detail")).getFkTeamId());
        assertNotNull(innings.getParcelableExtra("bowl_match_detail"));
    }

    private JsonObject snapshot() {
        JsonObject snapshot = data.getAsJsonArray("scoring_snapshots").get(0).getAsJsonObject();
        // Before start(), edits go into data, which start() sends to the server. After it, edits
        // go into the server's store.
        return server == null ? snapshot : server.store().find("scoring_snapshots", "match_id", 101);
    }

    private JsonObject score(int i) {
        return snapshot().getAsJsonArray("match_score").get(i).getAsJsonObject();
    }

    private static int count(String table, String where) {
        // The app's database file is opened by name. The WHERE text is concatenated, so callers
        // pass "1" to count all rows.
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("norvirex.db", 0, null);
             Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, null)) {
            // COUNT(*) always returns one row, so moveToFirst then reading column 0 gives the
            // count, which is 0 when nothing matches.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
