/*
 * Shows one category of search results (teams, players, tournaments or matches) in a single
 * RecyclerView, filled from JSON arrays passed to the show* methods. Each show* method parses its
 * array into model objects. The first call after a view is created sets the layout, builds that
 * category's adapter over the matching list field and adds click handling; later calls pass new
 * items to the existing adapter. The fields title and dataLoaded are shared state: every show*
 * method records its category title and ends with dataLoaded true, and d_ asks the SearchListener
 * for the next page under that title only while the flag is true. Row taps open a detail activity,
 * and a second tournament callback flips a tournament's favourite status through the API.
 */
package com.norvirex.norvirex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.SetTournametAsFavoriteRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.login.TeamDetailProfileActivity;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.matches.PlayerListAdapter;
import com.norvirex.norvirex.matches.TeamGridAdapter;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.search.SearchListener;
import com.norvirex.norvirex.tournament.TournamentListAdapter;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.rskCricket.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements com.a.a.a.a.b_2.d through d_(), and is passed as the first argument of each adapter's
 * a(this, recyclerView) call.
 */
public class GlobalSearchFragment extends Fragment implements com.a.a.a.a.b_2.d {
    /**
     * Holds the empty-result message; hidden at the start of every show* call and shown again only
     * when that category's list is empty.
     */
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Each list/adapter pair belongs to one category. A list receives the first page parsed after
     * the view is created, and the adapter is then constructed over that same list.
     */
    private ArrayList<MultipleMatchItem> matches;
    private MatchListAdapter matchAdapter;
    private ArrayList<TournamentModel> tournaments;
    private TournamentListAdapter tournamentAdapter;
    private ArrayList<TeamPlayers> players;
    private PlayerListAdapter playerAdapter;

    private ArrayList<Team> teams;
    private TeamGridAdapter teamAdapter;

    /**
     * Stays null when the attached context is not a SearchListener, because onAttach only logs the
     * failed cast.
     */
    SearchListener listener;
    /**
     * Gates d_: cleared when a show* call starts and when d_ forwards a request, and set again
     * when a show* call finishes or enableLoadMoreForTab runs.
     */
    private boolean dataLoaded;
    /**
     * Text of the last category's title resource; d_ passes it to onLoadMore so the listener knows
     * which category to page.
     */
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained, so the title and dataLoaded survive activity recreation. The
        // view, with the lists and adapters shown in it, is rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_matches_live, container, false);
        ButterKnife.bind(this, view);
        // setPadding takes pixels. This 16 px default is replaced by each category's own padding
        // when its adapter is first built, except for players, which keeps it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPadding(16, 16, 16, 16);
        // Pull-to-refresh is switched off. The progress bar stays visible until the first show*
        // call hides it.
        swipeLayout.setEnabled(false);
        txt_error.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // These are the lists the adapters are built on in the show* methods. The empty-result
        // checks read them. A new view starts with no adapter, so the next show* call builds its
        // adapter on these lists and attaches it to this view.
        teams = new ArrayList<>();
        players = new ArrayList<>();
        tournaments = new ArrayList<>();
        matches = new ArrayList<>();
        teamAdapter = null;
        playerAdapter = null;
        tournamentAdapter = null;
        matchAdapter = null;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that is not a SearchListener is only logged, so attaching never fails
            // here.
            listener = (SearchListener) context;
        } catch (ClassCastException e) {
            com.orhanobut.logger.Logger.e("TAG", "must implement RefreshScroreBoard");
        }
    }

    /**
     * Parses teams and shows them in a three-column grid. Each element supplies team_id (0 when
     * missing, per optInt), a name and logo. Example: {"team_id":7,"team_name":"","name":"Lions"}
     * gives a Team with id 7, and the name comes from "name" when isEmptyString reports team_name
     * empty. optString returns "" for a missing key, so a missing team_name takes the same path.
     */
    public void showTeams(JSONArray jsonArray) {

        //Don't do anything if user has move to different tab
        if (!isVisible())
            return;


        title = getString(R.string.title_teams);
        dataLoaded = false;
        txt_error.setVisibility(View.GONE);
        // Layout, padding and grid are set only before the adapter exists. Later pages therefore
        // reuse the current layout manager and keep the list where it is.
        if (teamAdapter == null) {
            recyclerView.setPadding(10, 16, 10, 16);
            progressBar.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),
                    3);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setVisibility(View.VISIBLE);

        ArrayList<Team> teamList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {

                Team team = null;
                // getJSONObject throws when an element is not an object. The catch sits inside the
                // loop, so only that element is skipped and the rest of the page is still parsed.
                try {
                    team = new Team();
                    JSONObject c = jsonArray.getJSONObject(i);

                    team.setPk_teamID(c.optInt("team_id"));
                    if (AppUtils.isEmptyString(c.optString("team_name"))) {
                        team.setName(c.optString("name"));
                    } else {
                        team.setName(c.optString("team_name"));
                    }

                    team.setTeamLogoUrl(c.optString("logo"));
                    teamList.add(team);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        progressBar.setVisibility(View.GONE);
        if (teamAdapter == null) {
            // Only the first page is copied into teams. Later pages go through the adapter's
            // a(Collection) call in the else branch.
            teams.addAll(teamList);
            teamAdapter = new TeamGridAdapter(R.layout.raw_team_data_grid_activity, teams,
                    getActivity(), true);

            teamAdapter.b(true);
            recyclerView.setAdapter(teamAdapter);

            // The listener is added once, when the adapter is created. The position indexes
            // adapter.g(), and the id is sent as a String by appending "".
            recyclerView.addOnItemTouchListener(new com.a.a.a.a.c.a_2() {
                @Override
                public void e(com.a.a.a.a.b_2 adapter, View view, int position) {
                    if (adapter != null) {
                        if (adapter.g().size() > 0) {
                            Intent intent = new Intent(getActivity(), TeamDetailProfileActivity.class);
                            intent.putExtra("teamId", ((Team) adapter.g().get(position)).getPk_teamID() + "");

                            startActivity(intent);
                        }
                    }
                }

            });
            teamAdapter.a(this, recyclerView);
            //no further pages when the first page holds fewer than 10 records
            if (teamAdapter.g().size() < 10) {
                teamAdapter.a(true);
            }

        } else {
            teamAdapter.a((Collection) teamList);
            teamAdapter.e();
        }
        dataLoaded = true;
        // Reads teams, so an empty first page shows no_team_found. Example: an empty or null array
        // on first load leaves teams with size 0 and shows the message.
        if (teams.size() == 0) {
            txt_error.setText(R.string.no_team_found);
            txt_error.setVisibility(View.VISIBLE);

        } else {
            txt_error.setVisibility(View.GONE);
        }

    }


    /**
     * Same flow as showTeams, in a vertical list. Each element fills one TeamPlayers, and the flag
     * fields default to 0 when their keys are missing.
     */
    public void showPlayers(JSONArray jsonArray) {

        //Don't do anything if user has move to different tab
        if (!isVisible())
            return;

        title = getString(R.string.fr_players);
        dataLoaded = false;
        txt_error.setVisibility(View.GONE);
        if (playerAdapter == null) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        recyclerView.setVisibility(View.VISIBLE);

        // This local list hides the players field, which is why the field is written as
        // this.players below.
        ArrayList<TeamPlayers> players = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {

                TeamPlayers player = null;
                try {
                    player = new TeamPlayers();
                    JSONObject c = jsonArray.getJSONObject(i);

                    // optInt gives 0 for a missing user_id, so a player without an id opens a
                    // profile for id 0.
                    player.setPlayerId(c.optInt("user_id"));
                    player.setCountryCod(c.optString("country_code"));
                    player.setMobile(c.optString("mobile"));
                    player.setName(c.optString("name"));
                    player.setProfilePhoto(c.optString("profile_photo"));
                    player.setPlayerSkills(c.optString("player_skill"));

                    player.setIsVerified(c.optInt("is_verified"));
                    player.setIsCaptain(c.optInt("is_captain", 0));
                    player.setIsAdmin(c.optInt("is_admin", 0));
                    player.setIsPlayerPro(c.optInt("is_player_pro", 0));
                    players.add(player);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        progressBar.setVisibility(View.GONE);
        if (playerAdapter == null) {

            this.players.addAll(players);
            playerAdapter = new PlayerListAdapter(R.layout.raw_team_player, this.players,
                    getActivity());
            // Marks the adapter as used from search before it is attached.
            playerAdapter.fromSearch = true;
            playerAdapter.b(true);
            recyclerView.setAdapter(playerAdapter);

            // Opens the tapped player's profile by id, looked up through adapter.g() at the tapped
            // position.
            recyclerView.addOnItemTouchListener(new com.a.a.a.a.c.a_2() {
                @Override
                public void e(com.a.a.a.a.b_2 adapter, View view, int position) {
                    if (adapter != null) {
                        if (adapter.g().size() > 0)
                            AppUtils.openPlayerProfile(getActivity(),
                                    ((TeamPlayers) adapter.g().get(position)).getPlayerId(), null, null);
                    }
                }

            });
            playerAdapter.a(this, recyclerView);
            dataLoaded = false;
            //no further pages when the first page holds fewer than 10 records
            if (playerAdapter.g().size() < 10)
                playerAdapter.a(true);

        } else {
            playerAdapter.a((Collection) players);
            playerAdapter.e();
        }
        dataLoaded = true;
        // Checks the field list, not the local one. An empty first page therefore shows the
        // message, as in showTeams.
        if (this.players.size() == 0) {
            txt_error.setText(R.string.no_team_found);
            txt_error.setVisibility(View.VISIBLE);

        } else {
            txt_error.setVisibility(View.GONE);
        }
    }


    /**
     * Same flow as the other categories, but the whole parse sits in one try. A non-object element
     * therefore stops the rest of that page and skips the adapter step. A null array leaves the
     * list as it is and only hides the progress bar and sets dataLoaded.
     */
    public void showTournaments(JSONArray jsonArray) {
        try {
            title = getString(R.string.title_tournament);
            dataLoaded = false;
            txt_error.setVisibility(View.GONE);
            if (tournamentAdapter == null) {
                recyclerView.setPadding(0, 16, 0, 16);
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            recyclerView.setVisibility(View.VISIBLE);

            ArrayList<TournamentModel> tournamentList = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // The TournamentModel constructor reads its own fields from the JSON object.
                    tournamentList.add(new TournamentModel(c));
                }
                progressBar.setVisibility(View.GONE);
                if (tournamentAdapter == null) {
                    tournaments.addAll(tournamentList);
                    tournamentAdapter = new TournamentListAdapter(getActivity(), R.layout.raw_tournament, tournaments);
                    tournamentAdapter.b(true);
                    recyclerView.setAdapter(tournamentAdapter);

                    // Two callbacks. e opens the tournament's matches screen with its name, id,
                    // logo and cover, read from tournamentAdapter.g() at the tapped position. c
                    // flips the favourite status.
                    recyclerView.addOnItemTouchListener(new com.a.a.a.a.c.a_2() {
                        @Override
                        public void e(com.a.a.a.a.b_2 adapter, View view, int position) {
                            Intent intent = new Intent(getActivity(), TournamentMatchesActivity.class);
                            intent.putExtra("title", GlobalSearchFragment.this.tournamentAdapter.g().get(position).getName());
                            intent.putExtra("tournamentId", GlobalSearchFragment.this.tournamentAdapter.g().get(position).getTournamentId());
                            intent.putExtra("tournament_logo", GlobalSearchFragment.this.tournamentAdapter.g().get(position).getLogo());
                            intent.putExtra("tournament_cover", GlobalSearchFragment.this.tournamentAdapter.g().get(position).getCoverPhoto());
                            startActivity(intent);
                        }

                        @Override
                        public void c(com.a.a.a.a.b_2 adapter, View view, int position) {
                            // Logged-out users get a login prompt toast, and no request is sent.
                            if (NorviRex.getInstance().isLoggedOut()) {
                                AppUtils.showToast(getActivity(), getActivity().getString(R.string.please_login_msg), 3, false);
                            } else {
                                setTournamentFavorite(position);
                            }
                        }
                    });
                    tournamentAdapter.a(this, recyclerView);
                    //no further pages when the first page holds fewer than 10 records
                    if (tournamentAdapter.g().size() < 10)
                        tournamentAdapter.a(true);
                } else {
                    tournamentAdapter.a((Collection) tournamentList);
                    tournamentAdapter.e();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success, after a null array and after a caught JSONException, so d_ can ask
        // for another page whatever the outcome.
        progressBar.setVisibility(View.GONE);
        dataLoaded=true;
    }


    /**
     * Sends the opposite of the tournament's current favourite value. Example: getIsFavourite() of
     * 1 sends 0, and any other value, such as 0, sends 1. The position indexes the tournaments
     * list.
     */
    private void setTournamentFavorite(final int position) {
        final SetTournametAsFavoriteRequest request = new SetTournametAsFavoriteRequest(tournaments.get(position).getTournamentId(), (tournaments.get(position).getIsFavourite() == 1) ? 0 : 1);

        // Sends the device id and access token with the request. The callback updates local state
        // only after a successful response.
        ApiCallManager.enqueue("endorse-player", NorviRex.authClient.setTournamentAsFavorite(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // An error is only logged, so the row keeps its old favourite state.
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err " + errorResponse);
                } else {
                    // Gson's JsonObject is re-parsed as an org.json JSONObject through its string
                    // form so that optString can read message. When data is null, the local flag
                    // stays unchanged.
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    if (jsonObject != null) {
                        com.orhanobut.logger.Logger.d("jsonObject " + jsonObject.toString());
                        try {
                            JSONObject data = new JSONObject(jsonObject.toString());

                            // A toast shows only when marking as favourite, not when removing.
                            if (request.isFavourite == 1)
                                AppUtils.showToast(getActivity(), data.optString("message"), 2, false);

                            // The local model takes the value that was sent, and the full adapter
                            // refresh redraws the changed star.
                            tournaments.get(position).setIsFavourite(request.isFavourite);
                            tournamentAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });

    }


    /**
     * Same flow and error handling as showTournaments, for match items. One try covers the whole
     * parse, so a bad element ends parsing of that page.
     */
    public void showMatches(JSONArray jsonArray) {
        try {
            title = getString(R.string.title_matches);
            dataLoaded = false;
            txt_error.setVisibility(View.GONE);
            if (matchAdapter == null) {
                recyclerView.setPadding(0, 16, 0, 16);
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            recyclerView.setVisibility(View.VISIBLE);

            //set multiple liveScore item list
            ArrayList<MultipleMatchItem> liveMatchList = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    liveMatchList.add(new MultipleMatchItem(c));
                }
                progressBar.setVisibility(View.GONE);
                if (matchAdapter == null) {
                    matches.addAll(liveMatchList);
                    matchAdapter = new MatchListAdapter(getActivity(), matches, false);

                    matchAdapter.b(true);
                    recyclerView.setAdapter(matchAdapter);

                    recyclerView.addOnItemTouchListener(new com.a.a.a.a.c.a_2() {
                        @Override
                        public void e(com.a.a.a.a.b_2 adapter, View view, int position) {
                            if (adapter != null) {
                                if (adapter.g().size() > 0) {
                                    MultipleMatchItem multipleMatchItem = (MultipleMatchItem) adapter.g().get(position);
                                    // Any type other than 1 or 3 opens the match's team screen
                                    // with both team names and ids. Types 1 and 3 go to a
                                    // scoreboard, except for abandoned or walkover results.
                                    if (multipleMatchItem.getType() != 1 && multipleMatchItem.getType() != 3) {
                                        Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                                        intent.putExtra("matchId", multipleMatchItem.getMatchId());
                                        intent.putExtra("team1", multipleMatchItem.getTeamA());
                                        intent.putExtra("team2", multipleMatchItem.getTeamB());
                                        intent.putExtra("team_A", multipleMatchItem.getTeamAId());
                                        intent.putExtra("team_B", multipleMatchItem.getTeamBId());
                                        intent.putExtra("tournament_id", multipleMatchItem.getTournamentId());

                                        startActivity(intent);
                                        AppUtils.applyTransition(getActivity(), true);
                                    } else {
                                        // Both the result and win-by values are compared, ignoring
                                        // case, with localized string resources. The abandoned and
                                        // walkover texts therefore have to match the current
                                        // locale's strings.
                                        if (multipleMatchItem.getMatchResult().equalsIgnoreCase(getString(R.string.abandoned)) || multipleMatchItem.getWinby().equalsIgnoreCase(getString(R.string.walkover))) {
                                            // An abandoned or walkover match shows its scoreboard
                                            // only when at least one side has recorded innings.
                                            // Otherwise it falls back to the team screen.
                                            if ((multipleMatchItem.getTeamAInnings() != null && multipleMatchItem.getTeamAInnings().size() > 0) || (multipleMatchItem.getTeamBInnings() != null && multipleMatchItem.getTeamBInnings().size() > 0)) {
                                                Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
                                                intent.putExtra("fromMatch", true);
                                                intent.putExtra("showHeroes", true);
                                                intent.putExtra("isLiveMatch", false);
                                                // The team that batted first is passed as
                                                // team1/teamId_A. Example: batFirstTeamId 15 with
                                                // teamA 12 and teamB 15 swaps the order, so teamB's
                                                // name, id and logo fill the team1, teamId_A and
                                                // team_A_logo slots.
                                                if (multipleMatchItem.getBatFirstTeamId() == multipleMatchItem.getTeamAId()) {
                                                    intent.putExtra("team1", multipleMatchItem.getTeamA());
                                                    intent.putExtra("team2", multipleMatchItem.getTeamB());
                                                    intent.putExtra("teamId_A", multipleMatchItem.getTeamAId());
                                                    intent.putExtra("teamId_B", multipleMatchItem.getTeamBId());
                                                    intent.putExtra("team_A_logo", multipleMatchItem.getTeamALogo());
                                                    intent.putExtra("team_B_logo", multipleMatchItem.getTeamBLogo());
                                                } else {
                                                    intent.putExtra("team1", multipleMatchItem.getTeamB());
                                                    intent.putExtra("team2", multipleMatchItem.getTeamA());
                                                    intent.putExtra("teamId_A", multipleMatchItem.getTeamBId());
                                                    intent.putExtra("teamId_B", multipleMatchItem.getTeamAId());
                                                    intent.putExtra("team_A_logo", multipleMatchItem.getTeamBLogo());
                                                    intent.putExtra("team_B_logo", multipleMatchItem.getTeamALogo());
                                                }
                                                intent.putExtra("groundName", multipleMatchItem.getGroundName());
                                                intent.putExtra("match_id", multipleMatchItem.getMatchId());
                                                startActivity(intent);
                                                AppUtils.applyTransition(getActivity(), true);
                                            } else {
                                                Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                                                intent.putExtra("matchId", multipleMatchItem.getMatchId());
                                                intent.putExtra("team1", multipleMatchItem.getTeamA());
                                                intent.putExtra("team2", multipleMatchItem.getTeamB());
                                                intent.putExtra("team_A", multipleMatchItem.getTeamAId());
                                                intent.putExtra("team_B", multipleMatchItem.getTeamBId());
                                                intent.putExtra("tournament_id", multipleMatchItem.getTournamentId());

                                                startActivity(intent);
                                            }
                                        } else {
                                            Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
                                            intent.putExtra("fromMatch", true);

                                            // Type 1 opens as live without heroes; type 3 opens as
                                            // finished with heroes shown.
                                            if (multipleMatchItem.getType() == 1) {
                                                intent.putExtra("showHeroes", false);
                                                intent.putExtra("isLiveMatch", true);
                                            } else {
                                                intent.putExtra("showHeroes", true);
                                                intent.putExtra("isLiveMatch", false);
                                            }


                                            if (multipleMatchItem.getBatFirstTeamId() == multipleMatchItem.getTeamAId()) {
                                                intent.putExtra("team1", multipleMatchItem.getTeamA());
                                                intent.putExtra("team2", multipleMatchItem.getTeamB());
                                                intent.putExtra("teamId_A", multipleMatchItem.getTeamAId());
                                                intent.putExtra("teamId_B", multipleMatchItem.getTeamBId());
                                                intent.putExtra("team_A_logo", multipleMatchItem.getTeamALogo());
                                                intent.putExtra("team_B_logo", multipleMatchItem.getTeamBLogo());
                                            } else {
                                                intent.putExtra("team1", multipleMatchItem.getTeamB());
                                                intent.putExtra("team2", multipleMatchItem.getTeamA());
                                                intent.putExtra("teamId_A", multipleMatchItem.getTeamBId());
                                                intent.putExtra("teamId_B", multipleMatchItem.getTeamAId());
                                                intent.putExtra("team_A_logo", multipleMatchItem.getTeamBLogo());
                                                intent.putExtra("team_B_logo", multipleMatchItem.getTeamALogo());
                                            }
                                            intent.putExtra("groundName", multipleMatchItem.getGroundName());
                                            intent.putExtra("match_id", multipleMatchItem.getMatchId());
                                            startActivity(intent);
                                            AppUtils.applyTransition(getActivity(), true);
                                        }

                                    }

                                }
                            }
                        }
                    });
                    // As for every category, the fragment and list are passed to the adapter's a
                    // call once, when the adapter is created.
                    matchAdapter.a(this, recyclerView);
                    //no further pages when the first page holds fewer than 10 records
                    if (matchAdapter.g().size() < 10)
                        matchAdapter.a(true);
                } else {
                    matchAdapter.a((Collection) liveMatchList);
                    matchAdapter.e();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also runs after a null array or a parse error, so paging is never left blocked by
        // dataLoaded.
        progressBar.setVisibility(View.GONE);
        dataLoaded = true;
    }

    /**
     * Sets dataLoaded at once. After 600 ms it calls a(true) on the adapter whose title resource
     * matches tabTitle, ignoring case. Example: a tabTitle equal to the title_teams text reaches
     * only teamAdapter, and only if that adapter exists.
     */
    public void enableLoadMoreForTab(final String tabTitle) {
        dataLoaded = true;
        // new Handler() binds to the calling thread's Looper, so the Runnable runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getString needs an attached fragment, so the delayed work does nothing after the
                // fragment is detached.
                if (isAdded()) {
                    if (tabTitle.equalsIgnoreCase(getString(R.string.fr_players))) {
                        if (playerAdapter != null)
                            playerAdapter.a(true);
                    }

                    if (tabTitle.equalsIgnoreCase(getString(R.string.title_teams))) {
                        if (teamAdapter != null)
                            teamAdapter.a(true);
                    }

                    if (tabTitle.equalsIgnoreCase(getString(R.string.title_tournament))) {
                        if (tournamentAdapter != null)
                            tournamentAdapter.a(true);
                    }
                    if (tabTitle.equalsIgnoreCase(getString(R.string.title_matches))) {

                        if (matchAdapter != null)
                            matchAdapter.a(true);
                    }
                }
            }
        }, 600);
    }

    /**
     * While dataLoaded is true, clears it and asks the listener for the page under the current
     * title. Otherwise, after 1000 ms, calls e() on every adapter that exists. Example: once
     * showTeams finishes, the first d_ calls onLoadMore with the teams title. A second d_ before
     * the next page arrives takes the delayed branch.
     */
    @Override
    public void d_() {
        if (dataLoaded) {
            dataLoaded = false;
            listener.onLoadMore(title);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (playerAdapter != null) {
                        playerAdapter.e();
                    }

                    if (teamAdapter != null) {
                        teamAdapter.e();
                    }

                    if (tournamentAdapter != null) {
                        tournamentAdapter.e();
                    }
                    if (matchAdapter != null) {
                        matchAdapter.e();
                    }
                }
            }, 1000);
        }

    }
}
