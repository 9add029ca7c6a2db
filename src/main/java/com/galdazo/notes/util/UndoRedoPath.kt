/*
 * Sealed group of undo/redo entries for strokes added or removed.
 */
package com.galdazo.notes.util

sealed class UndoRedoPath : UndoRedoOptions()
