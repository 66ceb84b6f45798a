/*
 * Robolectric tests with native graphics, so views really draw into bitmaps and pixel colours can
 * be asserted. A plain activity hosts each view. The wagon-wheel view is measured, laid out and
 * drawn into a bitmap by hand, while each adapter is placed in a RecyclerView set as the
 * activity's content. Touches are sent as a down and an up event at one point, and tap converts a
 * view in a list's first row into list coordinates.
 */
package com.norvirex.norvirex.insights

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.norvirex.android.view.WagonWheelImageView
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.GraphDataMaidenOverInInning
import com.norvirex.norvirex.model.HighlightsData
import com.norvirex.norvirex.model.HighlightsPlayerData
import com.norvirex.norvirex.model.WagonWheelDataItem
import com.norvirex.rskCricket.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InsightChartsTest {
    /**
     * A bare Activity is enough: the views under test only need a context and a window to be shown
     * in.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun wagonWheelDrawsEveryShotFromItsCentreInItsKindsColourAndMeasuresATouchedShot() {
        val wheel = WagonWheelImageView(activity)
        // Shots of half the radius: a six straight up, a boundary four to the right, a wicket
        // straight down and a single to the left; given before the view has its size.
        wheel.setDrawDataAll(listOf(
                WagonWheelDataItem("50", "0", 0, 6, 1, 0),
                WagonWheelDataItem("50", "90", 0, 4, 1, 0),
                WagonWheelDataItem("50", "180", 1, 0, 0, 0),
                WagonWheelDataItem("50", "270", 0, 1, 0, 0)))
        // The size is given after the data; 400 by 400 puts the centre at 200, 200.
        layOut(wheel, 400, 400)

        val drawn = draw(wheel)
        // Points 40 and 80 pixels from the centre lie along each shot, and the grey check below
        // places each shot's end between 80 and 120 pixels out.
        for (step in listOf(40, 80)) {
            assertEquals(Color.parseColor("#e04b35"), drawn.getPixel(200, 200 - step))
            assertEquals(Color.parseColor("#ad56a4"), drawn.getPixel(200 + step, 200))
            assertEquals(Color.parseColor("#f37338"), drawn.getPixel(200, 200 + step))
            assertEquals(Color.parseColor("#00719c"), drawn.getPixel(200 - step, 200))
        }
        // Past the shot's end only the field's light-grey spoke is left.
        assertEquals(Color.LTGRAY, drawn.getPixel(200 - 120, 200))

        // Touch mode (set by the scoring screen that picks a shot): a single touched up and right.
        wheel.drawAll = false
        wheel.run = 1
        draw(wheel)
        touch(wheel, 300f, 100f)
        draw(wheel)
        // Angle runs clockwise from straight up, and percentage is the distance from the centre
        // over 200 pixels. The touch at (300, 100) lies 100 right and 100 up, giving 45 degrees
        // and 141.42 / 200 = 70.71.
        assertEquals(45.0, wheel.angle, 0.01)
        assertEquals(70.71, wheel.percentage, 0.01)
        touch(wheel, 100f, 200f)
        draw(wheel)
        // The touch at (100, 200) lies 100 left of the centre on the horizontal, giving 270
        // degrees and 100 / 200 = 50.
        assertEquals(270.0, wheel.angle, 0.01)
        assertEquals(50.0, wheel.percentage, 0.01)
    }

    @Test
    fun highlightsRowsShowTheirPlayersByTypeAndPassTheirLinksToTheListener() {
        val batsman = HighlightsPlayerData("Ravi", "52 runs")
        val bowler = HighlightsPlayerData("Kiran", "4 wickets")
        val clicks = ArrayList<String>()
        val adapter = HighlightsAdapter(object : HighlightsAdapter.HighlightsItemClickListener {
            override fun onPlayerTypeClick(player: HighlightsPlayerData, type: String) {
                clicks.add("wagon wheel ${player.name} $type")
            }

            override fun onPlayerClick(player: HighlightsPlayerData) {
                clicks.add("wickets ${player.name}")
            }
        }, mutableListOf(
                HighlightsData("Top batsman", "Batting", listOf(batsman)),
                HighlightsData("Top bowler", "bowling", listOf(bowler)),
                HighlightsData("Best pair", "duo", listOf(HighlightsPlayerData("Ravi & Asha", "88 runs")))), GraphConfig())
        val list = show(adapter)

        assertEquals("Top batsman", (list.getChildAt(0).findViewById<TextView>(R.id.tvTitle)).text.toString())
        val players = (0..2).map { list.getChildAt(it).findViewById<RecyclerView>(R.id.rvAverageScore) }
        // Each row's inner adapter keeps the type string as given, case included.
        assertEquals(listOf("Batting", "bowling", "duo"), players.map { (it.adapter as PlayerHighlightsAdapter).getType() })
        assertEquals("Kiran", (players[1].getChildAt(0).findViewById<TextView>(R.id.tvPlayerName)).text.toString())
        // The first row lays its player out horizontally, while the 'duo' row lays its player out
        // vertically.
        assertEquals(LinearLayout.HORIZONTAL, (players[0].getChildAt(0) as LinearLayout).orientation)
        assertEquals(LinearLayout.VERTICAL, (players[2].getChildAt(0) as LinearLayout).orientation)

        tap(players[0], R.id.tvTopPlayerWagonWheel)
        tap(players[1], R.id.ivTopPlayerTypesOfWickets)
        tap(players[1], R.id.tvPlayerName)
        // Tapping the bowler's name adds nothing: only the wagon-wheel tap and the wickets tap
        // reach the listener.
        assertEquals(listOf("wagon wheel Ravi Batting", "wickets Kiran"), clicks)
    }

    @Test
    fun maidenOverRowsShowTheOverAndWhoBattedAndBowledIt() {
        val list = show(MaidenOverAdapter(activity, R.layout.raw_maiden_over,
                listOf(GraphDataMaidenOverInInning(4.0, listOf("Ravi", "Asha"), listOf("Kiran")))))

        val row = list.getChildAt(0)
        // The over number 4.0 is shown as 4, and the batsmen are joined with a comma and a space.
        assertEquals("4", row.findViewById<TextView>(R.id.tvOverNumber).text.toString())
        assertEquals("Ravi, Asha", row.findViewById<TextView>(R.id.tvBatsman).text.toString())
        assertEquals("Kiran", row.findViewById<TextView>(R.id.tvBowler).text.toString())
    }

    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // Measuring and laying out after setContentView gives the list its size, so it creates the
        // child rows that getChildAt returns.
        layOut(list, 480, 1600)
        return list
    }

    private fun layOut(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    private fun draw(view: View): Bitmap {
        // The bitmap takes the view's laid-out size, so layOut must come first; a zero width or
        // height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun touch(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at the same moment and point form a tap with no movement.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
    }

    /** A tap on the view with this id in the first row of the list. */
    private fun tap(list: RecyclerView, id: Int) {
        val row = list.getChildAt(0)
        val view = row.findViewById<View>(id)
        // left and top are relative to each view's parent. Adding the row's and the view's offsets
        // gives the view's centre in list coordinates only when the view sits directly inside the
        // row.
        touch(list, (row.left + view.left + view.width / 2).toFloat(), (row.top + view.top + view.height / 2).toFloat())
    }
}
