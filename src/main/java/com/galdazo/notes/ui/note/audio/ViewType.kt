/*
 * Names six distinct action kinds as enum constants, with no fields or behaviour.
 */
package com.galdazo.notes.ui.note.audio

enum class ViewType {
    PAGE_VIEW_CLICK,
    ITEM_CLICK,
    SHOW_POPUP_RELATED_PAGE,
    SHOW_POPUP_MORE,
    APPLY_EDIT,
    DELETE
}
