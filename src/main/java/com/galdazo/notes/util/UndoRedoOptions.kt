/*
 * Sealed root of undo/redo entries, letting when checks be exhaustive.
 */
package com.galdazo.notes.util

sealed class UndoRedoOptions
