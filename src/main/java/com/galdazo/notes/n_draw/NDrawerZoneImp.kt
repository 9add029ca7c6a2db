/*
 * Draws a stored stroke by turning its pen points and finger points into one NStroke and passing
 * it to the drawStroke overload that takes an NStroke. Coordinates and widths come from the
 * helpers such as getDotX, getFingerDotX, penPointWidth and getPenThinkenss, and scaling from
 * nScale. It also settles which pageBg applies and supplies the paper scale.
 */
package com.galdazo.notes.n_draw

import android.graphics.Bitmap
import android.graphics.Canvas
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.ui.note.edit.PenType
import com.jalrovia.drawer.NDrawZone
import com.jalrovia.drawer.model.NStroke
import com.jalrovia.drawer.model.Point

interface NDrawerZoneImp : NDrawZone, NDrawerCalc {
    override val pageBg: Bitmap get() {
        // Both supertypes provide pageBg, so the call picks NDrawerCalc's version explicitly.
        return super<NDrawerCalc>.pageBg
    }

    override fun getPaperScale(): Float {
        // The paper scale returned is nScale.
        with(this@NDrawerZoneImp) { return nScale }
    }

    fun drawStroke(canvas: Canvas, stroke: StokeFull) {
        if (!isStrokeValid(stroke))
            return
        // With the validity check above, this is true exactly for strokes that have finger points
        // and no filtered pen points.
        val nStroke =
            NStroke(
                color = stroke.stroke.color,
                isFingerStroke = (stroke.getPenPointsFiltered().isEmpty() and stroke.fingerPoints.isNotEmpty())
            )
        // toSet drops repeated pen points while keeping their first order before they are mapped.
        nStroke.points.addAll(stroke.getPenPointsFiltered().toSet().map {
            Point(
                x = getDotX(it),
                y = getDotY(it),
                width = penPointWidth(it, stroke.stroke),
                isMarker = false,
                timeMillis = it.date
            )
        })
        nStroke.points.addAll(stroke.fingerPoints.map {
            Point(
                x = getFingerDotX(it.pageX),
                y = getFingerDotY(it.pageY),
                width = getPenThinkenss(stroke.stroke.thinkess) * (1 + stroke.stroke.thinkess / 5.0f),
                timeMillis = it.date,
                isMarker = (it.penType == PenType.Brush.ordinal)
            )
        })
        drawStroke(canvas, nStroke)
    }

    // A stroke is drawn only when it has either pen or finger points, but not both.
    private fun isStrokeValid(stroke: StokeFull): Boolean {
        return stroke.fingerPoints.isNotEmpty() xor stroke.getPenPointsFiltered().isNotEmpty()
    }
}
