/*
 * Immutable pairing of a file name with an integer progress value.
 */
package com.galdazo.notes.ui.note.restore

data class ProgressFile(val name: String, val progress: Int)
