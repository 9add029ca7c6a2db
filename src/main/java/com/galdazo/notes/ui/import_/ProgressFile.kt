/*
 * Immutable file name and integer progress pair, compared by value.
 */
package com.galdazo.notes.ui.import_

data class ProgressFile(val name: String, val progress: Int)
