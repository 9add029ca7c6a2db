/*
 * Zoom state (matrix, scale, offsets) plus an entry point for forwarding touch events.
 */
package com.galdazo.notes.n_draw

import android.graphics.Matrix
import android.view.MotionEvent

interface NDrawZoom {
    var currentMatrix: Matrix
    var scale: Float
    var dx: Float
    var dy: Float

    fun onTouchZoomCall(motionEvent: MotionEvent)
}
