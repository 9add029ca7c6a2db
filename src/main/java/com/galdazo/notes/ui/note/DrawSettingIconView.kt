/*
 * Custom view that previews the current drawing pen setting as three layers: a circle showing the
 * colour mode, a stroke-width drawable tinted with the chosen colour, and an optional lock badge.
 * Callers set strokeIndex and strokeColor. Each setter requests a redraw, and onDraw rebuilds
 * every layer from these fields on each pass.
 */
package com.galdazo.notes.ui.note

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.galdazo.notes.R
import com.galdazo.notes.util.getDp
import com.visualizer.amplitude.dp

class DrawSettingIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Picks which width drawable onDraw shows. The setter invalidates so the preview updates at
     * once.
     */
    var strokeIndex: Int = 1
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Tints the width drawable and decides whether the circle is filled. The setter invalidates,
     * as strokeIndex does.
     */
    var strokeColor: Int = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    /**
     * When true, onDraw adds a lock badge in the bottom-right corner.
     */
    var isLock: Boolean = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The circle is centred in a fixed left slot getDp(30) wide, not in the full view width.
        val cx = getDp(30).toFloat() / 2f
        val cy = height.toFloat() / 2f
        // The radius leaves half of getDp(2) free above and below, so the circle fits inside the
        // view height.
        val radius = (height.toFloat() - getDp(2).toFloat()) / 2f
        val paint = Paint()
        paint.isAntiAlias = true
        // The circle is filled only for black. Any other colour gives an outline, and the circle
        // itself always uses textColorPrimary.
        paint.style = if (strokeColor != Color.BLACK) Paint.Style.STROKE else Paint.Style.FILL
        paint.color = context.getColor(R.color.textColorPrimary)
        paint.strokeWidth = dp(2)
        canvas.drawCircle(cx, cy, radius, paint)
        // Indexes 0 to 3 map to the four fixed widths. Any other value, such as -1 or 5, falls
        // back to the fine drawable.
        val linePaint: Drawable? = when (strokeIndex) {
            0 -> AppCompatResources.getDrawable(context, R.drawable.ic_note_draw_setting_width_one)
            1 -> AppCompatResources.getDrawable(context, R.drawable.ic_note_draw_setting_width_two)
            2 -> AppCompatResources.getDrawable(context, R.drawable.ic_note_draw_setting_width_three)
            3 -> AppCompatResources.getDrawable(context, R.drawable.ic_note_draw_setting_width_four)
            else -> AppCompatResources.getDrawable(
                context,
                R.drawable.ic_note_draw_setting_width_fine
            )
        }
        linePaint?.let {
            val start = getDp(4)
            // The drawable spans the same left slot, inset by getDp(4) on each side, at full
            // height.
            val end = getDp(30) - getDp(4)

            it.setBounds(start, 0, end, height)
            it.setTint(strokeColor)
            it.draw(canvas)
        }

        if (isLock) {
            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_lock_outline_black_24dp)
            if (drawable != null) {
                drawable.setTint(ContextCompat.getColor(context, R.color.textColorPrimary))
                // The badge is a box anchored to the bottom edge, running from getDp(27) to the
                // right edge. Its height equals its width, width minus getDp(27).
                drawable.setBounds(getDp(27), height - (width - getDp(27)), width, height)
                drawable.draw(canvas)
            }
        }
    }
}
