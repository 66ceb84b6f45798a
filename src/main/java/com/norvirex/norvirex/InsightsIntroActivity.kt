package com.norvirex.norvirex

import android.os.Bundle
import com.norvirex.android.util.PrefKeys
import com.norvirex.android.util.PreferenceHelper
import com.norvirex.rskCricket.R

/**
 * Introduces the insights a Pro plan brings. Shown once: from then on Go Pro (home screen, match
 * insights) opens GoProActivityKt, as KEY_SHOW_INSIGHTS_INTRO is false.
 */
class InsightsIntroActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insights_intro)
        PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME)!!.putBoolean(PrefKeys.KEY_SHOW_INSIGHTS_INTRO, false)
    }
}
