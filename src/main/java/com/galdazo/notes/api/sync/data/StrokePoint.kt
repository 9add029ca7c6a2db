/*
 * One pen sample: page coordinates, integer pressure and a timestamp that stays mutable.
 */
package com.galdazo.notes.api.sync.data

data class StrokePoint(
    val pageX: Float,
    val pageY: Float,
    val penPressure: Int,
    var date: Long
)
