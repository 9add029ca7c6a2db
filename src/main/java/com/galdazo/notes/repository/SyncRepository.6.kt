package com.galdazo.notes.repository

import android.content.Context
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.api.sync.data.PageData
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageConflict
import com.galdazo.notes.database.PageConflictDao
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.PageTagDao
import com.galdazo.notes.database.PageTags
import com.galdazo.notes.database.PageTranscription
import com.galdazo.notes.database.PageTranscriptionDao
import com.galdazo.notes.database.UserTagDao
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.util.AnalyticsHelper
import timber.log.Timber

class SyncRepository(
    private val context: Context,
    private val noteDao: NoteDao,
    private val userTagDao: UserTagDao,
    private val pageTagDao: PageTagDao,
    private val transcriptionDao: PageTranscriptionDao,
    private val pageDao: PageDao,
    private val pageConflictDao: PageConflictDao
) : SyncProcessor() {

    // Applies a page update received from the server: page row, conflicts, tags,
    // transcriptions, then the stroke and audio downloads.
    private suspend fun processUpdatePage(data: PageData) {
        val scId = data.entityId ?: return
        var needDownloadStrokes = false

        val cloudPage = pageDao.pageSimpleByServerId(scId)
        val localPage = if (cloudPage == null) {
            needDownloadStrokes = true
            val newLocalPage = PageData.convert(data, noteDao) ?: return
            // Looked up before the save, so it finds only a page already at this note and page
            // position, not the row about to be inserted.
            val oldLocalPageOrNull = pageDao.pageSimpleByNote(newLocalPage.noteID, newLocalPage.pageID)
            newLocalPage.also { it.id = pageDao.save(it).toInt() }
                .also {
                    AnalyticsHelper.logAddNewPageEvent(
                        noteDao.fullNote(it.noteID),
                        pageDao.pagesCount(it.noteID)
                    )
                }.also {
                    // That earlier page and the new cloud row both stay, linked by a conflict
                    // record.
                    if (oldLocalPageOrNull != null) {
                        pageConflictDao.add(
                            PageConflict(
                                local = oldLocalPageOrNull.id,
                                cloud = it.id
                            )
                        )
                    }
                }
        } else {
            // A conflict whose cloud side is negative means this local page must not be
            // overwritten. The update is saved as a new row, and the conflict is replaced with one
            // pointing at that row's id.
            val conflictExists =
                pageConflictDao.list().firstOrNull { it.local == cloudPage.id && it.cloud < 0 }
            if (conflictExists == null)
                cloudPage.let {
                    // The hash is read before the update, so strokes download only when the
                    // incoming hash is higher.
                    val hash = it.stokeHash
                    // Passing the existing id makes the update overwrite this row instead of
                    // adding one.
                    PageData.convert(data, noteDao, it.id)?.also { pageDao.update(it) }
                        ?.also { if (hash < it.stokeHash) needDownloadStrokes = true }
                        ?: return

                }
            else {
                PageData.convert(data, noteDao)
                    ?.also {
                        it.id = pageDao.save(it).toInt()
                    }?.also {
                        AnalyticsHelper.logAddNewPageEvent(
                            noteDao.fullNote(it.noteID),
                            pageDao.pagesCount(it.noteID)
                        )
                        needDownloadStrokes = true
                    }?.also {
                        pageConflictDao.delete(conflictExists)
                        pageConflictDao.add(PageConflict(local = conflictExists.local, cloud = it.id))
                    } ?: return
            }
        }
        val userTags = ArrayList<UserTagModel>()
        val pageTags = ArrayList<PageTags>()
        data.tagName.map { str -> SecureStorage.decodeStr(str) }.forEachIndexed() { index, s ->
            val color = data.tagColor[index].takeIf { it != 0 }
            userTags.add(UserTagModel(s, color))
            pageTags.add(PageTags(0, s, localPage.id, localPage.noteID))
        }
        userTagDao.save(userTags)
        // Tags are replaced as a whole: the page's old tags are deleted, then the new list is
        // saved.
        pageTagDao.delete(localPage.noteID, localPage.id)
        pageTagDao.save(pageTags)

        val newTranscriptions = ArrayList<PageTranscription>()
        val oldTranscriptions =
            transcriptionDao.pageTranscriptions(localPage.noteID, localPage.id)
        PageData.htmlToPageTranscriptions(SecureStorage.decodeStr(data.transcribeHtml), localPage).forEach {
            val oldTranscription = oldTranscriptions.firstOrNull { old ->
                old.pageX == it.pageX && old.pageY == it.pageY
            }
            // A transcription at the same pageX and pageY keeps its old id through the delete and
            // re-save.
            oldTranscription?.let { ot -> it.id = ot.id }
            newTranscriptions.add(it)
        }
        transcriptionDao.deleteAll(localPage.noteID, localPage.id)
        transcriptionDao.save(newTranscriptions)
        if (needDownloadStrokes) {
            try {
                downloadStrokes(localPage)
            } catch (ex: Exception) {
                Timber.e(ex)
            } finally {
                // The preview is dropped even when the stroke download fails.
                PagePreviewBuilderService.dropPagePreview(localPage.id, context)
            }
        }
        try {
            // Audio is fetched on every update, and a failure is only logged.
            downloadAudio(localPage)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }
}
