/*
 * Shows one kind of association in a RecyclerView whose adapter reads straight from the
 * associations list. Each successful reply replaces or extends that list and stores its Page,
 * which supplies the next page and datetime for later loads.
 */
package com.norvirex.norvirex.association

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
import com.norvirex.norvirex.api.response.Page
import com.norvirex.rskCricket.R
import org.json.JSONObject

/**
 * The cricket associations of one kind ("state", "district" or "other"), page by page. The state
 * tab, the one shown first, loads itself; the others load when their tab is first selected.
 */
class AssociationFragment : Fragment() {

    private val associations = ArrayList<JSONObject>()
    /**
     * Holds the same list instance, so edits to associations show after notifyDataSetChanged.
     */
    private val adapter = object : b_2<JSONObject, d_2>(R.layout.raw_association, associations) {
        override fun a(holder: d_2, item: JSONObject) {
            holder.a(R.id.tvAssociationName, item.optString("name"))
        }
    }
    /**
     * Paging of the last successful reply; null until one arrives.
     */
    private var page: Page? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_association, container, false)
        val rvAssociations = view.findViewById<RecyclerView>(R.id.rvAssociations)
        rvAssociations.layoutManager = LinearLayoutManager(activity)
        rvAssociations.adapter = adapter
        // Asks for the stored next page with append true; page!! throws if this runs before any
        // reply.
        adapter.a(b_2.d { loadAssociations(page!!.nextPage, page!!.datetime, true) }, rvAssociations)
        // Arguments come from newInstance; a fragment made otherwise fails at arguments!!.
        if (arguments!!.getString("type") == "state") {
            loadAssociations(null, null, false)
        }
        return view
    }

    /** Loads a page (null: the first); with append its rows follow the ones shown, else they replace them. */
    fun loadAssociations(page: Long?, datetime: Long?, append: Boolean) {
        ApiCallManager.enqueue("get_association", NorviRex.authClient.getAssociations(AppUtils.getDeviceId(activity),
                NorviRex.getInstance().accessToken, arguments!!.getString("type"), page, datetime), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                if (err != null) {
                    AppUtils.showToast(activity, err.message, 1, false)
                    adapter.loadMoreFail()
                    return
                }
                val data = response!!.jsonArray
                // A fresh load drops old rows; appending keeps them, e.g. 20 shown plus 20 fetched
                // gives 40.
                if (!append) {
                    associations.clear()
                }
                for (i in 0 until data.length()) {
                    associations.add(data.getJSONObject(i))
                }
                // Set only on success, so after an error the next request repeats the same page.
                this@AssociationFragment.page = response.page
                // False when the reply has no Page or next_page is 0.
                adapter.b(response.page?.hasNextPage() == true)
                adapter.notifyDataSetChanged()
            }
        })
    }

    companion object {
        /**
         * Stores the kind as "type", read by the state check and every load.
         */
        fun newInstance(type: String): AssociationFragment {
            val fragment = AssociationFragment()
            fragment.arguments = Bundle()
            fragment.arguments!!.putString("type", type)
            return fragment
        }
    }
}
