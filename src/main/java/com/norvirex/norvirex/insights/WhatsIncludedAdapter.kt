package com.norvirex.norvirex.insights

import android.content.Context
import com.a.a.a.a.b_2
import com.a.a.a.a.d_2
import com.norvirex.rskCricket.R

/** The lines of what match insights include, one row each (a layout with a tvIncluded text). */
class WhatsIncludedAdapter(context: Context, layoutResId: Int, items: List<String>?) : b_2<String, d_2>(layoutResId, items) {

    override fun a(holder: d_2, item: String) {
        holder.a(R.id.tvIncluded, item)
    }
}
