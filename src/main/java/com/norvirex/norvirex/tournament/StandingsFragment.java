/*
 * Shows a tournament's standings as a list of group headers, each followed by that group's ranked
 * teams, and shows a blank state when no standings can be loaded. refreshStandings shows the
 * progress bar and, one second later, fetchStandings sends the request under the "get_standing"
 * tag. A successful response is flattened into StandingSection items for StandingsAdapter. An
 * error shows the blank state and, when hasRounds is set, chains fetchRounds and then fetchGroups,
 * each of which refreshes the blank state when it returns data. onResume reads saved rounds and
 * groups flags to do the same, and captureBitmap draws the current view into a bitmap.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.GroupsModelKt;
import com.norvirex.norvirex.model.Round;
import com.norvirex.norvirex.model.Standing;
import com.norvirex.norvirex.model.StandingSection;
import com.norvirex.rskCricket.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StandingsFragment extends Fragment {
    View rootView;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.tvNrrRefLink)
    TextView tvNrrRefLink;
    @BindView(R.id.layNrrKink)
    LinearLayout layNrrKink;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.btnAction)
    Button btnAction;
    @BindView(R.id.viewStandingEmpty)
    View viewStandingEmpty;
    @BindView(R.id.tvDetailOne)
    TextView tvDetailOne;
    @BindView(R.id.tvActionOne)
    TextView tvActionOne;
    @BindView(R.id.tvDetailTwo)
    TextView tvDetailTwo;
    @BindView(R.id.tvActionTwo)
    TextView tvActionTwo;

    private int tournamentId;
    /**
     * While this is true, refreshStandings returns without doing anything. The standings response
     * paths clear it, and onStop, which cancels the call.
     */
    private boolean fetchInProgress = false;
    public boolean hasRounds = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_standings, container, false);
        ButterKnife.bind(this, rootView);

        // Reads the id from the host activity's intent, with 0 when the extra is absent; every
        // request below sends this value.
        tournamentId = getActivity().getIntent().getIntExtra("tournamentId", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Keeps the RecyclerView out of nested scrolling with any scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // Starts on the blank state; which blank view appears depends on hasRounds as set at this
        // moment.
        updateEmptyState(true, false, false);
        tvNrrRefLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(getActivity(), getString(R.string.nrr_link));
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Decides which blank view updateEmptyState shows, and whether a standings error goes on to
     * fetchRounds, so it should be set before a refresh for that refresh to use it.
     */
    public void setHasRounds(boolean rounds) {
        hasRounds = rounds;
    }

    /**
     * Returns without effect while a fetch is in flight or the fragment has no activity.
     */
    public void refreshStandings() {
        if (fetchInProgress || getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        updateEmptyState(false, false, false);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment can detach during the 1000 ms delay, so the activity is checked
                // again before fetching.
                if (getActivity() != null) {
                    fetchStandings();
                }
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        // Cancels by tag. The tag must match the "get_standing" string used in fetchStandings.
        // A cancelled call delivers no callback, so the guard is cleared here.
        ApiCallManager.cancelCall("get_standing");
        fetchInProgress = false;
        super.onStop();
    }

    /**
     * Only isError and hasRounds change what is shown here. The isAdded check comes first because
     * getString needs an attached fragment.
     */
    private void updateEmptyState(boolean isError, boolean roundStep, boolean groupStep) {
        if (!isAdded()) {
            return;
        }

        if (!isError) {
            viewEmpty.setVisibility(View.GONE);
            viewStandingEmpty.setVisibility(View.GONE);
            return;
        }

        // Each branch shows one blank view and leaves the other one's visibility unchanged.
        if (hasRounds) {
            viewStandingEmpty.setVisibility(View.VISIBLE);

            // The step strings hold HTML markup that is rendered into styled text.
            tvDetailOne.setText(Html.fromHtml(getString(R.string.standing_blank_state_step_1)));
            tvDetailTwo.setText(Html.fromHtml(getString(R.string.standing_blank_state_step_2)));

        } else {
            tvTitle.setText(R.string.standings_blank_stat);
            btnAction.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.standings_blankstate);
            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the target screen by whether the button label contains "ROUND". Both paths pass the id
     * under the "tournament_id" key.
     */
    @OnClick(R.id.btnAction)
    public void addTeams() {
        if (btnAction.getText().toString().contains("ROUND")) {
            Intent intent = new Intent(getActivity(), TournamentRoundsActivityKt.class);
            intent.putExtra("tournament_id", tournamentId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), TournamentGroupsActivityKt.class);
            intent.putExtra("tournament_id", tournamentId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvActionOne)
    public void gotoTournamentSettings() {
        // Does nothing unless the host is TournamentMatchesActivity; then it opens that activity's
        // end-side drawer.
        if (getActivity() != null && (getActivity() instanceof TournamentMatchesActivity)) {
            ((TournamentMatchesActivity) getActivity()).drawerLayout.openDrawer(GravityCompat.END, true);
        }
    }

    @OnClick(R.id.tvActionTwo)
    public void gotoMatches() {
        // Switches the host's pager to its first page, under the same host check as above.
        if (getActivity() != null && (getActivity() instanceof TournamentMatchesActivity)) {
            ((TournamentMatchesActivity) getActivity()).viewPager.setCurrentItem(0);
        }
    }

    private void fetchStandings() {
        // The guard is set before the request is queued, so refreshStandings ignores calls until a
        // response path or onStop clears it.
        fetchInProgress = true;
        updateEmptyState(false, false, false);
        ApiCallManager.enqueue("get_standing", NorviRex.authClient.getTournamentStandings(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse error, BaseResponse response) {
                // A response can arrive after detach. Returning here leaves the guard as it is,
                // and onStop has already cleared it by then.
                if (!isAdded()) {
                    return;
                }

                if (error != null) {
                    progressBar.setVisibility(View.GONE);
                    fetchInProgress = false;
                    com.orhanobut.logger.Logger.d("standings err: %s", error);
                    updateEmptyState(true, true, false);
                    recyclerView.setVisibility(View.GONE);
                    // Rounds are fetched only on the error path; a successful standings load never
                    // triggers them.
                    if (hasRounds) {
                        fetchRounds();
                    }
                    return;
                }
                com.orhanobut.logger.Logger.e(response.getData().toString());
                List<StandingSection> sections = new LinkedList<>();
                int index;
                // Each element must have a "group" string and a "standing" array. For example,
                // groups A with 3 teams and B with 2 give 7 items: header A, rows 1–3, header B,
                // rows 1–2.
                for (JsonElement element : (JsonArray) response.getData()) {
                    sections.add(new StandingSection(true, element.getAsJsonObject().get("group").getAsString()));
                    // Rank numbering restarts at 1 for each group.
                    index = 1;

                    for (JsonElement e : element.getAsJsonObject().get("standing").getAsJsonArray()) {
                        Standing standing = Standing.fromJson(e.getAsJsonObject());
                        standing.setIndex(index);
                        sections.add(new StandingSection(standing));

                        index++;
                    }
                }
                com.orhanobut.logger.Logger.d("Standings: %s", sections.toString());
                // Two layouts: one for team rows and one for group headers.
                StandingsAdapter adapter = new StandingsAdapter(R.layout.raw_standings_data, R.layout.raw_standings_group, sections);
                progressBar.setVisibility(View.GONE);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                // The guard is cleared only after the list is populated and visible.
                fetchInProgress = false;
                layNrrKink.setVisibility(View.VISIBLE);
                tvNrrRefLink.setText(Html.fromHtml(getString(R.string.nrr_ref_link)));
            }
        });
        // Logged as soon as the request is queued, before any response arrives. The try keeps a
        // logging failure from propagating out of fetchStandings.
        try{
            Answers.getInstance().logCustom(new CustomEvent("Tournament Point Table Tab")
                    .putCustomAttribute("Content Type",getString(R.string.tournament))
                    .putCustomAttribute("Conntent Id",tournamentId));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An error returns with no UI change. updateEmptyState performs its own isAdded check, so this
     * callback has none of its own.
     */
    private void fetchRounds() {

        ApiCallManager.enqueue("get_rounds", NorviRex.authClient.getTournamentRound(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse error, BaseResponse response) {

                if (error != null) {

                    return;
                }
                com.orhanobut.logger.Logger.e(response.getData().toString());
                List<Round> rounds = new ArrayList<>();
                JsonArray data = (JsonArray) response.getData();
                try {
                    // Converts the Gson array into an org.json array through its string form
                    // because Round is built from a JSONObject. A JSONException keeps the rounds
                    // parsed before it.
                    JSONArray jsonArray = new JSONArray(data.toString());
                    for (int x = 0; x < jsonArray.length(); x++) {
                        Round round = new Round(jsonArray.optJSONObject(x));
                        rounds.add(round);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // Only a non-empty rounds list refreshes the blank state and moves on to groups.
                if (rounds.size() > 0) {
                    updateEmptyState(true, false, true);
                    fetchGroups();
                }
            }
        });

    }

    private void fetchGroups() {
        // Mirrors fetchRounds: errors are ignored, and only a non-empty groups list refreshes the
        // blank state.
        ApiCallManager.enqueue("get_groups", NorviRex.authClient.getTournamentGroups(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse error, BaseResponse response) {

                if (error != null) {

                    return;
                }
                com.orhanobut.logger.Logger.e(response.getData().toString());
                List<GroupsModelKt> groupsModels = new ArrayList<>();
                JsonArray data = (JsonArray) response.getData();
                try {
                    JSONArray jsonArray = new JSONArray(data.toString());
                    for (int x = 0; x < jsonArray.length(); x++) {
                        GroupsModelKt groupsModel = new GroupsModelKt(jsonArray.optJSONObject(x));
                        groupsModels.add(groupsModel);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


                if (groupsModels.size() > 0) {
                    updateEmptyState(true, false, false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preference keys are a prefix plus the tournament id (id 42 gives prefix + "42"). Nothing
        // happens unless rounds are flagged and the generic blank view is showing.
        if (PreferenceHelper.getInstance(getActivity(), PrefKeys.PREF_NAME).getBoolean(PrefKeys.KEY_ROUNDS_ADDED_PREFIX + tournamentId, false)
                && viewEmpty.getVisibility() == View.VISIBLE) {
            // If groups are already flagged, only the blank state is refreshed; otherwise the
            // groups are fetched as well.
            if (PreferenceHelper.getInstance(getActivity(), PrefKeys.PREF_NAME).getBoolean(PrefKeys.KEY_GROUPS_ADDED_PREFIX + tournamentId, false)) {
                updateEmptyState(true, false, false);
            } else {
                updateEmptyState(true, false, true);
                fetchGroups();
            }
        }
    }

    public Bitmap captureBitmap() {
        try {
            // Uses the root view's current size. A width or height of 0 makes createBitmap throw,
            // and the method then returns null.
            Bitmap b = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            rootView.draw(c);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
