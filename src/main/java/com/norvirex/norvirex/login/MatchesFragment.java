/*
 * Lists a team's matches. onCreateView inflates the layout and gives the RecyclerView a vertical
 * linear layout manager. The owner then calls loadMatches with the team and filter values; it
 * fetches the matches and installs a new MatchListAdapter holding the parsed rows. recyclerView is
 * set only in onCreateView, so a reply must not be handled before the view exists. A reply that
 * arrives after the fragment is detached is dropped.
 */
package com.norvirex.norvirex.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.MatchListAdapter;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.rskCricket.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** The team's matches tab, with their results. */
public class MatchesFragment extends Fragment {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_matches, container, false);
        recyclerView = view.findViewById(R.id.rvMatches);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /** Fetches the team's matches under the filters (comma lists, null for all) and lists them. */
    public void loadMatches(String teamId, String tournamentIds, String ballTypes, String matchInnings, String overs) {
        // Each call enqueues a new "get_team_matches" request, sent with this device's id and the
        // current access token.
        ApiCallManager.enqueue("get_team_matches", NorviRex.authClient.getTeamMatches(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken(), teamId, tournamentIds, ballTypes, matchInnings, overs), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // The reply can arrive after the user has left the tab. getActivity() would then
                // be null, so both the toast and the adapter are skipped.
                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    // On an error, only a toast is shown, and the list keeps whatever it showed
                    // before.
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                    return;
                }
                ArrayList<MultipleMatchItem> matches = new ArrayList<>();
                // A malformed row ends parsing at that row, and the catch only logs it. The rows
                // already parsed are still listed: if row 3 of 5 fails, rows 0 to 2 are shown.
                try {
                    JSONArray rows = response.getJsonArray();
                    for (int i = 0; i < rows.length(); i++) {
                        matches.add(new MultipleMatchItem(rows.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each load replaces the adapter, so the new rows replace the previous list
                // instead of being appended to it.
                recyclerView.setAdapter(new MatchListAdapter(getActivity(), matches, true));
            }
        });
    }
}
