/*
 * Converts strokes in both directions between the local StokeFull rows and the StrokeData sync
 * payload. Outgoing, filtered pen points come first, followed by finger points, all flattened into
 * one StrokePoint list. A type code records the source: 0 for pen, 1 for a finger pen, 2 for a
 * finger brush. Incoming, that code decides whether the points are rebuilt as DrawPoint or
 * FingerDrawPoint rows. Each point gets a down, move or up action according to its position in the
 * list.
 */
package com.galdazo.notes.api.sync.data

import android.graphics.Color
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.ui.note.edit.PenType
import kr.neolab.sdk.ink.structure.DotType

data class StrokeData(
    val thinkess: Int,
    val isLockThickness: Boolean = false,
    val color: Int = Color.BLACK,
    val type: Int,
    val opacity: Int = 255,
    val points: ArrayList<StrokePoint>,
    val editedDate: Long = System.currentTimeMillis()
)

fun convert(fullStroke: StokeFull): StrokeData{
    val p : ArrayList<StrokePoint> = arrayListOf()
    p.addAll(fullStroke.getPenPointsFiltered().map {
        StrokePoint(
            pageX = it.pageX,
            pageY = it.pageY,
            penPressure = it.penPressure,
            date = it.date
        )
    })
    /**
     * Finger points have no pressure of their own, so each one is sent with the fixed value 255.
     */
    p.addAll(fullStroke.fingerPoints.map {
        StrokePoint(
            pageX = it.pageX,
            pageY = it.pageY,
            penPressure = 255,
            date = it.date
        )
    })
    /**
     * Example: a stroke with no pen points whose first finger point is a brush gets type 2; any
     * stroke that has pen points gets 0.
     */
    val isFinger = fullStroke.getPenPointsFiltered().isEmpty() && fullStroke.fingerPoints.isNotEmpty()
    val finger = if(isFinger){
        if (fullStroke.fingerPoints.first().penType == PenType.Brush.ordinal) {
            2
        }else{
            1
        }
    }else{
        0
    }
    /**
     * This value is passed as opacity, not thickness. It is 100 when the first finger point is a
     * brush and 255 otherwise, and it is checked even when pen points exist.
     */
    val thinkess = if (fullStroke.fingerPoints.isNotEmpty() && fullStroke.fingerPoints.first().penType == PenType.Brush.ordinal) {
        100
    }else{
        255
    }

    /**
     * editedDate comes from fullStroke.lastDate(), not from the current time.
     */
    return StrokeData(
        thinkess = fullStroke.stroke.thinkess,
        isLockThickness = fullStroke.stroke.isLockThickness,
        color = fullStroke.stroke.color,
        type = finger,
        opacity = thinkess,
        points = p,
        editedDate = fullStroke.lastDate()
    )
}
suspend fun convert(strokeData: StrokeData, page: Page): StokeFull{
    val stroke = Stroke(
        noteID = page.noteID,
        pageID = page.id,
        thinkess = strokeData.thinkess,
        isLockThickness = strokeData.isLockThickness,
        color = strokeData.color,
        editedDate = strokeData.editedDate
    )
    // Type 0 rebuilds pen points; any other value rebuilds finger points.
    if(strokeData.type == 0){
        val points = arrayListOf<DrawPoint>()
        strokeData.points.forEachIndexed { index, it ->
            val point = DrawPoint(
                0L,
                stroke.id,
                it.pageX,
                it.pageY,
                when{
                    // Position alone sets the action. For three points the result is down, move,
                    // up. A single point hits index 0 first, so it is down only.
                    index == 0 -> DotType.PEN_ACTION_DOWN.value
                    index == strokeData.points.lastIndex -> DotType.PEN_ACTION_UP.value
                    else -> DotType.PEN_ACTION_MOVE.value
                },
                it.penPressure
            )
            points.add(point)
        }
        return StokeFull(
            stroke = stroke,
            penPoints = points.toMutableList(),
            fingerPoints = arrayListOf()
        )
    }else{
        val points = arrayListOf<FingerDrawPoint>()
        strokeData.points.forEachIndexed { index, it ->
            val point = FingerDrawPoint(
                0L,
                stroke.id,
                it.pageX,
                it.pageY,
                when{
                    index == 0 -> DotType.PEN_ACTION_DOWN.value
                    index == strokeData.points.lastIndex -> DotType.PEN_ACTION_UP.value
                    else -> DotType.PEN_ACTION_MOVE.value
                },
                penType = when (strokeData.type) {
                    // Type 2 restores a brush and every other non-zero type restores a pen. No
                    // pressure is passed for finger points, so the sent value is not stored.
                    2 -> PenType.Brush.ordinal
                    else -> PenType.Pen.ordinal
                }
            )
            points.add(point)
        }
        // The stroke is returned with only finger points, which mirrors the pen branch above.
        return StokeFull(
            stroke = stroke,
            penPoints = arrayListOf(),
            fingerPoints = points.toMutableList()
        )
    }
}
