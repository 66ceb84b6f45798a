/*
 * Fetches a tournament's leaderboard and lays it out as a top card with the first most valuable
 * player and the first two fielders, plus a two-page pager whose pages list the "mvp" and
 * "fielders" arrays in full. The view must exist (ButterKnife binding in onCreateView) before
 * enableSelection or loadLeaderBoard runs, since both touch bound views at once. enableSelection
 * only sets a flag that is read later, when pager pages are built, to decide whether rows pass
 * taps to the host activity.
 */
package com.norvirex.norvirex.tournament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The leaderboard of the host's tournament ("tournamentId" extra): the most valuable player and
 * the best fielders on the top card, their full lists in the pager. In selection mode a tapped row
 * is handed to the host TournamentHeroesSelectionActivity.
 */
public class LeaderBoardFragment extends Fragment {
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_fielder1)
    TextView txtFielder1;
    @BindView(R.id.txt_fielder2)
    TextView txtFielder2;
    @BindView(R.id.txt_fielding)
    TextView txt_fielding;
    @BindView(R.id.ivDivider)
    ImageView ivDivider;
    @BindView(R.id.tvMVP)
    TextView tvMVP;
    @BindView(R.id.ivDivider2)
    ImageView ivDivider2;
    @BindView(R.id.card_top)
    CardView cardTop;
    @BindView(R.id.leader_pager)
    ViewPager viewPager;
    @BindView(R.id.lnr_btm)
    LinearLayout lnrBtm;
    @BindView(R.id.btn_ViewInsights)
    TextView btnViewInsights;
    /**
     * Read when each pager page is instantiated, not when the load starts; pages already built
     * keep the adapter they were given.
     */
    private boolean selection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leader_board, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void enableSelection() {
        selection = true;
        // Hides the bottom layout while the screen is used for picking.
        lnrBtm.setVisibility(View.GONE);
    }

    public void loadLeaderBoard() {
        progressBar.setVisibility(View.VISIBLE);
        txt_error.setVisibility(View.GONE);
        // Read from the host activity's intent; a missing extra gives 0, which is still sent.
        int tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);
        ApiCallManager.enqueue("get_leader_board", NorviRex.authClient.getTournamentLeaderBoard(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // The response may come after the fragment was removed; bound views and
                // getActivity are then not usable, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (err != null) {
                    txt_error.setText(err.getMessage());
                    txt_error.setVisibility(View.VISIBLE);
                    return;
                }
                // Index 0 is the mvp list and index 1 the fielders list; the top card and the
                // pager both rely on that order.
                final List<List<LeaderBoardModel>> lists;
                try {
                    JSONObject data = response.getJsonObject();
                    // Both keys must be present as arrays; if either is missing the response is
                    // skipped and the top card stays hidden.
                    lists = Arrays.asList(rows(data.getJSONArray("mvp")), rows(data.getJSONArray("fielders")));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // name gives an empty string when a list is too short, so with a single fielder
                // txtFielder2 is blank instead of throwing.
                tvMVP.setText(name(lists.get(0), 0));
                txtFielder1.setText(name(lists.get(1), 0));
                txtFielder2.setText(name(lists.get(1), 1));
                cardTop.setVisibility(View.VISIBLE);
                // Pages are built in code: one RecyclerView per list, so two pages in all.
                viewPager.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return lists.size();
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        // instantiateItem returns the RecyclerView itself as the page key, so
                        // identity comparison matches page to view.
                        return view == object;
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        RecyclerView list = new RecyclerView(container.getContext());
                        list.setLayoutManager(new LinearLayoutManager(container.getContext()));
                        // In selection mode the host must be a TournamentHeroesSelectionActivity,
                        // otherwise this cast throws ClassCastException.
                        list.setAdapter(new LeaderBoardAdapter(lists.get(position), selection ? (TournamentHeroesSelectionActivity) getActivity() : null));
                        container.addView(list);
                        return list;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        // The object is the same RecyclerView added in instantiateItem.
                        container.removeView((View) object);
                    }
                });
            }
        });
    }

    /**
     * Also used by LeaderBoardListFragment. optJSONObject gives null for an element that is not an
     * object, and that null is passed to the LeaderBoardModel constructor; an empty array gives an
     * empty list.
     */
    static List<LeaderBoardModel> rows(JSONArray array) {
        List<LeaderBoardModel> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(new LeaderBoardModel(array.optJSONObject(i)));
        }
        return rows;
    }

    /**
     * Example: a one-row list with index 1 gives "" because size 1 is not greater than 1.
     */
    private static String name(List<LeaderBoardModel> rows, int index) {
        return rows.size() > index ? rows.get(index).getPlayerName() : "";
    }
}
