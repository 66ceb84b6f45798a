/*
 * Shows a team's photos in a three-column grid. onCreateView must run first, because it sets up
 * the list that loadMedia later fills. loadMedia sends the team id and filters to the team-media
 * API call. When the reply comes, it turns the url of each returned row into one image cell.
 */
package com.norvirex.norvirex.scorecard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;
import java.util.List;

/** A team's photos tab: a three-column grid of its pictures. */
public class MediaFragment extends Fragment {
    /**
     * Set in onCreateView and null until then, so loadMedia's reply needs the view to have been
     * created.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_matches, container, false);
        recyclerView = view.findViewById(R.id.rvMatches);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        return view;
    }

    /** Fetches the team's photos under the filters (comma lists, null for all) and shows them. */
    public void loadMedia(String teamId, String tournamentIds, String ballTypes, String matchInnings, String overs) {
        // The device id and the stored access token are sent along with the team id and the
        // filters, which pass through unchanged.
        ApiCallManager.enqueue("get_team_media", NorviRex.authClient.getTeamMedia(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken(), teamId, tournamentIds, ballTypes, matchInnings, overs), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // The reply can arrive after the fragment has left its activity, when
                // getActivity() would be null, so such a reply is dropped.
                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    // On failure the server's message is shown and the grid is left as it was.
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                    return;
                }
                List<String> urls = new ArrayList<>();
                // The data must be a JSON array whose rows each hold a "url" string; each row
                // becomes one cell, in reply order.
                for (JsonElement row : (JsonArray) response.getData()) {
                    urls.add(row.getAsJsonObject().get("url").getAsString());
                }
                // Each call sets a new adapter, which replaces whatever an earlier call showed.
                recyclerView.setAdapter(new b_2<String, d_2>(R.layout.raw_media, urls) {
                    @Override
                    protected void a(d_2 holder, String url) {
                        AppUtils.loadImage(getActivity(), url, (ImageView) holder.b(R.id.ivMedia), false, true, -1, false, null, "m", "media/");
                    }
                });
            }
        });
    }
}
