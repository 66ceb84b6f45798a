package com.norvirex.norvirex.tournament;

import com.norvirex.norvirex.BaseActivity;

/** Registers a tournament. */
public class TournamentRegistrationActivity extends BaseActivity {
}
