package com.norvirex.norvirex.model

/**
 * A shot for the wagon wheel: its direction (degrees clockwise from up) and length (percent of the
 * radius), what it scored, and who batted and bowled it.
 */
class WagonWheelDataItem(
        val wagonPercentage: String? = null,
        val wagonDegrees: String? = null,
        val isOut: Int = 0,
        val run: Int = 0,
        val isBoundary: Int = 0,
        val extraRun: Int = 0,
        val batsmanId: Int = 0,
        val bowlerId: Int = 0)
