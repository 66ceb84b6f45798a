package com.norvirex.norvirex;

/** One cricket news article. */
public class NewsDetailActivity extends BaseActivity {
}
