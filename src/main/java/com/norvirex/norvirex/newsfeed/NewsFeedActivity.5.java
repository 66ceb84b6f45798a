package com.norvirex.norvirex.newsfeed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.a.a.a.a.b_2;
import com.orhanobut.logger.Logger;
import com.crashlytics.android.Crashlytics;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.CustomLayoutManager;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.android.view.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.ActivityHelper;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.GlobalSearchActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.model.NewsfeedViewClick;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.notification.NotificationActivity;
import com.norvirex.rskCricket.R;
import com.google.gson.JsonObject;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, b_2.d, MatchActionListener, NewsFeedAdapter.NewsFeedAdapterListener {

    /**
     * Navigation drawer menu view
     */
    NavigationView navigationView;

    /**
     * Main drawer layout
     */
    private DrawerLayout drawerLayout;

    /**
     * Current media file path
     */
    private String mediaFilePath;

    /**
     * The m swipe refresh layout.
     */
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public NotificationReceiver notificationReceiver;

    @BindView(R.id.rvDashboard)
    RecyclerView recyclerViewNewsFeed;

    RelativeLayout emptyStateLayout;

    TextView headerTitleText;

    CircleImageView profileImage;

    /**
     * Layout manager to get the scroll position
     */
    CustomLayoutManager layoutManager;

    /**
     * The back pressed once.
     */
    boolean backPressedOnce = false;

    /**
     * The last response.
     */
    private BaseResponse lastResponse = null;

    /**
     * The is loading.
     */
    private boolean isLoading = false;

    /**
     * The newsfeed view clicks.
     */
    private ArrayList<NewsfeedViewClick> newsfeedViewClicks = new ArrayList<>();

    /**
     * The is scrolling.
     */
    private boolean isScrolling = false;


    /**
     * Notification receiver for getting notification count update
     */
    public class NotificationReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Count updates are ignored while logged out, because the count is refreshed only for
            // a logged-in user.
            if (!NorviRex.getInstance().isLoggedOut()) {
                Logger.d((Object) "ON NOTI RECEIVE");

                refreshNotificationCount();
            }
        }
    }


    /**
     * Method to upload logged in profile pic
     *
     */
    private void uploadProfilePhoto() {
        // mediaFilePath must be set before this call; new File(null) throws NullPointerException.
        File mediaFile = new File(mediaFilePath);
        MultipartBody.Part profile = ProgressRequestBody.createMultipartBodyPart(mediaFile, null);
        final Dialog progressDialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("upload_media",
                NorviRex.authClient.uploadMedia(AppUtils.getDeviceId(this),
                        NorviRex.getInstance().isLoggedOut() ? null : NorviRex.getInstance().getCurrentUser().getAccessToken(),
                        NorviRex.getInstance().getCurrentUser().getUserId(), null, null, null, null, null, profile), new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse response) {
                        // Dismissed before the error check so the dialog closes on both success
                        // and failure.
                        AppUtils.hideProgress(progressDialog);
                        if (err != null) {
                            Logger.d((Object) ("err " + err));
                            AppUtils.showToast(NewsFeedActivity.this, err.getMessage(), 1, false);
                            return;
                        }
                        JsonObject data = (JsonObject) response.getData();
                        Logger.d((Object) ("uploadPlayerProfilePic " + data));
                        try {

                            // The pending photo marker is cleared only after a successful upload,
                            // so a failed upload leaves it in place.
                            PreferenceHelper pScorer = PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_PROFILE);
                            pScorer.putString(PrefKeys.KEY_PENDING_PROFILE_PHOTO, "");

                            User user = NorviRex.getInstance().getCurrentUser();
                            JSONObject jsonObject = new JSONObject(data.toString());
                            // optString yields an empty string when the response has no "url", and
                            // that empty value is what gets stored.
                            user.setProfilePhoto(jsonObject.optString("url"));

                            NorviRex.getInstance().getCurrentUser().setProfilePhoto(jsonObject.optString("url"));
                            // The photo URL is written to the saved user JSON and to the user
                            // table, so both copies stay in step.
                            NorviRex.getInstance().saveUser(user.toJson());

                            NorviRex.getInstance().appStorage.insertOrUpdate(DatabaseContract.UserTable.TABLE_NAME,
                                    new ContentValues[]{user.getContentValue()});
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Method to show a rate us dialog
     */
    private void showRateUsDialog() {
        // Guards against showing the dialog on an activity that is already closing.
        if (isFinishing())
            return;

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnPositive:
                        // Rated is recorded before the store opens, so the flag is kept even if
                        // the store cannot be launched.
                        PreferenceHelper preference = PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME);
                        preference.putBoolean(PrefKeys.KEY_RATED, true);

                        startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse(getString(R.string.app_playstore_url))));
                        break;
                    case R.id.btnNegative:
                        PreferenceHelper preference2 = PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME);
                        // "Later" stores the current time and turns the prompt off.
                        preference2.putLong(PrefKeys.KEY_RATE_LATER_TIME, System.currentTimeMillis());

                        PreferenceHelper preference3 = PreferenceHelper.getInstance(NewsFeedActivity.this, PrefKeys.PREF_NAME);
                        preference3.putBoolean(PrefKeys.KEY_SHOW_RATE_US, false);
                        break;
                }

            }
        };

        AppUtils.showImageDialog(this, R.drawable.rate_us_graphic,
                getString(R.string.rateus_title), getString(R.string.rate_us_msg),
                getString(R.string.rate_now)
                , getString(R.string.btn_later), clickListener);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-run here because an existing instance can receive a notification intent without going
        // through creation again.
        ActivityHelper.init(this);
        Fabric.with(this, new Crashlytics());
        Logger.d((Object) ("NEW INNTET MAIN " + intent.getExtras()));
        Intent nextActivityIntent = null;

        if (intent.getExtras() != null) {
            Logger.d((Object) ("getIntent().getExtras() " + getIntent().getExtras()));
            Bundle bun = intent.getExtras();
            // A notification tap arrives as "id" and "type" extras; without an id the intent is
            // ignored.
            String id = bun.getString("id");

            if (id != null) {
                final String type = bun.getString("type");
                nextActivityIntent = AppUtils.getNotificationIntent(NewsFeedActivity.this, type, id, true, true);
                // Marked as handled once the target intent is built, even if no target is found
                // for that type.
                AppUtils.clearNotifications(this);
            }

            if (nextActivityIntent != null)
                startActivity(nextActivityIntent);
        }


    }


    @Override
    public void onBackPressed() {
        // The first check decides between drawer handling and feed handling; inside it, a visible
        // secondary menu is animated away first, so back takes one level off at a time.
        if (drawerLayout.g(Gravity.START)) {
            if (navigationView.getVisibility() == View.VISIBLE) {
                animateSecondaryMenu(false);
            } else {
                drawerLayout.f(Gravity.START);
            }
        } else {
            // Back from the top of the feed exits at once. From anywhere else, the first press
            // scrolls to the top and reloads, and a second press within 2000 ms exits.
            int pos = layoutManager.findFirstVisibleItemPosition();

            if (pos == 0) {
                finish();
                return;
            } else {

                if (backPressedOnce) {
                    finish();
                    return;
                } else {
                    backPressedOnce = true;
                    isScrolling = true;
                }

                recyclerViewNewsFeed.scrollToPosition(0);

                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped while a load is running, so a second press cannot start an
                        // overlapping request.
                        if (!isLoading) {
                            mSwipeRefreshLayout.setRefreshing(true);

                            // Clearing the last response makes the reload start from the first
                            // page instead of continuing paging.
                            lastResponse = null;
                            loadNewsFeed(null, null, true);
                        }
                    }
                });

                // Resets the double-press window after 2000 ms, so a later press scrolls and
                // reloads again instead of exiting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.action_notification);
        View notificationgCount = item.getActionView();
        headerTitleText = (TextView) notificationgCount.findViewById(R.id.txtCount);
        emptyStateLayout = (RelativeLayout) notificationgCount.findViewById(R.id.layBall);
        Logger.d((Object) "onCreateOptionsMenu");
        // Starts with the badge hidden until the refreshed count arrives.
        setNotificationCount(0);
        // A custom action view takes its own clicks, so the notification action needs a listener
        // here as well as the case in onOptionsItemSelected.
        notificationgCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NorviRex.getInstance().isLoggedOut())
                    AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, false);
                else {
                    Intent i = new Intent(NewsFeedActivity.this,
                            NotificationActivity.class);
                    startActivity(i);
                    AppUtils.applyTransition(NewsFeedActivity.this, true);
                }

            }
        });
        if (!NorviRex.getInstance().isLoggedOut())
            refreshNotificationCount();
        return true;
    }


    public void setNotificationCount(final int count) {
        // The badge views are only bound in onCreateOptionsMenu, so a count that arrives before
        // the menu exists is dropped.
        if (headerTitleText != null) {
            // Posted to the UI thread so callers on any thread can update the badge.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Zero hides the badge. Any other value, negative included, is shown as text
                    // and the ball shakes.
                    if (count == 0) {
                        headerTitleText.setVisibility(View.GONE);
                    } else {
                        headerTitleText.setVisibility(View.VISIBLE);
                        String countVal = Integer.toString(count);
                        headerTitleText.setText(countVal);

                        Animation animation = AnimationUtils.loadAnimation(NewsFeedActivity.this,
                                R.anim.shake_view);
                        // Bound in the same step as headerTitleText, so it is set whenever that
                        // field is not null.
                        emptyStateLayout.startAnimation(animation);
                    }
                }
            });

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        switch (id) {
            case R.id.action_search: {
                Intent intent = new Intent(this, GlobalSearchActivity.class);
                // An empty search type is passed to the search screen.
                intent.putExtra("extra_search_type", "");
                startActivity(intent);
                AppUtils.applyTransition(NewsFeedActivity.this, true);
                break;
            }

            case R.id.action_notification:
                if (NorviRex.getInstance().isLoggedOut())
                    AppUtils.showToast(NewsFeedActivity.this, getString(R.string.please_login_msg), 3, false);
                else {
                    Intent i = new Intent(NewsFeedActivity.this, NotificationActivity.class);
                    startActivity(i);
                    AppUtils.applyTransition(NewsFeedActivity.this, true);
                }

                break;


        }

        // Every item, handled or not, also goes to the superclass.
        return super.onOptionsItemSelected(item);
    }




}
