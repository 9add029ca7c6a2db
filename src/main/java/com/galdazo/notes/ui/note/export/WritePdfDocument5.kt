/*
 * Streams the PdfDocument into the file, truncating it first, and closes the stream even if
 * writeTo throws.
 */
package com.galdazo.notes.ui.note.export

import android.graphics.pdf.PdfDocument
import java.io.File
import java.io.FileOutputStream

fun writePdfDocument5(document: PdfDocument, file: File) {
    FileOutputStream(file).use { document.writeTo(it) }
}
