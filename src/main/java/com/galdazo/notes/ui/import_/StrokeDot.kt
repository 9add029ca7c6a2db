/*
 * Holds one imported pen dot as raw byte arrays and decodes them only when asked. Each opt
 * accessor wraps its array in a little-endian ByteBuffer and reads a float or a byte, and toString
 * joins those decoded values.
 */
package com.galdazo.notes.ui.import_

import java.nio.ByteBuffer
import java.nio.ByteOrder

class StrokeDot : Persistable {
    // Raw little-endian fields: x, y, pressure as 4-byte floats, diffTime as a single byte
    val x = ByteArray(4)
    val y = ByteArray(4)
    val pressure = ByteArray(4)
    val diffTime = ByteArray(1)
    var drawType = 0
    var realTime: Long = 0
    
    fun optX(): Float {
        return ByteBuffer.wrap(x).order(ByteOrder.LITTLE_ENDIAN).float
    }
    
    fun optY(): Float {
        return ByteBuffer.wrap(y).order(ByteOrder.LITTLE_ENDIAN).float
    }
    
    fun optPressure(): Float {
        return ByteBuffer.wrap(pressure).order(ByteOrder.LITTLE_ENDIAN).float
    }
    
    /**
     * A single byte has no byte order, so the little-endian setting does not change this read. The
     * value is signed, so 0xFF reads as -1.
     */
    fun optDiffTime(): Byte {
        return ByteBuffer.wrap(diffTime).order(ByteOrder.LITTLE_ENDIAN).get()
    }
    
    override fun toString(): String {
        return "x=" + optX() + " y= " + optY() + " pressure= " + optPressure() + " timeDiff= " + optDiffTime()
    }
    
    override fun persist(buffer: ByteBuffer) {
    }
    
    override fun recover(buffer: ByteBuffer) {
    }
}
