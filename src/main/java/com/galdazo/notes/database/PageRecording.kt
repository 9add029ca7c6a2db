/*
 * Plain value pairing a page id with a start timestamp.
 */
package com.galdazo.notes.database

data class PageRecording(
    val pageId: Int,
    val timePageStart: Long
)
