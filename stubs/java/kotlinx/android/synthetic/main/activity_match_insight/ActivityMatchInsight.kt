// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_match_insight
// (the compiler plugin is not usable here): the views MatchInsightActivityKT uses, by id.
package kotlinx.android.synthetic.main.activity_match_insight

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.norvirex.android.view.WagonWheelImageView
import com.norvirex.rskCricket.R

val Activity.wagonWheel: WagonWheelImageView get() = findViewById(R.id.wagonWheel)
val Activity.rvHighlights: RecyclerView get() = findViewById(R.id.rvHighlights)
val Activity.rvMaidenOvers: RecyclerView get() = findViewById(R.id.rvMaidenOvers)
