/*
 * Shows a team's leaders in three vertical lists, one each for batting, bowling and fielding.
 * onCreateView inflates the layout and sets up the three lists. loadLeaderboard then sends one
 * request, and its callback builds a new adapter for each list from the matching array in the
 * reply. Each adapter is also stored in a public field, so other code can reach the rows shown
 * last. The reply is drawn into the lists made by onCreateView, so the view must exist before
 * loadLeaderboard is called.
 */
package com.norvirex.norvirex.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;
import java.util.List;

/** The team's leaderboard tab: its batting, bowling and fielding leaders, each with a value. */
public class TeamLeaderBoardFragment extends Fragment {
    /** Built by each load; null before the first. */
    public LeaderAdapter battingAdapter;
    public LeaderAdapter bowlingAdapter;
    public LeaderAdapter fieldingAdapter;
    private RecyclerView rvBatting;
    private RecyclerView rvBowling;
    private RecyclerView rvFielding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_leaderboard, container, false);
        rvBatting = list(view, R.id.rvBatting);
        rvBowling = list(view, R.id.rvBowling);
        rvFielding = list(view, R.id.rvFielding);
        return view;
    }

    /**
     * Finds the list by id and gives it a LinearLayoutManager, which is vertical by default; a
     * RecyclerView lays out no rows until it has a layout manager.
     */
    private RecyclerView list(View view, int id) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        return list;
    }

    /** Fetches the leaders under the filters (comma lists, null for all) and shows them. */
    public void loadLeaderboard(String teamId, String tournamentIds, String ballTypes, String matchInnings, String overs) {
        // The request carries the device id and the current access token along with the team id
        // and the four filters, which are passed on unchanged.
        ApiCallManager.enqueue("get_team_leaderboard", NorviRex.authClient.getTeamLeaderboard(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken(), teamId, tournamentIds, ballTypes, matchInnings, overs), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // The reply can arrive after the fragment has left its activity, when getActivity
                // is null and the views are stale, so the reply is dropped.
                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    // On an error only a toast is shown, so each list keeps the rows it showed
                    // before.
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                    return;
                }
                // The data must be an object holding three arrays named batting, bowling and
                // fielding, each element an object.
                JsonObject data = (JsonObject) response.getData();
                battingAdapter = show(rvBatting, data.getAsJsonArray("batting"));
                bowlingAdapter = show(rvBowling, data.getAsJsonArray("bowling"));
                fieldingAdapter = show(rvFielding, data.getAsJsonArray("fielding"));
            }
        });
    }

    /**
     * Copies the array's elements into a list of objects and sets a new adapter on the list,
     * replacing any earlier one; an empty array gives an empty list.
     */
    private LeaderAdapter show(RecyclerView list, JsonArray rows) {
        List<JsonObject> leaders = new ArrayList<>();
        for (JsonElement row : rows) {
            leaders.add(row.getAsJsonObject());
        }
        LeaderAdapter adapter = new LeaderAdapter(leaders);
        list.setAdapter(adapter);
        return adapter;
    }

    /** Rows "player  value". */
    public static class LeaderAdapter extends b_2<JsonObject, d_2> {
        LeaderAdapter(List<JsonObject> leaders) {
            super(R.layout.raw_team_player, leaders);
        }

        @Override
        protected void a(d_2 holder, JsonObject leader) {
            // The row text is player_name, then two spaces, then value, both read as strings, so a
            // leader with value 54 shows as the name followed by "  54".
            holder.a(R.id.txt_name, leader.get("player_name").getAsString() + "  " + leader.get("value").getAsString());
        }
    }
}
