package com.galdazo.notes.repository

import com.example.log_sender.Logger
import com.galdazo.notes.api.api.SyncApi
import com.galdazo.notes.api.sync.data.convert
import com.galdazo.notes.api.tool.StrokeConverter
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.StrokeDao
import com.galdazo.notes.database.SyncStrokeDao
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class SyncRepository(
    private val syncStrokeDao: SyncStrokeDao,

    private val pageDao: PageDao,
    private val strokeDao: StrokeDao,

    private val syncApi: SyncApi
) : SyncProcessor() {

    // Sends pending stroke changes to the server; a stroke upload entry is removed once it is handled.
    suspend fun startStroke() {
        Timber.d("start stroke")
        val auth = "Bearer ${userTokenPref()}"
        //process page strokes
        val syncStrokes = syncStrokeDao.list()
        Logger.syncStrokes(syncStrokes.size)
        syncStrokes.forEachIndexed { index, syncStroke ->
            val page = pageDao.pageSimple(syncStroke.pageID)
            // Entries whose page no longer exists are skipped and not deleted.
            if (page != null) {
                if (syncStroke.isDelete) {
                    try {
                        page.serverID?.let {
                            syncApi.deleteStroke(auth, it)
                        }
                    } catch (e: Exception) {
                        // Errors are caught per entry so the loop goes on; the fallback message
                        // counts from 1, e.g. "2 of 5".
                        Logger.syncStrokesError(e.message ?: "Sync strokes error ${index + 1} of ${syncStrokes.size}")
                        Timber.e(e, "Sync strokes error")
                    }
                } else {
                    val strokes = strokeDao.stokes(syncStroke.pageID)
                    val apiStrokes = strokes.map { it.convert() }
                    // The page's full stroke list is sent as one blob.
                    val requestBody = StrokeConverter.strokesToBlob(apiStrokes)
                        .toRequestBody("application/octet".toMediaTypeOrNull())
                    try {
                        // A page without a serverID sends no request.
                        page.serverID?.let {
                            syncApi.strokeSync(auth, it, page.stokeHash, requestBody)
                        }
                    } catch (exseption: Exception) {
                        val errorMessage = exseption.message ?: "Sync strokes error ${index + 1} of ${syncStrokes.size}"
                        Logger.syncStrokesError(errorMessage)
                        Timber.e(exseption, "Sync strokes error")
                    } finally {
                        // Runs even when strokeSync throws or serverID is null, so the entry is
                        // dropped after one attempt and is not retried.
                        syncStrokeDao.delete(syncStroke)
                    }
                }

            }
        }
        // Logged whenever the loop ends, even if some entries failed.
        Logger.syncStrokesSuccess()
        Timber.d("done strokes")
    }

}
