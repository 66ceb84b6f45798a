package com.norvirex.norvirex;

/** The match lists (live, upcoming, past). */
public class MatchesActivity extends BaseActivity {
}
