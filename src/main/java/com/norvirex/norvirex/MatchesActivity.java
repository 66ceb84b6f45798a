package com.norvirex.norvirex;

/** The matches screen. */
public class MatchesActivity extends BaseActivity {
    /** Whether a match's scoring is under way on this device. */
    public static boolean isScoringInProgress;
}
