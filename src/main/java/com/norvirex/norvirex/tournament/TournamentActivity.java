package com.norvirex.norvirex.tournament;

import com.norvirex.norvirex.BaseActivity;

/** The tournament lists. */
public class TournamentActivity extends BaseActivity {
}
