/*
 * Describes one export option: its file kind, labels, resource id, layers, formats, note types and
 * multi-page support.
 */
package com.galdazo.notes.ui.note.export

data class ExportType(
    val file: ExportFile,
    val title: String,
    val description: String,
    val layers: List<ExportLayer>,
    val formats: List<ExportFormat>?,
    val resId: Int,
    val notesType: List<NoteType>? = null,
    val isMultiPage: Boolean = false,
    val multiPageTypes: List<ExportMultiPageType> = mutableListOf()
)
