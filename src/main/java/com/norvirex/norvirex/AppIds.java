package com.norvirex.norvirex;

import com.norvirex.rskCricket.R;

/**
 * View ids looked up by name (the same values as R.id).
 */
public final class AppIds {

    private AppIds() {
    }

    public static final class ViewIds {
        public static final int toolbar = R.id.toolbar;
        public static final int layoutNoInternet = R.id.layoutNoInternet;
        public static final int tabLayout = R.id.tabLayout;
        public static final int pager = R.id.pager;
        public static final int btnCreateTeam = R.id.btnCreateTeam;

        private ViewIds() {
        }
    }
}
