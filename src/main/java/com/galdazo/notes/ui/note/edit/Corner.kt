/*
 * A numbered corner handle of the selection rectangle, drawn as a radius-8 circle and hit-tested
 * in a small square centred on its point.
 */
package com.galdazo.notes.ui.note.edit

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

internal class Corner(val id: Int, var point: PointF) {

  fun draw(canvas: Canvas?, paint: Paint) {
    canvas?.run {
      drawCircle(point.x, point.y, 8f, paint)
    }
  }

  fun isTouchable(x: Float, y: Float): Boolean {
    // RECT_SIDE / 4 = 36, so the touch area is 72 by 72 pixels.
    val half = RECT_SIDE / 4
    return RectF(point.x - half, point.y - half, point.x + half, point.y + half).contains(x, y)
  }
}
