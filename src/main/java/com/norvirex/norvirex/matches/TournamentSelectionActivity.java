package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.BaseActivity;

/** Picks a tournament; returns its id. */
public class TournamentSelectionActivity extends BaseActivity {
}
