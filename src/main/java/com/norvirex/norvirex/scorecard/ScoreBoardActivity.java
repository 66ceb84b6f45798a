package com.norvirex.norvirex.scorecard;

import com.norvirex.norvirex.BaseActivity;

/** A match's scoreboard. */
public class ScoreBoardActivity extends BaseActivity {
}
