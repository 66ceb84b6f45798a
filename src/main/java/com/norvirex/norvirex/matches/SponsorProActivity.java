package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.BaseActivity;

/** The paid sponsorship and promotion services. */
public class SponsorProActivity extends BaseActivity {
}
