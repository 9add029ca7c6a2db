/*
 * Stand-in for MyScript's Editor and Renderer (com.myscript.iink) and the interfaces the app
 * implements for them (IFontMetricsProvider, IImagePainter). An Editor comes only from an Engine,
 * which refuses its certificate (see Engine.kt): the editor keeps the ink it is given but has no
 * recognizer, so exporting, importing, copying and pasting throw.
 */
package com.myscript.iink

import com.myscript.iink.graphics.ICanvas
import com.myscript.iink.graphics.Transform

interface IFontMetricsProvider

interface IImagePainter {
    fun prepareImage(width: Int, height: Int, dpi: Float)

    fun saveImage(path: String)

    fun createCanvas(): ICanvas?
}

/** Its view transform maps millimetres to pixels at its resolution. */
class Renderer(dpiX: Float, dpiY: Float) {
    val viewTransform: Transform? = Transform(dpiX / 25.4f, 0f, 0f, 0f, dpiY / 25.4f, 0f)
}

class Editor internal constructor(val engine: Engine, val renderer: Renderer) {
    private val events = ArrayList<PointerEvent>()
    private var fontMetricsProvider: IFontMetricsProvider? = null
    private var viewWidth = 0
    private var viewHeight = 0
    var part: ContentPart? = null
    var isClosed = false
        private set
    val rootBlock: ContentBlock
        get() = part?.rootBlock ?: throw IllegalStateException("no part")

    fun setFontMetricsProvider(provider: IFontMetricsProvider) {
        fontMetricsProvider = provider
    }

    fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    fun clear() = events.clear()

    fun close() {
        isClosed = true
    }

    fun pointerEvents(pointerEvents: Array<PointerEvent>, processGestures: Boolean) {
        events.addAll(pointerEvents)
    }

    fun pointerDown(x: Float, y: Float, t: Long, f: Float, pointerType: PointerType, pointerId: Int) {
        events.add(PointerEvent(PointerEventType.DOWN, x, y, t, f, pointerType, pointerId))
    }

    fun pointerMove(x: Float, y: Float, t: Long, f: Float, pointerType: PointerType, pointerId: Int) {
        events.add(PointerEvent(PointerEventType.MOVE, x, y, t, f, pointerType, pointerId))
    }

    fun pointerUp(x: Float, y: Float, t: Long, f: Float, pointerType: PointerType, pointerId: Int) {
        events.add(PointerEvent(PointerEventType.UP, x, y, t, f, pointerType, pointerId))
    }

    /** Nothing runs in the background without a recognizer. */
    fun waitForIdle() {
    }

    fun export_(block: ContentBlock, mimeType: MimeType): String = noRecognizer()

    fun export_(block: ContentBlock, path: String, mimeType: MimeType, painter: IImagePainter): Unit = noRecognizer()

    fun import_(mimeType: MimeType, data: String, block: ContentBlock?): Unit = noRecognizer()

    fun copy(block: ContentBlock): Unit = noRecognizer()

    fun paste(x: Float, y: Float): Unit = noRecognizer()

    private fun noRecognizer(): Nothing = throw IllegalStateException("no recognizer in this stand-in")
}
