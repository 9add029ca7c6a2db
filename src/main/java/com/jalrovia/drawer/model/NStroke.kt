/*
 * A stroke's colour and ordered points, where isFingerStroke stays null until the first point.
 */
package com.jalrovia.drawer.model

data class NStroke(
    val color: Int,
    val points: ArrayList<Point> = arrayListOf(),
    var isFingerStroke: Boolean? = null,
)
