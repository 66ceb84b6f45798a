package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.BaseActivity;

/** Sets up a match before its scoring starts. */
public class StartMatchActivityNew extends BaseActivity {
}
