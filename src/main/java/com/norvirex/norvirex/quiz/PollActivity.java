package com.norvirex.norvirex.quiz;

import com.norvirex.norvirex.BaseActivity;

/** One poll. */
public class PollActivity extends BaseActivity {
}
