package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.BaseActivity;

/** Starts an inning: the openers and the first bowler. */
public class StartInningsActivity extends BaseActivity {
}
