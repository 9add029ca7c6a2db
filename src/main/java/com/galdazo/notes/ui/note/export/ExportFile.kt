/*
 * Enumerates the kinds of export file, and each value can be stored in a Bundle because the enum
 * is Serializable.
 */
package com.galdazo.notes.ui.note.export

import java.io.Serializable

enum class ExportFile : Serializable {
    IMAGE,
    PDF,
    SVG,
    TEXT,
    MS_DOC,
    MS_PPT,
    DRIVE,
    VIDEO
}
