/*
 * Holds one imported voice memo record as fixed-size raw byte arrays and decodes them only when
 * asked. The opt accessors read little-endian Long, Int and Byte values, and toString joins the
 * start time, file name, status and page number.
 */
package com.galdazo.notes.ui.import_

import java.nio.ByteBuffer
import java.nio.ByteOrder

class VoiceMemo : Persistable {
    val startTime = ByteArray(8)
    val fileName = ByteArray(60)
    val status = ByteArray(1)
    val noteBookId = ByteArray(4)
    val noteBookUUID = ByteArray(30)
    val pageNumber = ByteArray(4)
    var type: Byte = 0x1 // Voice타입은 1
    
    fun optStatus(): Byte {
        return ByteBuffer.wrap(status).order(ByteOrder.LITTLE_ENDIAN).get()
    }
    
    /**
     * Decodes all 60 bytes with the platform default charset, so any unused trailing bytes, such
     * as zero padding, stay in the resulting string.
     */
    private fun optFileName(): String {
        return String(fileName)
    }
    
    fun optNoteBookId(): Int {
        return ByteBuffer.wrap(noteBookId).order(ByteOrder.LITTLE_ENDIAN).int
    }
    
    fun optPageNumber(): Int {
        return ByteBuffer.wrap(pageNumber).order(ByteOrder.LITTLE_ENDIAN).int
    }
    
    fun optStartTime(): Long {
        return ByteBuffer.wrap(startTime).order(ByteOrder.LITTLE_ENDIAN).long
    }
    
    override fun toString(): String {
        return ("voiceMemo time=" + this.optStartTime() + " fileName= " + optFileName() + " status= " + optStatus()
                + " numberPage= " + optPageNumber()
        )
    }
    
    override fun persist(buffer: ByteBuffer) {
    }
    
    override fun recover(buffer: ByteBuffer) {
    }
}
