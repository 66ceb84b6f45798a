package com.norvirex.norvirex.model

/** A player (or a pair, for a duo) in a highlights row, with the figure that puts them there. */
class HighlightsPlayerData(val name: String? = null, val value: String? = null)
