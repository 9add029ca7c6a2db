/*
 * Room row for one finger-drawn stroke point, keyed by a millisecond timestamp unless an id is
 * given, and grouped by stroke_id.
 */
package com.galdazo.notes.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "finger_stroke_points")
data class FingerDrawPoint(
    @PrimaryKey(autoGenerate = false)
    var id: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "stroke_id")
    var stokeID: Long,

    var pageX: Float,
    var pageY: Float,

    @ColumnInfo(name = "draw_type")
    var drawType: Int,

    val date: Long = System.currentTimeMillis(),
    var penType: Int = 0

) : Point() {
    /**
     * Note and page ids live outside the constructor, so they default to 0 and are skipped by
     * equals.
     */
    var noteID: Int = 0
    var pageID: Int = 0

    var screenX = 0f

    var screenY = 0f
}
