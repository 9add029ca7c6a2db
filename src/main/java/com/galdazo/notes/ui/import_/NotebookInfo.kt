/*
 * Mutable notebook metadata whose fields all default to zero or null, so it can be built empty and
 * filled later.
 */
package com.galdazo.notes.ui.import_

import java.io.File

data class NotebookInfo(
    var createdDate: Long = 0L,
    var digitalNoteCover: String? = null,
    var digitalNoteCoverFile: File? = null,
    var digitalNoteType: Int? = 0,
    var modifiedDate: Long = 0L,
    var notebookGuid: String? = null,
    var notebookTitle: String? = null,
    var notebookType: Int = 0,
    var totNoPages: Int = 0
)
