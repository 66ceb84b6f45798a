package com.norvirex.norvirex.login;

import com.norvirex.norvirex.BaseActivity;

/** A player's profile. */
public class PlayerProfileActivity extends BaseActivity {
}
