/*
 * Lists the two pen kinds, Pen and Brush, as enum constants.
 */
package com.galdazo.notes.ui.note.edit

enum class PenType {
  Pen, Brush
}
