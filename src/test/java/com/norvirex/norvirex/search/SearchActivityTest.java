/*
 * Tests the search-and-pick screen for choosing a player or a team, against a local BackendServer
 * seeded with users, players, teams and team members. open() starts the screen with the given
 * extras, type() enters text and waits out the typing pause, and tapFirstResult() touches the
 * first row through the window. A pick finishes with RESULT_OK and the chosen Player or Team in
 * the result. A secured player or team first shows a verify dialog, which confirmVerification()
 * accepts. signIn() saves a user so that team picks with a teamId can be checked for admin rights.
 */
package com.norvirex.norvirex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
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

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Player 12 and team 3 are secured. User 15 is a plain member of team 1 and user 11 is its
     * admin, which the opponent test relies on.
     */
    private final BackendServer server = TestBackend.start("{'users':[{'user_id':11,'access_token':'tok-11'},{'user_id':15,'access_token':'tok-15'}],"
            + "'players':[{'player_id':11,'user_id':11,'name':'Arjun Mehta'},{'player_id':12,'user_id':12,'name':'Kiran Rao','is_player_secure':1}],"
            + "'teams':[{'team_id':1,'team_name':'Riverside Strikers'},{'team_id':2,'team_name':'Hilltop Hawks'},"
            + "{'team_id':3,'team_name':'Old Town Royals','is_team_secure':1}],"
            + "'team_members':[{'team_id':1,'player_id':11,'name':'Arjun Mehta','is_admin':1},{'team_id':1,'player_id':15,'name':'Rohan Kulkarni'},"
            + "{'team_id':3,'player_id':12,'name':'Kiran Rao'}]}");

    @After
    public void stop() {
        server.stop();
    }

    private static SearchActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtras(extras);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Types the text and waits out the pause after typing. */
    private static void type(SearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edt_tool_search)).setText(text);
        // Under Robolectric, SystemClock.sleep advances the clock by 1.7 s. Idling then runs
        // whatever the screen scheduled on the main looper for that pause.
        SystemClock.sleep(1700);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits for the results and taps the first one, as a finger would: through the window, so
     * a view lying over the row would take the tap.
     */
    private static void tapFirstResult(SearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list_search);
        TestBackend.waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(0) != null);
        ShadowLooper.idleMainLooper();
        View row = list.getLayoutManager().findViewByPosition(0);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Window coordinates are used because the events go to the decor view.
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void confirmVerification(SearchActivity activity) {
        // The verify dialog is a DialogFragment tagged with the verify string, and its positive
        // button accepts the secured pick.
        DialogFragment verify = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.verify));
        ((AlertDialog) verify.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void signIn(int userId) {
        // Builds the user JSON from the id; for example, 11 gives user_id 11 and token tok-11,
        // matching the seeded users.
        NorviRex.getInstance().saveUser(JsonParser.parseString("{'user_id':" + userId + ",'access_token':'tok-" + userId + "'}").getAsJsonObject());
    }

    @Test
    public void pickingAPlayerReturnsItAndASecuredOneIsVerifiedFirst() {
        SearchActivity plain = open(new Intent().putExtra("extra_search_type", "player").putExtra("hasAddOption", true));
        // Two letters start no search, so the list has no adapter yet; three letters do.
        type(plain, "Ar");
        assertNull(((RecyclerView) plain.findViewById(R.id.list_search)).getAdapter());
        type(plain, "Arj");
        tapFirstResult(plain);
        assertEquals(Activity.RESULT_OK, shadowOf(plain).getResultCode());
        assertEquals("Arjun Mehta", ((Player) shadowOf(plain).getResultIntent().getParcelableExtra("Selected Player")).getPlayerName());

        SearchActivity secured = open(new Intent().putExtra("extra_search_type", "player").putExtra("hasAddOption", true));
        type(secured, "Kir");
        tapFirstResult(secured);
        // Tapping a secured player does not finish the screen. Only accepting verification returns
        // player 12.
        assertFalse(secured.isFinishing());
        confirmVerification(secured);
        assertTrue(secured.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(secured).getResultCode());
        assertEquals(12, ((Player) shadowOf(secured).getResultIntent().getParcelableExtra("Selected Player")).getPkPlayerId());
    }

    @Test
    public void withNoResultAddNewReturnsTheTypedText() {
        SearchActivity activity = open(new Intent().putExtra("extra_search_type", "player").putExtra("hasAddOption", true));
        // Zed matches nothing, so the empty-state layout shows an add option labelled with the
        // typed text. Clicking it returns the raw text under search.
        type(activity, "Zed");
        TextView addNew = activity.findViewById(R.id.tvAddNew);
        TestBackend.waitFor(() -> addNew.getText().toString().equals("ADD \"Zed\""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layNoData).getVisibility());

        addNew.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Zed", shadowOf(activity).getResultIntent().getStringExtra("search"));
    }

    @Test
    public void pickingAnOpponentNeedsTheCreateMatchCheckAndASecuredTeamIsVerified() {
        // Without a teamId, the pick returns at once and is flagged from_search.
        SearchActivity plain = open(new Intent().putExtra("extra_search_type", "team"));
        type(plain, "Hill");
        tapFirstResult(plain);
        assertEquals("Hilltop Hawks", ((Team) shadowOf(plain).getResultIntent().getParcelableExtra("Selected Team")).getName());
        assertTrue(shadowOf(plain).getResultIntent().getBooleanExtra("from_search", false));

        // Not an admin of the own team: told so, and the picker closes without a pick.
        signIn(15);
        SearchActivity notAdmin = open(new Intent().putExtra("extra_search_type", "team").putExtra("teamId", 1));
        type(notAdmin, "Royal");
        tapFirstResult(notAdmin);
        // The progress dialog comes first; wait for the reply's dialog.
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(notAdmin.getString(R.string.msg_not_team_admin), shadowOf(refused).getMessage().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Dismissing the refusal finishes the screen with RESULT_CANCELED.
        assertTrue(notAdmin.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(notAdmin).getResultCode());

        // An admin may; the secured team's squad is shown before it is returned.
        signIn(11);
        // User 11 is the admin of team 1, so the pick goes on to verification of secured team 3
        // and returns its id.
        SearchActivity admin = open(new Intent().putExtra("extra_search_type", "team").putExtra("teamId", 1));
        type(admin, "Royal");
        tapFirstResult(admin);
        TestBackend.waitFor(() -> admin.getSupportFragmentManager().findFragmentByTag(admin.getString(R.string.verify)) != null);
        confirmVerification(admin);
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
        assertEquals(3, ((Team) shadowOf(admin).getResultIntent().getParcelableExtra("Selected Team")).getPk_teamID());
    }
}
