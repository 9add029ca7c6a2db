/*
 * Records pen strokes as point lists and renders them with the delegated drawStroke. Finished
 * strokes are baked into bitmap (through the view matrix) and bitmapOriginal (without it), and
 * onDraw paints only the open last stroke on top. During a zoom, applyMatrix shows bitmapOriginal
 * through the matrix until endZoom calls reload to bake everything again.
 */
package com.jalrovia.drawer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import com.jalrovia.drawer.model.NStroke
import com.jalrovia.drawer.model.Point

class NDrawerView(context: Context, nDrawZone: NDrawZone) : View(context), NDrawZone by nDrawZone {
    private val strokes: MutableList<NStroke> = mutableListOf()
    private var bitmap: Bitmap? = null
    private var bitmapOriginal: Bitmap? = null
    private var cacheBitmap: Bitmap? = null
    /**
     * Strokes below this index are baked, and while it is below strokes.size the last stroke is
     * drawn live. Example: after reload with 3 strokes it is 3, startStroke adds a 4th (3 < 4, so
     * it is drawn live), and the next startStroke bakes that stroke and sets 3 again before adding
     * a 5th.
     */
    private var lastStrokeIndex = 0
    private var nMatrix = Matrix()

    @Synchronized
    fun startStroke(color: Int, doDraw: Boolean = true) {
        // Bakes the previous last stroke into both bitmaps unless it is already baked or doDraw is
        // false, since onDraw only ever draws the current last stroke.
        if (strokes.isNotEmpty() && doDraw && lastStrokeIndex < strokes.size) {
            val bitmap = this.bitmap
            if (bitmap != null) {
                val c = Canvas(bitmap)
                c.setMatrix(nMatrix)
                drawStroke(c, strokes.last())
                bitmapOriginal?.let { drawStroke(Canvas(it), strokes.last()) }
                lastStrokeIndex = strokes.size - 1
            }
        }
        val stroke = NStroke(color)
        strokes.add(stroke)
    }

    @Synchronized
    fun addPoint(x: Float, y: Float, width: Float, timeMillis: Long, isMarker: Boolean, doDraw: Boolean = true) {
        if (strokes.isEmpty()) {
            startStroke(Color.BLACK)
        }

        val point =
            Point(x, y, width, isMarker, timeMillis = timeMillis)
        val stroke = strokes.last()
        // The first point fixes isFingerStroke, and later points leave it unchanged.
        if (stroke.points.isEmpty() && stroke.isFingerStroke == null) {
            stroke.isFingerStroke = isMarker
        }

        stroke.points.add(point)
        if (doDraw) {
            invalidate()
        }
    }

    @Synchronized
    fun reload() {
        // An unmeasured view has no size for bitmaps. Otherwise every stroke is drawn into new
        // bitmaps, leaving lastStrokeIndex equal to strokes.size so no stroke is drawn live.
        if (measuredWidth <= 0) {
            return
        }
        lastStrokeIndex = 0
        val iter = strokes.iterator()
        bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        bitmapOriginal = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap!!)
        c.setMatrix(nMatrix)
        val cOrigin = Canvas(bitmapOriginal!!)
        while (iter.hasNext()) {
            val stroke = iter.next()
            drawStroke(c, stroke)
            drawStroke(cOrigin, stroke)
            lastStrokeIndex += 1
        }
        c.setMatrix(nMatrix)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        try {
            // The unscaled cache needs the matrix before it is drawn, while bitmap already holds
            // transformed strokes and gets the matrix only for the live stroke.
            if (cacheBitmap != null) {
                canvas.setMatrix(nMatrix)
                canvas.drawBitmap(cacheBitmap!!, 0f, 0f, null)
            } else if (bitmap != null) {
                canvas.drawBitmap(bitmap!!, 0f, 0f, null)
                canvas.setMatrix(nMatrix)
            }

            if (lastStrokeIndex < strokes.size) {
                drawStroke(canvas, strokes.last())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun clear() {
        lastStrokeIndex = 0
        strokes.clear()
        // Strokes are cleared even before measurement, but the bitmaps are replaced only once the
        // view has a size.
        if (measuredHeight <= 0 || measuredWidth <= 0) {
            return
        }
        bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        bitmapOriginal = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        cacheBitmap = null
        postInvalidate()
    }

    fun applyMatrix(matrix: Matrix) {
        nMatrix = matrix
        // While zooming, the unscaled bitmap is drawn through the matrix
        cacheBitmap = bitmapOriginal
        postInvalidate()
    }

    fun endZoom() {
        cacheBitmap = null
        reload()
    }

    @Synchronized
    fun skipCurrentStroke() {
        // Called once per blocked pen point: only a stroke still drawn live (not yet baked) is
        // dropped, once; baked strokes stay.
        if (strokes.isEmpty() || lastStrokeIndex >= strokes.size) {
            return
        }
        strokes.removeAt(strokes.lastIndex)
        lastStrokeIndex = strokes.size
        postInvalidate()
    }
}
