/*
 * Stand-in for waveformSeekBar's Utils (com.masoudss.lib.utils), of which the app uses only dp():
 * density-independent pixels to pixels, at that context's density.
 */
package com.masoudss.lib.utils

import android.content.Context

object Utils {
    fun dp(context: Context, value: Int): Float = value * context.resources.displayMetrics.density
}
