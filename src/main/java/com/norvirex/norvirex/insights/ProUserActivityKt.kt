package com.norvirex.norvirex.insights

import com.norvirex.norvirex.BaseActivity

/** A pro user's plan. */
class ProUserActivityKt : BaseActivity()
