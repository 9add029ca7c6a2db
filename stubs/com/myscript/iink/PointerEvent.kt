/*
 * Stand-in for MyScript's input and format types (com.myscript.iink): PointerEvent, PointerEventType,
 * PointerType and MimeType, as the app uses them.
 */
package com.myscript.iink

class PointerEvent(
    @JvmField var eventType: PointerEventType,
    @JvmField var x: Float,
    @JvmField var y: Float,
    @JvmField var t: Long,
    @JvmField var f: Float,
    @JvmField var pointerType: PointerType,
    @JvmField var pointerId: Int
)

enum class PointerEventType { DOWN, MOVE, UP }

enum class PointerType { PEN }

enum class MimeType { JIIX, TEXT, SVG, DOCX, PPTX }
