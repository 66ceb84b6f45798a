package com.norvirex.norvirex.insights

import com.norvirex.norvirex.BaseActivity

/** Buying the pro plan. */
class GoProActivityKt : BaseActivity()
