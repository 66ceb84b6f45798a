/*
 * Shows a yes/no dialog naming one player. Yes finishes the host activity with the player as its
 * result; no only closes the dialog.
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
import com.norvirex.rskCricket.R;

/**
 * Asks before a secured player (or any player as a scorer) is added; on yes the picker returns the
 * player as "Selected Player", as a plain pick does.
 */
public class AddPlayerVerificationFragment extends DialogFragment {

    /**
     * Only the player goes into the arguments, which the system keeps when it recreates the
     * fragment.
     */
    public static AddPlayerVerificationFragment newInstance(Player player, Boolean isAddScorer, int position) {
        AddPlayerVerificationFragment fragment = new AddPlayerVerificationFragment();
        Bundle args = new Bundle();
        args.putParcelable("player", player);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The player is read from the arguments rather than a field, so the dialog still has it
        // after recreation.
        final Player player = getArguments().getParcelable("player");
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.verify_player_msg, player.getPlayerName()))
                .setPositiveButton(R.string.btn_add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result reaches whichever screen started the host activity for a
                        // result.
                        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("Selected Player", player));
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.btn_no, null)
                .create();
    }
}
