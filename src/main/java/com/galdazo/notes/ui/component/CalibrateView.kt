/*
 * Wraps a PressGraphView inflated from view_calibrate so callers can attach a control-point
 * listener and push six control-point coordinates, each push followed by a redraw request.
 */
package com.galdazo.notes.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.galdazo.notes.PressGraphView
import com.galdazo.notes.R

class CalibrateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var pressGraphView: PressGraphView

    init {
        // Inflated with attachToRoot false and then added below, so root becomes the only child of
        // this FrameLayout and the graph is looked up inside it.
        val root = LayoutInflater.from(context).inflate(R.layout.view_calibrate, this, false)
        pressGraphView = root.findViewById(R.id.press_graph_view)
        addView(root)
    }

    fun setListener(listener: PressGraphView.ControlPointListener) {
        pressGraphView.setControlPointListener(listener)
    }

    fun setControlPoint(x1: Int, x2: Int, x3: Int, y1: Int, y2: Int, y3: Int) {
        pressGraphView.setControlPoint(x1, x2, x3, y1, y2, y3)
        // postInvalidate queues the redraw on the UI thread.
        pressGraphView.postInvalidate()
    }

}
