package com.norvirex.norvirex.insights

import com.a.a.a.a.b_2
import com.a.a.a.a.d_2
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.HighlightsPlayerData
import com.norvirex.rskCricket.R

/** The players of one highlights row, of that row's type (batting, bowling or duo). */
class PlayerHighlightsAdapter(layoutResId: Int, data: List<HighlightsPlayerData>, graphConfig: GraphConfig) :
        b_2<HighlightsPlayerData, d_2>(layoutResId, data) {

    private var playerType = ""

    fun setType(type: String) {
        playerType = type
    }

    fun getType() = playerType

    override fun a(holder: d_2, item: HighlightsPlayerData) {
        holder.a(R.id.tvPlayerName, item.name ?: "").a(R.id.tvPlayerValue, item.value ?: "")
        // Taps on the wagon-wheel and types-of-wickets links reach the list's listener as child clicks.
        holder.a(R.id.ivTopPlayerWagonWheel).a(R.id.tvTopPlayerWagonWheel)
                .a(R.id.ivTopPlayerTypesOfWickets).a(R.id.tvTopPlayerTypesOfWickets)
    }
}
