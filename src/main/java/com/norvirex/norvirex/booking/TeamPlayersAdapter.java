/*
 * Fills RecyclerView rows, inflated from a layout the caller chooses, from a list of TeamPlayers.
 * onCreateViewHolder inflates a row and wraps it in a Holder, which looks up the photo, name and
 * skills views once. onBindViewHolder then fills those views from the player at the row's
 * position. Any layout passed in must contain img_pic, txt_name and txt_skills, or the Holder
 * fields come back null and binding fails.
 */
package com.norvirex.norvirex.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.rskCricket.R;

import java.util.List;

/**
 * Rows of people (an academy's coaches): photo, name and profile, in the given row layout.
 */
public class TeamPlayersAdapter extends RecyclerView.Adapter<TeamPlayersAdapter.Holder> {
    private final Context context;
    private final int layout;
    private final List<TeamPlayers> players;

    public TeamPlayersAdapter(Context context, int layout, List<TeamPlayers> players) {
        this.context = context;
        this.layout = layout;
        this.players = players;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's own params take effect. The
        // RecyclerView then attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TeamPlayers player = players.get(position);
        holder.name.setText(player.getName());
        // The txt_skills view shows the player's skills text.
        holder.skills.setText(player.getPlayerSkills());
        AppUtils.loadImage(context, player.getProfilePhoto(), holder.photo, true, true, -1, false, null, "s", "user_profile/");
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Caches the three child views so that rebinding a recycled row does not search its view tree
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;
        final TextView skills;

        Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.img_pic);
            name = view.findViewById(R.id.txt_name);
            skills = view.findViewById(R.id.txt_skills);
        }
    }
}
