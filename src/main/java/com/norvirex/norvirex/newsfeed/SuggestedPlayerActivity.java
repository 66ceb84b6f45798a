package com.norvirex.norvirex.newsfeed;

import com.norvirex.norvirex.BaseActivity;

/** A list of players: suggested players to follow, or the players who liked a feed item. */
public class SuggestedPlayerActivity extends BaseActivity {
}
