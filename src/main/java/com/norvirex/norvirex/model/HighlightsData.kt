package com.norvirex.norvirex.model

/** One highlights row of the insights: a title and its players, shown by type (batting, bowling or a duo). */
class HighlightsData(val title: String? = null, val type: String? = null, val data: List<HighlightsPlayerData>? = null) {
    val TYPE_BATTING = "batting"
    val TYPE_BOWLING = "bowling"
    val TYPE_DUO = "duo"

    /** The row's view type in HighlightsAdapter. */
    fun getItemType() = 0

    companion object {
        @JvmStatic
        fun newInstance() = HighlightsData()
    }
}
