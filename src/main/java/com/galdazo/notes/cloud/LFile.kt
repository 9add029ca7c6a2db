/*
 * Pairs a local document folder with its note documents as an NFile.
 */
package com.galdazo.notes.cloud

import androidx.documentfile.provider.DocumentFile

data class LFile(val dirNote:DocumentFile, val files: List<DocumentFile>): NFile()
