package com.norvirex.norvirex.badges;

import com.norvirex.norvirex.BaseActivity;

/** The badges a player can earn. */
public class BadgesActivity extends BaseActivity {
}
