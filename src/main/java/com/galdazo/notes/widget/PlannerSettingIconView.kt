package com.galdazo.notes.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.galdazo.notes.R

/**
 * The planner button of the note toolbar. While activated (no calendar connected yet) it shows a
 * dot in its top corner.
 */
class PlannerSettingIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorAccent)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isActivated) {
            val radius = width / 10f
            canvas.drawCircle(width - radius, radius, radius, dotPaint)
        }
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        invalidate()
    }
}
