package com.norvirex.norvirex.tournament;

import com.norvirex.norvirex.BaseActivity;

/** Invites friends to the app. */
public class InviteFriendsActivity extends BaseActivity {
}
