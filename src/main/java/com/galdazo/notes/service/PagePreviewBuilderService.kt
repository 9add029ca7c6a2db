/*
 * Builds page preview files in the background with WorkManager and broadcasts the page id once
 * each one is built. `start` enqueues one tagged request per page. A shared set of pending ids
 * suppresses duplicate requests until the worker finishes or `dropPagePreview` clears the mark. A
 * request without a page id, as enqueued by `clearDeprecatedCaches`, takes a separate path that
 * clears caches under the old name prefix. Previews live in the app cache directory as the prefix
 * followed by the page id.
 */
package com.galdazo.notes.service

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.galdazo.notes.repository.PageRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

class PagePreviewBuilderService(private val appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    private val pageRepository: PageRepository by inject(PageRepository::class.java)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // -1 marks a request that has no input data.
        val pageId = inputData.getInt(TAG_PAGE_ID, -1)
        // No page id: clear previews stored under the deprecated prefix
        if (pageId == -1) {
            pageRepository.clearPreviewCaches(PAGE_PREVIEW_NAME_PREFIX_DEPRECATED)
            synchronized(pendingIds) { pendingIds.remove(pageId) }
            return@withContext Result.success()
        }
        pageRepository.buildPreview(applicationContext, pageId)
        val intent = Intent(PAGE_CREATED_BROADCAST_ACTION)
            .also {
                it.putExtra(TAG_GENERATED_PAGE_ID, pageId)
            }
        // Receivers of `PAGE_CREATED_BROADCAST_ACTION` read the built page's id from the
        // `TAG_GENERATED_PAGE_ID` extra.
        appContext.sendBroadcast(intent)
        // The id is removed only after the build and broadcast, so `start` calls for this page in
        // the meantime are ignored, and a later call rebuilds it.
        synchronized(pendingIds) { pendingIds.remove(pageId) }
        Result.success()
    }

    companion object {
        private const val TAG_PAGE_ID = "pageID"
        const val TAG_GENERATED_PAGE_ID = "tag_generated_page_id"
        private const val PAGE_PREVIEW_NAME_PREFIX_DEPRECATED = "screenshot_view_"
        private const val PAGE_PREVIEW_NAME_PREFIX = "page_preview_"
        const val PAGE_CREATED_BROADCAST_ACTION = "page_created_broadcast_action"
        /**
         * Shared by all workers and callers in the process, and every access synchronizes on the
         * set itself. It lives only in memory, so it starts empty in each new process.
         */
        private val pendingIds = HashSet<Int>()

        fun pagePreviewFile(pageID: Int, context: Context): File {
            // For example, page 7 maps to `page_preview_7` in the cache directory.
            return File(context.cacheDir, "$PAGE_PREVIEW_NAME_PREFIX$pageID")
        }

        fun dropPagePreview(pageID: Int, context: Context) {
            // Clearing the mark lets the next `start` for this page enqueue a fresh build.
            synchronized(pendingIds) { pendingIds.remove(pageID) }
            pagePreviewFile(pageID, context).also {
                if (it.exists()) {
                    it.delete()
                }
            }
        }

        private fun getTag() = "PagePreviewBuilderService"

        fun cancelAll(context: Context) {
            // Only requests built by `start` carry this tag, so requests from
            // `clearDeprecatedCaches` are not cancelled here.
            WorkManager.getInstance(context).cancelAllWorkByTag(getTag());
        }

        fun start(context: Context, pageID: Int) {
            val request = OneTimeWorkRequest.Builder(PagePreviewBuilderService::class.java)
                .addTag(getTag())
                .setInputData(Data.Builder().putInt(TAG_PAGE_ID, pageID).build())
            // The check and the add share one lock, so two concurrent `start` calls for the same
            // page enqueue only once.
            synchronized(pendingIds) {
                if (pendingIds.contains(pageID)) return
                pendingIds.add(pageID)
            }
            WorkManager.getInstance(context).enqueue(request.build())
        }

        /**
         * Remove deprecated page previews
         */
        fun clearDeprecatedCaches(context: Context) {
            val request =
                OneTimeWorkRequest.Builder(PagePreviewBuilderService::class.java).build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
