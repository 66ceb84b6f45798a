package com.norvirex.norvirex.filter;

import com.norvirex.norvirex.BaseActivity;

/** The stats filter: tournaments, teams, ball types, innings and overs to narrow the stats to. */
public class FilterPlayerProfileActivity extends BaseActivity {
}
