/*
 * One sampled pen point with width, marker flag, timestamp and mutable dx and dy.
 */
package com.jalrovia.drawer.model

data class Point(
    val x: Float,
    val y: Float,
    val width: Float,
    val isMarker: Boolean,
    var dx: Float = 0f,
    var dy: Float = 0f,
    val timeMillis: Long
)
