/*
 * Runs page transcription as WorkManager jobs. The companion helpers pack page ids and flags into
 * the worker's input data and enqueue it as unique work. doWork reads the input back, loads each
 * page from PageRepository and passes it to TranscriptionBuilder when forced or when the page
 * changed after its last transcription. After each page, notifyDone resumes any startHard callers
 * suspended on that page through a shared concurrent map of continuations, then fires
 * TranscriptionBuilder.onDone.
 */
package com.galdazo.notes.service

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.example.log_sender.Logger
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.TranscriptionRepository
import com.galdazo.notes.util.TranscriptionBuilder

import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

import timber.log.Timber

class TranscriptionService(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    /**
     * These input-data keys are shared by the enqueue helpers and doWork, so renaming one on only
     * one side makes doWork fall back to its default.
     */
    companion object {
        private const val PAGE_IDS_TAG = "page_ids_tag"
        private const val FORCE_UPDATE_TAG = "force_update"
        private const val RE_TRANSCRIBE_TAG = "retranscribe"
        private const val NEED_NOTIFY_USER = "tag_notify_user"

        fun start(
            context: Context,
            pageIDs: List<Int>,
            forceUpdate: Boolean = false,
            notifyUserAfterSuccess: Boolean = false
        ) {
            val inputData = Data.Builder()
                    .putIntArray(PAGE_IDS_TAG, pageIDs.toIntArray())
                    .putBoolean(FORCE_UPDATE_TAG, forceUpdate)
                    .putBoolean(NEED_NOTIFY_USER, notifyUserAfterSuccess)
                    .build()

            // The work name joins the ids with "|", so [3, 7] gives "3|7". A later request for the
            // same ids in the same order chains behind the unfinished one, or replaces it if that
            // one failed or was cancelled. The order [7, 3] gives another name and runs
            // independently.
            WorkManager
                    .getInstance(context)
                    .enqueueUniqueWork(
                            pageIDs.joinToString("|") { it.toString() },
                            ExistingWorkPolicy.APPEND_OR_REPLACE,
                            OneTimeWorkRequestBuilder<TranscriptionService>()
                                    .setInputData(inputData)
                                    .build()
                    )
        }

        fun startRetranscribePage(context: Context, pageID: Int) {
            val inputData = Data
                    .Builder()
                    .putBoolean(RE_TRANSCRIBE_TAG, true)
                    .putBoolean(FORCE_UPDATE_TAG, true)
                    .putIntArray(PAGE_IDS_TAG, arrayListOf(pageID).toIntArray())
                    .build()
            // The "retranscribe-" prefix keeps this chain apart from start's single-page name, so
            // a retranscription does not queue behind a plain run for the same page. The notify
            // flag is never put here, so doWork reads false.
            WorkManager
                    .getInstance(context)
                    .enqueueUniqueWork(
                            "retranscribe-$pageID",
                            ExistingWorkPolicy.APPEND_OR_REPLACE,
                            OneTimeWorkRequestBuilder<TranscriptionService>()
                                    .setInputData(inputData)
                                    .build()
                    )
        }

        /**
         * Callers of startHard waiting per page. Each is resumed once, when doWork reports its page
         * done, whatever TranscriptionBuilder.onDone holds at that time.
         */
        private val waiting = ConcurrentHashMap<Int, MutableList<Continuation<Boolean>>>()

        /**
         * Removing the list before resuming means a second call for the same page finds nothing,
         * so each continuation is resumed at most once.
         */
        private fun notifyDone(pageID: Int) {
            waiting.remove(pageID)?.forEach { it.resume(true) }
            TranscriptionBuilder.onDone?.invoke(pageID)
        }

        suspend fun startHard(context: Context, pageID: Int): Boolean {
            return suspendCoroutine { cont ->
                waiting.compute(pageID) { _, list -> (list ?: mutableListOf()).apply { add(cont) } }
                start(
                    context,
                    arrayListOf(pageID),
                    true,
                    false
                )
            }
        }
    }

    /**
     * Both repositories are resolved from Koin on first access, which happens inside doWork.
     */
    private val transcriptionRepository: TranscriptionRepository by KoinJavaComponent.inject(TranscriptionRepository::class.java)
    private val pageRepository: PageRepository by KoinJavaComponent.inject(PageRepository::class.java)

    /**
     * This handler logs uncaught exceptions that reach it as the context's handler. Exceptions
     * thrown directly in the withContext block propagate out of doWork instead.
     */
    private val drawError = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO + drawError) {
            Timber.d("onHandleWork ")
            // Pages are handled one at a time in array order. If the key is missing, the loop and
            // the final log are skipped and the work still succeeds.
            inputData.getIntArray(PAGE_IDS_TAG)?.forEach { pageID ->
                TranscriptionBuilder.onLoad?.invoke(pageID)
                android.util.Log.d("TranscriptionService", "start for page $pageID")
                val fullPage = try {
                    pageRepository.fullPage(pageID)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    ErrorProcessService.sendHandler("TranscriptionService", "full page from db", ex)
                    notifyDone(pageID)
                    // One unreadable page ends the whole batch: later pages and the
                    // transcriptionOver log are skipped. notifyDone runs first so a waiting
                    // startHard still resumes.
                    return@withContext Result.failure()
                }
                // Without force, a page transcribes only when lastTranscriptionDate is earlier
                // than lastDate; for example, 100 versus 120 runs, while equal values skip the
                // page.
                if (inputData.getBoolean(FORCE_UPDATE_TAG, false) || fullPage.lastTranscriptionDate() < fullPage.lastDate()) {
                    try {
                        val noteFolder = fullPage.note
                        val builder = TranscriptionBuilder(
                                applicationContext,
                                noteFolder,
                                fullPage,
                                transcriptionRepository
                        )
                        builder.onRun(
                                inputData.getBoolean(RE_TRANSCRIBE_TAG, false),
                                inputData.getBoolean(NEED_NOTIFY_USER, false)
                        )
                    } catch (ex: Exception) {
                        // A builder failure is reported, but the loop goes on and the page is
                        // still marked done below.
                        Timber.e(ex)
                        ErrorProcessService.sendHandler("MyScript", "Start transcription", ex)
                    }
                }
                android.util.Log.d("TranscriptionService", "end for page $pageID")
                notifyDone(pageID)
            }
            inputData.getIntArray(PAGE_IDS_TAG)?.let {
                // The log gets every requested id, including pages skipped as unchanged.
                Logger.transcriptionOver(it.toList())
            }
            Result.success()
        }
    }
}
