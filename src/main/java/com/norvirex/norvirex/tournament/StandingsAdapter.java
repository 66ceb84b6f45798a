/*
 * Shows a flat list of StandingSection entries, each either a group header or one team's standing.
 * The layout resource ids double as view types, so getItemViewType's result reaches
 * onCreateViewHolder as the layout to inflate. Header entries fill only the group name; other
 * entries fill rank, team, played, won, lost, points and net run rate.
 */
package com.norvirex.norvirex.tournament;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvirex.norvirex.model.Standing;
import com.norvirex.norvirex.model.StandingSection;
import com.norvirex.rskCricket.R;

import java.util.List;

/**
 * The points table: a header row for each group, followed by its teams in rank order.
 */
public class StandingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two layout ids must differ, since each serves as the view type of its kind.
     */
    private final int rowLayout;
    private final int headerLayout;
    private final List<StandingSection> sections;

    public StandingsAdapter(int rowLayout, int headerLayout, List<StandingSection> sections) {
        this.rowLayout = rowLayout;
        this.headerLayout = headerLayout;
        this.sections = sections;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a header entry returns headerLayout, so onCreateViewHolder inflates exactly
        // that layout for it.
        return sections.get(position).isHeader ? headerLayout : rowLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StandingSection section = sections.get(position);
        View view = holder.itemView;
        if (section.isHeader) {
            setText(view, R.id.tvGroupName, section.header);
            return;
        }
        Standing standing = section.standing;
        // Rank comes from the standing's own index, not the adapter position, so header rows do
        // not shift the numbering.
        setText(view, R.id.tvRank, String.valueOf(standing.getIndex()));
        setText(view, R.id.tvTeamName, standing.getTeamName());
        setText(view, R.id.tvPlayed, standing.getPlayed());
        setText(view, R.id.tvWon, standing.getWon());
        setText(view, R.id.tvLost, standing.getLost());
        setText(view, R.id.tvPoints, standing.getPoints());
        setText(view, R.id.tvNrr, standing.getNetRunRate());
    }

    /**
     * Each layout must contain every id asked for here; a missing one gives a null view and a
     * NullPointerException.
     */
    private static void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }
}
