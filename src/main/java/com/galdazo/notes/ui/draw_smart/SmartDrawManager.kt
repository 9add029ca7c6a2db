/*
 * Renders a page's strokes into a bitmap one point at a time to produce playback frames. frameList
 * resets the working strokes to empty copies of the page's strokes, then feeds each pen or markup
 * point into them with addPoint, redraws the whole canvas, and passes the shared bitmap to
 * onProcess. Gaps between consecutive points become extra repeated frames, capped by the playing
 * type's maximum delay. One lazily created bitmap is reused for every frame, so a caller that
 * keeps a frame must copy it, for example with clone, before the next callback.
 */
package com.galdazo.notes.ui.draw_smart

import android.graphics.Bitmap
import android.graphics.Canvas
import com.galdazo.notes.ui.note.export.PlayingType
import java.util.concurrent.TimeUnit
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.database.Point
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.n_draw.NDrawerZoneImp
import kotlin.math.min

/**
 * REALTIME allows a pause of up to one minute between points; every other type caps the pause at
 * two seconds.
 */
fun PlayingType.maxDelayMillis(): Long {
    return when (this) {
        PlayingType.REALTIME -> TimeUnit.MINUTES.toMillis(1)
        else -> TimeUnit.SECONDS.toMillis(2)
    }
}

/**
 * Copies the pixels into a new ARGB_8888 bitmap of the same size by drawing this bitmap onto it at
 * the origin.
 */
fun Bitmap.clone(): Bitmap {
    val bitmap: Bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
    val canvas = Canvas(bitmap)
    canvas.drawBitmap(this, 0f, 0f, null)
    return bitmap
}

class SmartDrawManager(
    override val mContext: Context,
    private val page: PageFull,
    private val width: Int,
    private val height: Int,
    private val bgEnable: Boolean,
    private val penEnable: Boolean,
    private val markupEnable: Boolean,
    private val playingType: PlayingType
) : NDrawerZoneImp {

    /**
     * Working copies of the page's strokes whose point lists start empty and fill as playback adds
     * points; draw renders only these.
     */
    private val stokeFulls = ArrayList<StokeFull>()
    override var paperScaleX: Float = 0f
    override var paperScaleY: Float = 0f
    override var paperOffsetX: Float = 0f
    override var paperOffsetY: Float = 0f
    override var backgroundOffsetX: Float = 0f
    override var backgroundOffsetY: Float = 0f
    override var paperWidth: Float = 0f
    override var paperHeight: Float = 0f
    override var backgroundWidth: Int = 0
    override var backgroundHeight: Int = 0
    override var paperMarginLeft: Float = 0f
    override var paperMarginTop: Float = 0f
    override fun realWidth(): Int = width
    override fun realHeight(): Int = height
    override var pageBitmap: Bitmap? = null
    /**
     * Created on first access at realWidth by realHeight and drawn into for every frame.
     */
    internal val bitmap by lazy { Bitmap.createBitmap(realWidth(), realHeight(), Bitmap.Config.ARGB_8888) }
    private val canvas by lazy { Canvas(bitmap) }

    private fun update() {
        stokeFulls.clear()
        // Copies get fresh empty lists, so points show up only as frameList adds them and the
        // lists in page.stokes are not changed.
        stokeFulls.addAll(page.stokes.map { it.copy(penPoints = ArrayList(), fingerPoints = ArrayList()) })
        cals(page.page.noteType, page.page.pageID)
        if (bgEnable) drawPageBackground(canvas) else canvas.drawColor(Color.WHITE)
    }

    /**
     * Returns false only for a pen dot with no matching stroke or a duplicate id; finger points
     * and other point types count as added.
     */
    private fun addPoint(point: Point): Boolean {
        return when (point) {
            is DrawPoint -> addDot(point)
            is FingerDrawPoint -> {
                addFinger(point);true
            }
            else -> true
        }
    }

    private fun addDot(dot: DrawPoint): Boolean {
        // A dot whose stroke is not among the working copies is dropped.
        val stroke = stokeFulls.firstOrNull { it.stroke.id == dot.stokeID } ?: return false
        // A dot that is already in the stroke is not added again
        if (stroke.penPoints.firstOrNull { it.id == dot.id } != null) return false
        stroke.penPoints.add(dot)
        return true
    }

    private fun addFinger(finger: FingerDrawPoint) {
        // Finger points are appended without the duplicate check that pen dots get.
        val stroke = stokeFulls.firstOrNull { it.stroke.id == finger.stokeID } ?: return
        stroke.fingerPoints.add(finger)
    }

    private fun draw() {
        // Clearing to transparent and then filling with light grey makes sure nothing from the
        // previous frame stays under the redraw.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawColor(Color.parseColor("#fafafa"))
        if (bgEnable) drawPageBackground(canvas)
        stokeFulls.forEach {
            drawStroke(canvas, it)
        }
    }

    // Replays the points in time order; the pause before each point is filled with repeated frames
    suspend fun frameList(
        frameRate: Int,
        onProcess: suspend (bitmap: Bitmap, index: Int, total: Int) -> Boolean,
        onStartFrame: suspend () -> Boolean
    ) {
        // update has to run first because it resets the working strokes and paints the starting
        // background.
        update()
        val list = ArrayList<Point>()
        // Points are gathered stroke by stroke in startAt order, with each stroke's pen points
        // placed before its finger points.
        val strokes = strokes()
        strokes.forEach { strokesFull ->
            if (penEnable) list += strokesFull.getPenPointsFiltered()
            if (markupEnable) list += strokesFull.fingerPoints
        }
        var lastDelay: Long? = null
        // Gives the gap in ms since the previous point, capped by maxDelayMillis, or 0 for the
        // first point; for points at 1000 and 1500 it gives 500.
        val delays = { i: Long -> lastDelay?.let { min(i - it, playingType.maxDelayMillis()) } ?: 0L }
        var isRunning = true
        list.forEachIndexed { index, dot ->
            if (!onStartFrame()) return
            this@SmartDrawManager.addPoint(dot)
            // Frames for the gap, minus the one drawn below; a 500 ms gap at 30 fps gives
            // 500*30/1000 - 1 = 14, and a gap shorter than one frame gives -1, so repeat runs zero
            // times.
            val elapsedTime = (delays(dot.nDate) * frameRate / 1000).toInt() - 1
            // These repeated frames still show the bitmap without the new point, because draw runs
            // only after them.
            repeat(elapsedTime) {
                if (onStartFrame()) {
                    if (!onProcess(bitmap, index, list.size)) return
                } else return
            }
            this@SmartDrawManager.draw()
            if (!onProcess(bitmap, index, list.size)) isRunning = false
            // The timestamp of this point becomes the base for the next point's gap.
            lastDelay = dot.nDate
            // Stopping during the pause returns at once; otherwise returns after this point's frame
            // has been passed to onProcess.
            if (!isRunning) return
        }
    }

    /**
     * Keeps the strokes that have points in an enabled layer, ordered by startAt.
     */
    private fun strokes(): List<StokeFull> {
        return page.stokes.filter {
            (it.getPenPointsFiltered().isNotEmpty() && penEnable) || (it.fingerPoints.isNotEmpty() && markupEnable)
        }.sortedBy { it.startAt() }
    }
}
