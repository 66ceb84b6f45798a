/*
 * Fills each maiden-over row with the over number and the batsmen and bowlers of that over, each
 * list joined into one string by AppUtils.listToString.
 */
package com.norvirex.norvirex.insights

import android.content.Context
import com.a.a.a.a.b_2
import com.a.a.a.a.d_2
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.GraphDataMaidenOverInInning
import com.norvirex.rskCricket.R

class MaidenOverAdapter(mContext: Context, layoutResId: Int, data: List<GraphDataMaidenOverInInning>) :b_2<GraphDataMaidenOverInInning,d_2>(layoutResId, data) {

    override fun a(helper: d_2?, item: GraphDataMaidenOverInInning?) {
            // toInt drops any fractional part before display, so an over of 12.0 shows as "12".
            helper!!.a(R.id.tvOverNumber, item!!.over.toInt().toString())
            helper.a(R.id.tvBatsman, AppUtils.listToString(item.batsmenList))
            helper.a(R.id.tvBowler, AppUtils.listToString(item.bowlersList))
    }
}
