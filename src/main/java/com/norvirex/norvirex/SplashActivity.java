package com.norvirex.norvirex;

import android.content.Intent;
import android.os.Bundle;

import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.norvirex.newsfeed.NewsFeedActivity;

/**
 * The app's launcher: counts the launch for the home screen's rate-us prompt, which may show while
 * the user has not rated, and opens the home screen with the launch's extras (a tapped
 * notification's type and id).
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceHelper prefs = PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME);
        prefs.putValue("key_app_launch", prefs.getInteger("key_app_launch") + 1);
        prefs.putBoolean(PrefKeys.KEY_SHOW_RATE_US, !prefs.getBoolean(PrefKeys.KEY_RATED, false));
        startActivity(new Intent(this, NewsFeedActivity.class).putExtras(getIntent()));
        finish();
    }
}
