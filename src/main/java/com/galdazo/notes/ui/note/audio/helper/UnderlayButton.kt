/*
 * Paints one action button onto a canvas, as a filled rectangle in the given colour resource with
 * the decoded icon tinted white and centred inside it. Each draw records the drawn rectangle and
 * the item position, and onClick later tests touch coordinates against that record. onClick can
 * only report a hit after at least one draw.
 */
package com.galdazo.notes.ui.note.audio.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.galdazo.notes.util.getDp

internal class UnderlayButton(
        private val context: Context, private val title: String,
        private val resId: Int, textSize: Float, private val colorRes: Int,
        private val clickListener: SwipeHelper.UnderlayButtonClickListener
) {
    /**
     * Stays null until the first draw, so onClick returns false for any point before then.
     */
    private var clickableRegion: RectF? = null
    /**
     * Scales the given size by screen density; for example 14 at density 2 gives 28 pixels.
     */
    private val textSizeInPixel: Float = textSize * context.resources.displayMetrics.density
    private val horizontalPadding: Float = 50f

    /**
     * Decoded once per button, so every draw reuses the same bitmap.
     */
    private val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, resId)

    /**
     * Holds -1 until draw supplies the position that onClick passes to the listener.
     */
    private var pos: Int = -1

    init {
        val rect = Rect()
        val paint = Paint()
        paint.textSize = textSizeInPixel
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textAlign = Paint.Align.LEFT
        paint.getTextBounds(title, 0, title.length, rect)
    }

    private val intrinsicWidth = getDp(65f)

    /**
     * Reports the position from the most recent draw, so a stale rectangle or position answers
     * until the next draw.
     */
    fun onClick(x: Float, y: Float): Boolean {
        if (clickableRegion != null && clickableRegion!!.contains(x, y)) {
            clickListener.onClick(pos)
            return true
        }
        return false
    }

    fun draw(canvas: Canvas, rect: RectF, pos: Int) {
        val p = Paint()

        // Draw background
        p.color = ContextCompat.getColor(context, colorRes)
        canvas.drawRect(rect, p)

        // Measure title
        p.color = ContextCompat.getColor(context, android.R.color.white)
        p.textSize = textSizeInPixel

        val r = Rect()
        p.typeface = Typeface.DEFAULT_BOLD
        p.textAlign = Paint.Align.LEFT
        p.getTextBounds(title, 0, title.length, r)
        val paint = Paint()
        // SRC_IN keeps the icon's alpha and replaces its colour, so opaque pixels draw white.
        paint.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        // The icon's left edge is the rectangle's centre minus half the bitmap width; for a
        // rectangle at 100 with width 200 and a 48-pixel icon that is 100 + 100 - 24 = 176.
        canvas.drawBitmap(
                bitmap,
                rect.left + rect.width() / 2 - bitmap.width / 2,
                rect.top + rect.height() / 2 - bitmap.height / 2,
                paint
        )

        // Keeps the caller's RectF object itself, so later changes the caller makes to it move the
        // clickable region too.
        clickableRegion = rect
        this.pos = pos
    }

}
