package com.galdazo.notes.ui.note.restore

import com.galdazo.notes.database.PageAudio
import com.galdazo.notes.util.toIntOrDefault
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Locale
import org.apache.commons.io.FileUtils
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import timber.log.Timber

/**
 * Task used to read a \*.ameta file
 * containing audio meta-data.
 * The actual audio file with the same file name and extension .m4a
 * will also be copied over from the restore location to
 * the application directory. Also the audio position will
 * be updated to follow the last stored position.
 * @param metaFile meta data file
 * @param notebookId identifier for the notebook to which the audio is being
 *  associated
 */
suspend fun RestoreViewModel.restoreAudioTask(
    metaFile: File,
    notebookId: Int
) {


    // The audio file is looked up beside the meta file, with the same name and .m4a in place of
    // .ameta.
    val audioFile = File(
        metaFile.absolutePath
            .replace(".ameta", ".m4a".decapitalize())
    )

    Timber.d(
        "[RestoreAudioTask] importAudioMeta " +
            audioFile.absolutePath
    )

    // Without the audio file nothing is restored: the meta file is not parsed and no rows are
    // saved.
    if (!audioFile.exists()) {
        return
    }

    val filename = makeAudioFileName(audioFile.name)
    val storeFile = File(
        "${context.filesDir.absolutePath}" +
            // TODO(refactor) magic word
            "/${"Audio".lowercase(Locale.ROOT)}/" +
            "${notebookId}", filename
    )

    // An earlier copy is removed so the restored file replaces it.
    if (storeFile.exists()) {
        storeFile.delete()
    }

    FileUtils.copyFile(audioFile, storeFile)

    // A failed copy stops the restore before any audio row is written.
    if (!storeFile.exists()) {
        throw FileNotFoundException()
    }

    val factory = XmlPullParserFactory.newInstance()
    val parser = factory.newPullParser()

    parser.setInput(FileInputStream(metaFile).use { it.readBytes() }.inputStream(), null)

    var token = parser.eventType

    while (token != XmlPullParser.END_DOCUMENT) {

        // Reset for every event so one memo never inherits another memo's attributes.
        var id: String? = ""
        var timestamp: String? = ""

        if (token == XmlPullParser.START_TAG) {

            Timber.d(
                "[RestoreAudioTask] " +
                    "XmlPullParser.START_TAG"
            )

            val name = parser.name

            if (name == "VoiceMemo") {
                val numAttributes = parser.attributeCount
                for (position: Int in 0 until numAttributes) {

                    if (
                        parser.getAttributeName(position) == "pageId"
                    ) {
                        id = parser.getAttributeValue(position)
                    }

                    if (
                        parser.getAttributeName(position) == "TimeStamp"
                    ) {
                        timestamp = parser.getAttributeValue(position)
                    }
                }

                Timber.d(
                    "[RestoreAudioTask] Store $id $timestamp " +
                        "${pagesId[id.toIntOrDefault(
                            0
                        )]}"
                )

                // Position 0 is a placeholder until the update below; a page missing from pagesId
                // maps to 0.
                val memo = PageAudio(
                    position = 0,
                    pageID = pagesId[
                        id?.toInt() ?: 0] ?: 0,
                    startAudioTime = timestamp?.toLong() ?: 0L,
                    path = storeFile.absolutePath
                )

                memo.id = pageAudioRepository.save(memo)

                syncRepository.addSyncAudio(
                    audioID = memo.id,
                    pageID = memo.pageID,
                    path = memo.path,
                    isDelete = false,
                    serverID = memo.serverID,
                )
            }
        }
        token = parser.next()
    }

    // set the last position
    val lastPosition = pageAudioRepository.getLastPosition().inc()

    // Every memo saved with this path gets one past the highest stored position, e.g. highest 4
    // gives 5.
    pageAudioRepository.updatePosition(
        lastPosition,
        storeFile.absolutePath
    )
}
