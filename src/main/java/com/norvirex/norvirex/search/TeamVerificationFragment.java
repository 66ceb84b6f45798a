/*
 * Shows a dialog with a team's name and squad before the team is taken. Yes finishes the host
 * activity with the team as its result; no only closes the dialog. The team and the player list
 * travel in the fragment's arguments from newInstance to onCreateDialog.
 */
package com.norvirex.norvirex.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;

/**
 * Shows a secured team's squad before the team is added; on yes the picker returns the team as
 * "Selected Team" with "from_search", as a plain pick does.
 */
public class TeamVerificationFragment extends DialogFragment {

    /**
     * Both values are stored in the arguments so they survive the fragment being recreated.
     */
    public static TeamVerificationFragment newInstance(Team team, ArrayList<Player> players) {
        TeamVerificationFragment fragment = new TeamVerificationFragment();
        Bundle args = new Bundle();
        args.putParcelable("team", team);
        args.putParcelableArrayList("players", players);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Team team = getArguments().getParcelable("team");
        ArrayList<Player> players = getArguments().getParcelableArrayList("players");
        // Each name goes on its own line, preceded by a newline: players A and B give "\nA\nB",
        // and an empty list gives "", so the message then shows no squad.
        StringBuilder squad = new StringBuilder();
        for (Player player : players) {
            squad.append('\n').append(player.getPlayerName());
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.verify_team_msg, team.getName(), squad.toString()))
                .setPositiveButton(R.string.btn_add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result carries the team plus from_search set to true, for the screen
                        // that started the host activity.
                        Intent pick = new Intent().putExtra("Selected Team", team).putExtra("from_search", true);
                        getActivity().setResult(Activity.RESULT_OK, pick);
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.btn_no, null)
                .create();
    }
}
