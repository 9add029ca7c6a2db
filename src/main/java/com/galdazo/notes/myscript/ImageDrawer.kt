/*
 * Renders an image into an off-screen bitmap and writes it to a file. Call prepareImage first,
 * then draw through createCanvas, then call saveImage, which writes the bitmap and then drops both
 * the bitmap and the canvas.
 */
package com.galdazo.notes.myscript

import android.graphics.Bitmap
import com.myscript.iink.IImagePainter
import com.myscript.iink.graphics.ICanvas
import java.io.FileOutputStream
import java.io.IOException

class ImageDrawer : IImagePainter {
    private var bitmap: Bitmap? = null
    private var canvas: android.graphics.Canvas? = null
    override fun prepareImage(width: Int, height: Int, dpi: Float) {
        // The canvas is cleared before the new bitmap is created, so if createBitmap throws,
        // createCanvas returns null.
        canvas = null
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = android.graphics.Canvas(bitmap!!)
    }

    /**
     * The extension check is case-sensitive, so a path such as "a.JPG" fails. The IOException
     * thrown for an unknown extension is caught below and rethrown as "Can't save image". On any
     * failure the bitmap and canvas are not cleared.
     */
    override fun saveImage(imagePath: String) {
        if (bitmap == null) {
            return
        }
        try {
            val format: Bitmap.CompressFormat
            if (imagePath.endsWith(".png")) {
                format = Bitmap.CompressFormat.PNG
            } else if (imagePath.endsWith(".jpg") || imagePath.endsWith(".jpeg") || imagePath.endsWith(
                    ".jpe"
                )
            ) {
                format = Bitmap.CompressFormat.JPEG
            } else {
                throw IOException("No appropriate image format found")
            }
            FileOutputStream(imagePath).use { bitmap?.compress(format, 100, it) }
            bitmap?.recycle()
        } catch (e: Exception) {
            throw IOException("Can't save image")
        }
        bitmap = null
        canvas = null
    }

    /**
     * Returns null until prepareImage has run, or after saveImage has succeeded.
     */
    override fun createCanvas(): ICanvas? {
        return if (canvas != null) {
            Canvas(canvas!!, null, null)
        } else null
    }
}
