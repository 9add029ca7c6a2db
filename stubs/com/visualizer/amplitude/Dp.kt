/*
 * Stand-in for AudioRecordView's dp helper (com.visualizer.amplitude), of which the app uses only
 * dp(): density-independent pixels to pixels, at the screen's density.
 */
package com.visualizer.amplitude

import android.content.res.Resources

fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density
