package com.galdazo.notes.repository

import android.content.Context
import com.example.log_sender.Logger
import com.google.gson.Gson
import com.galdazo.notes.api.api.SyncApi
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageAudio
import com.galdazo.notes.database.PageAudioBlob
import com.galdazo.notes.database.PageAudioBlobDao
import com.galdazo.notes.database.PageAudioDao
import com.galdazo.notes.database.PageConflictDao
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.SyncAudioDao
import com.galdazo.notes.model.User
import com.galdazo.notes.util.StringPref
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.Util
import timber.log.Timber

// This file shows part 8 of 10 of the SyncRepository class. This part holds the
// startAudio flow, which uploads local audio files and links them to their pages.
// Members used here but declared in other parts:
//   private fun userTokenPref(): String
//   private fun crc32(file: File): Long
//   val File.sizeInMb: Double
class SyncRepository(
    private val context: Context,
) :
    SyncProcessor() {
    private val pageDao: PageDao = appDB.pageDao()
    private val pageConflictDao: PageConflictDao = appDB.pageConflictDao()
    private val syncAudioDao: SyncAudioDao = appDB.syncAudioDao()
    private val pageAudioDao: PageAudioDao = appDB.pageAudioDao()
    private val pageAudioBlobDao: PageAudioBlobDao = appDB.pageAudioBlobDao()
    private val syncApi = retrofitApi.create(SyncApi::class.java)

    suspend fun startAudio() {
        val bearerToken = "Bearer ${userTokenPref()}"
        val pageConflicts = pageConflictDao.list()
        val syncAudioList = syncAudioDao.list()
        val userJson by StringPref(context)
        // Unreadable or missing user JSON yields a null user, which turns off every upload below.
        val user: User? = try {
            Gson().fromJson(userJson, User::class.java)
        } catch (e: Throwable) {
            null
        }
        syncAudioList.forEach { syncAudio ->
            if (pageConflicts.any { it.local == syncAudio.pageID || it.cloud == syncAudio.pageID }) {
                return@forEach
            }
            Logger.syncAudioStart(syncAudio.path)
            val audioFile = File(syncAudio.path)
            var pageAudioBlob: PageAudioBlob? = null
            // With no file on disk pageAudioBlob stays null, so nothing is assigned, though a
            // queued delete still runs.
            if (!audioFile.exists()) {
                Logger.syncAudioError("!audioFile.exists()")
            } else {
                // A blob found by path is reused; a new one has an empty serverID, which forces a
                // first upload.
                val checkSum = Util.toHexString(crc32(audioFile))
                // try to get pageAudioBlob from DB
                pageAudioBlob = pageAudioBlobDao.find(path = syncAudio.path) ?: PageAudioBlob(
                    hexBlob = checkSum,
                    path = syncAudio.path,
                    serverID = "",
                )
                // Upload only when the file was never sent or its CRC32 no longer matches the
                // stored checksum.
                if (pageAudioBlob.serverID.isEmpty() || pageAudioBlob.hexBlob != checkSum) {
                    val sizeInMb = audioFile.sizeInMb
                    // Files over 15 MB, or users without isSyncAudio, get a null blob, so the
                    // queue entry is kept and not assigned.
                    if (sizeInMb <= 15 && user?.isSyncAudio == true) {
                        val fileBytes = audioFile.readBytes()
                        val requestBody = fileBytes.toRequestBody("application/octet".toMediaTypeOrNull())

                        // check sum is new
                        if (pageAudioBlob.serverID.isEmpty()) {
                            // An empty serverID means a new upload that returns the id; otherwise
                            // the existing id is replaced in place.
                            val serverID = syncApi.audioSync(
                                bearerToken = bearerToken,
                                checkSum = checkSum,
                                body = requestBody,
                            )
                            pageAudioBlob.serverID = serverID
                        } else {
                            syncApi.audioSyncReplace(
                                bearerToken = bearerToken,
                                checkSum = checkSum,
                                serverID = pageAudioBlob.serverID,
                                body = requestBody,
                            )
                            pageAudioBlob.hexBlob = checkSum
                        }
                        pageAudioBlobDao.save(pageAudioBlob)
                    } else {
                        Logger.syncAudioError("sizeInMb > 15 || !isSyncAudio")
                        pageAudioBlob = null
                    }
                }
            }
            if (syncAudio.isDelete) {
                syncAudio.audioServerID?.let { audioServerID ->
                    syncApi.unassignAudio(
                        bearerToken = bearerToken,
                        serverID = audioServerID,
                    )
                }
            } else {
                // The queue row is deleted before the page and audio lookups, so a failed lookup
                // or a page without a serverID drops the entry unassigned.
                pageAudioBlob?.let { blob ->
                    syncAudioDao.delete(syncAudio)
                    val page: Page
                    val audio: PageAudio
                    try {
                        page = checkNotNull(
                            value = pageDao.pageSimple(
                                pageLocalID = syncAudio.pageID,
                            )
                        )
                        audio = pageAudioDao.findBy(localID = syncAudio.audioID)
                    } catch (e: Exception) {
                        Timber.e(e)
                        return@let
                    }
                    val pageServerID = page.serverID ?: return@let

                    val assignAudioRes = syncApi.assignAudio(
                        bearerToken = bearerToken,
                        pageServerID = pageServerID,
                        audioServerID = blob.serverID,
                        checksum = audio.startAudioTime,
                    )
                    audio.serverID = assignAudioRes
                    pageAudioDao.update(audio)
                }
            }
        }
    }

}
