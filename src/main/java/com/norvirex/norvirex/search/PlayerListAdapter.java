package com.norvirex.norvirex.search;

import android.app.Activity;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.norvirex.norvirex.model.Player;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;
import java.util.List;

/** The player picker's cells, one name each. */
public class PlayerListAdapter extends b_2<Player, d_2> {

    public PlayerListAdapter(int layoutResId, List<Player> players, Activity activity, boolean fromSearch) {
        super(layoutResId, players);
    }

    @Override
    protected void a(d_2 holder, Player player) {
        holder.a(R.id.txt_name, player.getPlayerName());
    }

    /** The players checked in the grid: none, as a cell is picked with a tap and nothing checks one. */
    public ArrayList<Player> getSelectedPlayers() {
        return new ArrayList<>();
    }
}
