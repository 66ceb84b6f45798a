/*
 * Runs the match-insight screen for match 12 against a fake backend, first with no network so that
 * the no-internet layout shows, then again after the network is restored and retry is pressed. The
 * test then checks what match 12's rows produce: three highlight rows, a wagon wheel with one
 * entry per shot of that match, and two maiden-over rows. It then sends synthetic finger taps into
 * the first row of a highlight's nested list. A batsman's link narrows the wheel to that batsman's
 * shots, a bowler's link shows the shots bowled by that bowler, and the wickets link opens a
 * dialog of dismissal counts.
 */
package com.norvirex.norvirex.insights

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.norvirex.android.view.WagonWheelImageView
import com.norvirex.norvirex.TestBackend
import com.norvirex.norvirex.TestBackend.waitFor
import com.norvirex.rskCricket.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MatchInsightActivityTest {
    // Match 12: a six by Ravi (1) and a single by Asha (3), both off Kiran (2); match 13's shot is not its own.
    private val server = TestBackend.start("{'insight_shots':["
            + "{'match_id':12,'batsman_id':1,'bowler_id':2,'wagon_percentage':'50','wagon_degrees':'0','run':6,'is_boundary':1},"
            + "{'match_id':12,'batsman_id':3,'bowler_id':2,'wagon_percentage':'50','wagon_degrees':'90','run':1},"
            + "{'match_id':13,'batsman_id':1,'bowler_id':2,'wagon_percentage':'50','wagon_degrees':'180','run':4,'is_boundary':1}],"
            + "'insight_highlights':[{'match_id':12,'title':'Top batsman','type':'batting','data':[{'player_ids':[1],'name':'Ravi','value':'52'}]},"
            + "{'match_id':12,'title':'Top bowler','type':'bowling','data':[{'player_ids':[2],'name':'Kiran','value':'2/20'}]},"
            + "{'match_id':12,'title':'Most sixes','type':'batting','data':[{'player_ids':[1],'name':'Ravi','value':'4'}]}],"
            + "'insight_maiden_overs':[{'match_id':12,'over':4,'batsmen_list':['Ravi'],'bowlers_list':['Kiran']},"
            + "{'match_id':12,'over':9,'batsmen_list':['Asha'],'bowlers_list':['Kiran']}],"
            + "'insight_out_types':[{'match_id':12,'player_id':2,'dismiss_type':'Bowled','total_count':2},"
            + "{'match_id':12,'player_id':2,'dismiss_type':'Caught','total_count':1},{'match_id':12,'player_id':1,'dismiss_type':'Bowled','total_count':1}]}")

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun theMatchsShotsAndEveryHighlightAndMaidenOverShowAfterRetryAndAPlayersLinksPickHisShotsAndDismissals() {
        // Started as GoMatchInsightActivityKt starts it once the purchase succeeded; offline first.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The real network info is kept so that it can be restored before retry is pressed.
        val network = connectivity.activeNetworkInfo
        // With no active network, the activity's setup path finds the device offline and shows the
        // no-internet layout instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchInsightActivityKT::class.java).putExtra("match_id", 12)
        // setup() drives the activity through create, start and resume, so the offline check has
        // already run when the next assertion reads the layout.
        val activity = Robolectric.buildActivity(MatchInsightActivityKT::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutNoInternet).visibility)
        shadowOf(connectivity).setActiveNetworkInfo(network)
        // The network is back at this point, so the retry click starts the load that the offline
        // setup skipped.
        activity.findViewById<View>(R.id.btnRetry).performClick()

        val highlights = activity.findViewById<RecyclerView>(R.id.rvHighlights)
        // Both conditions are needed: the adapter count of 3 comes from match 12's three highlight
        // rows, and a child count above zero means a layout pass has created row views for the
        // later getChildAt calls.
        waitFor { highlights.adapter?.itemCount == 3 && highlights.childCount > 0 }
        // A phone-sized page lays out every row of both lists, to be scrolled to.
        assertEquals(3, highlights.childCount)
        val wheel = activity.findViewById<WagonWheelImageView>(R.id.wagonWheel)
        // The wheel holds one entry per match-12 shot, in the order the backend lists them: the
        // six first, then the single. Its two colours show that match 13's shot was filtered out.
        assertEquals(listOf(Color.parseColor("#e04b35"), Color.parseColor("#00719c")), wheel.runDataList.map { it.color })
        val maidenOvers = activity.findViewById<RecyclerView>(R.id.rvMaidenOvers)
        assertEquals(2, maidenOvers.childCount)
        val maidenOver = maidenOvers.getChildAt(0)
        // The first maiden-over row is the first maiden-over entry for match 12, which is over 4
        // with its one bowler.
        assertEquals("4", maidenOver.findViewById<TextView>(R.id.tvOverNumber).text.toString())
        assertEquals("Kiran", maidenOver.findViewById<TextView>(R.id.tvBowler).text.toString())

        // Highlight rows follow backend order, so row 0 is the top batsman (player 1) and row 1 is
        // the top bowler (player 2). Each row holds its own nested list with the player in its
        // first row.
        val batsman = highlights.getChildAt(0).findViewById<RecyclerView>(R.id.rvAverageScore)
        val bowler = highlights.getChildAt(1).findViewById<RecyclerView>(R.id.rvAverageScore)
        tap(batsman, R.id.tvTopPlayerWagonWheel)
        // Player 1 played only the six in match 12, so the wheel keeps just that shot's colour.
        assertEquals(listOf(Color.parseColor("#e04b35")), wheel.runDataList.map { it.color })
        tap(bowler, R.id.ivTopPlayerWagonWheel)
        // Player 2 bowled both of match 12's shots, so the bowler's image link brings the wheel
        // back to two entries.
        assertEquals(2, wheel.runDataList.size)

        tap(bowler, R.id.tvTopPlayerTypesOfWickets)
        // Only player 2's two out-type rows are counted: Bowled 2 and Caught 1, one per line.
        // Player 1's Bowled row is left out, otherwise Bowled would show a different count.
        assertEquals("Bowled: 2\nCaught: 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    /** A finger tap on the view with this id in the first row of the list. */
    private fun tap(list: RecyclerView, id: Int) {
        val row = list.getChildAt(0)
        val view = row.findViewById<View>(id)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The event goes to the list, not to the view, so the list's own touch routing reaches
            // the view as a real finger would. The point is the view's centre in list coordinates:
            // row offset plus view offset, which matches only when the view's parent is the row.
            // DOWN and UP share one time and point, so they count as a click and not as a drag or
            // a long press.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (row.left + view.left + view.width / 2).toFloat(), (row.top + view.top + view.height / 2).toFloat(), 0))
        }
    }
}
