/*
 * Restores one backed-up audio recording for a note. The sibling .m4a file of the given metadata
 * file is copied into the app's audio folder for that note. The metadata XML is then parsed, and
 * each VoiceMemo element becomes a PageAudio row plus a sync entry. Both point at the single
 * copied file. The copy must exist before any rows are written, and the file's position is updated
 * only after parsing finishes.
 */
package com.galdazo.notes.ui.import_

import com.example.log_sender.Logger
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.PageAudio
import org.apache.commons.io.FileUtils
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Locale

/**
 * 恢复音频文件的逻辑
 */
internal suspend fun ImportNoteViewModel.restoreAudioWork(note: Note, file: File) {
    val sNoteId = note.id
    val ameta = file.absolutePath
    // Every ".ameta" in the whole path is replaced, so /b/rec1.ameta becomes /b/rec1.m4a.
    val audiometa = ameta.replace(".ameta", ".m4a")
    val sourceFile = File(audiometa)

    Timber.d("[RestoreAudioTask] importAudioMeta ${sourceFile.absolutePath}")
    Logger.backupParserAudioMeta(sourceFile.absolutePath)
    // If the audio data is missing, nothing is copied or stored, and the metadata is not read.
    if (!sourceFile.exists()) {
        return
    }

    val audioFileName = makeAudioFileName(sourceFile.name)
    // This resolves to filesDir/audio/<noteId>/<generated name>.
    val audioFile = File(
        "${context.filesDir.absolutePath}/${"Audio".lowercase(Locale.ROOT)}/$sNoteId",
        audioFileName
    )
    // A stale file of the same name is removed first so the copy replaces it.
    if(audioFile.exists()){
        audioFile.delete()
    }
    FileUtils.copyFile(sourceFile, audioFile)

    if (!audioFile.exists()) {
        throw FileNotFoundException()
    }

    val factory = XmlPullParserFactory.newInstance()
    val parser = factory.newPullParser()
    val inputStream = FileInputStream(file)
    try {
    parser.setInput(inputStream, null)
    var eventType = parser.eventType
    while (eventType != XmlPullParser.END_DOCUMENT) {
        if (eventType == XmlPullParser.START_TAG) {
            Timber.d("[RestoreAudioTask] XmlPullParser.START_TAG")
            if (parser.name == "VoiceMemo") {
                // pageId is a zero-based index into pagesId, not a database id. For example,
                // pageId "2" links the audio to pagesId[2].id.
                var pageID: String? = ""
                var timeStamp: String? = ""
                val count = parser.attributeCount
                for (i in 0 until count) {
                    if (parser.getAttributeName(i) == "pageId") {
                        pageID = parser.getAttributeValue(i)
                    }
                    if (parser.getAttributeName(i) == "TimeStamp") {
                        timeStamp = parser.getAttributeValue(i)
                    }
                }

                Timber.d("[RestoreAudioTask] Store $pageID $timeStamp")

                val id = pagesId[pageID?.toInt() ?: 0].id
                val page_audio = PageAudio(
                    0L,
                    0,
                    id,
                    timeStamp?.toLong() ?: 0L,
                    audioFile.absolutePath
                )

                val audioId = pageAudioRepository.save(page_audio)
                syncRepository.addSyncAudio(
                    audioId,
                    pagesId[pageID?.toInt() ?: 0].id,
                    audioFile.absolutePath
                )
            }
        }
        eventType = parser.next()
    }
    } finally {
        inputStream.close()
    }

    // This places the file after the current last position, so it sorts after audio that already
    // exists.
    val lastAudio = pageAudioRepository.getLastPosition()
    pageAudioRepository.updatePosition(lastAudio + 1, audioFile.absolutePath)
}
