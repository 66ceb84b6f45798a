/*
 * Shows cricket associations in three swipeable tabs (state, district and other), each backed by
 * an AssociationFragment from AssociationPagerAdapter. onCreate binds the views, deals with a
 * missing network, builds the tabs and pager, and then opens the tab named in the intent.
 * onTabSelected asks the district and other fragments to load the first time each one is shown,
 * and keeps each fragment in a field so it loads only once. onStop cancels the request tagged
 * "get_association".
 */
package com.norvirex.norvirex.association;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.rskCricket.R;

public class AssociationActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.pagerNews)
    public ViewPager pagerAssociation;

    @BindView(R.id.tabLayoutTournament)
    TabLayout tabLayoutAssociation;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.layoutNoInternet)
    View vHide;

    @BindView(R.id.btnRetry)
    Button btnRetry;

    @BindView(R.id.mainLayoutForTab)
    RelativeLayout mainRel;
    AssociationPagerAdapter pagerAdapter;
    /**
     * Each stays null until its tab is first selected while a fragment is available; a non-null
     * value marks that tab as already loaded.
     */
    AssociationFragment districtFragment, otherFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_listing);
        // Must run before any @BindView field is used; toolbar, vHide and the others are null
        // until it does.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);
        setTitle(getString(R.string.cricket_associations));
        // When offline, the layoutNoInternet and mainLayoutForTab ids are handed to
        // showNoInternetLayout; the tabs below are built either way.
        if (!AppUtils.isNetworkAvailable(this)) {
            showNoInternetLayout(R.id.layoutNoInternet, R.id.mainLayoutForTab);
        } else {
            vHide.setVisibility(View.GONE);
        }

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the tabs again only once the network is back; a tap while still offline
                // does nothing, and no data is reloaded here.
                if (AppUtils.isNetworkAvailable(AssociationActivity.this)) {
                    mainRel.setVisibility(View.VISIBLE);
                    vHide.setVisibility(View.GONE);
                }

            }
        });
        tabLayoutAssociation.addTab(tabLayoutAssociation.newTab().setText(getString(R.string.state)));
        tabLayoutAssociation.addTab(tabLayoutAssociation.newTab().setText(getString(R.string.district)));
        tabLayoutAssociation.addTab(tabLayoutAssociation.newTab().setText(getString(R.string.other_tab)));
        tabLayoutAssociation.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutAssociation.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new AssociationPagerAdapter(getSupportFragmentManager(), tabLayoutAssociation.getTabCount());
        // A limit equal to the tab count, 3, lets the pager keep all pages instead of destroying
        // them as the user swipes between tabs.
        pagerAssociation.setOffscreenPageLimit(tabLayoutAssociation.getTabCount());
        pagerAssociation.setAdapter(pagerAdapter);
        // Keeps the tab strip in step with swipes, and because onTabSelected is registered below,
        // a swipe also starts the first-time loading.
        pagerAssociation.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutAssociation));
        // The "position" extra picks the opening tab and defaults to 0. The listener is added only
        // afterwards, so this first selection is passed to onTabSelected once the pager has made
        // its pages.
        int position = getIntent().getIntExtra("position", 0);
        pagerAssociation.setCurrentItem(position);
        tabLayoutAssociation.addOnTabSelectedListener(this);
        // Posting delays the call until the pager has laid out; with position 0 the state tab is
        // passed, and onTabSelected then only sets the current page.
        pagerAssociation.post(() -> onTabSelected(tabLayoutAssociation.getTabAt(position)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AppUtils.finishActivity(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_association");
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Finishes through AppUtils instead of the default back handling, the same path the
        // toolbar's up button takes.
        AppUtils.finishActivity(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pagerAssociation.setCurrentItem(tab.getPosition());

        // The district and other tabs load their data the first time they are selected
        if (tab.getPosition() == 1) {
            // If getFragment returns null, the field stays null and loading is tried again the
            // next time this tab is selected.
            if (districtFragment == null) {
                districtFragment = (AssociationFragment) pagerAdapter.getFragment(tab.getPosition());
                if (districtFragment != null) {
                    districtFragment.loadAssociations(null, null, false);
                }
            }
        } else if (tab.getPosition() == 2) {
            if (otherFragment == null) {
                otherFragment = (AssociationFragment) pagerAdapter.getFragment(tab.getPosition());
                if (otherFragment != null) {
                    otherFragment.loadAssociations(null, null, false);
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
