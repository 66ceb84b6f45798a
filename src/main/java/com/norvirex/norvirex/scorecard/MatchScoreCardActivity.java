package com.norvirex.norvirex.scorecard;

import com.norvirex.norvirex.BaseActivity;

/** Scores a match ball by ball. */
public class MatchScoreCardActivity extends BaseActivity {
}
