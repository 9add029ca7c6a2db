/*
 * Restores notebooks from cloud backups into the local database. startRestore works through a
 * queue of selected folders that initFilesToRestore fills. For each folder it downloads and unzips
 * every backup archive under filesDir/import and keeps the one whose NoteInfo.xml has the newest
 * lastModifiedDate. It then saves that archive's note, cover, tags, pages and audio, and reports
 * progress through LiveData. Page work goes to RestorePageTask, which receives this view model,
 * and the internal savePage and createStoke save a page or stroke and queue its sync.
 */
package com.galdazo.notes.ui.note.restore

import android.app.Application
import android.util.SparseArray
import android.util.SparseIntArray
import androidx.collection.ArraySet
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.log_sender.Logger
import com.galdazo.notes.cloud.CloudFile
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.DriveFolder
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteTag
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.database.repository.NotePageStrokeRepository
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.PageTagRepository
import com.galdazo.notes.database.repository.UserTagRepository
import com.galdazo.notes.repository.NoteTagRepository
import com.galdazo.notes.repository.PageAudioRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.repository.TranscriptionRepository
import com.galdazo.notes.ui.import_.ProcessStatus
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.ZipUtils
import com.galdazo.notes.util.prefs
import com.galdazo.notes.util.toIntOrDefault
import java.io.File
import java.io.FileInputStream
import java.util.Collections
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kr.neolab.sdk.metadata.MetadataCtrl
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import timber.log.Timber

/**
 * cloudType and selectedFolders are not declared in this class; they pick the download provider,
 * the preference key and the starting queue.
 */
class RestoreViewModel(
    internal val context: Application,
    override val noteRepository: NoteRepository,
    private val noteTagRepository: NoteTagRepository,
    internal val drawRepository: NotePageStrokeRepository,
    internal val pageAudioRepository: PageAudioRepository,
    internal val tagRepository: UserTagRepository,
    internal val pageTagRepository: PageTagRepository,
    internal val transcriptionRepository: TranscriptionRepository,
    internal val pageRepository: PageRepository,
    private val strokeRepository: StokeRepository,
    internal val syncRepository: SyncRepository
) : CloudSignOutViewModel(noteRepository) {

    /**
     * Maps each restored note id to the number of .page_store entries found in its Data folder.
     */
    val notePages = SparseIntArray()
    /**
     * Keyed by the saved note's id, holding the Note built from NoteInfo before it was saved.
     */
    private val notesId = SparseArray<Note>()
    /**
     * The queue of folders still to restore; startRestore removes one entry per folder and clears
     * it at the end.
     */
    private val filesToImport = mutableListOf<DriveFolder>()
    /**
     * Set to ProcessStatus.DONE.ordinal once every folder has been handled.
     */
    val processStatus = MutableLiveData(0)
    /**
     * Percent progress for the current folder, from 5 at start to 100 after audio.
     */
    val progressValue = MutableLiveData(0)
    /**
     * Folder name with its 1-based position in the run.
     */
    val progressFile = MutableLiveData(ProgressFile("", 0))

    internal val pagesId = SparseArray<Int>()

    /**
     * Reassigned for every downloaded archive, so after a folder's download loop it points at the
     * last unzipped archive, which storeNote reads.
     */
    private lateinit var dirImport: File

    /**
     * A null selection leaves the queue unchanged; each call appends, so calling it twice queues
     * every folder twice.
     */
    fun initFilesToRestore() {
        selectedFolders?.let {
            filesToImport.addAll(it)
        }
    }

    /**
     * Returns the saved note whose id keys the cover file, the sync entry and notesId.
     */
    private suspend fun storeNote(notebookInfo: NoteInfo): Note {
        // Type 0 is always accepted; any other type must have an owner code in the pen SDK
        // metadata, or the restore stops with an exception.
        if (MetadataCtrl.getInstance()
                .getOwnerCode(notebookInfo.notebookType) == -1 && notebookInfo.notebookType != 0
        ) {
            throw java.lang.RuntimeException("Note ${notebookInfo.notebookType} not exist")
        } else {
            Timber.e("Date 1= " + notebookInfo.lastModifiedDate)
            val note = notebookInfo.toNote()
            val id = noteRepository.saveMigratedNote(note)
            // Only a type 0 note whose digitalNoteType is 0 gets a cover; parseNoteInfoXml forces
            // digitalNoteType to 0 for every other type.
            if (notebookInfo.notebookType == 0 && notebookInfo.digitalNoteType == 0) {
                val dir = context.filesDir.absolutePath + "/neo/0/"
                val fileNameNew = "note_${id.id}.png"

                val destinationDir = File(dir, fileNameNew)
                destinationDir.parentFile?.mkdirs()

                // fileInside rejects a cover name that resolves outside the archive directory, and
                // a null result skips the copy.
                val source = fileInside(dirImport, notebookInfo.digitalNoteCover)
                if (source != null && source.exists()) {
                    val target = File(destinationDir.path)
                    source.copyTo(target, true)
                }
            }
            // Posts the current value again so observers are notified once the note is stored.
            progressFile.postValue(progressFile.value)

            // Type 0 notes are never queued for sync.
            if (notebookInfo.notebookType != 0)
                syncRepository.addSync(id, false)
            notesId.put(id.id, note)
            return id
        }
    }

    // A page is restored from the page.data record that BackupViewModel writes.
    private suspend fun restorePage(dbNote: Note, pageDir: File) = withContext(Dispatchers.IO) {
        // The task is built with this view model and invoked with the IO coroutine scope.
        RestorePageTask(dbNote, pageDir, this@RestoreViewModel)(this)
    }

    /**
     * The page date defaults to the current time when the caller gives none.
     */
    internal suspend fun savePage(
        note: Note,
        noteType: Int,
        pageID: Int,
        pageDate: Long = System.currentTimeMillis(),
        isTrash: Boolean,
        isFavorite: Boolean
    ): Page {
        val pageEntity = Page(
            pageID = pageID,
            noteID = note.id,
            noteType = noteType,
            editDate = pageDate,
            isFavourite = isFavorite,
            isTrash = isTrash
        )
        val id = pageRepository.save(pageEntity)
        // Trashed pages are saved without an analytics event.
        if (!isTrash) {
            AnalyticsHelper.logAddNewPageEvent(noteRepository.fullNote(note.id))
        }
        // Sync is decided by the note's type, so type 0 pages stay local.
        if (note.noteType != 0) {
            syncRepository.addSync(id, false)
        }
        return id
    }

    /**
     * Saves one stroke and, for a note whose type is not 0, queues a sync entry keyed by note,
     * page and start time.
     */
    internal suspend fun createStoke(
        note: Note,
        pageID: Int,
        thickness: Int,
        color: Int,
        timeStamp: Long
    ): Stroke {
        val entityStroke = Stroke(
            noteID = note.id,
            pageID = pageID,
            thinkess = thickness,
            color = color,
            start = timeStamp
        )
        val id = strokeRepository.save(entityStroke)
        if (note.noteType != 0) {
            syncRepository.addSyncStroke(note.id, pageID, timeStamp)
        }
        return id
    }

    /**
     * Folders are restored one after another. A folder with no cloud files, or a download that
     * yields no bytes, makes the !! assertions throw and ends the run.
     */
    suspend fun startRestore() {
        Logger.restoreStartedCloud(cloudType.name)
        // Clears leftovers of an earlier run so archives unzip into empty directories.
        File(context.filesDir.absolutePath + "/import").deleteRecursively()
        // Iterates a snapshot because the live queue is shortened inside the loop.
        val files = Collections.unmodifiableList(ArrayList(filesToImport))
        Logger.restoreNotesFound(files.size)

        files.forEachIndexed { configIndex, driveFile ->
            Logger.restoreProgress(configIndex + 1, files.size, driveFile.name)
            progressFile.postValue(ProgressFile(driveFile.name, configIndex + 1))
            // Keeps the live queue equal to the folders not yet started.
            filesToImport.removeAt(0)
            progressValue.postValue(5)

            // Keep the backup with the newest modification date
            var fileToRestore: CloudFile? = null
            var latestModified: NoteInfo? = null
            driveFile.cloudFiles.forEach {
                Logger.restoreDownloadFile(it.name, cloudType.name)
                val bytes = CloudProviderManager.getProvider(cloudType)?.downloadFile(it)
                progressValue.postValue(10)
                // The directory name is the archive name without ".msknotes" and ".zip", e.g.
                // "book.msknotes" unzips into import/book.
                dirImport =
                    File(context.filesDir.absolutePath + "/import", it.name.replace(".msknotes", "").replace(".zip", ""))
                ZipUtils.unzip(bytes!!.inputStream(), dirImport.absolutePath)
                progressValue.postValue(20)

                val noteInfo = File(dirImport, "NoteInfo.xml")
                Logger.restoreParsing(it.name)
                val xmlInfo = parseNoteInfoXml(noteInfo)
                // Only a strictly newer date replaces the choice, so on equal dates the first
                // archive wins.
                if (latestModified == null || xmlInfo.lastModifiedDate > latestModified!!.lastModifiedDate) {
                    latestModified = xmlInfo
                    fileToRestore = it
                }
            }

            // Rebuilt with the same suffix stripping, so it names the directory the chosen archive
            // was unzipped into.
            val restoreDir =
                File(context.filesDir.absolutePath + "/import", fileToRestore!!.name.replace(".msknotes", "").replace(".zip", ""))
            latestModified?.let { notebookInfo ->
                val note = storeNote(notebookInfo)

                if (notebookInfo.notebookType == 0 && notebookInfo.digitalNoteType == 0) {
                    val file = File(context.filesDir.absolutePath + "/neo/0/", "note_${note.id}.png")
                    file.parentFile?.mkdirs()
                    val source = fileInside(restoreDir, notebookInfo.digitalNoteCover)
                    if (source != null && source.exists()) {
                        source.copyTo(file, true)
                    }
                }

                // User tags are saved first, then linked to the note by each tag's id.
                tagRepository.save(notebookInfo.tags)
                notebookInfo.tags
                    .map { notebookTag -> NoteTag(noteID = note.id, tagID = notebookTag.id) }
                    .also {
                        noteTagRepository.save(it)
                    }
                // Page entries are matched by a case-insensitive ".page_store" suffix.
                var files = File(restoreDir, "Data").listFiles { _, name ->
                    name.lowercase(Locale.getDefault()).endsWith(".page_store")
                }
                // Without page entries the rest of this folder's work is skipped: audio, saved
                // folder name, page count and success log. The loop then moves to the next folder.
                if (files == null || files.isEmpty()) {
                    return@let
                }
                // Non-directory matches are skipped but still count toward the total used for
                // progress.
                files!!.forEachIndexed { index, pageDir ->
                    if (pageDir.isDirectory) {
                        restorePage(note, pageDir)
                        // Spreads 75 points over the entries: with 4 entries, the first gives 20 +
                        // 18.75 = 38 and the last 95.
                        progressValue.postValue(20 + (75f / files!!.size * (index + 1)).toInt())
                    }
                }
                progressValue.postValue(90)

                val audios = File(restoreDir, "Audio").listFiles { _, name -> name.endsWith(".ameta") }
                audios?.forEach {
                    restoreAudio(note.id, it)
                }
                progressValue.postValue(100)

                // Copies the stored set into a new HashSet, since Android asks callers not to
                // modify the set getStringSet returns.
                val prefFolders =
                    HashSet(context.prefs().getStringSet("prefFolders_" + cloudType.ordinal, ArraySet<String>()))
                prefFolders.add(driveFile.name)
                context.prefs().edit().putStringSet("prefFolders_" + cloudType.ordinal, prefFolders).apply()

                // The count includes every matched entry, directories or not.
                notePages.put(note.id, files!!.size)

                Logger.restoreNoteSuccess(configIndex + 1)
                delay(350)
            }
        }
        // Removes the extracted archives after the run.
        filesToImport.clear()
        File(context.filesDir.absolutePath + "/import").deleteRecursively()
        Logger.restoreFinished()
        processStatus.postValue(ProcessStatus.DONE.ordinal)
    }

    /**
     * Reads NoteInfo.xml with a pull parser. tagName holds the most recent start tag, and each
     * text event is stored in the field matching that tag.
     */
    private fun parseNoteInfoXml(noteInfoXmlPath: File): NoteInfo {
        val notebookInfo = NoteInfo()
        val pullParser = XmlPullParserFactory.newInstance().newPullParser()
        FileInputStream(noteInfoXmlPath).use { input ->
        pullParser.setInput(input, null)
        var eventType: Int = pullParser.eventType
        var tagName = ""
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_DOCUMENT -> {
                }
                XmlPullParser.START_TAG -> {
                    tagName = pullParser.name

                    // Tag elements inside TagInfo are read in an inner loop that moves from tag to
                    // tag, skipping text.
                    if (tagName == "TagInfo") {
                        pullParser.nextTag()

                        // The name is read before advancing, so the loop stops one step after
                        // reaching the closing TagInfo.
                        while (true) {
                            tagName = pullParser.name

                            if (pullParser.eventType == XmlPullParser.START_TAG && tagName.equals("Tag")) {
                                val title = pullParser.getAttributeValue(null, "name")
                                // A missing or non-numeric color attribute throws
                                // NumberFormatException.
                                val color = Integer.parseInt(pullParser.getAttributeValue(null, "color"))
                                notebookInfo.tags.add(UserTagModel(title, color))
                            }

                            pullParser.nextTag()
                            if (tagName.equals("TagInfo")) {
                                break
                            }
                        }
                    }
                }
                XmlPullParser.END_TAG -> {
                }
                XmlPullParser.TEXT -> {
                    // Skip whitespace-only text between tags
                    if (pullParser.text != null && pullParser.text.contains("\n\t")) {
                        eventType = pullParser.next()
                        continue
                    }
                    // Any text containing a line break is skipped, so a value spread over several
                    // lines is not stored.
                    if (pullParser.text != null && pullParser.text.contains("\n")) {
                        eventType = pullParser.next()
                        continue
                    }
                    // Numeric fields throw NumberFormatException on non-numeric text, while
                    // digitalNoteType becomes null instead.
                    when (tagName) {
                        "notebookTitle" -> notebookInfo.notebookTitle = pullParser.text
                        "notebookId" -> notebookInfo.notebookType = pullParser.text.toInt()
                        "createdDate" -> notebookInfo.createdDate = pullParser.text.toLong()
                        "lastModifiedDate" -> notebookInfo.lastModifiedDate = pullParser.text.toLong()
                        "totNoPages" -> notebookInfo.totNoPages = pullParser.text.toInt()
                        "description" -> {
                            notebookInfo.description = pullParser.text
                        }
                        "isNotebox" -> notebookInfo.isNoteBox = pullParser.text.toIntOrDefault(1) == 1
                        "isTrash" -> notebookInfo.isTrash = pullParser.text.toIntOrDefault(1) == 1
                        "digitalNoteType" -> notebookInfo.digitalNoteType =
                            pullParser.text.toIntOrNull()
                        "digitalNoteCover" -> notebookInfo.digitalNoteCover = pullParser.text
                    }
                }
                XmlPullParser.END_DOCUMENT -> {
                }
            }

            eventType = pullParser.next()
        }
        }
        // Only notes of type 0 keep the digitalNoteType read from the file.
        if (notebookInfo.notebookType != 0) {
            notebookInfo.digitalNoteType = 0
        }
        return notebookInfo
    }

    // The .ameta metadata and its recording are restored by restoreAudioTask.
    private suspend fun restoreAudio(notebookId: Int, it: File) {
        withContext(Dispatchers.IO) {
            restoreAudioTask(it, notebookId)
        }
    }

    /**
     * Removes each run of four digits enclosed in underscores, e.g. "rec_1234_5.m4a" becomes
     * "rec_5.m4a".
     */
    internal fun makeAudioFileName(path: String) = path.replace("\\_[0-9]{4}\\_".toRegex(), "_")

    /**
     * Resolves name against baseDir after canonicalizing both, so ".." parts and symbolic links
     * are followed before the check.
     */
    private fun fileInside(baseDir: File, name: String?): File? {
        val base = baseDir.canonicalFile
        val file = File(base, name).canonicalFile
        // Appending the separator requires a child path: "import/book/c.png" passes for base
        // "import/book", while "import/bookX/c.png", the base itself or "import/x.png" yield null.
        return if (file.path.startsWith(base.path + File.separator)) file else null
    }
}
