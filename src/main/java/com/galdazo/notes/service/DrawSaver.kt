/*
 * Turns incoming pen dots and finger points into stored drawing data by resolving or creating the
 * note, page and stroke each one belongs to. The live onSave paths cache their current note, page
 * and stroke in note, page and stroke, while the offline path uses offlineNote, offlinePage and
 * offlineStroke. A cached value is reused while the incoming dot matches it. A new stroke starts
 * on pen-down or when none is cached, and all three cached values are cleared on pen-up. Each live
 * dot that resolves to a page also restarts a per-page delayed job that starts transcription and
 * cloud upload.
 */
package com.galdazo.notes.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.repository.NotePageStrokeRepository
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.NoteRepositoryImpl
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.ui.draw.DrawTools
import com.galdazo.notes.util.AnalyticsHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kr.neolab.sdk.ink.structure.Dot
import kr.neolab.sdk.ink.structure.DotType

/**
 * Implementers supply the repositories and the mutable fields, and the default methods below hold
 * all the logic, so the cached state lives in the implementing object.
 */
interface DrawSaver {
    val context: Context
    val noteRepository: NoteRepository
    val pageRepository: PageRepository
    val strokeRepository: StokeRepository
    val syncRepository: SyncRepository
    val dotRepository: NotePageStrokeRepository

    /**
     * Used only by getDrawPointForSaveFromOfflineDot and kept apart from note, page and stroke, so
     * offline and live dots each keep their own current stroke.
     */
    var offlineNote: Note?
    var note: Note?
    var offlinePage: Page?
    var page: Page?
    var offlineStroke: Stroke?
    var stroke: Stroke?

    val mHandlerMap: HashMap<Int, Handler>
    /**
     * Gets the id of each page touched by offline dots, and is only ever added to here.
     */
    var syncNumbers: HashSet<Int>

    /**
     * Builds the point but does not store it. The note is matched by noteType against the dot's
     * noteId, and the page is looked up again when either its page number or its owning note
     * differs from the dot.
     */
    suspend fun getDrawPointForSaveFromOfflineDot(dot: Dot): DrawPoint? {
        if (this.offlineNote == null || this.offlineNote!!.noteType != dot.noteId) {
            this.offlineNote = findNote(dot.noteId)
        }
        val note = this.offlineNote ?: return null
        if (this.offlinePage == null || this.offlinePage!!.pageID != dot.pageId || this.offlinePage!!
                .noteID != note.id
        ) {
            this.offlinePage = findPageOffline(note.id, dot.pageId, note.noteType)
        }

        // A stroke is started on each pen-down, and also when none is cached, so a dot stream that
        // begins mid-stroke still gets one.
        if (this.offlineStroke == null || DotType.isPenActionDown(dot.dotType)) {
            this.offlineStroke = createOfflineStoke(this.offlineNote!!.id, this.offlinePage!!.id)
        }

        val result = if (this.offlineStroke == null) null
        else DrawTools.dotToDrawPoint(dot, this.offlineStroke!!.id)

        // The reset comes after the point is built, so the pen-up dot still belongs to the stroke
        // it ends.
        if (DotType.isPenActionUp(dot.dotType)) {
            this.offlineStroke = null
            this.offlinePage = null
            this.offlineNote = null
        }

        return result
    }

    /**
     * Finger points carry the note's database id, so lookup goes through findNoteViaID instead of
     * matching by type, and no note is created on this path.
     */
    suspend fun onSave(dot: FingerDrawPoint) {
        if (this.note == null || this.note!!.id != dot.noteID) {
            this.note = findNoteViaID(dot.noteID)
        }

        if (this.page == null || this.page!!
                .pageID != dot.pageID || this.page!!.noteID != note?.id
        ) {
            this.note?.let { this.page = findPage(it.id, dot.pageID, it.noteType) }
        }

        // This runs for every dot that resolves to a page, so each new dot pushes that page's
        // transcription back again.
        this.page?.let { tryScheduleTranscription(it.id) }

        if (this.stroke == null || DotType.isPenActionDown(dot.drawType)) {
            this.note?.let {
                this.page?.let { page ->
                    this.stroke = createStoke(noteId = it.id, pageId = page.id)
                }
            }
        }


        // The point is tagged with the stroke id before it is saved. If no stroke exists, it is
        // neither saved nor forwarded.
        val savedStroke = this.stroke?.also {
            dot.stokeID = it.id
            dotRepository.saveFinger(dot)
        }

        if (DotType.isPenActionUp(dot.drawType)) {
            this.stroke = null
            this.note = null
            this.page = null
        }

        savedStroke ?: return

        DrawPointServiceImp.onFingerPoint(dot)
    }

    /**
     * Pen dots identify the note by note type, so findNote may create the note. If no note
     * results, the dot is dropped before any reset, even on pen-up.
     */
    suspend fun onSave(dot: Dot) {
        if (this.note == null || this.note!!.noteType != dot.noteId) {
            this.note = findNote(dot.noteId)
        }

        val note = this.note ?: return

        if (this.page == null || this.page!!.pageID != dot.pageId || this.page!!
                .noteID != note.id
        ) {
            this.page = findPage(note.id, dot.pageId, note.noteType)
        }

        this.page?.let { tryScheduleTranscription(it.id) }

        if (this.stroke == null || DotType.isPenActionDown(dot.dotType)) {
            this.note?.let {
                this.page?.let { page ->
                    this.stroke = createStoke(noteId = it.id, pageId = page.id)
                }
            }
        }

        val dp = this.stroke?.let {
            DrawTools.dotToDrawPoint(dot, it.id)
        }

        // coroutineScope waits for the launched insert, so the pen-up reset below runs only after
        // the point is stored.
        dp?.let {
            coroutineScope {
                launch(Dispatchers.IO) { dotRepository.insertDrawPoint(it) }
            }
        }

        if (DotType.isPenActionUp(dot.dotType)) {
            this.stroke = null
            this.note = null
            this.page = null
        }

        dp ?: return

        // The service is notified only after the insert above has finished.
        coroutineScope {
            launch(Dispatchers.IO) { DrawPointServiceImp.onPenPoint(dp) }
        }
    }

    // Restarts the 5-second delay before transcription and cloud upload of the page on every new dot.
    private fun tryScheduleTranscription(pageID: Int) {
        // Each page id gets one Handler on the main looper, created on first use and kept in
        // mHandlerMap.
        val h = if (this.mHandlerMap.containsKey(pageID)) {
            this.mHandlerMap[pageID]
        } else {
            Handler(Looper.getMainLooper()).also { this.mHandlerMap[pageID] = it }
        }

        if (h != null) {
            // Dropping the pending run makes this a debounce. For example, dots on page 7 at 0 s
            // and 3 s leave a single run at 8 s.
            h.removeCallbacksAndMessages(null)
            h.postDelayed({
                TranscriptionService.start(
                    this.context,
                    arrayListOf(pageID),
                    true,
                    true
                )
                CloudUploadWorker.start(this.context, pageID)
            }, TimeUnit.SECONDS.toMillis(5))
        }
    }

    // Finds the active note of the given note type, creating it when the type is supported.
    private suspend fun findNote(noteID: Int): Note? {
        // Takes the first active note of that type. A new note is created only when none exists
        // and the repository supports the type, and that new note is queued for sync.
        val note = this.noteRepository.actives().firstOrNull { it.noteType == noteID }

        if (note != null || !this.noteRepository.isNoteSupported(noteID)) {
            return note
        }

        var newNote = NoteRepositoryImpl.createNote(noteID)
        newNote = this.noteRepository.save(newNote)
        this.syncRepository.addSync(newNote, false)

        return newNote
    }

    private suspend fun findNoteViaID(noteID: Int): Note? {
        return this.noteRepository.note(noteID)
    }

    /**
     * A page that is not found is saved, reported to analytics and DrawPointServiceImp, and queued
     * for sync before it is returned.
     */
    private suspend fun findPage(noteID: Int, pageID: Int, noteType: Int): Page? {
        val page = this.pageRepository.page(noteID, pageID)
        if (page != null) return page

        var pg = Page(
            pageID = pageID,
            noteID = noteID,
            noteType = noteType
        )
        pg = this.pageRepository.save(pg)
        sendNewPageEvent(noteID)
        DrawPointServiceImp.onPage(pg)
        this.syncRepository.addSync(pg, false)

        return pg
    }

    /**
     * The caller waits here until the full-note lookup and the analytics log finish on IO.
     */
    private suspend fun sendNewPageEvent(noteID: Int) {
        coroutineScope {
            launch(Dispatchers.IO) {
                val fullNote = noteRepository.fullNoteActive(noteID)
                AnalyticsHelper.logAddNewPageEvent(fullNote)
            }
        }
    }

    /**
     * Unlike findPage, this clears the page preview and adds the id to syncNumbers for both
     * existing and new pages, and it does not call DrawPointServiceImp.onPage.
     */
    private suspend fun findPageOffline(noteID: Int, pageID: Int, noteType: Int): Page? {
        var pg = this.pageRepository.page(noteID, pageID)

        if (pg != null) {
            this.pageRepository.clearPreview(this.context, pg.id)
            this.syncNumbers.add(pg.id)
            return pg
        }

        pg = Page(
            pageID = pageID,
            noteID = noteID,
            noteType = noteType
        )
        pg = this.pageRepository.save(pg)
        sendNewPageEvent(noteID)
        this.syncRepository.addSync(pg, false)
        this.pageRepository.clearPreview(this.context, pg.id)
        this.syncNumbers.add(pg.id)

        return pg
    }

    /**
     * Thickness, colour and the lock flag are read from the note's current settings and fixed into
     * the stroke when it is created.
     */
    private suspend fun createStoke(noteId: Int, pageId: Int): Stroke {
        val thikness = this.noteRepository.thinkess(noteId)
        val color = this.noteRepository.color(noteId)
        val bold = this.noteRepository.isLockThikness(noteId)

        var stroke = Stroke(
            noteID = noteId,
            pageID = pageId,
            thinkess = thikness,
            isLockThickness = bold,
            color = color
        )

        syncRepository.addSyncStroke(noteId, pageId)
        // The value returned by save replaces the local stroke, and that value is the one passed
        // on and returned.
        stroke = this.strokeRepository.save(stroke)
        DrawPointServiceImp.onStroke(stroke)
        return stroke
    }

    /**
     * Builds and saves the stroke the same way as createStoke, but without calling
     * DrawPointServiceImp.onStroke.
     */
    private suspend fun createOfflineStoke(noteId: Int, pageId: Int): Stroke {
        val thikness = this.noteRepository.thinkess(noteId)
        val color = this.noteRepository.color(noteId)
        val bold = this.noteRepository.isLockThikness(noteId)

        val stroke = Stroke(
            noteID = noteId,
            pageID = pageId,
            thinkess = thikness,
            isLockThickness = bold,
            color = color
        )

        syncRepository.addSyncStroke(noteId, pageId)
        return this.strokeRepository.save(stroke)
    }
}
