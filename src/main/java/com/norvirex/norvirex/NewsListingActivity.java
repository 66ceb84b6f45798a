package com.norvirex.norvirex;

/** The list of cricket news of a city. */
public class NewsListingActivity extends BaseActivity {
}
