/*
 * Holds one tutorial entry as a header, body text and an Int image value, compared by data-class
 * equality.
 */
package com.galdazo.notes.ui.tutorial

data class Tutorial(
  val header: String,
  val text: String,
  val image: Int
)
