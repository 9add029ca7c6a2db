/*
 * Three note locations, each with a localized label; Serializable so values can be put in a
 * Bundle.
 */
package com.galdazo.notes.ui.note.export

import android.content.Context

import com.galdazo.notes.R

import java.io.Serializable

enum class NoteType: Serializable {
    NOTE_BOOK,
    NOTE_BOX,
    NOTE_TRASH;

    /**
     * The when is exhaustive over the enum, so a new constant fails to compile until it gets a
     * label.
     */
    fun getName(context: Context) : String {
        return when(this) {
            NOTE_BOOK -> context.getString(R.string.LS_ExportDataModule_LayerCell_noteBooks)
            NOTE_BOX -> context.getString(R.string.LS_ExportDataModule_LayerCell_noteBox)
            NOTE_TRASH -> context.getString(R.string.LS_ExportDataModule_LayerCell_noteTrash)
        }
    }
}
