/*
 * Pairs a PageInfo and an optional PageTranscription with the tag, search text and date that
 * Searcher receives, each null unless supplied.
 */
package com.galdazo.notes.ui.main.search

import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.database.PageTranscription
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.util.StringToDateObj

/**
 * Data-class equality and copy() cover all five constructor properties.
 */
data class PageSearch(
    val page: PageInfo,
    var transcription: PageTranscription? = null,
    override var tag: UserTagModel? = null,
    override var search: String? = null,
    override var date: StringToDateObj?= null
) : Searcher(tag, search, date)
