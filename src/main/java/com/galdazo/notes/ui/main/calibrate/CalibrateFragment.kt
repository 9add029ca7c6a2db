/*
 * Shows a pen pressure calibration screen: a pressure graph whose six control points are read from
 * and written to the view model for the current pen, above a drawing frame that draws incoming pen
 * dots live. Strokes from the view model are kept in a list so each later dot can look up its
 * stroke by id to get its width. Both observers and the drawing frame are attached in onStart and
 * removed in onStop, so a fresh frame is built each time the screen starts.
 */
package com.galdazo.notes.ui.main.calibrate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.PressGraphView
import com.galdazo.notes.R
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.PenCalibrate
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.databinding.CalibrateFragmentBinding
import com.galdazo.notes.n_draw.NDrawerZoneImp
import com.galdazo.notes.util.PenFragment
import com.galdazo.notes.util.setVisibleOrGone
import com.jalrovia.drawer.NDrawFrame
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class CalibrateFragment : PenFragment<CalibrateFragmentBinding>(), NDrawerZoneImp {

    private val mViewModel: CalibrateViewModel by viewModel()

    private var smartDrawView: NDrawFrame? = null

    /**
     * Read once, on first use; a missing arguments bundle gives false, which hides the toolbar.
     */
    private val hasToolbar by lazy { arguments?.getBoolean(getString(R.string.args_has_toolbar)) ?: false }

    override val mContext: Context get() = requireContext()

    /**
     * Strokes in arrival order; only the first one whose id equals a dot's stokeID sets that dot's
     * width.
     */
    private val strokes = ArrayList<Stroke>()

    private val mDotListener = Observer<DrawPoint?> { dot ->
        if (dot == null) return@Observer
        // The screen coordinates are stored on the dot because scrollTo reads screenX and screenY
        // instead of working them out again.
        dot.screenX = getDotX(dot)
        dot.screenY = getDotY(dot)

        // A dot whose stroke is unknown is neither drawn nor scrolled to
        smartDrawView?.let {
            it.addPoint(
                getDotX(dot),
                getDotY(dot),
                penPointWidth(dot, strokes.filter { s -> s.id == dot.stokeID }.getOrNull(0) ?: return@Observer),
                dot.date
            )
        }
        scrollTo(dot)
    }
    /**
     * The stroke is recorded before the frame starts it, so dots of that stroke that arrive later
     * can find it; while no frame exists, only the recording happens.
     */
    private val mStrokeListener = Observer<Stroke?> {
        if (it == null) return@Observer
        strokes += it
        smartDrawView?.addStroke(it.color)
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): CalibrateFragmentBinding {
        return CalibrateFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.root.setVisibleOrGone(hasToolbar)
        binding.toolbar.toolbarTitle.text = getString(R.string.LS_EditPenSettings_Headers_calibration)
        binding.toolbar.toolbarCancel.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.calibrateView.setListener(object : PressGraphView.ControlPointListener {
            override fun changeControlPoint(
                minPressure: Int,
                lowFactor: Int,
                midPressure: Int,
                midFactor: Int,
                maxPressure: Int,
                highFactor: Int
            ) {
                // Each change sends all six values together with the pen address; the graph itself
                // is not redrawn here.
                mViewModel.updateCalibrate(
                    penAddress,
                    minPressure,
                    lowFactor,
                    midPressure,
                    midFactor,
                    maxPressure,
                    highFactor
                )
            }

            override fun limitAlert() {

            }
        })

        // Resets the stored values for this pen and also sets the graph at once to the same
        // defaults, i through i6.
        binding.calibrateTextDefault.setOnClickListener {
            mViewModel.setDefault(penAddress)
            binding.calibrateView.setControlPoint(
                PenCalibrate.Default.getDefaultValues().i,
                PenCalibrate.Default.getDefaultValues().i2,
                PenCalibrate.Default.getDefaultValues().i3,
                PenCalibrate.Default.getDefaultValues().i4,
                PenCalibrate.Default.getDefaultValues().i5,
                PenCalibrate.Default.getDefaultValues().i6
            )
        }

        // Every time the stored calibration for this pen emits, the graph takes its six values in
        // order i to i6 and is redrawn.
        mViewModel.penCalibrate(penAddress).observe(viewLifecycleOwner, {
            binding.calibrateView.setControlPoint(
                it.i,
                it.i2,
                it.i3,
                it.i4,
                it.i5,
                it.i6
            )
            binding.calibrateView.postInvalidate()
        })
    }

    override fun onStart() {
        super.onStart()
        mViewModel.strokeListener.observe(viewLifecycleOwner, mStrokeListener)
        mViewModel.getDotsListener().observe(viewLifecycleOwner, mDotListener)

        // A new frame is needed here because onStop removes the old one from the container; run is
        // posted so it starts after the frame is added, with an empty list.
        createDrawView()
        binding.calibrateScrollViewContainer.addView(smartDrawView)
        smartDrawView?.post {
            smartDrawView?.run(emptyList())
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart, so neither observer stays attached while the screen is stopped.
        mViewModel.removeDotsListener().removeObserver(mDotListener)
        mViewModel.strokeListener.removeObserver(mStrokeListener)
        binding.calibrateScrollViewContainer.removeAllViews()
    }

    override var paperScaleX: Float = 0F
    override var paperScaleY: Float = 0F
    override var paperWidth: Float = 0F
    override var paperHeight: Float = 0F
    override var paperOffsetX: Float = 0F
    override var paperOffsetY: Float = 0F
    override var paperMarginLeft: Float = 0F
    override var paperMarginTop: Float = 0F
    override var backgroundOffsetX: Float = 0F
    override var backgroundOffsetY: Float = 0F
    override var backgroundWidth: Int = 0
    override var backgroundHeight: Int = 0
    override var pageBitmap: Bitmap? = null
    /**
     * Both return 0 until a frame exists and has been measured.
     */
    override fun realHeight(): Int = smartDrawView?.measuredHeight ?: 0
    override fun realWidth(): Int = smartDrawView?.measuredWidth ?: 0

    private fun createDrawView() {
        smartDrawView = NDrawFrame(requireContext(), this).apply {
            layoutParams =
                ViewGroup.LayoutParams(1080, 1440)
            // Posted, so cals and updateBackground run later on the frame's queue, after onStart
            // has added the frame to the container.
            post {
                this@CalibrateFragment.cals(701, 5)
                updateBackground()
            }
        }

    }


    /**
     * When the dot lies outside the area the scroll view currently shows, scroll to it, pulled
     * up by half the vertical offset. For example, a dot at y 2000
     * with an offset of 800 scrolls to y 1600.
     */
    private fun scrollTo(dot: DrawPoint) {
        Timber.d("dot=  ${dot.screenX}, ${dot.screenY}")
        binding.calibrateScrollView.apply {
            // The visible window is the scroll position plus the view's size; RectF.contains
            // excludes the right and bottom edges and an empty rectangle, so a dot on those edges,
            // or any dot while the view has zero size, causes a scroll.
            if (!RectF(
                    scrollX.toFloat(),
                    scrollY.toFloat(),
                    (scrollX + width).toFloat(),
                    (scrollY + height).toFloat()
                ).contains(dot.screenX, dot.screenY)
            )
                // The x target is the dot's own x; only y is offset.
                scrollTo(
                    dot.screenX.toInt(),
                    dot.screenY.toInt() - computeVerticalScrollOffset() / 2
                )
        }
    }
}
