package com.norvirex.norvirex;

import android.content.Intent;
import android.os.Bundle;

import com.norvirex.norvirex.newsfeed.NewsFeedActivity;

/** The app's launcher: opens the home screen. */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, NewsFeedActivity.class));
        finish();
    }
}
