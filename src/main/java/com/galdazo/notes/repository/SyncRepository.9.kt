package com.galdazo.notes.repository

import android.content.Context
import com.galdazo.notes.api.api.SyncApi
import com.galdazo.notes.api.tool.ServerTime
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageAudio
import com.galdazo.notes.database.PageAudioBlob
import com.galdazo.notes.database.PageAudioBlobDao
import com.galdazo.notes.database.PageAudioDao
import com.galdazo.notes.database.PageConflictDao
import java.io.File
import java.io.FileOutputStream
import okhttp3.internal.toHexString

class SyncRepository constructor(
    private val context: Context,

    private val pageConflictDao: PageConflictDao,
    private val pageAudioDao: PageAudioDao,
    private val pageAudioBlobDao: PageAudioBlobDao,
    private val syncApi: SyncApi,
) : SyncProcessor() {
    // Replaces the page's synced local recordings with the ones stored on the server;
    // pages that are in conflict are skipped.
    private suspend fun downloadAudio(page: Page) {
        if (pageConflictDao.list()
                .any { conflict -> conflict.local == page.id || conflict.cloud == page.id }
        ) return

        val authorization = "Bearer ${userTokenPref()}"
        val remoteAudioList =
            syncApi.pageAudios(authorization, page.serverID ?: return)
        // Only recordings that came from the server are removed; local-only ones without a
        // serverID stay. The removed rows are kept so matching recordings can reuse their
        // positions below.
        val localAudios = pageAudioDao.find(page.id).filter { audio -> audio.serverID != null }
            .onEach { audio ->
                pageAudioDao.delete(audio)
                File(audio.path).deleteOnExit()
            }
        remoteAudioList.forEach { remoteAudio ->
            val localAudioBlob = pageAudioBlobDao.findByServerID(remoteAudio.audioId)
            // Recordings are matched by start time after converting the server timestamp to phone
            // time.
            val audio = localAudios.find { audio ->
                audio.startAudioTime == ServerTime.serverToPhone(remoteAudio.timeStmp)
            }

            // An unmatched recording goes after the highest stored position, e.g. a last position
            // of 4 gives 5.
            val audioPosition = audio?.position ?: (pageAudioDao.lastRecordingPosition() + 1)
            val localPath = localAudioBlob?.let { File(it.path) } ?: run {
                val directory = File(context.filesDir.absolutePath + "/Audio")
                directory.mkdirs()
                val audioFile =
                    File(
                        directory,
                        "${
                            ServerTime.serverToPhone(remoteAudio.timeStmp)
                        }_$audioPosition.m4a",
                    )
                audioFile.createNewFile()
                audioFile
            }
            // The file is downloaded only when its CRC32, as hex, differs from the server hash.
            if (localPath.crc32().toHexString() != remoteAudio.audioHash) {
                // A missing response body ends the whole method, so later recordings on this page
                // are not processed.
                val audioBytes =
                    syncApi.audio(authorization, remoteAudio.audioId).body()?.bytes()
                        ?: return
                if (localPath.exists()) localPath.delete()
                localPath.createNewFile()
                FileOutputStream(localPath).also { fileOutputStream ->
                    fileOutputStream.write(audioBytes)
                    fileOutputStream.close()
                }
            }
            val audioBlob =
                PageAudioBlob(
                    id = localAudioBlob?.id ?: 0,
                    hash = localPath.crc32().toHexString(),
                    path = localPath.absolutePath,
                    serverID = remoteAudio.audioId,
                )
            pageAudioBlobDao.save(audioBlob)
            pageAudioDao.addAudio(
                PageAudio(
                    position = audioPosition,
                    page = page.id,
                    startAudioTime = ServerTime.serverToPhone(remoteAudio.timeStmp),
                    path = audioBlob.path,
                    serverID = remoteAudio.entityId,
                ),
            )
        }
    }
}
