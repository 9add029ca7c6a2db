/*
 * One action row's label, value text and click handler.
 */
package com.galdazo.notes.ui.note.export

data class ExportTypeBtnActions(
  val title: String,
  val description: String,
  val onClick: () -> Unit
)
