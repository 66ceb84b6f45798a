package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.BaseActivity;

/** Picks the tournament a new match belongs to. */
public class StartMatchSelectionActivity extends BaseActivity {
}
