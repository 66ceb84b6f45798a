/*
 * Lets the user search players or teams by name and hands the chosen one back to the calling
 * screen through setResult. onCreate reads the intent extras that set the mode and options. A text
 * watcher waits for typing to pause and, once more than two characters are entered, starts the
 * first page of a player or team search. Each response fills a list shared with a freshly built
 * adapter, and d_ fetches later pages from the saved page info, guarded by the isLoading and
 * isSearchComplete flags. A tap on a result either returns it at once or first opens a
 * verification dialog, and team picks with a teamId are checked with the server before that.
 */
package com.norvirex.norvirex.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.a.a.b_2;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.WrapContentStaggeredGridLayoutManager;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.CheckUserCreateMatchRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.Team;
import com.norvirex.rskCricket.R;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, b_2.d {

    @BindView(R.id.edt_tool_search)
    EditText edtSearch;
    @BindView(R.id.img_tool_back)
    ImageView ivback;
    @BindView(R.id.img_tool_cross)
    ImageView ivCross;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.txt_no_data)
    public TextView tvNodata;
    @BindView(R.id.txt_empty)
    public TextView tvAddNew;
    @BindView(R.id.tvAddNew)
    public TextView tvAddNewNoData;
    @BindView(R.id.list_search)
    RecyclerView recyclerView;
    @BindView(R.id.dialogProgressBar)
    ProgressBar dialogProgressBar;
    @BindView(R.id.btnDone)
    Button btnDone;
    @BindView(R.id.layNoData)
    RelativeLayout layNoData;
    @BindView(R.id.layTabBar)
    LinearLayout layTabBar;

    @BindView(R.id.card)
    View cardView;

    /**
     * Read from the "extra_search_type" extra. "player" selects player mode, and the timer and tap
     * handlers treat any other value as team mode.
     */
    private String searchType;

    /**
     * hasAddOption is overwritten in onCreate by the "hasAddOption" extra, which defaults to false
     * when absent. isAddScorer forces the verification dialog for player taps when adding is
     * allowed.
     */
    private Boolean hasAddOption = true, isAddScorer = false;

    /**
     * Set to null before each new search so the next first-page response builds a fresh adapter;
     * later pages reuse the existing one.
     */
    private PlayerListAdapter playerAdapter;
    private TeamListAdapter teamAdapter;
    /**
     * Backing lists handed to the adapters on the first page; they are cleared when a new search
     * starts.
     */
    private List<Team> teamList = new ArrayList<Team>();
    private List<Player> playerList = new ArrayList<Player>();
    /**
     * Query saved when a search starts. Later page requests and the ADD label use it rather than
     * the current field text.
     */
    private String playerSearchText = "";
    private String teamSearchText = "";
    /**
     * Last successful response of each search. Its page info drives d_, and its scorer flag drives
     * the verification check on taps.
     */
    private BaseResponse playerResponse, teamResponse;
    /**
     * isLoading is true from a request until its response; isSearchComplete is true once a
     * response has been handled. d_ asks for a next page only when not loading and complete, so
     * page requests do not overlap.
     */
    private boolean isLoading;
    private boolean isSearchComplete;
    /**
     * Team ids of the current user, kept as strings, loaded in onCreate for team mode and matched
     * by isMyTeamId.
     */
    ArrayList<String> myTeamIds = new ArrayList<>();
    /**
     * Both stay 0 unless passed as extras. A non-zero teamId routes team taps through
     * checkUserCreateMatch.
     */
    private int teamId, tournamentId;
    /**
     * When set, a team tap always asks for confirmation in showAddTeamDialog and then goes to
     * verification, instead of returning the team directly.
     */
    private boolean isTournamentMatch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives the card the shared name from resources, so a content transition can pair it
            // with a view of the same name.
            cardView.setTransitionName(getString(R.string.activity_text_trans));
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Callers must start this activity with extras that hold the search type.
        searchType = getIntent().getExtras().getString("extra_search_type");

        ivback.setImageResource(R.drawable.ic_back_arrow_dark);
        ivCross.setVisibility(View.VISIBLE);

        if (searchType.equalsIgnoreCase("player")) {
            layTabBar.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            edtSearch.setHint(getString(R.string.search_by_player_name));
            if (getIntent().hasExtra("isAddScorer")) {
                isAddScorer = getIntent().getExtras().getBoolean("isAddScorer");
            }
            // When the optional "searchMassage" extra is present, it replaces the player hint; a
            // null value falls back to the generic search string.
            if (getIntent().hasExtra("searchMassage")) {
                edtSearch.setHint(getIntent().getExtras().getString("searchMassage", getString(R.string.search)));
            }
        } else if (searchType.equalsIgnoreCase("team")) {
            // With no signed-in user the lookup uses user id 0.
            myTeamIds = NorviRex.getInstance().appStorage.getTeamIds(NorviRex.getInstance().getCurrentUser() != null ? NorviRex.getInstance().getCurrentUser().getUserId() : 0, 0);

            com.orhanobut.logger.Logger.d("team id " + myTeamIds);

            if (getIntent().hasExtra("teamId")) {
                teamId = getIntent().getExtras().getInt("teamId");
            }

            if (getIntent().hasExtra("tournament_id")) {
                tournamentId = getIntent().getExtras().getInt("tournament_id");
            }
            if (getIntent().hasExtra("is_tournament_match")) {
                isTournamentMatch = getIntent().getExtras().getBoolean("is_tournament_match");
            }

            layTabBar.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        hasAddOption = getIntent().getExtras().getBoolean("hasAddOption", false);
        layTabBar.setVisibility(View.GONE);

        ivback.setOnClickListener(this);
        ivCross.setOnClickListener(this);

        tvAddNew.setOnClickListener(this);
        layNoData.setOnClickListener(this);
        tvAddNewNoData.setOnClickListener(this);

        // Searching is driven only by this watcher. Text of three or more characters schedules a
        // search 1500 ms after the last edit, and shorter text clears the results.
        edtSearch.addTextChangedListener(new TextWatcher() {
            private long delayMillis = 1500;
            private Timer timer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence input, int start, int count, int after) {
                // beforeTextChanged sees the text before the edit, so results stay visible while a
                // query that is already long is being changed.
                if (edtSearch.getText().toString().length() > 2) {
                    setRecyclerVisible(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence input, int start, int before, int count) {
                // Example: deleting from "abc" to "ab" gives length 2. The list, the ADD link and
                // the no-data views are hidden at once, before the delayed task runs.
                if (input.toString().length() <= 2) {
                    setRecyclerVisible(false);
                    tvAddNew.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.GONE);
                    layNoData.setVisibility(View.GONE);
                    ivCross.setImageResource(R.drawable.ic_clear_enabled);
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Restart the delay so the search only runs once typing pauses
                timer.cancel();
                timer = new Timer();

                // The spinner stands in for the list while the delayed search is pending.
                if (editable.toString().length() > 2) {
                    dialogProgressBar.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    dialogProgressBar.setVisibility(View.GONE);
                }

                // A Timer runs its task on a background thread, so the view work is posted back to
                // the main thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The length is checked again when the delay ends, because the
                                // text may have changed in the meantime.
                                if (editable.toString().length() > 2) {
                                    //search here...
                                    if (searchType.equalsIgnoreCase("player")) {
                                        // Saves the query, empties the list and drops the adapter
                                        // so the response builds a new one for page one. Resetting
                                        // isSearchComplete makes searchPlayers show the spinner.
                                        // The null page arguments mark a fresh search, unlike d_,
                                        // which passes the saved page values.
                                        playerSearchText = edtSearch.getText().toString();
                                        playerList.clear();
                                        if (playerAdapter != null) {
                                            playerAdapter.notifyDataSetChanged();
                                        }
                                        isLoading = false;
                                        isSearchComplete = false;
                                        playerAdapter = null;
                                        searchPlayers(null, null);
                                    } else {
                                        teamList.clear();
                                        if (teamAdapter != null) {
                                            teamAdapter.notifyDataSetChanged();
                                        }
                                        isLoading = false;
                                        isSearchComplete = false;
                                        teamAdapter = null;
                                        teamSearchText = edtSearch.getText().toString();
                                        searchTeams(null, null);
                                    }
                                } else {
                                    setRecyclerVisible(false);
                                    tvAddNew.setVisibility(View.GONE);
                                    tvNodata.setVisibility(View.GONE);
                                    layNoData.setVisibility(View.GONE);

                                    // Empty text shows the disabled clear icon; one or two
                                    // characters keep it enabled.
                                    ivCross.setImageResource(editable.length() == 0 ? R.drawable.ic_clear_disabled : R.drawable.ic_clear_enabled);
                                }
                            }
                        });
                    }
                }, delayMillis);
            }
        });

        // Taps on result rows are routed by mode. The keyboard is hidden first, and taps on an
        // empty list or at a negative position do nothing.
        recyclerView.addOnItemTouchListener(new com.a.a.a.a.c.a_2() {
            @Override
            public void e(b_2 adapter, View view, int position) {

                AppUtils.hideKeyboard(SearchActivity.this, edtSearch);

                if (adapter != null && adapter.g().size() > 0 && position >= 0) {
                    if (searchType.equalsIgnoreCase("player")) {
                        if (hasAddOption) {
                            Player selectedPlayer = playerAdapter.g().get(position);
                            com.orhanobut.logger.Logger.d("is secured " + selectedPlayer.getIsSecured());
                            // Verification is needed when three things hold: the response says the
                            // user is not a tournament scorer, the player is secured, and the
                            // player's id is not among the stored own ids. It is also needed
                            // whenever a scorer is being added. Example: scorer flag 0, secured 1
                            // and id 45 not stored opens the dialog; scorer flag 1 returns the
                            // player.
                            if ((playerResponse.getIsUserIsTournamentScorer() == 0 && selectedPlayer.getIsSecured() == 1 && !isMyPlayerId(selectedPlayer.getPkPlayerId()))
                                    || isAddScorer) {
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                // Lookup and show() use the same tag, so a verification dialog
                                // that is already showing is found here and removed by the
                                // transaction that shows the new one.
                                Fragment prev = getSupportFragmentManager().findFragmentByTag(getString(R.string.verify));
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);
                                DialogFragment playerInfoFragment = AddPlayerVerificationFragment.newInstance(selectedPlayer, isAddScorer, position);
                                playerInfoFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                                playerInfoFragment.show(ft, getString(R.string.verify));
                            } else {
                                // Returns the tapped player under "Selected Player" and closes the
                                // screen.
                                Intent mIntent = new Intent();
                                mIntent.putExtra("Selected Player", (Player) adapter.g().get(position));
                                setResult(RESULT_OK, mIntent);
                                finish();
                            }
                        } else {
                            // Without the add option, the tapped player is returned directly with
                            // no secured check.
                            Intent mIntent = new Intent();
                            mIntent.putExtra("Selected Player", playerAdapter.g().get(position));
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }
                    } else {
                        // For tournament matches, every tap goes through the confirm dialog,
                        // whatever the team's secured flag.
                        if (isTournamentMatch) {
                            final Team team = teamAdapter.g().get(position);
                            showAddTeamDialog(team);
                        } else {
                            final Team team = teamAdapter.g().get(position);
                            if (teamId != 0) {
                                // With a teamId, the server check runs first, and the secured
                                // check happens in its callback.
                                checkUserCreateMatch(teamId, team, tournamentId);
                            } else {
                                // Same rule as for players, using the team response's scorer flag
                                // and the stored team ids.
                                if (teamResponse.getIsUserIsTournamentScorer() == 0 && team.getIsTeamSecured() == 1 && !isMyTeamId(team.getPk_teamID())) {
                                    showTeamVerification(team);
                                } else {
                                    Intent mIntent = new Intent();
                                    // The result carries the team plus a "from_search" flag set to
                                    // true.
                                    mIntent.putExtra("Selected Team", team);
                                    mIntent.putExtra("from_search", true);
                                    setResult(RESULT_OK, mIntent);
                                    finish();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Done returns whatever playerAdapter.getSelectedPlayers yields, so it depends on a player
        // search having built that adapter.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mIntent = new Intent();
                mIntent.putExtra("Selected Player", playerAdapter.getSelectedPlayers());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    /**
     * Shows a YES/NO confirmation that names the team. YES dismisses it and opens team
     * verification; NO only dismisses.
     */
    public void showAddTeamDialog(final Team team) {
        DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        showTeamVerification(team);
                        break;
                }
            }
        };
        AppUtils.showAlertDialog(SearchActivity.this, getString(R.string.add_teams), getString(R.string.alert_msg_confirmed_add_team, team.getName()),
                "YES", "NO", onclick, true);
    }

    /**
     * Loads the team's players, passing 100 as the last argument. It then opens
     * TeamVerificationFragment with them under the same verify tag that player verification uses,
     * removing any dialog already shown under that tag. An error shows a toast and opens nothing.
     */
    private void showTeamVerification(final Team team) {

        NorviRex.authClient.getTeamPlayer(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(),
                String.valueOf(team.getPk_teamID()), 100).enqueue(new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("getTeamPlayer err " + errorResponse);
                    AppUtils.showToast(SearchActivity.this, getString(R.string.not_team_player_found), 3, true);
                    return;
                }
                // The Gson array is turned into an org.json array through its string form, because
                // Player is built from a JSONObject.
                JsonArray arrSquadPlayer = (JsonArray) baseResponse.getData();

                try {
                    com.orhanobut.logger.Logger.d("getTeamPlayer " + arrSquadPlayer);

                    ArrayList<Player> playersList = new ArrayList<Player>();

                    JSONArray jArrPlayer = new JSONArray(arrSquadPlayer.toString());
                    JSONObject jsonPlayer;
                    for (int i = 0; i < jArrPlayer.length(); i++) {
                        jsonPlayer = jArrPlayer.getJSONObject(i);
                        playersList.add(new Player(jsonPlayer, false));
                    }

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag(getString(R.string.verify));
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    DialogFragment playerInfoFragment = TeamVerificationFragment.newInstance(team, playersList);
                    playerInfoFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    playerInfoFragment.show(ft, getString(R.string.verify));

                } catch (JSONException e) {
                    // A JSONException ends the handler before the dialog is shown.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Compares as strings because the stored ids are strings; for example, team 17 matches a
     * stored "17". A null or empty list gives false.
     */
    private boolean isMyTeamId(int teamId) {
        com.orhanobut.logger.Logger.d("Team Id " + teamId);
        if (myTeamIds != null && myTeamIds.size() > 0) {
            for (String mTeamId : myTeamIds) {
                if (mTeamId.equalsIgnoreCase(String.valueOf(teamId))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isMyPlayerId(int playerId) {
        // Own player ids are kept in preferences as one comma-separated string. Example: "12,45"
        // splits into "12" and "45", so player 45 gives true and player 7 gives false. An empty
        // string gives false without splitting.
        String myPlayerIds = PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME).getString("my_player_ids");
        com.orhanobut.logger.Logger.d("PREF_MY_PLAYER_IDS " + myPlayerIds);
        if (!myPlayerIds.equalsIgnoreCase("")) {
            String[] playerIds = myPlayerIds.split(",");
            for (String mPlayerId : playerIds) {
                if (mPlayerId.equalsIgnoreCase(String.valueOf(playerId))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches one page of 12 teams for teamSearchText. nextPage and lastItemCreationTime are null
     * for the first page and come from the last response for later ones. The call is tagged
     * "search_team", the tag onStop cancels.
     */
    private void searchTeams(Long nextPage, Long lastItemCreationTime) {

        // The spinner shows only for a fresh search. d_ calls this only when isSearchComplete is
        // true, so page loads keep it hidden.
        if (!isSearchComplete) {
            dialogProgressBar.setVisibility(View.VISIBLE);
        }
        isSearchComplete = false;
        isLoading = true;
        int pageSize = 12;

        ApiCallManager.enqueue("search_team", NorviRex.authClient.searchTeam(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(),
                teamSearchText, nextPage, lastItemCreationTime, pageSize), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                dialogProgressBar.setVisibility(View.GONE);
                // On error, the list is hidden and the no-data view shown, with an ADD link for
                // the saved query when adding is allowed. The flags are reset so a later search
                // can run.
                if (errorResponse != null) {
                    isSearchComplete = true;
                    isLoading = false;
                    com.orhanobut.logger.Logger.d("err " + errorResponse);
                    setRecyclerVisible(false);
                    layNoData.setVisibility(View.VISIBLE);
                    ivCross.setImageResource(R.drawable.ic_clear_enabled);
                    if (hasAddOption) {
                        tvAddNewNoData.setVisibility(View.VISIBLE);
                        tvAddNewNoData.setText("ADD \"" + teamSearchText + "\"");
                    } else {
                        tvAddNewNoData.setVisibility(View.GONE);
                    }
                    return;
                }

                // Saved before parsing, so d_ and the tap handler see its page info and scorer
                // flag.
                teamResponse = baseResponse;

                JsonArray json = (JsonArray) baseResponse.getData();

                com.orhanobut.logger.Logger.d("JSON " + json);

                try {

                    // This local list hides the field of the same name, which is why the field is
                    // reached through SearchActivity.this below.
                    ArrayList<Team> teamList = new ArrayList<Team>();

                    JSONArray jArrAllTeam = new JSONArray(json.toString());
                    JSONObject jsonTeam;

                    for (int i = 0; i < jArrAllTeam.length(); i++) {
                        jsonTeam = jArrAllTeam.getJSONObject(i);
                        teamList.add(new Team(jsonTeam));
                    }

                    // A null adapter means this is page one: it sets a three-column vertical
                    // staggered grid, fills the shared list and attaches a new adapter. Otherwise
                    // the page is passed to the existing adapter's a method.
                    if (teamAdapter == null) {
                        WrapContentStaggeredGridLayoutManager staggeredGridLayoutManager = new WrapContentStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(staggeredGridLayoutManager);

                        SearchActivity.this.teamList.addAll(teamList);
                        teamAdapter = new TeamListAdapter(R.layout.raw_team_data_grid_activity, SearchActivity.this.teamList, SearchActivity.this, true);
                        teamAdapter.b(true);

                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(teamAdapter);
                        teamAdapter.a(SearchActivity.this, recyclerView);
                        // A response without page info gets a(true) at once, the same call d_
                        // makes when no next page remains.
                        if (teamResponse != null && !teamResponse.hasPage()) {
                            teamAdapter.a(true);
                        }

                        // An empty first page shows the no-data view, with the ADD link built from
                        // the current field text.
                        if (SearchActivity.this.teamList.size() == 0) {
                            setRecyclerVisible(false);
                            ivCross.setImageResource(R.drawable.ic_clear_enabled);
                            layNoData.setVisibility(View.VISIBLE);
                            if (hasAddOption) {
                                tvAddNewNoData.setVisibility(View.VISIBLE);
                                tvAddNewNoData.setText("ADD \"" + edtSearch.getText().toString() + "\"");
                            } else {
                                tvAddNewNoData.setVisibility(View.GONE);
                            }
                        } else {
                            setRecyclerVisible(true);
                            layNoData.setVisibility(View.GONE);
                            ivCross.setImageResource(R.drawable.ic_clear_enabled);
                        }
                    } else {
                        teamAdapter.a((Collection<Team>) teamList);
                        teamAdapter.e();
                        // A later page whose next page number is 0 also gets a(true).
                        if (teamResponse != null && teamResponse.hasPage() && teamResponse.getPage().getNextPage() == 0) {
                            teamAdapter.a(true);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set after the try block, so a JSONException still leaves the flags ready for the
                // next request.
                isLoading = false;
                isSearchComplete = true;
            }
        });
    }

    @Override
    public void onStop() {
        // Cancels by the same tags that searchPlayers and searchTeams enqueue under.
        ApiCallManager.cancelCall("search_player");
        ApiCallManager.cancelCall("search_team");

        super.onStop();
    }

    /**
     * Player version of searchTeams, with the same paging, flags and page size of 12, tagged
     * "search_player".
     */
    private void searchPlayers(Long nextPage, Long lastItemCreationTime) {

        if (!isSearchComplete) {
            dialogProgressBar.setVisibility(View.VISIBLE);
        }
        isSearchComplete = false;
        isLoading = true;
        int pageSize = 12;

        ApiCallManager.enqueue("search_player", NorviRex.authClient.searchPlayer(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(),
                playerSearchText, nextPage, lastItemCreationTime, pageSize), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                dialogProgressBar.setVisibility(View.GONE);
                // On error, the no-data view and ADD link appear only when adding is allowed;
                // otherwise both are hidden.
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err " + errorResponse);
                    isSearchComplete = true;
                    isLoading = false;
                    setRecyclerVisible(false);
                    ivCross.setImageResource(R.drawable.ic_clear_enabled);

                    if (hasAddOption) {
                        layNoData.setVisibility(View.VISIBLE);
                        tvAddNewNoData.setVisibility(View.VISIBLE);
                        tvAddNewNoData.setText("ADD \"" + playerSearchText + "\"");
                    } else {
                        layNoData.setVisibility(View.GONE);
                        tvAddNewNoData.setVisibility(View.GONE);
                    }

                    return;
                }

                playerResponse = baseResponse;

                com.orhanobut.logger.Logger.d("SearchActivity", "response: " + baseResponse);

                JsonArray json = (JsonArray) baseResponse.getData();

                com.orhanobut.logger.Logger.d("JSON " + json);

                try {
                    // When adding is allowed, the ADD link for the saved query is shown on every
                    // successful response, whether or not it has results.
                    if (hasAddOption) {
                        layNoData.setVisibility(View.VISIBLE);
                        tvAddNewNoData.setVisibility(View.VISIBLE);
                        tvAddNewNoData.setText("ADD \"" + playerSearchText + "\"");
                    } else {
                        tvAddNewNoData.setVisibility(View.GONE);
                        layNoData.setVisibility(View.GONE);
                    }

                    ArrayList<Player> foundPlayers = new ArrayList<Player>();

                    JSONArray jArrPlayer = new JSONArray(json.toString());
                    JSONObject jObjPlayer;
                    for (int i = 0; i < jArrPlayer.length(); i++) {
                        jObjPlayer = jArrPlayer.getJSONObject(i);
                        foundPlayers.add(new Player(jObjPlayer, true));
                    }

                    if (playerAdapter == null) {
                        WrapContentStaggeredGridLayoutManager staggeredGridLayoutManager = new WrapContentStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(staggeredGridLayoutManager);

                        playerList.addAll(foundPlayers);
                        playerAdapter = new PlayerListAdapter(R.layout.raw_team_player_grid_activity, playerList, SearchActivity.this, true);
                        playerAdapter.b(true);

                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(playerAdapter);
                        playerAdapter.a(SearchActivity.this, recyclerView);
                        if (playerResponse != null && !playerResponse.hasPage()) {
                            playerAdapter.a(true);
                        }

                        if (playerList.size() == 0) {
                            setRecyclerVisible(false);
                            ivCross.setImageResource(R.drawable.ic_clear_enabled);
                            if (hasAddOption) {
                                layNoData.setVisibility(View.VISIBLE);
                                tvAddNewNoData.setVisibility(View.VISIBLE);
                                tvAddNewNoData.setText("ADD \"" + edtSearch.getText().toString() + "\"");
                            } else {
                                layNoData.setVisibility(View.GONE);
                                tvAddNewNoData.setVisibility(View.GONE);
                            }
                        } else {
                            setRecyclerVisible(true);
                            ivCross.setImageResource(R.drawable.ic_clear_enabled);
                        }
                    } else {
                        // Later pages go to the existing adapter's a method, and a next page
                        // number of 0 gets a(true).
                        playerAdapter.a((Collection<Player>) foundPlayers);
                        playerAdapter.e();
                        if (playerResponse != null && playerResponse.hasPage() && playerResponse.getPage().getNextPage() == 0) {
                            playerAdapter.a(true);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isLoading = false;
                isSearchComplete = true;
            }
        });
    }

    /**
     * Asks the server about creating a match between teamId and the tapped team within
     * tournamentId, showing a progress dialog that is hidden when the response arrives.
     */
    private void checkUserCreateMatch(int teamId, final Team team, int tournamentId) {

        final Dialog progressDialog = AppUtils.showProgress(this, false);

        CheckUserCreateMatchRequest checkUserCreateMatchRequest = new CheckUserCreateMatchRequest(teamId, team.getPk_teamID(), tournamentId);
        ApiCallManager.enqueue("check_user_create_match",
                NorviRex.authClient.checkUserCreateMatch(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken(), checkUserCreateMatchRequest),
                new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.hideProgress(progressDialog);
                // An error shows an alert where only the positive button is handled. That button
                // closes this screen and applies the AppUtils transition.
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err " + errorResponse);
                    DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                                AppUtils.applyTransition(SearchActivity.this, false);
                            }
                        }
                    };
                    AppUtils.showAlertDialog(SearchActivity.this, getString(R.string.msg_team_selection),
                            getString(R.string.msg_not_team_admin), getString(R.string.btn_another_team),
                            "", onclick, true);
                    return;
                }

                com.orhanobut.logger.Logger.d("Response  " + baseResponse.getData().toString());
                // On success, the same secured-team rule as a direct tap decides between
                // verification and returning the team.
                if (teamResponse.getIsUserIsTournamentScorer() == 0 && team.getIsTeamSecured() == 1 && !isMyTeamId(team.getPk_teamID())) {
                    showTeamVerification(team);
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("Selected Team", team);
                    mIntent.putExtra("from_search", true);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        });
    }

    /**
     * Both modes toggle the same RecyclerView, so the outcome depends only on isShow.
     */
    private void setRecyclerVisible(boolean isShow) {

        if (searchType.equalsIgnoreCase("player")) {
            if (isShow) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (isShow) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_tool_back:
                AppUtils.hideKeyboard(this, v);
                onBackPressed();
                break;
            case R.id.img_tool_cross:
                // Setting empty text runs the watcher synchronously. It hides the results, cancels
                // any pending search and sets the enabled icon, so the disabled icon must be set
                // after this call to win; the watcher's timer, 1.5 s later, keeps it for empty text.
                edtSearch.setText("");
                ivCross.setImageResource(R.drawable.ic_clear_disabled);
                break;
            // All three add-new views return the current field text under "search" with "pos" 0,
            // then go back.
            case R.id.txt_empty:
            case R.id.tvAddNew:
            case R.id.layNoData:
                AppUtils.hideKeyboard(this, v);
                Intent intent = new Intent();
                intent.putExtra("pos", 0);
                intent.putExtra("search", edtSearch.getText().toString());
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
        }
    }

    // Loads the next page of the player and team results, or marks the list as fully loaded
    @Override
    public void d_() {
        // Both blocks run on every call, but only the current mode's search ever sets its
        // response, so at most one of them can fetch. Example: when the saved page reports a next
        // page, say 2, this requests page 2 with the saved datetime; otherwise a(true) is called
        // on that adapter.
        if (!isLoading && isSearchComplete && playerResponse != null && playerResponse.hasPage() && playerResponse.getPage().hasNextPage()) {
            searchPlayers(playerResponse.getPage().getNextPage(), playerResponse.getPage().getDatetime());
        } else if (isSearchComplete && playerAdapter != null) {
            playerAdapter.a(true);
        }

        if (!isLoading && isSearchComplete && teamResponse != null && teamResponse.hasPage() && teamResponse.getPage().hasNextPage()) {
            searchTeams(teamResponse.getPage().getNextPage(), teamResponse.getPage().getDatetime());
        } else if (isSearchComplete && teamAdapter != null) {
            teamAdapter.a(true);
        }
    }
}
