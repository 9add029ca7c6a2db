/*
 * Pairs a file name with a progress value and a Status.
 */
package com.galdazo.notes.ui.note.backup

data class ProgressStatusFile (
        val name: String,
        val progress: Int,
        val status: Status
)
