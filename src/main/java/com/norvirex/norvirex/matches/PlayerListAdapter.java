package com.norvirex.norvirex.matches;

import android.app.Activity;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;

/** Player rows (a team's members, or players found by the global search), one name each. */
public class PlayerListAdapter extends b_2<TeamPlayers, d_2> {
    /** Set by the callers that list a team's members and search results; the rows look the same. */
    public boolean isTeamLayout;
    public boolean fromSearch;

    public PlayerListAdapter(int layoutResId, ArrayList<TeamPlayers> players, Activity activity) {
        super(layoutResId, players);
    }

    @Override
    protected void a(d_2 holder, TeamPlayers player) {
        holder.a(R.id.txt_name, player.getName());
    }
}
