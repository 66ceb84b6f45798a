package com.norvirex.norvirex.model

/** A maiden over of an innings: its number and who batted and bowled it. */
class GraphDataMaidenOverInInning(val over: Double = 0.0, val batsmenList: List<String> = emptyList(), val bowlersList: List<String> = emptyList())
