/*
 * Pairs an export button's position and active flag with its optional format, layers and page-type
 * choices.
 */
package com.galdazo.notes.ui.note.export

data class ExportBtnStorage(
    val position: Int,
    val currentFormat: ExportFormat? = null,
    val currentLayers: List<ExportLayer>? = null,
    val currentMultiType: ExportMultiPageType? = null,
    val isActive: Boolean
)
