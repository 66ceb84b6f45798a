package com.norvirex.norvirex.insights

import com.norvirex.norvirex.BaseActivity

/** The insights of a purchased match (extra "match_id"). */
class MatchInsightActivityKT : BaseActivity()
