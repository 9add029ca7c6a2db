package com.galdazo.notes.api.sync.data

import android.graphics.Color

/**
 * A stroke defaults to black, fully opaque (255), unlocked thickness, and editedDate is the
 * creation time in milliseconds.
 */
data class StrokeData(
    val thinkess: Int,
    val isLockThickness: Boolean = false,
    val color: Int = Color.BLACK,
    val type: Int,
    val opacity: Int = 255,
    val points: ArrayList<StrokePoint>,
    val editedDate: Long = System.currentTimeMillis()
)
