package com.norvirex.norvirex

/** Introduces the insights a Pro plan brings. */
class InsightsIntroActivity : BaseActivity()
