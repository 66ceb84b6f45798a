package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.BaseActivity;

/** Starts a match outside a tournament. */
public class StartMatchActivityNew extends BaseActivity {
}
