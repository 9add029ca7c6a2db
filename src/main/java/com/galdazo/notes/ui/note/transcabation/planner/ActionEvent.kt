/*
 * Set of five action kinds an event can be tagged with.
 */
package com.galdazo.notes.ui.note.transcabation.planner

enum class ActionEvent{
    ADD, REMOVE, EDIT, VIEW, IGNORE
}
