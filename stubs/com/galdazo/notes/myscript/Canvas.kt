/*
 * Stand-in for the Canvas of MyScript's UI reference implementation, which myscript/ImageDrawer.kt
 * uses without an import: the ICanvas through which the engine would draw on an Android canvas.
 * The engine is not rebuilt (see com.myscript.iink.Engine), so nothing draws through it.
 */
package com.galdazo.notes.myscript

import android.graphics.Typeface
import com.myscript.iink.graphics.ICanvas

class Canvas(val canvas: android.graphics.Canvas, typefaces: Map<String, Typeface>?, imageLoader: Any?) : ICanvas
