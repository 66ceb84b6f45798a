/*
 * Fetches a list of teams and shows their names in a vertical list. loadTeams sends one request
 * with a flag of 1 for opponents or 0 for the user's own teams. On success it builds Team objects
 * from the reply's JSON array. It then sets a new layout manager and adapter on the list each
 * time. The list is found in the fragment's view when the reply arrives, so no state is kept
 * between calls.
 */
package com.norvirex.norvirex.matches

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.a.a.a.a.b_2
import com.a.a.a.a.d_2
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.Team
import com.norvirex.rskCricket.R

/** A list of teams: the signed-in user's, or the teams they have played against. */
class MyTeamsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_my_teams, container, false)

    /** Loads and shows the user's teams, or with opponent their opponents. */
    fun loadTeams(opponent: Boolean) {
        ApiCallManager.enqueue("get_my_teams", NorviRex.authClient.getMyTeams(AppUtils.getDeviceId(activity),
                NorviRex.getInstance().accessToken, if (opponent) 1 else 0), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                // If the view is gone when the reply arrives, no list is found and the reply is
                // dropped. This lookup runs before the error check, so in that case an error shows
                // no toast either.
                val rvTeams = view?.findViewById<RecyclerView>(R.id.rvTeams) ?: return
                if (err != null) {
                    AppUtils.showToast(activity, err.message, 1, false)
                    return
                }
                // On success the response must be present and hold a JSON array of objects; an
                // empty array gives an empty list.
                val data = response!!.jsonArray
                val teams = ArrayList<Team>()
                for (i in 0 until data.length()) {
                    teams.add(Team(data.getJSONObject(i)))
                }
                // The layout manager and adapter are replaced on every load, so repeated calls
                // show only the newest reply.
                rvTeams.layoutManager = LinearLayoutManager(activity)
                rvTeams.adapter = object : b_2<Team, d_2>(R.layout.raw_my_team, teams) {
                    override fun a(holder: d_2, item: Team) {
                        holder.a(R.id.tvTeamName, item.name)
                    }
                }
            }
        })
    }
}
