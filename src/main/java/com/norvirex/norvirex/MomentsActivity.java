package com.norvirex.norvirex;

/** Match moments. */
public class MomentsActivity extends BaseActivity {
}
