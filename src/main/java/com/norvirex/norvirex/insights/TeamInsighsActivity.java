package com.norvirex.norvirex.insights;

import com.norvirex.norvirex.BaseActivity;

/** A team's insights (pro users). */
public class TeamInsighsActivity extends BaseActivity {
}
