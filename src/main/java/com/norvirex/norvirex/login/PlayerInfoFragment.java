package com.norvirex.norvirex.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvirex.norvirex.model.TeamData;
import com.norvirex.rskCricket.R;

/** The team's profile tab: name, city and since when. */
public class PlayerInfoFragment extends Fragment {
    private TextView tvInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_info, container, false);
        tvInfo = view.findViewById(R.id.tvInfo);
        return view;
    }

    /** Shows the team's profile; null (not loaded yet) shows nothing. */
    public void setTeamData(TeamData teamData) {
        if (teamData != null && tvInfo != null) {
            tvInfo.setText(getString(R.string.team_profile_info, teamData.getTeamName(), teamData.getCity(), teamData.getDate()));
        }
    }
}
