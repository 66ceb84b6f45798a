package com.norvirex.norvirex;

/** Matches whose scoring can be resumed. */
public class ResumeScoringActivity extends BaseActivity {
}
