/*
 * Shows a list of highlight sections, each with a title and an inner vertical list of players. The
 * row layout for the inner list is chosen from the section's type. Taps on a player's wagon-wheel
 * or wickets views in the inner list are passed to a HighlightsItemClickListener. The inner list's
 * layout manager and touch listener are set once, when super.a returns a holder for view type 0.
 * Its adapter is replaced each time a section is bound.
 */
package com.norvirex.norvirex.insights

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.a.a.a.a.b_2
import com.a.a.a.a.d_2
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.HighlightsData
import com.norvirex.norvirex.model.HighlightsPlayerData
import com.norvirex.rskCricket.R

class HighlightsAdapter(var highlightsItemClickListener:HighlightsItemClickListener, private val highlightsData:MutableList<HighlightsData>, private val graphConfig: GraphConfig?):com.a.a.a.a.a_2<HighlightsData, d_2>(highlightsData) {
    init {
        a(0, R.layout.raw_score_on_ground_grid)
    }

    override fun a(parent: ViewGroup?, viewType: Int): d_2 {
        val viewholder= super.a(parent, viewType)
        // Only view type 0 gets the inner list set up here; the init block passes 0 together with
        // raw_score_on_ground_grid.
        if (viewType==0){
            val rvAverageScore=viewholder.b<RecyclerView>(R.id.rvAverageScore)
            rvAverageScore.layoutManager = LinearLayoutManager(b_3, RecyclerView.VERTICAL, false)
            // With nested scrolling off, the inner list scrolls with the outer list instead of on
            // its own.
            rvAverageScore.isNestedScrollingEnabled=false

            rvAverageScore.addOnItemTouchListener(object : com.a.a.a.a.c.a_2() {
                override fun c(adapter: b_2<*, *>?, view: View?, position: Int) {
                    super.c(adapter, view, position)
                    // The wagon-wheel image or text calls onPlayerTypeClick with the tapped row's
                    // player and the inner adapter's type. The wickets image or text calls
                    // onPlayerClick. A tap on any other view does nothing.
                    if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                        // The casts require the inner adapter to be a PlayerHighlightsAdapter
                        // holding HighlightsPlayerData, as set in the bind method below.
                        highlightsItemClickListener.onPlayerTypeClick(adapter!!.g()[position] as HighlightsPlayerData,
                                (adapter as PlayerHighlightsAdapter).getType())
                    } else if(view.id==R.id.ivTopPlayerTypesOfWickets || view.id==R.id.tvTopPlayerTypesOfWickets){
                        highlightsItemClickListener.onPlayerClick(adapter!!.g()[position]as HighlightsPlayerData)
                    }
                }

                override fun e(adapter: b_2<*, *>, view: View, position: Int) {

                }
            })
        }

        return viewholder
    }

    override fun a(helper: d_2, item: HighlightsData) {
        helper.a(R.id.tvTitle, item.title.toString())
        val rvAverageScore=helper.b<RecyclerView>(R.id.rvAverageScore)
        if (rvAverageScore!=null){
            // The type is compared, ignoring case, with constants read from a new
            // HighlightsData.newInstance() on each check. For these types item.data and
            // graphConfig must be non-null. Batting and bowling share one row layout and duo uses
            // another. Any other type leaves the inner list's current adapter unchanged.
            if (item.type.equals(HighlightsData.newInstance().TYPE_BATTING, true) || item.type.equals(HighlightsData.newInstance().TYPE_BOWLING, true)) {
                val playerAdapter=PlayerHighlightsAdapter(R.layout.raw_highlights_best_player, item.data!!, graphConfig!!)
                playerAdapter.setType(item.type!!)
                rvAverageScore.adapter = playerAdapter
            }else if (item.type.equals(HighlightsData.newInstance().TYPE_DUO, true)) {
                val playerAdapter=PlayerHighlightsAdapter(R.layout.raw_highlights_best_duo, item.data!!, graphConfig!!)
                playerAdapter.setType(item.type!!)
                rvAverageScore.adapter = playerAdapter
            }
        }

    }


    interface HighlightsItemClickListener{
        abstract fun onPlayerTypeClick(player: HighlightsPlayerData, type: String)
        abstract fun onPlayerClick(player: HighlightsPlayerData)
    }
}
