/*
 * Tells which tag callback a tapped swipe button triggers.
 */
package com.galdazo.notes.ui.note.tags

enum class UserTagsListHelperType {
    DELETE,
    EDIT
}
