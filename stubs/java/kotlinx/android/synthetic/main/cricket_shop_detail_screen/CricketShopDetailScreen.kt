// Stands in for the kotlin-android-extensions synthetic views of layout cricket_shop_detail_screen
// (the compiler plugin can't be used here): the views CricketShopDetailActivity uses, by id.
package kotlinx.android.synthetic.main.cricket_shop_detail_screen

import android.app.Activity
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.norvirex.android.util.CircleIndicator
import com.norvirex.rskCricket.R

/**
 * Each of these properties runs findViewById again on every read, unlike the
 * kotlin-android-extensions plugin, which keeps the views it finds in a cache for each Activity
 * and looks up each id only once until that cache is cleared.
 */
val Activity.app_bar_layout: AppBarLayout get() = findViewById(R.id.app_bar_layout)
val Activity.collapsing_toolbar: CollapsingToolbarLayout get() = findViewById(R.id.collapsing_toolbar)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.rv_images: RecyclerView get() = findViewById(R.id.rv_images)
val Activity.fabLocation: FloatingActionButton get() = findViewById(R.id.fabLocation)
val Activity.btnCallPrimary: Button get() = findViewById(R.id.btnCallPrimary)
val Activity.btnCallSecondary: Button get() = findViewById(R.id.btnCallSecondary)
val Activity.btnCallLandLine: Button get() = findViewById(R.id.btnCallLandLine)
val Activity.btnShare: Button get() = findViewById(R.id.btnShare)
val Activity.viewEmpty: View get() = findViewById(R.id.viewEmpty)
val Activity.ivImage: ImageView get() = findViewById(R.id.ivImage)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.tvDetail: TextView get() = findViewById(R.id.tvDetail)
val Activity.lnr_main: LinearLayout get() = findViewById(R.id.lnr_main)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val Activity.txt_location: TextView get() = findViewById(R.id.txt_location)
val Activity.txt_name: TextView get() = findViewById(R.id.txt_name)
val Activity.tvTotalViews: TextView get() = findViewById(R.id.tvTotalViews)
val Activity.webDesc: WebView get() = findViewById(R.id.webDesc)
val Activity.cardPrimary: CardView get() = findViewById(R.id.cardPrimary)
val Activity.cardSecondary: CardView get() = findViewById(R.id.cardSecondary)
val Activity.cardLandLine: CardView get() = findViewById(R.id.cardLandLine)
val Activity.tvContactPrimary: TextView get() = findViewById(R.id.tvContactPrimary)
val Activity.tvContactSecondary: TextView get() = findViewById(R.id.tvContactSecondary)
val Activity.tvContactLandLine: TextView get() = findViewById(R.id.tvContactLandLine)
val Activity.pagerImages: ViewPager get() = findViewById(R.id.pagerImages)
val Activity.indicator: CircleIndicator get() = findViewById(R.id.indicator)
val Activity.ivDefault: ImageView get() = findViewById(R.id.ivDefault)
