/*
 * Shows each team's name in a grid cell and fills its logo, either from the team's logo URL or
 * from a local drawable when no URL is set.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.Team;
import com.norvirex.rskCricket.R;

import java.util.List;

/** Team cells: logo and name. */
public class TeamGridAdapter extends b_2<Team, d_2> {
    /**
     * Kept only to pass to the image loader.
     */
    private final Activity activity;

    public TeamGridAdapter(int layoutResId, List<Team> teams, Activity activity, boolean fromSearch) {
        super(layoutResId, teams);
        this.activity = activity;
    }

    @Override
    protected void a(d_2 holder, Team team) {
        holder.a(R.id.txt_name, team.getName());
        ImageView logo = holder.b(R.id.imgTeam);
        // An empty logo URL shows the about drawable directly and starts no load; the same
        // drawable is also passed to the loader as an argument.
        if (AppUtils.isEmptyString(team.getTeamLogoUrl())) {
            logo.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImage(activity, team.getTeamLogoUrl(), logo, true, true, R.drawable.about, false, null, "s", "team_logo/");
        }
    }
}
