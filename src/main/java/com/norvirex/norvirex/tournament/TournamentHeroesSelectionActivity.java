/*
 * Lets the user pick one player and returns the pick to the caller. The "position" extra chooses
 * the mode: 0 picks the tournament hero from a LeaderBoardFragment, while 1 and 2 pick the best
 * batsman or best bowler from a LeaderBoardListFragment, whose "batsman" argument tells them
 * apart. onPlayerSelected stores the pick and reveals btnDone. Done sends the pick back with
 * RESULT_OK under a key that depends on the mode.
 */
package com.norvirex.norvirex.tournament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.view.Button;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.model.LeaderBoardModel;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;

public class TournamentHeroesSelectionActivity extends BaseActivity {

    /**
     * Replaced in onCreate by the "position" extra; Bundle.getInt returns 0 when the key is
     * missing, which selects the tournament hero mode, and the intent must carry extras or
     * getExtras returns null.
     */
    int selectionType = 1;
    @BindView(R.id.btnDone)
    Button btnDone;

    /**
     * Stays null until onPlayerSelected is called.
     */
    private LeaderBoardModel selectedPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_of_match);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        selectionType = getIntent().getExtras().getInt("position");

        if (selectionType == 0) {
            setTitle(getString(R.string.tournament_hero_selection_title));

            final LeaderBoardFragment fragment = new LeaderBoardFragment();
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layContainer, fragment);
            transaction.commit();

            // Half a second after the commit, selection is enabled and the leaderboard is loaded,
            // but only if the fragment is still added at that point.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        fragment.enableSelection();
                        fragment.loadLeaderBoard();
                    }
                }
            }, 500);
        } else if (selectionType == 1) {
            setTitle(getString(R.string.tournament_batsman_selection_title));

            final LeaderBoardListFragment fragment = new LeaderBoardListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("batsman", true);
            fragment.setArguments(bundle);

            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layContainer, fragment);
            transaction.commit();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        // Filters are applied with two empty lists, and then both filter spinners
                        // are hidden.
                        fragment.applyFilters(new ArrayList<String>(), new ArrayList<String>());
                        fragment.spinnerFilterTeam.setVisibility(View.GONE);
                        fragment.spinnerFilter.setVisibility(View.GONE);
                    }
                }
            }, 500);

        } else if (selectionType == 2) {
            setTitle(getString(R.string.tournament_bowler_selection_title));

            final LeaderBoardListFragment fragment = new LeaderBoardListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("batsman", false);
            fragment.setArguments(bundle);

            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layContainer, fragment);
            transaction.commit();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        fragment.applyFilters(new ArrayList<String>(), new ArrayList<String>());
                        fragment.spinnerFilterTeam.setVisibility(View.GONE);
                        fragment.spinnerFilter.setVisibility(View.GONE);
                    }
                }
            }, 500);
        }


        // The result key depends on the mode, for example mode 2 uses "extra_best_bowler"; any
        // other mode still returns RESULT_OK, but with no extra.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                if (selectionType == 0) {
                    i.putExtra("extra_tournament_hero", selectedPlayer);

                } else if (selectionType == 1) {
                    i.putExtra("extra_best_batsman", selectedPlayer);
                } else if (selectionType == 2) {
                    i.putExtra("extra_best_bowler", selectedPlayer);
                }
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });
    }


    /**
     * The up button finishes the activity, and the base class still gets the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call replaces any earlier pick, so Done returns the last one; btnDone stays visible
     * after the first call.
     */
    public void onPlayerSelected(LeaderBoardModel player) {
        btnDone.setVisibility(View.VISIBLE);
        selectedPlayer = player;
    }
}
