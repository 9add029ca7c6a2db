/*
 * Builds the transcription of one page on the IO dispatcher. The page's margin-inclusive size from
 * createPageExportSize sets up an ExportManager, and the calendar symbols found on the page choose
 * the route. A page without them gets a plain transcription. A page with them gets a calendar
 * build, but only once the repository reports that the note's calendar intro was shown; otherwise
 * nothing is built.
 */
package com.galdazo.notes.util

import android.content.Context

import com.galdazo.notes.database.Note
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.repository.TranscriptionRepository
import com.galdazo.notes.ui.note.export.ExportManager

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class TranscriptionBuilder(
    private val context: Context,
    private val note: Note,
    private val page: PageFull,
    private val transcriptionRepository: TranscriptionRepository
) {
    companion object {
        var onLoad: (id: Int) -> Unit = {

        }
        var onDone: (id: Int) -> Unit = {

        }
    }

    private val errorHandler = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
    }

    /**
     * isTotallyRefresh and needNotifyUserOnComplete reach only buildCalendar; the plain
     * transcription ignores them.
     */
    suspend fun onRun(
        isTotallyRefresh: Boolean = false,
        needNotifyUserOnComplete: Boolean = false
    ) {
        withContext(Dispatchers.IO + errorHandler) {
            // PageSize is destructured as width, then height; toInt drops the fractions.
            createPageExportSize(page).let { (w, h) ->
                ExportManager(
                    mContext = context,
                    nWidth = w.toInt(),
                    nHeight = h.toInt(),
                    pageFull = page
                ).let { calculator ->


                    val calendarSymbols = calendarSymbols(
                        noteID = page.page.noteType,
                        pageID = page.page.pageID
                    )

                    // The symbol lookup uses the page's noteType as its note ID; an empty list,
                    // which note type 0 always gives, means a plain page.
                    if (calendarSymbols.isEmpty()) {

                        transcriptionRepository.buildTranscription(
                            pageFull = page,
                            drawImpZone = calculator
                        )

                    } else {
                        // If the calendar intro was not shown for this note, a calendar page is
                        // left untranscribed.
                        transcriptionRepository.isCalendarIntroShowed(note.id).also { isShowed ->
                            if (isShowed) {
                                transcriptionRepository.buildCalendar(
                                    pageFull = page,
                                    calendarSymbols = calendarSymbols,
                                    drawImpZone = calculator,
                                    isTotallyRefresh = isTotallyRefresh,
                                    needNotifyUserOnComplete = needNotifyUserOnComplete
                                )
                            }
                        }
                    }

                }
            }
        }
    }
}
