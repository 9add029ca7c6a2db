/*
 * Draws an avatar picker. The image is clipped to a circle on API 26 and up, and a gray
 * placeholder with a prompt string appears when no drawable is set. A black band with an uppercase
 * accent-coloured label always covers the bottom third. The placeholder is painted before
 * super.onDraw, so a set drawable would cover it, while the band is painted after so it stays on
 * top.
 */
package com.galdazo.notes.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.galdazo.notes.R
import com.galdazo.notes.util.getDp
import java.util.Locale

class EditAvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        // Paired with the restore at the end so the circular clip does not carry past this view's
        // own drawing.
        canvas.save()
        canvas.drawColor(Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val path = Path()
            path.addCircle(width / 2.0f, height / 2.0f, width / 2.0f, Path.Direction.CW)
            canvas.clipPath(path)
        }

        if (drawable == null) {
            canvas.drawColor(context.getColor(R.color.gray))


            val text = context.getString(R.string.LS_SignUp_buttonText1)

            val x = width / 3f - getDp(10).toFloat()
            val y = height / 2.0f - getDp(10).toFloat()

            val textPaint = Paint()
            textPaint.color = Color.WHITE
            textPaint.textSize = getDp(10f)
            textPaint.isAntiAlias = true

            canvas.drawText(text, x, y, textPaint)
        }
        super.onDraw(canvas)

        // The band spans from two thirds of the height to the bottom; for a height of 90 it starts
        // at y 60, and the label baseline below sits at 75.
        val r = Rect(0, (height / 1.5f).toInt(), width, height)
        val blackPaint = Paint()
        blackPaint.color = Color.BLACK

        canvas.drawRect(r, blackPaint)

        val text = context.getString(R.string.LS_SignUp_buttonText2).uppercase(Locale.ROOT)

        val x = width / 2.0f - getDp(12)
        val y = height / 1.2f

        val textPaint = Paint()
        textPaint.color = context.getColor(R.color.colorAccent)
        textPaint.textSize = getDp(12f)
        textPaint.isAntiAlias = true

        canvas.drawText(text, x, y, textPaint)
        canvas.restore()
    }
}
