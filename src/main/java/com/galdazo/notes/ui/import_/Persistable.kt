/*
 * Two-method contract, each taking a ByteBuffer, implemented by NotePage and PageStroke.
 */
package com.galdazo.notes.ui.import_

import java.nio.ByteBuffer

interface Persistable {
    fun recover(buffer: ByteBuffer)
    fun persist(buffer: ByteBuffer)
}
