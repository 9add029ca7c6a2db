/*
 * Undo/redo entry that stores a text string for each PageTranscription, in a HashMap.
 */
package com.galdazo.notes.util

import com.galdazo.notes.database.PageTranscription

data class UndoRedoText(val data: HashMap<PageTranscription, String>) : UndoRedoOptions()
