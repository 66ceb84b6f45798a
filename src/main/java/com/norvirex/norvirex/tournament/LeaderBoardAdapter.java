/*
 * Shows one leaderboard row per model, filling the player name, team name and stat text of each
 * inflated raw_leader_board view. When the host passes a TournamentHeroesSelectionActivity, each
 * bound row gets a click listener that hands that row's model to its onPlayerSelected; with null
 * the rows stay inert.
 */
package com.norvirex.norvirex.tournament;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvirex.norvirex.model.LeaderBoardModel;
import com.norvirex.rskCricket.R;

import java.util.List;

/**
 * Leaderboard rows: player, team and the stat ranked by. With a picker, a tapped row is its pick.
 */
class LeaderBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LeaderBoardModel> rows;
    /**
     * Null when rows should not be selectable; checked on every bind, so it decides the listener
     * per row.
     */
    private final TournamentHeroesSelectionActivity picker;

    LeaderBoardAdapter(List<LeaderBoardModel> rows, TournamentHeroesSelectionActivity picker) {
        this.rows = rows;
        this.picker = picker;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous holder is enough because onBindViewHolder looks up the text views on
        // itemView each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_leader_board, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LeaderBoardModel row = rows.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tvPlayerName)).setText(row.getPlayerName());
        ((TextView) view.findViewById(R.id.tvTeamName)).setText(row.getTeamName());
        ((TextView) view.findViewById(R.id.tvValue)).setText(row.getValue());
        if (picker != null) {
            view.setOnClickListener(v -> picker.onPlayerSelected(row));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
