/*
 * Copies the fields of a VoiceMemo into plain properties, together with the page and note IDs that
 * the caller supplies.
 */
package com.galdazo.notes.ui.import_

import kotlin.text.Charsets

class Audio() {
    var startTime: Long = 0
    var fileName = ""
    var status = 0
    var noteBookId = 0
    var noteBookUUID = ""
    var pageNumber = 0

    var pageId = 0
    var noteId = 0

    constructor(voiceMemo: VoiceMemo, pageId: Int, noteId: Int) : this() {
        startTime = voiceMemo.optStartTime()
        // The byte field is decoded as UTF-8, trimmed, and then has any NUL padding characters
        // removed.
        fileName = String(voiceMemo.fileName, Charsets.UTF_8).trim().replace("\u0000", "")
        status = voiceMemo.optStatus().toInt()
        noteBookId = voiceMemo.optNoteBookId()
        noteBookUUID = String(voiceMemo.noteBookUUID, Charsets.UTF_8).trim().replace("\u0000", "")
        pageNumber = voiceMemo.optPageNumber()
        this.pageId = pageId
        this.noteId = noteId
    }
}
