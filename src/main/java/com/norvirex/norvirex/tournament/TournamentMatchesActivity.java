package com.norvirex.norvirex.tournament;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.google.gson.JsonArray;
import com.norvirex.rskCricket.R;

/**
 * One tournament (int extra "tournamentId"): its points table, heroes and premium tabs in a pager,
 * and the tournament settings in the end drawer. Each tab's load starts once its view exists; the
 * points table's also each time it starts again.
 */
public class TournamentMatchesActivity extends BaseActivity {
    DrawerLayout drawerLayout;
    ViewPager viewPager;
    /** The last part of the heroes' share link: the tournament's name ("title" extra). */
    String tournamentCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_matches);
        drawerLayout = findViewById(R.id.drawerLayout);
        viewPager = findViewById(R.id.viewPager);
        final int tournamentId = getIntent().getIntExtra("tournamentId", 0);
        if (getIntent().hasExtra("title")) {
            tournamentCode = getIntent().getStringExtra("title");
        }

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof TournamentHeroesFragment) {
                    ((TournamentHeroesFragment) f).openTab(tournamentId, true);
                }
            }

            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                // Also on coming back: a table whose load onStop cancelled loads again.
                if (f instanceof StandingsFragment) {
                    loadStandings((StandingsFragment) f, tournamentId);
                }
            }
        }, false);

        final int[] titles = {R.string.tab_points_table, R.string.tab_heroes, R.string.tab_premium};
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new StandingsFragment() : position == 1 ? new TournamentHeroesFragment() : new PremiumFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    /** A tournament played in rounds gets the step-by-step empty state; then the table loads. */
    private void loadStandings(final StandingsFragment standings, int tournamentId) {
        ApiCallManager.enqueue("get_rounds", NorviRex.authClient.getTournamentRound(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                standings.setHasRounds(err == null && ((JsonArray) response.getData()).size() > 0);
                standings.refreshStandings();
            }
        });
    }
}
