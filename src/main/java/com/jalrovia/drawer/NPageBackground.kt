/*
 * Paints the page background on a SurfaceView by locking the holder's canvas, drawing the
 * delegated drawPageBackground through the stored matrix, or plain white when isVisible is false,
 * then posting the canvas. applyMatrix stores the new matrix and repaints at once.
 */
package com.jalrovia.drawer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.view.SurfaceView

class NPageBackground(context: Context, imp: NDrawZone) :
    SurfaceView(context), NDrawZone by imp {
    private var nMatrix = Matrix()

    @Synchronized
    fun update(
        isVisible: Boolean = true,
    ) {
        try {
            val canvas: Canvas = holder.lockCanvas() ?: return
            if (isVisible) {
                canvas.setMatrix(nMatrix)
                drawPageBackground(canvas)
            } else {
                canvas.drawColor(Color.WHITE)
            }
            holder.unlockCanvasAndPost(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun applyMatrix(matrix: Matrix) {
        nMatrix = matrix
        update()
        postInvalidate()
    }
}
