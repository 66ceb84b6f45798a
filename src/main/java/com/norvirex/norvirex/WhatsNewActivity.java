package com.norvirex.norvirex;

/** What is new in this version of the app. */
public class WhatsNewActivity extends BaseActivity {
}
