/*
 * Holds one stroke's raw header bytes and decodes them on demand through little-endian ByteBuffer
 * reads. toString prints every decoded field. Single-byte fields are read as signed bytes, so
 * values above 127 come back negative.
 */
package com.galdazo.notes.ui.import_

import android.graphics.Color
import java.nio.ByteBuffer
import java.nio.ByteOrder
import okhttp3.internal.toHexString

class PageStroke : Persistable {
    var type: Byte = 0
    val color = ByteArray(4)
    val thickness = ByteArray(1)
    val numberDot = ByteArray(4)
    val startTime = ByteArray(8)
    val extraData = ByteArray(1)
    val extraDataPenType = ByteArray(1)
    val extraDataStrokeType = ByteArray(1)

    fun optStrokeExtra() = ByteBuffer.wrap(extraData).order(ByteOrder.LITTLE_ENDIAN).get()

    fun optStrokePenType() = ByteBuffer.wrap(extraDataPenType).order(ByteOrder.LITTLE_ENDIAN).get()

    fun optStrokeStrokeType() = ByteBuffer.wrap(extraDataStrokeType).order(ByteOrder.LITTLE_ENDIAN).get()

    /**
     * Color.alpha takes the top byte, which under little-endian reading is color[3]; bytes FF 00
     * 00 80 give 0x800000FF, alpha 128.
     */
    fun optColor(): Int = ByteBuffer.wrap(color).order(ByteOrder.LITTLE_ENDIAN).int

    fun optThickness() = ByteBuffer.wrap(thickness).order(ByteOrder.LITTLE_ENDIAN).get()

    fun optNumberDot() = ByteBuffer.wrap(numberDot).order(ByteOrder.LITTLE_ENDIAN).int

    fun optStartTime() = ByteBuffer.wrap(startTime).order(ByteOrder.LITTLE_ENDIAN).long

    /**
     * Scales the dot count by 13, so 10 dots give 130.
     */
    private fun optDot() = optNumberDot() * 13

    override fun recover(buffer: ByteBuffer) {

    }

    override fun persist(buffer: ByteBuffer) {

    }

    override fun toString(): String {
        // toHexString drops leading zeros, so 0x0000FF00 prints as ff00.
        return "Stroke color= #" + optColor().toHexString() + " alpha=" + Color.alpha(optColor()) + " thickness= " + optThickness() + " startTime= " + optStartTime() + " numberDot= " + optNumberDot() + " dot= " + optDot() +
                " strokeExtra1" + " = " + optStrokeExtra() + " strokeExtra2" + " = " + optStrokePenType() + " strokeExtra3" + " = " + optStrokeStrokeType()
    }
}
