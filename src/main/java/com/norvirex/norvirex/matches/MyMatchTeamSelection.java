package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.BaseActivity;

/** Picks or adds the teams of a new match. */
public class MyMatchTeamSelection extends BaseActivity {
}
