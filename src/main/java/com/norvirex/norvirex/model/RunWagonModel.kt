package com.norvirex.norvirex.model

/** A line of the wagon wheel: where it ends and its colour. */
class RunWagonModel {
    var endX = 0f
    var endY = 0f
    var color = 0
}
