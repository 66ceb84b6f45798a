package com.norvirex.norvirex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norvirex.android.util.AppUtils;
import com.norvirex.rskCricket.R;

/**
 * The base of the app's screens: the no-internet layout and opening web pages.
 */
public class BaseActivity extends AppCompatActivity {

    /** Shows the no-internet layout in place of the main layout. */
    public void showNoInternetLayout(@IdRes int noInternetLayout, @IdRes int mainLayout) {
        setVisibility(noInternetLayout, View.VISIBLE);
        setVisibility(mainLayout, View.GONE);
    }

    /** The same, and its retry button brings the main layout back and runs retry. */
    public void showNoInternetView(@IdRes int noInternetLayout, @IdRes int mainLayout, final View.OnClickListener retry) {
        showNoInternetLayout(noInternetLayout, mainLayout);
        View button = findViewById(noInternetLayout).findViewById(R.id.btnRetry);
        button.setOnClickListener(view -> {
            setVisibility(noInternetLayout, View.GONE);
            setVisibility(mainLayout, View.VISIBLE);
            retry.onClick(view);
        });
    }

    private void setVisibility(@IdRes int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Opens a link in the browser. */
    public void openUrl(String url) {
        if (AppUtils.isEmptyString(url)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(this, url, 1, false);
        }
    }

    /** Opens a web page, titled with the given string. */
    public void openPage(String url, @StringRes int title) {
        if (AppUtils.isEmptyString(url)) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, getString(title)));
    }
}
