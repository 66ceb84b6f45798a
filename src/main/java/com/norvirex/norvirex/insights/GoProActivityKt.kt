package com.norvirex.norvirex.insights

import com.norvirex.norvirex.BaseActivity

/** Sells the Pro plan (extras "pro_from_tag", "isCallFrom"). */
class GoProActivityKt : BaseActivity()
