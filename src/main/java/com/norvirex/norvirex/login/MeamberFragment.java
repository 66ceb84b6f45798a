/*
 * Shows a list of players or team members in a RecyclerView, built from JSON returned by two
 * server requests. loadAssociationPlayers and reloadTeamMembers each store their arguments, wait
 * 400 ms on a Handler, and clear the shared players list and adapters. They then enqueue a request
 * whose callback turns the JSON into TeamPlayers, either through populatePlayers or as a sectioned
 * list, and installs an adapter plus a row tap listener. The players list, playerAdapter and
 * rowClickListener are shared by every path, so onCreateView must run first to bind recyclerView,
 * and populatePlayers fills only while players is empty.
 */
package com.norvirex.norvirex.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.a.a.a.a.b_2;
import com.a.a.a.a.c.a_2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.association.AssociationDetailActivity;
import com.norvirex.norvirex.matches.PlayerListAdapter;
import com.norvirex.norvirex.matches.SectionedPlayerAdapter;
import com.norvirex.norvirex.model.MemberSection;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.rskCricket.R;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment's views are bound in onCreateView, so every load method assumes that it has already
 * run.
 */
public class MeamberFragment extends Fragment {
    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivImage)
    ImageView ivImage;

    private PlayerListAdapter playerAdapter;
    /**
     * This list is the backing list given to PlayerListAdapter, and tap positions index straight
     * into it. It is cleared and refilled in place rather than replaced, so the field always keeps
     * the same list object.
     */
    private ArrayList<TeamPlayers> players = new ArrayList<>();
    /**
     * Stored by loadAssociationPlayers and read by every tap listener when it opens a profile.
     */
    private String associationId;
    private String teamRole;
    /**
     * Stored by reloadTeamMembers only; the delayed fetch uses the method's own arguments, not
     * these fields.
     */
    private String teamId;
    private String memberRole;
    private String searchKey;
    private String statusFilter;
    private String category;
    /**
     * This is set only by fetchTeamMembers in the role-filtered case. reloadTeamMembers empties it
     * but never nulls it.
     */
    SectionedPlayerAdapter sectionAdapter;
    /** The rows' tap listener of the last load; a new load replaces it, so one tap opens once. */
    private a_2 rowClickListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player_matches, container, false);
        ButterKnife.bind(this, view);
        // Row layout must be set before any adapter is attached by the load methods.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        return view;
    }

    /**
     * This method is used to populate player object with json object
     *
     * @param meamberDataArray Player Json Array
     * @param isScroller       Flag to add padding around the list
     */
    public void populatePlayers(JSONArray meamberDataArray, boolean isScroller) {

        // Logged before the size guard, so ignored calls are still visible in the log.
        Logger.e("meamberDataArray", "= " + meamberDataArray);

        // Once players holds entries, repeat calls do nothing. The loaders clear the list before
        // fetching so that a new response is actually parsed.
        if (players.size() == 0) {

            if (meamberDataArray != null) {
                // The empty view is hidden before parsing. It is shown again further down only if
                // no element could be read.
                showEmptyState(false);
                for (int i = 0; i < meamberDataArray.length(); i++) {
                    // Each element is parsed in its own try, so a bad entry is skipped, not the
                    // whole array. For example, with three entries where the second is not an
                    // object, two players are added.
                    try {
                        TeamPlayers player = new TeamPlayers();

                        JSONObject meamberData = meamberDataArray.getJSONObject(i);

                        // Missing keys fall back to the org.json defaults, 0 for optInt and an
                        // empty string for optString, so a player is always created.
                        player.setPlayerId(meamberData.optInt("player_id"));
                        player.setCountryCod(meamberData.optString("country_code"));
                        player.setMobile(meamberData.optString("mobile"));
                        player.setName(meamberData.optString("name"));
                        player.setProfilePhoto(meamberData.optString("profile_photo"));
                        player.setPlayerSkills(meamberData.optString("player_skill"));
                        player.setIsVerified(meamberData.optInt("is_verified"));
                        player.setIsCaptain(meamberData.optInt("is_captain"));
                        player.setIsAdmin(meamberData.optInt("is_admin"));
                        player.setIsPlayerPro(meamberData.optInt("is_player_pro"));

                        players.add(player);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // The adapter is built even when the array was null, which leaves an empty list
            // attached.
            playerAdapter = new PlayerListAdapter(R.layout.raw_team_player, players, getActivity());
            playerAdapter.isTeamLayout = true;
            recyclerView.setAdapter(playerAdapter);
            // The previous load's listener is removed first; otherwise listeners would pile up and
            // one tap would open a profile several times.
            recyclerView.removeOnItemTouchListener(rowClickListener);
            recyclerView.addOnItemTouchListener(rowClickListener = new a_2() {
                @Override
                public void e(b_2 adapter, View view, int position) {
                    Logger.d("on click");
                    if (adapter instanceof PlayerListAdapter) {
                        // In the flat list, the row position is the index into players.
                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), players.get(position).getPlayerId(), associationId, teamRole);
                    } else if (adapter instanceof SectionedPlayerAdapter) {
                        // In the sectioned list, header rows have a null player, so taps on them
                        // are ignored.
                        if (((MemberSection) adapter.g().get(position)).player != null) {
                            AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), ((MemberSection) adapter.g().get(position)).player.getPlayerId(), associationId, teamRole);
                        }

                    }

                }
            });

            if (isScroller) {
                // Padding is 5 dp on three sides and 48 dp at the bottom, converted to pixels for
                // the current screen density.
                recyclerView.setPadding(AppUtils.dpToPx(getActivity(), 5), AppUtils.dpToPx(getActivity(), 5), AppUtils.dpToPx(getActivity(), 5), AppUtils.dpToPx(getActivity(), 48));
            }
            // This covers both a null array and an array in which every element failed to parse.
            if (players.size() == 0)
                showEmptyState(true);
            //Show empty view


        }


    }

    /**
     * this method is used to remove current login user from player list
     */
    public void removeCurrentUser() {
        // Nothing is done when the list is empty, including before any load.
        if (players.size() > 0) {
            // Players are matched against the logged-in user's id. Every entry with that id is
            // dropped, not just the first.
            int playerId = NorviRex.getInstance().getCurrentUser().getUserId();
            ArrayList<TeamPlayers> playersTmp = new ArrayList<>();
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).getPlayerId() != playerId)
                    playersTmp.add(players.get(i));
            }
            // The list is refilled in place so that the players field keeps the same list object.
            players.clear();
            players.addAll(playersTmp);
            if (playerAdapter != null)
                playerAdapter.a(players);
        }
    }

    /**
     * When shown, the title depends on the hosting activity: association screens get one string
     * and all others get the team string. The detail line is always hidden.
     */
    private void showEmptyState(boolean isShow) {
        if (!isShow)
            viewEmpty.setVisibility(View.GONE);
        else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);

            if (getActivity() instanceof AssociationDetailActivity) {
                tvTitle.setText(R.string.member_blank_stat_association);
            } else {
                tvTitle.setText(R.string.member_blank_stat_team);
            }

            ivImage.setImageResource(R.drawable.team_member_card_empty);
            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * this method is used to update current data list
     *
     * @param associationId Association id
     * @param teamRole      role
     */
    public void loadAssociationPlayers(String associationId, String teamRole) {
        this.associationId = associationId;
        this.teamRole = teamRole;
        // Clearing and fetching wait 400 ms on the thread that created the Handler. A second call
        // within that window queues another clear-and-fetch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playerAdapter != null) {
                    // The current adapter is emptied before being dropped, so old rows disappear
                    // while the request runs.
                    playerAdapter.a(new ArrayList<>());
                    playerAdapter.notifyDataSetChanged();
                    // Dropping cached row views keeps rows from this adapter's layout from being
                    // reused by the next adapter.
                    recyclerView.getRecycledViewPool().clear();

                }
                showEmptyState(false);
                // Setting playerAdapter to null is what makes the callback treat the response as a
                // first page.
                playerAdapter = null;
                players.clear();
                fetchAssociationPlayers(teamRole);


            }
        }, 400);
    }

    /**
     * This method is used to fetch player list data api
     *
     * @param role user role
     */
    private void fetchAssociationPlayers(final String role) {
        // Device id and access token are read when the request is built, not when the response
        // arrives.
        ApiCallManager.enqueue("get_association_players",
                NorviRex.authClient.getAssociationPlayers(AppUtils.getDeviceId(getActivity()),
                        NorviRex.getInstance().getAccessToken(), associationId, role), new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                        // The list is made visible first; only the error path with nothing loaded
                        // hides it again.
                        recyclerView.setVisibility(View.VISIBLE);
                        if (errorResponse != null) {
                            Logger.d("getAssociationPlayers err " + errorResponse);
                            if (playerAdapter != null)
                                playerAdapter.loadMoreFail();
                            // If earlier rows exist, an error leaves them on screen and skips the
                            // empty state.
                            if (players.size() > 0)
                                return;

                            showEmptyState(true);
                            recyclerView.setVisibility(View.GONE);


                        } else {
                            ArrayList<TeamPlayers> playersTmp = new ArrayList<>();
                            // The Gson array from the response is rebuilt as an org.json JSONArray
                            // by reparsing its text, so populatePlayers can read it.
                            JsonArray teamPlayers = (JsonArray) baseResponse.getData();
                            JSONArray mJsonArray = null;
                            try {
                                mJsonArray = new JSONArray(teamPlayers.toString());
                                Logger.d("getPlayerTeams " + teamPlayers);
                                if (mJsonArray != null) {
                                    // Taken before populatePlayers, which sets playerAdapter.
                                    boolean firstPage = playerAdapter == null;
                                    // On a first page this fills players and attaches a
                                    // team-layout adapter. The block below then replaces that
                                    // adapter with one using the association row layout over the
                                    // same list.
                                    populatePlayers(mJsonArray, false);
                                    if (firstPage) {
                                        // playersTmp is never filled in this callback, so this
                                        // adds nothing and players keeps what populatePlayers
                                        // parsed.
                                        players.addAll(playersTmp);
                                        playerAdapter = new PlayerListAdapter(R.layout.raw_association_team, players, getActivity());
                                        playerAdapter.b(true);
                                        recyclerView.setAdapter(playerAdapter);

                                        // The flag is passed only when the response carries no
                                        // page data.
                                        if (baseResponse != null && !baseResponse.hasPage()) {
                                            playerAdapter.a(true);
                                        }

                                        // The listener is swapped here just as in populatePlayers,
                                        // so the rows end up with exactly one tap listener.
                                        recyclerView.removeOnItemTouchListener(rowClickListener);
                                        recyclerView.addOnItemTouchListener(rowClickListener = new a_2() {
                                            @Override
                                            public void e(b_2 adapter, View view, int position) {
                                                Logger.d("on click");
                                                if (adapter instanceof PlayerListAdapter) {
                                                    AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), players.get(position).getPlayerId(), associationId, teamRole);
                                                } else if (adapter instanceof SectionedPlayerAdapter) {
                                                    if (((MemberSection) adapter.g().get(position)).player != null)
                                                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), ((MemberSection) adapter.g().get(position)).player.getPlayerId(), associationId, teamRole);
                                                }

                                            }
                                        });

                                    } else {
                                        playerAdapter.a((Collection) playersTmp);
                                        playerAdapter.e();

                                        if (baseResponse != null && baseResponse.hasPage()) {
                                            long after = baseResponse.getPage().getNextPage();
                                            // A next page value of 0 is taken to mean there is no
                                            // further page.
                                            if (after == 0) {
                                                playerAdapter.a(true);
                                            }
                                        }
                                    }
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            // This also runs after a JSONException, so a response that fails to
                            // parse ends in the empty state.
                            if (players.size() == 0) {
                                showEmptyState(true);

                            }
                        }
                    }
                });
    }

    /**
     * This method is used to fetch team member
     *
     * @param teamId     team id
     * @param memberRole role
     */
    private void fetchTeamMembers(String teamId, final String memberRole, String searchKey, String statusFilter, String category) {
        // Integer.parseInt runs before the request is enqueued, so a non-numeric teamId throws
        // NumberFormatException from the delayed runnable.
        ApiCallManager.enqueue("get_association_players",
                NorviRex.authClient.getTeamMember(AppUtils.getDeviceId(getActivity()),
                        NorviRex.getInstance().getAccessToken(), Integer.parseInt(teamId), memberRole, searchKey, statusFilter, category), new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                        recyclerView.setVisibility(View.VISIBLE);
                        if (errorResponse != null) {
                            Logger.d("getAssociationPlayers err " + errorResponse);
                            if (playerAdapter != null)
                                playerAdapter.loadMoreFail();
                            // As with association players, an error while rows are on screen keeps
                            // them.
                            if (players.size() > 0)
                                return;
                            showEmptyState(true);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            ArrayList<TeamPlayers> playersTmp = new ArrayList<>();
                            ArrayList<MemberSection> sectionTmp = new ArrayList<>();
                            try {
                                // With no role filter, the response is one object holding a
                                // members array. With a role, it is an array of groups, each with
                                // an optional tournament name and its own members.
                                if (AppUtils.isEmptyString(memberRole)) {
                                    sectionTmp = new ArrayList<>();
                                    JSONObject jsonObject = baseResponse.getJsonObject();
                                    Logger.d("get Team member >> 1 " + jsonObject);
                                    int isTeamMembers = jsonObject.optInt("is_team_member");
                                    // The is_team_member value is passed on only when the host is
                                    // a team profile screen, as true when it equals 1.
                                    if (getActivity() instanceof TeamDetailProfileActivity) {
                                        ((TeamDetailProfileActivity) getActivity()).showLeaveTeam(isTeamMembers == 1);
                                    }
                                    // getJSONArray throws when members is missing, which skips
                                    // populatePlayers and leads to the empty check below.
                                    JSONArray meamberDataArray = jsonObject.getJSONArray("members");
                                    if (meamberDataArray != null) {
                                        populatePlayers(meamberDataArray, false);
                                    }
                                } else {
                                    JSONArray jsonArray = baseResponse.getJsonArray();
                                    Logger.d("get Team member >> 2" + jsonArray);

                                    try {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject meamberData = jsonArray.getJSONObject(i);
                                            // A header row is added only for a non-empty
                                            // tournament name. Unnamed groups list their members
                                            // without a header.
                                            if (meamberData.optString("tournament_name") != null && meamberData.optString("tournament_name").length() > 0)
                                                sectionTmp.add(new MemberSection(true, meamberData.optString("tournament_name")));

                                            JSONArray meamberDataArray = meamberData.getJSONArray("members");

                                            for (int k = 0; k < meamberDataArray.length(); k++) {
                                                TeamPlayers teamPlayers = new TeamPlayers();
                                                JSONObject playerObj = meamberDataArray.getJSONObject(k);

                                                teamPlayers.setPlayerId(playerObj.optInt("player_id"));
                                                teamPlayers.setCountryCod(playerObj.optString("country_code"));
                                                teamPlayers.setMobile(playerObj.optString("mobile"));
                                                teamPlayers.setName(playerObj.optString("name"));
                                                teamPlayers.setProfilePhoto(playerObj.optString("profile_photo"));
                                                teamPlayers.setPlayerSkills(playerObj.optString("player_skill"));
                                                teamPlayers.setIsVerified(playerObj.optInt("is_verified"));
                                                teamPlayers.setIsCaptain(playerObj.optInt("is_captain"));
                                                teamPlayers.setIsAdmin(playerObj.optInt("is_admin"));
                                                teamPlayers.setIsPlayerPro(playerObj.optInt("is_player_pro"));

                                                // For example, a group named A with two members
                                                // followed by an unnamed group with one member gives
                                                // four sections (one header and three players) and
                                                // three entries in playersTmp.
                                                sectionTmp.add(new MemberSection(teamPlayers));
                                                playersTmp.add(teamPlayers);
                                            }

                                        }

                                        // The sectioned adapter is given sectionTmp, and the
                                        // players list is left untouched on this path.
                                        sectionAdapter = new SectionedPlayerAdapter(getActivity(),
                                                R.layout.raw_team_player, R.layout.raw_sponsor_pro_header, sectionTmp);

                                        recyclerView.setAdapter(sectionAdapter);
                                        recyclerView.removeOnItemTouchListener(rowClickListener);
                                        recyclerView.addOnItemTouchListener(rowClickListener = new a_2() {
                                            @Override
                                            public void e(b_2 adapter, View view, int position) {
                                                Logger.d("on click");
                                                if (adapter instanceof PlayerListAdapter) {
                                                    AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), players.get(position).getPlayerId(), associationId, teamRole);
                                                } else if (adapter instanceof SectionedPlayerAdapter) {
                                                    if (((MemberSection) adapter.g().get(position)).player != null) {
                                                        AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), ((MemberSection) adapter.g().get(position)).player.getPlayerId(), associationId, teamRole);
                                                    }
                                                }

                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // On the sectioned path players stays empty, so sectionTmp decides.
                            // Only when both are empty is the empty state shown.
                            if (players.size() == 0 && sectionTmp.size() == 0) {
                                showEmptyState(true);

                            }
                        }

                    }
                });
    }

    /**
     * The arguments are stored in fields, but the fetch below uses these parameters directly.
     */
    public void reloadTeamMembers(String teamId, String memberRole, String searchKey, String statusFilter, String category) {
        this.teamId = teamId;
        this.memberRole = memberRole;
        this.searchKey = searchKey;
        this.statusFilter = statusFilter;
        this.category = category;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both adapters are emptied because either one may be attached from an earlier
                // load.
                if (playerAdapter != null) {
                    playerAdapter.a(new ArrayList<>());
                    playerAdapter.notifyDataSetChanged();
                }
                if (sectionAdapter != null) {
                    sectionAdapter.a(new ArrayList<>());
                    sectionAdapter.notifyDataSetChanged();
                }
                showEmptyState(false);
                // Unlike loadAssociationPlayers, playerAdapter is not nulled here and the view
                // pool is not cleared. Only players is reset, so that populatePlayers will accept
                // the new data.
                players.clear();
                fetchTeamMembers(teamId, memberRole, searchKey, statusFilter, category);
            }
        }, 400);
    }


}
