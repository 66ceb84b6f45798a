package com.norvirex.norvirex;

/** The app intro slides. */
public class IntroActivity extends BaseActivity {
}
