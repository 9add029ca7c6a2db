/*
 * Room row for one point of a stroke, tied to its stroke by stroke_id and ordered by date.
 */
package com.galdazo.notes.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stroke_points")
data class DrawPoint(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,

    @ColumnInfo(name = "stroke_id")
    var stokeID: Long,
    var pageX: Float,
    var pageY: Float,

    @ColumnInfo(name = "draw_type")
    var drawType: Int,

    val penPressure: Int,

    val date: Long = System.currentTimeMillis()

) : Point() {

    /**
     * Screen coordinates default to 0 and sit outside data class equals and copy.
     */
    var screenX: Float = 0f

    var screenY: Float = 0f
}
