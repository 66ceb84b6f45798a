/*
 * Lists the batting or bowling leaders of a tournament in a RecyclerView, reloaded through
 * applyFilters each time the caller changes filters. The view must exist before applyFilters runs,
 * as it touches bound views immediately. An error, a parse failure or an empty result all end in
 * an empty list, with the empty-state view showing a message; rows become tappable only when the
 * host is a TournamentHeroesSelectionActivity.
 */
package com.norvirex.norvirex.tournament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.LeaderBoardModel;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The batting (argument "batsman" true) or bowling leaders of the host's tournament
 * ("tournamentId" extra). In TournamentHeroesSelectionActivity a tapped row is handed to it.
 */
public class LeaderBoardListFragment extends Fragment {
    @BindView(R.id.rvMatches)
    RecyclerView recyclerBatsmen;
    @BindView(R.id.tvMvpCalculation)
    TextView tvMvpCalculation;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.spinnerFilter)
    Spinner spinnerFilter;
    @BindView(R.id.spinnerFilterTeam)
    Spinner spinnerFilterTeam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leader_board_list, container, false);
        ButterKnife.bind(this, rootView);
        // Set once here; each load replaces only the adapter.
        recyclerBatsmen.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    /** Loads the leaders whose filter and team id are in the lists; empty lists take all. */
    public void applyFilters(ArrayList<String> filters, ArrayList<String> teamIds) {
        progressBar.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
        // Arguments must have been set on the fragment; a missing "batsman" key reads as false and
        // so gives bowling.
        String type = getArguments().getBoolean("batsman") ? "batting" : "bowling";
        int tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);
        // Lists are sent comma-joined: ["1","3"] becomes "1,3", and an empty list becomes an empty
        // string.
        ApiCallManager.enqueue("get_leader_board_list", NorviRex.authClient.getTournamentLeaderBoardList(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken(), tournamentId,
                type, TextUtils.join(",", filters), TextUtils.join(",", teamIds)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // Dropped if the fragment was removed while the call was in flight, since
                // getString and bound views need it attached.
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                List<LeaderBoardModel> rows = new ArrayList<>();
                // Message for a successful but empty result; an error replaces it with the
                // server's message.
                String message = getString(R.string.leader_board_empty);
                try {
                    if (err != null) {
                        message = err.getMessage();
                    } else {
                        // Reuses LeaderBoardFragment's array-to-models helper; here the data is a
                        // bare array, not an object with mvp and fielders keys.
                        rows = LeaderBoardFragment.rows(response.getJsonArray());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is replaced even on error or parse failure, so rows from an earlier
                // load are cleared by the empty list.
                recyclerBatsmen.setAdapter(new LeaderBoardAdapter(rows, getActivity() instanceof TournamentHeroesSelectionActivity ? (TournamentHeroesSelectionActivity) getActivity() : null));
                // With rows, the empty state stays hidden, as it was at the start of the load.
                if (rows.isEmpty()) {
                    tvTitle.setText(message);
                    viewEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
