/*
 * Describes a drawing surface by its real size, paper scale, page bitmap and background offset,
 * and draws the page and its strokes onto a Canvas. drawStroke sorts a stroke's points by time,
 * then draws finger strokes as one stroked polyline. Other strokes are drawn as a filled outline
 * that NContourProcessor builds and cleans up, or as a circle when too few entries remain. Both
 * paints are file-level objects reused for every stroke, so each draw first sets the fields it
 * needs.
 */
package com.jalrovia.drawer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.jalrovia.drawer.model.NStroke
import com.jalrovia.drawer.model.Point
import java.util.LinkedList

interface NDrawZone {

    fun realWidth(): Int
    fun realHeight(): Int
    fun getPaperScale(): Float
    val pageBg: Bitmap
    var backgroundOffsetX: Float
    var backgroundOffsetY: Float

    fun drawPageBackground(canvas: Canvas) {
        canvas.drawColor(Color.parseColor("#fafafa"))
        // The bitmap is drawn at its natural size, shifted by the offsets.
        canvas.drawBitmap(pageBg, backgroundOffsetX, backgroundOffsetY, null)
    }

    fun drawStroke(canvas: Canvas, stroke: NStroke) {
        val points = stroke.points
        if (points.size > 1) {
            // Sorts the stroke's own list in place, so the stroke stays sorted after drawing.
            points.sortBy { it.timeMillis }
        }
        val it = points.iterator()
        // A null flag counts as not a finger stroke.
        if (stroke.isFingerStroke == true) {
            var prev: Point? = null
            val path = Path()
            while (it.hasNext()) {
                val p = it.next()
                if (prev == null) {
                    path.moveTo(p.x, p.y)
                } else {
                    path.lineTo(p.x, p.y)
                }
                prev = p
            }
            if (prev != null) {
                nMarkerPaint.apply {
                    color = stroke.color
                    // Only the last point's width and marker flag style the whole path: a marker
                    // point of width 4 gives an 8-pixel, semi-transparent line with square ends.
                    strokeWidth = prev.width * if (prev.isMarker) 2 else 1
                    alpha = if (prev.isMarker) 100 else 255
                    strokeJoin = if (!prev.isMarker) Paint.Join.ROUND else Paint.Join.BEVEL
                    strokeCap = if (!prev.isMarker) Paint.Cap.ROUND else Paint.Cap.SQUARE
                }
                canvas.drawPath(path, nMarkerPaint)
            }
        } else {
            val contour = LinkedList<Triple<Float, Float, Float>>()
            var p0: Point? = null
            while (it.hasNext()) {
                val p1 = it.next()
                if (p0 != null) {
                    val lineVector = NContourProcessor.lineVector(p0, p1)
                    // Each segment adds both of its ends, offset on one side to the tail and on
                    // the other side to the head, so inner points appear once per adjoining
                    // segment on each side.
                    NContourProcessor.lineNormal(lineVector).let { normal ->
                        NContourProcessor.tryAddPointToContour(contour, p0, normal)
                        NContourProcessor.tryAddPointToContour(contour, p1, normal)
                    }
                    NContourProcessor.lineNormal(lineVector, true).let { profoundNormal ->
                        NContourProcessor.tryAddPointToContour(contour, p0, profoundNormal, true)
                        NContourProcessor.tryAddPointToContour(contour, p1, profoundNormal, true)
                    }
                }
                p0 = p1
            }
            // Cleanup first cuts crossings, then merges close neighbours, then trims the ends, and
            // only the size left afterwards decides between dot and outline.
            NContourProcessor.connectSegments(contour)
            NContourProcessor.connectPoints(contour)
            NContourProcessor.removeTails(contour)
            // With no points nothing is drawn; a single point leaves the contour empty and is
            // drawn as a circle at its position, with diameter equal to its width.
            if (p0 != null) {
                if (NContourProcessor.checkContourIsDot(contour)) {
                    canvas.drawCircle(p0.x,
                        p0.y,
                        p0.width / 2,
                        Paint().apply {
                            color = stroke.color
                        })
                } else {
                    val paint = nContourPaint.apply {
                        color = stroke.color
                    }
                    drawPathByContour(contour, canvas, paint)
                }
            }
        }
    }

    private fun drawPathByContour(contour: List<Triple<Float, Float, Float>>, canvas: Canvas, paint: Paint) {
        val path = Path()
        contour.forEachIndexed { index, triple ->
            if (index == 0) {
                path.moveTo(triple.first, triple.second)
            } else {
                path.lineTo(triple.first, triple.second)
            }
        }
        path.close()
        // An empty contour still builds a path but draws nothing.
        if (contour.isNotEmpty()) {
            canvas.drawPath(path, paint)
        }
    }
}

// Shared by every zone; drawing happens on the UI thread, one stroke at a time.
private val nMarkerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

// Fills the closed outline that drawPathByContour builds.
private val nContourPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
