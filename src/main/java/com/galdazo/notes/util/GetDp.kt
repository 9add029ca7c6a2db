package com.galdazo.notes.util

import android.content.res.Resources

/**
 * dp to pixels with the screen density; Int results are rounded to the nearest pixel.
 */
fun getDp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun getDp(value: Float): Float = value * Resources.getSystem().displayMetrics.density

@JvmName("intGetDp")
fun Int.getDp(): Int = getDp(this)

@JvmName("floatGetDp")
fun Float.getDp(): Float = getDp(this)
