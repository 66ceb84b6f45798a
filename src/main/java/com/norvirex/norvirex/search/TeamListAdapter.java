package com.norvirex.norvirex.search;

import android.app.Activity;

import com.norvirex.norvirex.matches.TeamGridAdapter;
import com.norvirex.norvirex.model.Team;

import java.util.List;

/** The team picker's cells, as the team grid shows them. */
public class TeamListAdapter extends TeamGridAdapter {

    public TeamListAdapter(int layoutResId, List<Team> teams, Activity activity, boolean fromSearch) {
        super(layoutResId, teams, activity, fromSearch);
    }
}
