/*
 * Replays the strokes of one page as a timed animation on a SurfaceView. The page passed to init
 * is sorted, and each stroke gets a timePosition. update clears an off-screen bitmap, draws the
 * page background and hands over to rDraw. rDraw draws the strokes already due and, while doPlay
 * is set, posts a main-thread tick that advances position and paints newly due strokes. play,
 * pause and updatePosition share the doPlay flag and the isBusy gate, so a redraw in progress
 * holds off starting or stopping playback.
 */
package com.galdazo.notes.n_draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.SurfaceView
import androidx.lifecycle.MutableLiveData
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.ui.draw_smart.maxDelayMillis
import com.galdazo.notes.ui.note.export.PlayingType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NDrawVideoPlayer @JvmOverloads constructor(
    override val mContext: Context,
    attrs: AttributeSet? = null
) : SurfaceView(
        mContext, attrs
    ), NDrawerZoneImp {
    private var doPlay = false
    var onPositionChanged: ((Long) -> Unit)? = null
    /**
     * Every assignment, even one that keeps the same value, is passed to onPositionChanged; the
     * tick in rDraw writes it from the main thread.
     */
    var position: Long = 0
        set(value) {
            field = (value)

            onPositionChanged?.invoke((value))
        }

    /**
     * The gap cap comes from the type, so changing it re-runs setPage on the current page, then
     * rewinds to 0 and stops playback.
     */
    var type: PlayingType = PlayingType.TIMELAPSE
        set(value) {
            field = value
            setPage(page)

            position = 0
            doPlay = false
        }

    var isPlaying = MutableLiveData(false)

    /**
     * Divides the 100 ms tick interval, so position still moves 100 per tick but ticks come
     * faster: a speed of 4 gives a tick every 25 ms. Setting it pauses playback.
     */
    var onSpeed: Int = 1

        set(value) {
            field = value
            GlobalScope.launch(Dispatchers.IO) {
                pause()
            }
        }

    private val canvas by lazy {
        Canvas(bitmap)
    }
    /**
     * Created on first access at the view's measured size, so it must not be touched before layout
     * gives nonzero dimensions.
     */
    internal val bitmap by lazy {
        Bitmap.createBitmap(realWidth(), realHeight(), Bitmap.Config.ARGB_8888)
    }

    override var paperOffsetX = 0f

    override var paperOffsetY = 0f

    override var paperHeight = 0f

    override var paperWidth = 0f

    override var pageBitmap: Bitmap? = null

    override var backgroundOffsetX = 0f

    override var backgroundOffsetY = 0f

    override var backgroundWidth = 0

    override var backgroundHeight = 0

    override var paperMarginTop = 0f

    override var paperMarginLeft = 0f

    override var paperScaleX = 0f

    override var paperScaleY = 0f

    override fun realWidth(): Int =
        measuredWidth

    override fun realHeight(): Int =
        measuredHeight

    private var page: PageFull? = null

    // Orders strokes by start time and gives each a playback position, capping the pause between strokes
    private fun setPage(value: PageFull?) {
        if (value == null) return
        // Sorts the page's own stroke list in place, so the caller's PageFull is reordered too.
        if (value.stokes.size > 1) {
            (value.stokes as MutableList<StokeFull>).sortBy { it.startAt() }
        }

        var sum: Long = 0
        // Example with a cap of 1000: the first stroke of several sits at 0, and a stroke starting
        // 2000 after the previous one ends is placed only 1000 later. A lone stroke gets 1000, or
        // the cap if that is lower.
        value.stokes.forEachIndexed { index, strokeFull ->
            val delay = if (index > 0) strokeFull.startAt() - value.stokes[index - 1].endAt()
            else {
                if (value.stokes.size > 1) 0
                else 1000
            }
            sum += if (delay > type.maxDelayMillis()) type.maxDelayMillis() else delay
            strokeFull.timePosition = sum
        }
        page = value
    }

    /**
     * Position of the latest stroke, or 1000 for a page with no strokes; reading it before a page
     * is set throws.
     */
    val duration
        get():Long =
            page!!.stokes.maxOfOrNull { it.timePosition } ?: 1000

    /**
     * isBusy is raised around the redraw so play and pause wait until it finishes.
     */
    suspend fun init(page: PageFull) {
        setPage(page)
        position = 0
        isBusy.postValue(true)
        update()
        isBusy.postValue(false)

    }

    fun update() {

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // The first call wipes the bitmap to transparent and the second fills it with the paper
        // colour.
        canvas.drawColor(Color.parseColor("#fafafa"))

        page?.page?.let {
            val pageID = page?.page?.pageID ?: return@let
            cals(it.noteType, pageID)
            drawPageBackground(canvas)
            rDraw()
        }

    }

    /**
     * Synchronized so ticks and background redraws never hold the surface canvas at once; a null
     * canvas, returned when the surface is not ready, drops the frame.
     */
    @Synchronized
    internal fun displayCanvas(superBitmap: Bitmap) {
        val canvas = this.holder.lockCanvas() ?: return
        canvas.drawBitmap(superBitmap, 0f, 0f, null)
        this.holder.unlockCanvasAndPost(canvas)

    }

    suspend fun play() {
        // Polls every 10 ms until any redraw has finished before starting the ticks.
        while (isBusy.value == true) delay(10)
        doPlay = true
        GlobalScope.launch(Dispatchers.IO) {
            rDraw()
        }

    }

    suspend fun pause() {
        doPlay = false
        while (isBusy.value == true)
            delay(100)
        // Drops every pending tick so none fires after doPlay is cleared.
        mHandler.removeCallbacksAndMessages(null)
        isPlaying.postValue(doPlay)

    }

    /**
     * Ticks posted here run on the main thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    internal fun rDraw() {
        lateinit var ref: Runnable
        if (page == null) return
        isPlaying.postValue(doPlay)
        var streamRunning: StokeFull? = null
        var running = mutableListOf<StokeFull>()
        // Strokes at or before the current position are drawn at once, so seeking or resuming
        // shows the page as it stands at that time.
        if (position > 0) running =
            page!!.stokes.filter { it.timePosition <= position }.toMutableList()
        running.forEach {
            drawStroke(canvas, it)
        }
        displayCanvas(bitmap)

        // Each tick advances the position and draws every stroke that is due
        ref = Runnable {
            if (doPlay) {

                // Example with a duration of 350: ticks set position to 100, 200 and 300, then
                // clamp it to 350; the next tick finds position equal to duration and stops.
                if (position == duration) {
                    doPlay = false
                } else {

                    position += 100

                    if (position > duration)
                        position = duration

                    mHandler.postDelayed(
                        ref, 100L / onSpeed
                    )
                }
            }
            isPlaying.postValue(doPlay)

            // Every stroke that is due is drawn on this tick, and running keeps any stroke from
            // being drawn twice.
            var drawn = false
            streamRunning = page!!.stokes.firstOrNull {
                it !in running && it.timePosition <= position
            }

            while (streamRunning != null) {
                drawStroke(canvas, streamRunning!!)
                running.add(streamRunning!!)
                drawn = true
                streamRunning = page!!.stokes.firstOrNull {
                    it !in running && it.timePosition <= position
                }
            }
            if (drawn) displayCanvas(bitmap)

        }
        if (doPlay) mHandler.postDelayed(ref, 100L / onSpeed)
    }

    suspend fun updatePosition(value: Long) {
        // The playing state is saved before pausing, so playback resumes only if it was running.
        val cu = doPlay
        if (cu) pause()
        position = value
        isBusy.postValue(true)
        update()
        isBusy.postValue(false)
        if (cu) play()
    }

    val isBusy = MutableLiveData(false)

}
