/*
 * Holds one page header as raw byte arrays and decodes each field on demand. Integers and longs
 * are read by wrapping the array in a little-endian ByteBuffer, and fileId is read as UTF-8 text.
 * The array references are fixed but their contents can be filled in place. Every opt call reads
 * the arrays fresh, so nothing is cached. The fixed-size fields total 48 bytes.
 */
package com.galdazo.notes.ui.import_

import java.nio.ByteBuffer
import java.nio.ByteOrder

class NotePage : Persistable {
    /**
     * Three bytes read as UTF-8 text by optFileId, not as a number.
     */
    val fileId = ByteArray(3)
    val fileVersion = ByteArray(4)
    val noteId = ByteArray(4)
    val pageId = ByteArray(4)
    val noteWidth = ByteArray(4)
    val noteHeight = ByteArray(4)
    val createdTime = ByteArray(8)
    val modifiedTime = ByteArray(8)
    val dirtyBit = ByteArray(1)
    val numberOfStroke = ByteArray(4)
    val lengthGuidString = ByteArray(4)
    var pageGuidString = ByteArray(optLengthGuidString())

    /**
     * Little-endian puts the least significant byte first: bytes 10 00 00 00 give 16.
     */
    fun optLengthGuidString() = ByteBuffer.wrap(lengthGuidString).order(ByteOrder.LITTLE_ENDIAN).int

    fun optNumberOfStroke() = ByteBuffer.wrap(numberOfStroke).order(ByteOrder.LITTLE_ENDIAN).int

    fun optFileId() = String(fileId, Charsets.UTF_8)

    fun optFileVersion() = ByteBuffer.wrap(fileVersion).order(ByteOrder.LITTLE_ENDIAN).int

    fun optNoteId() = ByteBuffer.wrap(noteId).order(ByteOrder.LITTLE_ENDIAN).int

    fun optPageId() = ByteBuffer.wrap(pageId).order(ByteOrder.LITTLE_ENDIAN).int
    fun optNoteWidth() = ByteBuffer.wrap(noteWidth).order(ByteOrder.LITTLE_ENDIAN).int

    fun optNoteHeight() = ByteBuffer.wrap(noteHeight).order(ByteOrder.LITTLE_ENDIAN).int
    /**
     * Both time fields are eight bytes read as a long with the same byte order.
     */
    fun optCreatedTime() = ByteBuffer.wrap(createdTime).order(ByteOrder.LITTLE_ENDIAN).long

    fun optModifiedTime() = ByteBuffer.wrap(modifiedTime).order(ByteOrder.LITTLE_ENDIAN).long

    /**
     * A single byte, so byte order has no effect.
     */
    fun optDirtyBit() = ByteBuffer.wrap(dirtyBit).order(ByteOrder.LITTLE_ENDIAN).get()

    override fun recover(buffer: ByteBuffer) {
    }

    override fun persist(buffer: ByteBuffer) {

    }

    override fun toString(): String {
        // Reports every field except pageGuidString.
        return "fileId=" + optFileId() + " fileVersion= " + optFileVersion() + " noteId= " + optNoteId() + " pageId= " + optPageId() + " noteWidth= " + optNoteWidth() + " noteHeight= " + optNoteHeight() + " createdTime= " + optCreatedTime() + " modifiedTime= " + optModifiedTime() + " dirtyBit= " + optDirtyBit() + " numberOfStroke= " + optNumberOfStroke() + " lengthGuidString= " + optLengthGuidString()
    }
}
