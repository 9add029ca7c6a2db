/*
 * Holds search text together with an optional date pair and tag.
 */
package com.galdazo.notes.ui.note.pages

import com.galdazo.notes.database.UserTagModel

data class SearchData(
    val search: String,
    val date: Pair<Long, Long>?,
    val tag: UserTagModel?
)
