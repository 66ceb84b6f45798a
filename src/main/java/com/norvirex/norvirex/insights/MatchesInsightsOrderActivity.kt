package com.norvirex.norvirex.insights

import com.norvirex.norvirex.BaseActivity

/** The user's match insights orders. */
class MatchesInsightsOrderActivity : BaseActivity()
