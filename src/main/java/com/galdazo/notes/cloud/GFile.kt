/*
 * Pairs a Drive folder record with the Drive files inside it.
 */
package com.galdazo.notes.cloud

import com.google.api.services.drive.model.File

data class GFile(val dirNote: File, val files: List<File>) : NFile()
