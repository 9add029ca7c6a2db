package com.galdazo.notes.ui.draw_smart

import android.graphics.Bitmap
import android.graphics.Canvas
import com.galdazo.notes.ui.note.export.PlayingType
import java.util.concurrent.TimeUnit

/**
 * REALTIME allows up to 60000 ms; every other type is capped at 2000 ms.
 */
fun maxDelayMillis(type: PlayingType): Long {
    return when (type) {
        PlayingType.REALTIME -> TimeUnit.MINUTES.toMillis(1)
        else -> TimeUnit.SECONDS.toMillis(2)
    }
}

/**
 * Copies by drawing onto a new bitmap of the same size, so the copy is always ARGB_8888 whatever
 * the source config.
 */
fun Bitmap.clone(): Bitmap {
    val bitmap: Bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
    val canvas: android.graphics.Canvas = Canvas(bitmap)
    canvas.drawBitmap(this, 0f, 0f, null)
    return bitmap
}
