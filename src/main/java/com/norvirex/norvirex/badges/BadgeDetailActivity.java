package com.norvirex.norvirex.badges;

import com.norvirex.norvirex.BaseActivity;

/** One badge. */
public class BadgeDetailActivity extends BaseActivity {
}
