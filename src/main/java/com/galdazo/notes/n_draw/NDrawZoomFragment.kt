/*
 * Adds pinch-zoom and pan to a drawing frame through a transparent overlay view stacked above the
 * frame and a progress bar, both supplied by subclasses. Each touch goes to a scale detector and a
 * gesture detector, which update scale, dx and dy. While dragging or zooming, the offsets are
 * clamped, and the resulting matrix is pushed to the frame. When the last pointer lifts, the
 * offsets are saved for the next drag and the frame's endZoom is called.
 */
package com.galdazo.notes.n_draw

import android.graphics.Matrix
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.jalrovia.drawer.NDrawFrame
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

abstract class NDrawZoomFragment : Fragment(), NDrawZoom, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Offsets at the end of the last gesture; onDown builds on them so a new drag continues from
     * there.
     */
    var prevDx = 0f
    var prevDy = 0f

    /*** Zooming ***/
    private var lastScaleFactor = 0f
    /**
     * A drag starts only from NONE or DRAG, so after a pinch, scroll events are ignored until
     * every finger lifts.
     */
    private var mode = Mode.NONE
    val MIN_ZOOM = 1f
    private val MAX_ZOOM = 5f
    var startX = 0f
    var startY = 0f
    var onScaling: ((Boolean) -> Unit)? = null

    abstract fun nDrawFrame(): NDrawFrame
    abstract fun pb(): ProgressBar

    override var scale = MIN_ZOOM
        set(value) {
            field = value
            // The callback gets true only while the view is zoomed past 1.
            onScaling?.invoke(value > MIN_ZOOM)
        }

    override var currentMatrix = Matrix()
        set(value) {
            field = value
            nDrawFrame().applyMatrix(currentMatrix)
        }

    override var dx = 0f
    override var dy = 0f

    private val zoomingView by lazy {
        val view = View(requireContext())
        with(view) {
            setOnTouchListener { _, event ->
                val scaleResult = scaleDetector.onTouchEvent(event) or mDetector.onTouchEvent(event)
                val action = event.action and MotionEvent.ACTION_MASK
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) &&
                    event.pointerCount == 1
                ) {
                    event.pointerCount
                    mode = Mode.NONE
                    prevDx = dx
                    prevDy = dy
                    doZoomEnd()
                } else if (mode == Mode.DRAG && scale >= MIN_ZOOM || mode == Mode.ZOOM) {
                    // With width 1000 and scale 2, maxDx is 1000, so dx stays in [-1000, 0] and
                    // the scaled content edge never moves inside the view edge.
                    val maxDx = (width * (scale - 1)).toFloat()
                    val maxDy = (height * (scale - 1)).toFloat()
                    dx = min(max(dx, -maxDx), 0f)
                    dy = min(max(dy, -maxDy), 0f)
                    applyScaleAndTranslation()
                }

                scaleResult
            }
        }
        view
    }


    /*** Detectors ***/
    private val scaleDetector by lazy {
        ScaleGestureDetector(requireContext(), this)
    }

    private val mDetector by lazy {
        GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(event: MotionEvent): Boolean {
                if (scale > MIN_ZOOM) {
                    // startX = x - prevDx, so onScroll yields prevDx plus finger travel. For
                    // example, with prevDx -200 and a down at 500, startX is 700; moving to 450
                    // gives dx -250.
                    startX = event.x - prevDx
                    startY = event.y - prevDy
                }
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                if ((mode == Mode.NONE || mode == Mode.DRAG) && scale > MIN_ZOOM) {
                    dx = e2.x - startX
                    dy = e2.y - startY
                    mode = Mode.DRAG
                }
                return true
            }
        })
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        mode = Mode.ZOOM

        val scaleFactor = scaleDetector.scaleFactor

        // Scale = scale * scaleFactor.
        // Don't let the object get too small or too large.
        if (!(lastScaleFactor == 0f || sign(scaleFactor) == sign(lastScaleFactor))) {
            lastScaleFactor = 0f
        } else {
            var previousScale = scale
            scale *= scaleFactor
            scale = max(MIN_ZOOM, min(scale, MAX_ZOOM))
            lastScaleFactor = scaleFactor

            // The ratio actually applied after clamping: for scale 4.5 and factor 1.2, scale
            // becomes 5, not 5.4, and the ratio is about 1.11.
            previousScale = scale / previousScale
            val detectorFocusX = scaleDetector.focusX
            val detectorFocusY = scaleDetector.focusY
            // Keeps the content under the focus fixed. For example, with dx 0, focus 300 and ratio
            // 2, dx becomes -300.
            dx += (dx - detectorFocusX) * (previousScale - 1)
            dy += (dy - detectorFocusY) * (previousScale - 1)
        }

        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        mode = Mode.ZOOM
        return true
    }

    /**
     * The mode is reset in the touch listener when the last pointer lifts, not here.
     */
    override fun onScaleEnd(detector: ScaleGestureDetector) {}

    private fun doZoomEnd() {
        val mat = Matrix()
        mat.preTranslate(0f, 0f)
        mat.postScale(scale, scale)
        mat.postTranslate(dx, dy)
        nDrawFrame().endZoom()
    }

    /**
     * Post-translation maps a content point x to scale * x + dx.
     */
    private fun applyScaleAndTranslation() {
        val mat = Matrix()
        mat.preTranslate(0f, 0f)
        mat.postScale(scale, scale)
        mat.postTranslate(dx, dy)
        currentMatrix = mat
    }

    /**
     * Applies identity directly to the frame, leaving currentMatrix as it was. Setting scale fires
     * onScaling(false).
     */
    protected fun clearZoom() {
        nDrawFrame().applyMatrix(Matrix())
        scale = MIN_ZOOM
        lastScaleFactor = 0f
        startX = 0f
        startY = 0f
        dx = 0f
        dy = 0f
        prevDx = 0f
        prevDy = 0f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = with(FrameLayout(requireContext())) {
        // The frame, progress bar and overlay live as long as the fragment, so a recreated view
        // takes them over from the old layout.
        listOf(nDrawFrame(), pb(), zoomingView).forEach { (it.parent as? ViewGroup)?.removeView(it) }
        addView(nDrawFrame())
        addView(pb())
        // Added last so it sits on top and receives touches before the frame.
        addView(zoomingView)
        id = -1111
        requestDisallowInterceptTouchEvent(true)
        this
    }

    override fun onTouchZoomCall(motionEvent: MotionEvent) {
        // Sends external events through the overlay's listener, so they take the same zoom path.
        zoomingView.dispatchTouchEvent(motionEvent)
    }

    private enum class Mode { NONE, DRAG, ZOOM }
}
