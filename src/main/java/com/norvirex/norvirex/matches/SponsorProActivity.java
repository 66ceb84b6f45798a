package com.norvirex.norvirex.matches;

import com.norvirex.norvirex.BaseActivity;

/**
 * The sponsorship and promotion products screen.
 */
public class SponsorProActivity extends BaseActivity {
}
