package com.norvirex.norvirex;

/** Introduces the pro (insights) features. */
public class InsightsIntroActivity extends BaseActivity {
}
