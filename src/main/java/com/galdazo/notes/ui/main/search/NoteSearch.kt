/*
 * Pairs a FullNote with an optional tag, search text, date, name and description, all null unless
 * given, and passes tag, search and date up to Searcher.
 */
package com.galdazo.notes.ui.main.search

import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.util.StringToDateObj

data class NoteSearch(
    val note: FullNote,
    override var tag: UserTagModel? = null,
    override var search: String? = null,
    override var date: StringToDateObj?= null,
    var name: String?= null,
    var description: String?= null
): Searcher(tag, search, date)
