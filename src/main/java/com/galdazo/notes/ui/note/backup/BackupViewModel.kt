/*
 * Builds one zip backup per note from its stored pages, optional audio and note metadata, then
 * uploads each zip to the chosen cloud provider and posts progress through LiveData. The public
 * backupNote and backupPage pick the notes and page filter on the IO dispatcher, then call the
 * private backupNote, which runs prepareNote and then the upload for each note. prepareNote fills
 * a staging folder under filesDir/backup with page.data files from preparePage, audio copies with
 * .ameta files from createMetaAudio, NoteInfo.xml from createNoteInfo and an optional cover. It
 * then zips that folder and deletes it. Every note reuses the same staging path, which is wiped
 * before each note.
 */
package com.galdazo.notes.ui.note.backup

import android.app.Application
import android.util.Xml
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.example.log_sender.Logger
import com.galdazo.notes.api.sync.data.PageData
import com.galdazo.notes.api.sync.data.convert
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.FullPageAudio
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.repository.PageAudioRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.ui.note.export.NoteType
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.LittleEndianOutputStream
import com.galdazo.notes.util.attribute
import com.galdazo.notes.util.document
import com.galdazo.notes.util.element
import kotlinx.coroutines.Dispatchers
import kr.neolab.sdk.metadata.MetadataCtrl
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class BackupViewModel(
    private val context: Application,
    private val noteRepository: NoteRepository,
    private val pageAudioRepository: PageAudioRepository,
    private val pageRepository: PageRepository,
) : ViewModel() {

    /**
     * Holds the current note name, its 1-based position and its stage. It starts as INIT with an
     * empty name and 0, and ends as DONE with backupFileSize as the position.
     */
    val progressStatusFile = MutableLiveData(ProgressStatusFile("", 0, Status.INIT))

    /**
     * Percent value for the current note: 5 at start, up to 75 while pages are written, 75 once
     * the zip exists and 100 after upload. With several notes it starts over at the page range for
     * each one.
     */
    val progressValue = MutableLiveData(0)

    /**
     * Number of notes in the current run, set by the private backupNote and reported with the DONE
     * status.
     */
    var backupFileSize = 0

    private suspend fun prepareNote(
        note: FullNote,
        pagesId: List<Int>,
        withAudio: Boolean = false
    ): File {
        val dirBackup = File(context.filesDir.absolutePath + "/backup")
        dirBackup.mkdirs()
        // Clears files left from the previous note so each zip holds only this note's content,
        // then the directory is created again.
        dirBackup.deleteRecursively()
        dirBackup.mkdirs()

        val dirBackup1 = File(dirBackup.absolutePath + "/Data")
        dirBackup1.mkdirs()
        val pages = pageRepository.fullPagesALL(note.note.id)
        pages.forEachIndexed { index, page ->
            Logger.backupPageProgress(index + 1, pages.size, page.page.pageID, page.stokes.size)
            Timber.e("page = ${page.page.id}")
            // An empty pagesId means every page is kept; otherwise pages are matched by their
            // database id (page.id), not by pageID.
            if (pagesId.isNotEmpty() && !pagesId.contains(page.page.id)) {
                Logger.backupPageError(
                    page.page.pageID,
                    page.stokes.size,
                    "pagesId.isNotEmpty() && !pagesId.contains(page.page.id)"
                )
                Timber.e("page continue = ${page.page.id}")
                return@forEachIndexed
            }
            // For noteType 0 the folder is named by position in the page list, so the third page
            // becomes "0002". Otherwise pageID is used, so pageID 17 becomes "0017". Skipped pages
            // still use up an index.
            val pageIDMap = if (note.note.noteType == 0) {
                index.toString().padStart(4, '0')
            } else {
                page.page.pageID.toString().padStart(4, '0')
            }
            Timber.e("page map = ${page.page.id} = $pageIDMap")
            val dataBackup =
                File(dirBackup1.absolutePath + "/" + pageIDMap + ".page_store")
            dataBackup.mkdirs()
            val dataFile = File(dataBackup.absolutePath, "page.data")
            dataFile.writeBytes(preparePage(page).toByteArray())
            // Progress runs from 5 toward 75 by page index. With 4 pages, the
            // first page posts 5 + 17 = 22. Skipped pages post nothing.
            progressValue.postValue(
                (5 + (70f / pages.size * (index + 1)).toInt())
            )

            Logger.backupPageSuccess(page.page.pageID, page.stokes.size)
        }
        val pagesAudio = pageAudioRepository.listAudiosByNote(note.note.id)
        if (withAudio) {
            if (pagesAudio.isNotEmpty()) {
                // Any failure while copying audio is logged and swallowed, so the zip is still
                // built; audio files copied before the failure stay in it.
                try {
                    Logger.backupAudiosFound(pagesAudio.size)
                    val dirAudio = File(dirBackup.absolutePath + "/Audio")
                    dirAudio.mkdirs()
                    pagesAudio.forEachIndexed { index, audio ->
                        val audioFile = audio.pageAudio.path
                        var audioPageList = pageAudioRepository.audioPagesForNote(
                            audioFile,
                            note.note.id
                        )

                        // Keeps only the audio-page links for pages selected by pagesId, so a page
                        // backup carries only that page's audio.
                        if (pagesId.isNotEmpty()){
                            audioPageList = audioPageList.filter { pa -> pagesId.contains(pa.page.page.id) }
                        }

                        // This index is 0-based, unlike the 1-based page progress.
                        Logger.backupAudioProgress(index, pagesAudio.size, audio.getName(context), audioPageList.size)
                        if (audioPageList.isNotEmpty()) {
                            // Base name is the text before the first "_" in the source file name,
                            // then "_" and the padded pageID: "123_rec.m4a" on pageID 5 gives
                            // "123_0005". A name without "_" makes substring throw, which ends the
                            // audio step through the catch below.
                            val index = File(audio.pageAudio.path).name.let {
                                it.substring(0, it.indexOf("_"))
                            } + "_" + audio.page.page.pageID.toString().padStart(4, '0')
                            // Overwrite is enabled, so an existing file with the same base name is
                            // replaced.
                            File(audio.pageAudio.path).copyTo(
                                File(dirAudio, "$index.m4a"),
                                true
                            )
                            // The .ameta file shares the m4a's base name, which pairs the two
                            // files.
                            val audioInfo = File(dirAudio, "$index.ameta")
                            Timber.e("Get audio Pages ${audio.pageAudio.path} ")
                            audioInfo.writeText(
                                createMetaAudio(audioPageList)
                            )
                        } else {
                            Timber.e("Not found audio Page Data ${audio.pageAudio.path} ")
                        }

                    }
                } catch (e: Exception) {
                    Timber.e("Backup Audio Failed: $e")
                }
            }
        }

        val infoBackup = File(dirBackup.absolutePath, "NoteInfo.xml")
        val info = createNoteInfo(note)
        infoBackup.writeText(info)

        // The cover is copied only for noteType 0 with cover 0, the same case in which
        // createNoteInfo writes "CustomCover.png". If the source image is missing, nothing is
        // copied.
        if (note.note.noteType == 0) {
            note.note.cover?.let { cover ->
                if (cover == 0) {
                    val copyCover = File(dirBackup.absolutePath, "CustomCover.png")
                    val cover = File(context.filesDir.absolutePath + "/neo/0/", "note_${note.note.id}.png")
                    if (cover.exists()) {
                        cover.copyTo(copyCover, true)
                    }

                }
            }
        }

        // The zip is written in filesDir, outside the staging folder, so the walk below never
        // includes it. Path separators in the name become '_', so "a/b" gives "a_b.zip".
        val zipFile = File(context.filesDir.absolutePath, note.note.name.replace(File.separatorChar, '_') + ".zip")
        ZipOutputStream(
            BufferedOutputStream(
                FileOutputStream(
                    zipFile
                )
            )
        ).use { zip ->
            dirBackup.walkTopDown().forEach { file ->
                val zipFileName = file.absolutePath.removePrefix(dirBackup.absolutePath).removePrefix("/")
                // walkTopDown visits dirBackup itself first, and its relative name is empty, so it
                // is skipped.
                if (zipFileName.isEmpty()) return@forEach
                // Directory entries get a trailing "/" so they are stored as folders.
                zip.putNextEntry(ZipEntry("$zipFileName${(if (file.isDirectory) "/" else "")}"))
                if (file.isFile) {
                    file.inputStream().use { it.copyTo(zip) }
                }
            }
        }
        // Only the staging folder is removed here; the zip stays until the caller has uploaded it.
        dirBackup.deleteRecursively()

        return zipFile
    }

    /**
     * A positive noteId backs up that one note; otherwise notes are chosen by type. Emits true
     * once every note has been processed and false if any exception escapes, which stops the
     * remaining notes.
     */
    fun backupNote(
        noteId: Int,
        noteTypes: List<NoteType>,
        cloudType: CloudType,
        withAudio: Boolean = false
    ): LiveData<Boolean> = liveData(context = Dispatchers.IO) {
        try {
            var notes = mutableListOf<FullNote>()
            if (noteId > 0) {
                notes.add(noteRepository.fullNote(noteId))
            } else {
                // Only when every type is selected are all notes taken. Otherwise the notes of each
                // selected type are, so selecting box and trash backs up box and trash notes.
                if (noteTypes.size == NoteType.values().size) {
                    notes.addAll(noteRepository.allFullNotes())
                } else {
                    if (noteTypes.contains(NoteType.NOTE_BOOK)) {
                        notes.addAll(noteRepository.fullActiveNotes())
                    }
                    if (noteTypes.contains(NoteType.NOTE_BOX)) {
                        notes.addAll(noteRepository.fullDeActiveNotes())
                    }
                    if (noteTypes.contains(NoteType.NOTE_TRASH)) {
                        notes.addAll(noteRepository.noteListTrash())
                    }
                }
            }
            // An empty page list means every page of each note is written.
            backupNote(notes, mutableListOf(), cloudType, withAudio)
            emit(true)
        } catch (e: Exception) {
            Timber.e("Backup failed:" + e)
            emit(false)
        }
    }

    /**
     * Backs up a single page inside its note: NoteInfo.xml still describes the whole note, but
     * only this page's data and audio go in. An unknown pageId emits false before any work starts.
     */
    fun backupPage(
        pageId: Int,
        cloudType: CloudType,
        withAudio: Boolean = false
    ): LiveData<Boolean> = liveData(context = Dispatchers.IO) {
        try {
            val page = pageRepository.pageSimple(pageId)
            if (page == null) {
                emit(false)
                return@liveData
            }
            val note = noteRepository.fullNote(page.noteID)
            backupNote(listOf(note), listOf(pageId), cloudType, withAudio)
            emit(true)
        } catch (e: Exception) {
            // Errors here are turned into false without being logged.
            emit(false)
        }
    }

    private suspend fun backupNote(
        notes: List<FullNote>,
        pagesId: List<Int>,
        cloudType: CloudType,
        withAudio: Boolean = false
    ) {
        backupFileSize = notes.size
        AnalyticsHelper.logCloudBackupEvent(cloudType)
        // The first progress value, posted before any note is prepared.
        progressValue.postValue(5)
        Logger.backupStarted(cloudType.name, withAudio)
        Logger.backupConnecting(cloudType.name)
        Logger.backupNotesFound(notes.size)

        notes.forEachIndexed { index, note ->
            progressStatusFile.postValue(ProgressStatusFile(note.note.name, index + 1, Status.PROCESSING))
            try {
                Logger.backupPrepareZip()
                val backupNote = prepareNote(note, pagesId, withAudio)
                progressValue.postValue(75)

                progressStatusFile.postValue(ProgressStatusFile(note.note.name, index + 1, Status.UPLOADING))
                Logger.backupUploadingZip(cloudType.name)
                val provider = CloudProviderManager.getProvider(cloudType)
                // When no provider is returned, the upload call is skipped and the steps after it
                // still run.
                provider?.uploadBackup(backupNote)
                Logger.backupUploadingZipSuccess(cloudType.name)
                Logger.backupProgress(
                    index = index + 1,
                    count = notes.size,
                    title = note.note.name,
                    id = note.note.noteType,
                    pagesCount = note.pages.size
                )
                progressValue.postValue(100)
                // Reached only after a successful upload path; on an exception the zip file is
                // left in filesDir.
                backupNote.delete()
            } catch (e: Throwable) {
                Logger.backupPrepareZipError(e.message ?: "")
                throw e
            }
            // Blocks the worker thread for 250 ms after each note, including the last.
            Thread.sleep(250)
        }
        Logger.backupFinished()
        progressStatusFile.postValue(ProgressStatusFile("", backupFileSize, Status.DONE))
    }

    /**
     * Writes one page as a little-endian binary record: header, page size from MetadataCtrl, dates
     * and flags, then the strokes, the latest transcription date with the HTML transcription, and
     * the tags. Each list is written with its count first.
     */
    private fun preparePage(page: PageFull): ByteArrayOutputStream {

        val pageBackup = ByteArrayOutputStream()
        Timber.e("preparePage Backup ${page.page}")
        LittleEndianOutputStream(pageBackup).use { ams ->
            ams.writeBytes("msk")
            //version
            ams.writeInt(1)
            // section Id
            ams.writeInt(page.page.noteType)
            // Section Owner Id
            ams.writeInt(page.page.pageID)
            //Page Width
            ams.writeFloat(MetadataCtrl.getInstance().getPageWidth(page.page.noteType, page.page.pageID))
            //Page Height
            ams.writeFloat(MetadataCtrl.getInstance().getPageHeight(page.page.noteType, page.page.pageID))
            //Create Date Time
            ams.writeLong(page.page.editDate)
            //Created By Device Date Time
            ams.writeLong(page.page.editDate)
            //isDeleted/Trash
            ams.writeByte(if (page.page.isTrash) 1 else 0)
            //IsStarred
            ams.writeByte(if (page.page.isFavourite) 1 else 0)
            ams.writeInt(page.stokes.size)
            // Strokes are converted first so their type, color, thickness, opacity, date and
            // points can be written.
            val strokes = page.stokes.map { convert(it) }
            strokes.forEach { stroke ->
                ams.writeByte(stroke.type)
                ams.writeInt(stroke.color)
                ams.writeByte(stroke.thinkess)
                // Opacity 0–255 is stored as a 0–1 float: 255 gives 1.0 and 128 gives about 0.502.
                ams.writeFloat((stroke.opacity / 255f))
                ams.writeLong(stroke.editedDate)
                ams.writeInt(stroke.points.size)
                stroke.points.forEachIndexed { index, point ->
                    ams.writeFloat(point.pageX)
                    ams.writeFloat(point.pageY)
                    // Pressure is scaled the same way as opacity.
                    ams.writeFloat((point.penPressure / 255f))
                    // time since the previous point of the stroke
                    val deltaTime = if (index == 0) {
                        0
                    } else {
                        (point.date - stroke.points[index - 1].date)
                    }
                    // The first point writes 0; point dates 1000 and 1012 write 0, then 12.
                    ams.writeByte(
                        deltaTime.toInt()
                    )
                }
            }

            // Uses the newest transcription date, or the current time when the page has none.
            val transcription = page.transcriptions.maxByOrNull { it.date }
            ams.writeLong(
                transcription?.date ?: System.currentTimeMillis()
            )
            val htmlTranscription =
                PageData.transcriptionToHtml(page.transcriptions)
            Timber.d("transcriptionToHtml Backup $htmlTranscription")
            ams.writeInt(htmlTranscription.length)
            ams.writeBytes(
                htmlTranscription
            )

            //Tags
            ams.writeInt(page.tags.size)
            // Each tag writes its color (0 when null), then the id length, then the id.
            page.tags.forEach { tag ->
                ams.writeInt(
                    tag.userTagModel.color ?: 0
                )
                ams.writeInt(
                    tag.userTagModel.id.length
                )
                ams.writeBytes(
                    tag.userTagModel.id
                )
            }
            Timber.d("tagCount Backup ${page.tags.size}")
        }
        return pageBackup
    }

    /**
     * The Title uses the first entry, so the list must not be empty; prepareNote calls this only
     * for non-empty lists. Each page linked to the recording gets a VoiceMemo with its start time
     * and padded pageID.
     */
    private fun createMetaAudio(pagesAudio: List<FullPageAudio>): String {
        val serializer = Xml.newSerializer()
        return serializer.document {
            element("AudioMetaFile") {
                attribute("version", "0001")
                element("Title", "Recording ${pagesAudio[0].pageAudio.position}")
                pagesAudio.forEach { audio ->
                    element("VoiceMemo") {
                        attribute("TimeStamp", "${audio.pageAudio.startAudioTime}")
                        attribute("pageId", "${audio.page.page.pageID.toString().padStart(4, '0')}")
                    }
                }
            }
        }
    }

    private fun createNoteInfo(note: FullNote): String {
        // "CustomCover.png" is named only for noteType 0 with cover 0; every other case writes an
        // empty value.
        val coverMeta = if (note.note.noteType == 0) {
            note.note.cover?.let { cover ->
                if (cover == 0) {
                    "CustomCover.png"
                } else ""
            } ?: ""
        } else ""
        val serializer = Xml.newSerializer()
        return serializer.document {
            element("NoteInfo") {
                attribute("FileVersion", "0001")
                element("notebookId", note.note.noteType.toString())
                element("totNoPages", note.pages.size.toString())
                element("notebookTitle", note.note.name)
                element("createdDate", note.note.dateCreated.toString())
                element("lastModifiedDate", note.note.clientModified.toString())
                element("description", note.note.description)
                // isTrash is the inverse of isExits: an existing note writes "0".
                element("isTrash", if (note.note.isExits) "0" else "1")
                // isNotebox is the inverse of isActive: an inactive note writes "1".
                element("isNotebox", if (!note.note.isActive) "1" else "0")
                // Writes the raw cover number, or an empty string when cover is null.
                element("digitalNoteType", (note.note.cover ?: "").toString())
                element("digitalNoteCover", coverMeta)
                // TagInfo is opened and closed directly on the serializer so that each Tag
                // element, named by tagID with a color defaulting to "0", sits inside it.
                startTag("", "TagInfo")
                for (tag in note.tags) {
                    element("Tag") {
                        attribute("name", tag.noteTag.tagID)
                        attribute("color", tag.userTagModel.color?.toString() ?: "0")
                    }
                }
                endTag("", "TagInfo")
            }
        }
    }

}
