/*
 * Supplies the team profile's pages to a view pager and keeps a reference to each page it
 * attaches, so the screen can reach a live page later. getItem builds a page for each position,
 * and every position from 5 up gets a profile page. instantiateItem records each fragment in a map
 * keyed by position, which getFragmentAt reads.
 */
package com.norvirex.norvirex.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.norvirex.norvirex.scorecard.MediaFragment;

/** The team profile's pages: members, stats, matches, leaderboard, photos, profile. */
public class TeamPagerAdapter extends FragmentPagerAdapter {
    private final int count;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public TeamPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MeamberFragment();
            case 1:
                return new TeamStatsFragment();
            case 2:
                return new MatchesFragment();
            case 3:
                return new TeamLeaderBoardFragment();
            case 4:
                return new MediaFragment();
            default:
                return new PlayerInfoFragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment the FragmentManager already holds, for example
        // after a rotation, without calling getItem, so recording here catches both new and
        // restored pages.
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public int getCount() {
        // The caller sets the count; a count above 6 adds one more profile page for each extra
        // position.
        return count;
    }

    /** The page at this position, or null while the pager has not built it. */
    public Fragment getFragmentAt(int position) {
        return pages.get(position);
    }
}
