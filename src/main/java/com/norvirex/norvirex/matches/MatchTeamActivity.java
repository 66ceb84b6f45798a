package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.BaseActivity;

/** A match's teams and squads. */
public class MatchTeamActivity extends BaseActivity {
}
