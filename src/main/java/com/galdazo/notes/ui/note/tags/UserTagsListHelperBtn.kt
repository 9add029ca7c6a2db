/*
 * Holds one drawn swipe button's kind, hit rect and row position.
 */
package com.galdazo.notes.ui.note.tags

import android.graphics.RectF

data class UserTagsListHelperBtn(
    val type: UserTagsListHelperType,
    val rect: RectF,
    val position: Int
)
