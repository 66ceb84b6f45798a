package com.norvirex.norvirex;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.search.SearchListener;
import com.norvirex.rskCricket.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Search across teams, players, tournaments and matches: one GlobalSearchFragment tab each. Text
 * of three or more characters starts a new search with fresh tabs; each tab gets its first page,
 * and the next one when it asks (onLoadMore).
 */
public class GlobalSearchActivity extends BaseActivity implements SearchListener {
    private static final String[] TYPES = {"teams", "players", "tournaments", "matches"};
    private static final int[] TITLES = {R.string.title_teams, R.string.fr_players, R.string.title_tournament, R.string.title_matches};
    private static final int PAGE_SIZE = 10;

    private final GlobalSearchFragment[] tabs = new GlobalSearchFragment[TYPES.length];
    /** Per tab, the page to ask for next; 0 when the last reply was the last page. */
    private final long[] nextPages = new long[TYPES.length];
    private String searchText = "";
    /** Counts the searches; tab ids change with it, so the pager builds new tabs for each. */
    private int generation;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        ViewPager viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                tabs[position] = new GlobalSearchFragment();
                return tabs[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A tab the fragment manager kept through a recreation comes back from here
                // without getItem, so it is taken here too.
                tabs[position] = (GlobalSearchFragment) super.instantiateItem(container, position);
                return tabs[position];
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }

            @Override
            public long getItemId(int position) {
                return generation * TYPES.length + position;
            }

            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };
        // Every tab stays built, so each can take its results while another is shown.
        viewPager.setOffscreenPageLimit(TYPES.length - 1);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

        ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String text) {
        if (text.length() < 3 || text.equals(searchText)) {
            return;
        }
        searchText = text;
        generation++;
        pagerAdapter.notifyDataSetChanged();
        for (int tab = 0; tab < TYPES.length; tab++) {
            ApiCallManager.cancelCall("global_search_" + TYPES[tab]);
            fetch(tab, null);
        }
    }

    /** Fetches a page (null: the first) of the tab's results and hands it to the tab. */
    private void fetch(final int tab, Long page) {
        ApiCallManager.enqueue("global_search_" + TYPES[tab], NorviRex.authClient.globalSearch(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken(), TYPES[tab], searchText, page, PAGE_SIZE), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    AppUtils.showToast(GlobalSearchActivity.this, err.getMessage(), 1, false);
                    return;
                }
                nextPages[tab] = response.hasPage() ? response.getPage().getNextPage() : 0;
                try {
                    JSONArray results = response.getJsonArray();
                    // Taken when the reply arrives: a search started while a recreated screen
                    // restores its text runs before the pager has made the tabs.
                    GlobalSearchFragment fragment = tabs[tab];
                    if (tab == 0) {
                        fragment.showTeams(results);
                    } else if (tab == 1) {
                        fragment.showPlayers(results);
                    } else if (tab == 2) {
                        fragment.showTournaments(results);
                    } else {
                        fragment.showMatches(results);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMore(String title) {
        for (int tab = 0; tab < TYPES.length; tab++) {
            if (getString(TITLES[tab]).equals(title) && nextPages[tab] != 0) {
                fetch(tab, nextPages[tab]);
            }
        }
    }
}
