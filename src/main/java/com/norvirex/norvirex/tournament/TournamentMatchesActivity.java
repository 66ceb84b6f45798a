package com.norvirex.norvirex.tournament;

import com.norvirex.norvirex.BaseActivity;

/** A tournament's matches. */
public class TournamentMatchesActivity extends BaseActivity {
}
