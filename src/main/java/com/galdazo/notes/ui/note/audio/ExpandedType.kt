/*
 * Enumerates three expansion modes: none, detail and edit.
 */
package com.galdazo.notes.ui.note.audio

enum class ExpandedType {
    NONE, DETAIL, EDIT
}
