package com.norvirex.norvirex.insights

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.ActivityHelper
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.GraphDataMaidenOverInInning
import com.norvirex.norvirex.model.HighlightsData
import com.norvirex.norvirex.model.HighlightsPlayerData
import com.norvirex.norvirex.model.OutTypeGraph
import com.norvirex.norvirex.model.WagonWheelDataItem
import com.norvirex.rskCricket.R
import kotlinx.android.synthetic.main.activity_match_insight.*

/**
 * The insights of a purchased match (extra "match_id"), opened by GoMatchInsightActivityKt after
 * a successful payment: the wagon wheel of the match's shots, the highlights and the maiden overs.
 * A highlights player's wagon-wheel link puts that player's shots on the wheel; the
 * types-of-wickets link lists that player's dismissal types.
 */
class MatchInsightActivityKT : BaseActivity(), HighlightsAdapter.HighlightsItemClickListener {

    private var matchId = 0
    private var shots: List<WagonWheelDataItem> = emptyList()
    private var outTypes: List<OutTypeGraph> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_insight)
        ActivityHelper.init(this)
        title = getString(R.string.title_match_insight)
        matchId = intent.getIntExtra("match_id", 0)

        rvHighlights.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvMaidenOvers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The lists move with the enclosing page instead of scrolling on their own.
        rvHighlights.isNestedScrollingEnabled = false
        rvMaidenOvers.isNestedScrollingEnabled = false
        fetchMatchInsights()
    }

    /** Offline, the no-internet view shows instead, and its retry loads again. */
    private fun fetchMatchInsights() {
        if (!AppUtils.isNetworkAvailable(this)) {
            showNoInternetView(R.id.layoutNoInternet, R.id.layMain, View.OnClickListener { fetchMatchInsights() })
            return
        }
        val progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("get_match_insights", NorviRex.authClient.getMatchInsights(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken, matchId),
                object : CallbackAdapter() {
                    override fun onApiResponse(errorResponse: ErrorResponse?, result: BaseResponse?) {
                        AppUtils.hideProgress(progressDialog)
                        if (errorResponse != null) {
                            com.orhanobut.logger.Logger.d("err $errorResponse")
                        } else {
                            val jsonObject = result?.data as JsonObject
                            com.orhanobut.logger.Logger.d("get_match_insights $jsonObject")
                            // The models' fields are the snake_case keys of the reply.
                            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                            shots = gson.fromJson(jsonObject.get("wagon_wheel"), Array<WagonWheelDataItem>::class.java).toList()
                            outTypes = gson.fromJson(jsonObject.get("out_types"), Array<OutTypeGraph>::class.java).toList()
                            val highlights = gson.fromJson(jsonObject.get("highlights"), Array<HighlightsData>::class.java)
                            val maidenOvers = gson.fromJson(jsonObject.get("maiden_overs"), Array<GraphDataMaidenOverInInning>::class.java)

                            wagonWheel.setDrawDataAll(shots)
                            rvHighlights.adapter = HighlightsAdapter(this@MatchInsightActivityKT, highlights.toMutableList(), GraphConfig())
                            rvMaidenOvers.adapter = MaidenOverAdapter(this@MatchInsightActivityKT, R.layout.raw_maiden_over, maidenOvers.toList())
                        }
                    }

                })
    }

    /** The wheel shows the shots the player batted (a duo: either of the pair), or bowled for a bowling row. */
    override fun onPlayerTypeClick(player: HighlightsPlayerData, type: String) {
        if (type.equals(HighlightsData.newInstance().TYPE_BOWLING, true)) {
            wagonWheel.setDrawDataAll(shots.filter { it.bowlerId in player.playerIds })
        } else {
            wagonWheel.setDrawDataAll(shots.filter { it.batsmanId in player.playerIds })
        }
    }

    /** The player's dismissal types, one "type: count" line each. */
    override fun onPlayerClick(player: HighlightsPlayerData) {
        val lines = outTypes.filter { it.playerId in player.playerIds }.joinToString("\n") { "${it.dismissType}: ${it.totalCount}" }
        AppUtils.showAlertDialog(this, getString(R.string.types_of_wickets), lines, getString(R.string.btn_ok), "", null, true)
    }
}
