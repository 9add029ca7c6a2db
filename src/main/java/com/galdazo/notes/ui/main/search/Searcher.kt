/*
 * Abstract base holding the optional tag, search text and date of a search match.
 */
package com.galdazo.notes.ui.main.search

import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.util.StringToDateObj

abstract class Searcher(
        open val tag: UserTagModel? = null,
        open val search: String? = null,
        open val date: StringToDateObj? = null
)
