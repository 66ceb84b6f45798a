package com.norvirex.norvirex.model

/**
 * A player (or a pair, for a duo) in a highlights row, with the figure that puts them there;
 * playerIds are the player's id (both ids for a pair).
 */
class HighlightsPlayerData(val name: String? = null, val value: String? = null, val playerIds: List<Int> = emptyList())
