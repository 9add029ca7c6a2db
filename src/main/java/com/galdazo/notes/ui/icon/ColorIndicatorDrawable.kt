/*
 * Draws a colour swatch as a filled circle. When isSelected is set, it draws a ring around a
 * smaller centre dot. Both shapes are sized from the bounds width.
 */
package com.galdazo.notes.ui.icon

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build

class ColorIndicatorDrawable(
  private val currentColor: Int = Color.BLACK,
  private val isSelected: Boolean
) : Drawable() {
  private val currentColorPaint: Paint = Paint()

  init {
    currentColorPaint.color = currentColor
    currentColorPaint.isAntiAlias = true
    currentColorPaint.isDither = true
  }

  override fun draw(canvas: Canvas) {
    if (isSelected) {
      canvas.save()
      // Leave a transparent ring between the outer circle and the inner dot
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val path = Path()
        path.addCircle(
                bounds.width() / 2f, bounds.height() / 2f,
                bounds.width() / 2.3f,
                Path.Direction.CW
        )
        canvas.clipOutPath(path)
      }
      canvas.drawCircle(
        bounds.width() / 2f,
        bounds.height() / 2f,
        bounds.width() / 2f,
        currentColorPaint
      )
      // Restoring the canvas removes the clip, so the centre dot below is drawn inside the hole.
      canvas.restore()
    }
    canvas.drawCircle(
      bounds.width() / 2f,
      bounds.height() / 2f,
      (bounds.width() / (if (isSelected) (2.8f) else 2f)),
      currentColorPaint,
    )
  }

  override fun setAlpha(alpha: Int) {
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
  }

  @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
