// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_go_match_insights
// (the compiler plugin is not usable here): the views GoMatchInsightActivityKt uses, by id.
package kotlinx.android.synthetic.main.activity_go_match_insights

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norvirex.rskCricket.R

/**
 * Unlike the plugin's synthetic properties, which keep each found view in a per-activity cache,
 * every getter here calls findViewById again on each read.
 */
val Activity.recycleBatting: RecyclerView get() = findViewById(R.id.recycleBatting)
val Activity.recycleBowling: RecyclerView get() = findViewById(R.id.recycleBowling)
val Activity.recycleFaq: RecyclerView get() = findViewById(R.id.recycleFaq)
val Activity.layWhatsIncluded: View get() = findViewById(R.id.layWhatsIncluded)
val Activity.layFaq: View get() = findViewById(R.id.layFaq)
val Activity.layIncludedData: View get() = findViewById(R.id.layIncludedData)
val Activity.layoutPaymentStatus: View get() = findViewById(R.id.layoutPaymentStatus)
val Activity.lnrPayment: View get() = findViewById(R.id.lnrPayment)
val Activity.ivArrow: ImageView get() = findViewById(R.id.ivArrow)
val Activity.ivArrowFaq: ImageView get() = findViewById(R.id.ivArrowFaq)
val Activity.ivPaymentStatus: ImageView get() = findViewById(R.id.ivPaymentStatus)
val Activity.tvBuyMatch: TextView get() = findViewById(R.id.tvBuyMatch)
val Activity.tvBuyPro: TextView get() = findViewById(R.id.tvBuyPro)
val Activity.btnAction: TextView get() = findViewById(R.id.btnAction)
val Activity.tvInfoMatch: TextView get() = findViewById(R.id.tvInfoMatch)
val Activity.tvInfoPro: TextView get() = findViewById(R.id.tvInfoPro)
val Activity.tvPaymentPerYear: TextView get() = findViewById(R.id.tvPaymentPerYear)
val Activity.tvAccordianOne: TextView get() = findViewById(R.id.tvAccordianOne)
val Activity.tvAccordianTwo: TextView get() = findViewById(R.id.tvAccordianTwo)
val Activity.tvTitleOne: TextView get() = findViewById(R.id.tvTitleOne)
val Activity.tvTitleTwo: TextView get() = findViewById(R.id.tvTitleTwo)
val Activity.tvTitlePayment: TextView get() = findViewById(R.id.tvTitlePayment)
val Activity.tvMessage: TextView get() = findViewById(R.id.tvMessage)
