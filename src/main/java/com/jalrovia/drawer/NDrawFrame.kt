/*
 * A page view that stacks a background view under a drawing view and forwards stroke, point,
 * matrix and reload calls to them. Its size, scale and page bitmap come from the NDrawZone it
 * delegates to.
 */
package com.jalrovia.drawer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.widget.FrameLayout
import com.jalrovia.drawer.model.NStroke

@SuppressLint(
    "ViewConstructor", "ClickableViewAccessibility"
)
class NDrawFrame(context: Context, nDrawZone: NDrawZone) : FrameLayout(context),
    NDrawZone by nDrawZone {

    private val nDrawView = NDrawerView(context, this)
    private val nBackgroundView = NPageBackground(context, this)

    init {
        // The same fill colour that drawPageBackground paints.
        this.setBackgroundColor(Color.parseColor("#fafafa"))
        // Added first, so the background is drawn beneath the strokes.
        addView(nBackgroundView)
        addView(nDrawView)
    }

    /**
     * The synchronized methods share the frame's monitor, which is reentrant, so run can call
     * clear while holding it.
     */
    @Synchronized
    fun addStroke(color: Int) {
        nDrawView.startStroke(color)
    }

    @Synchronized
    fun addPoint(
        x: Float,
        y: Float,
        width: Float,
        timeMillis: Long,
        isMarker: Boolean = false
    ) {
        nDrawView.addPoint(x, y, width, timeMillis, isMarker)
    }

    @Synchronized
    fun updateBackground(isVisible: Boolean = true) {
        nBackgroundView.update(isVisible)
    }

    @Synchronized
    fun run(strokes: List<NStroke>) {
        clear()
        strokes.forEach { stroke ->
            nDrawView.startStroke(stroke.color, false)
            val it = stroke.points.iterator()
            // Keeps points from 0 up to the real size plus ten times the paper scale: width 1000
            // and scale 2 keep x in [0, 1020).
            val viewHeight = realHeight() + getPaperScale() * 10
            val viewWidth = realWidth() + getPaperScale() * 10
            while (it.hasNext()) {
                val point = it.next()
                if (point.x < viewWidth && point.y < viewHeight && point.x >= 0 && point.y >= 0) {
                    nDrawView.addPoint(point.x, point.y, point.width, point.timeMillis, point.isMarker, false)
                }
            }
        }
        // A single reload runs after every stroke has been replayed.
        nDrawView.reload()
    }

    @Synchronized
    fun clear() {
        nDrawView.clear()
    }

    fun applyMatrix(matrix: Matrix) {
        nDrawView.applyMatrix(matrix)
        nBackgroundView.applyMatrix(matrix)
    }

    fun endZoom() {
        nDrawView.endZoom()
    }

    fun reload() {
        nDrawView.reload()
    }

    fun skipCurrentStroke() {
        nDrawView.skipCurrentStroke()
    }
}
