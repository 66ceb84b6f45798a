package com.norvirex.norvirex;

/** Search across players, teams and tournaments. */
public class GlobalSearchActivity extends BaseActivity {
}
