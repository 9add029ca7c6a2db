/*
 * Holds a date found on a page together with its box in page space. The screen-space fields are
 * set separately, and every hit test uses only the screen box.
 */
package com.galdazo.notes.ui.note.transcabation

import android.graphics.RectF
import java.util.Date

data class CalendarSymbol(
    val date: Date,
    val pageX: Float,
    val pageY: Float,
    val pageWidth: Float,
    val pageHeight: Float,
    val allDate: Boolean,
    val dateStr: String,
    val noTime: Boolean = false
){
    /**
     * Until these are set, the box is zero-sized at the origin, and RectF.contains then returns
     * false for every point and rectangle.
     */
    var screenX: Float = 0f
    var screenY: Float = 0f
    var screenWidth: Float = 0f
    var screenHeight: Float = 0f

    fun rectF() = RectF(screenX, screenY, screenX + screenWidth, screenY + screenHeight)

    fun contains(pointX: Float, pointY: Float) = rectF().contains(pointX, pointY)

    fun contains(pointX: Float, pointY: Float, width: Float, height: Float) =
        rectF().contains(RectF(pointX, pointY, pointX + width, pointY + height))

    /**
     * Tests only the box's x, y corner point, not its whole extent.
     */
    fun contains(box: MyScriptBox) = rectF().contains(box.x, box.y)
}
