/*
 * Imports notebooks from backup archives, found on local storage or Google Drive, into the app's
 * database. startRestore works through the queued NFile entries. For each one it unzips every
 * candidate archive under filesDir/import, keeps the archive whose NoteInfo.xml has the newest
 * modified date and stores a Note. It then passes each .page_store directory to restorePageWork,
 * which decodes the binary page.data into pages, strokes, draw points and voice-memo JSON. Tags
 * and audio follow, and progress is posted through LiveData fields as fixed percentages. Pages
 * created along the way collect in toTranscribePages, which transcribePages later hands to
 * TranscriptionService; initFilesToRestore must fill the queue before startRestore runs.
 */
package com.galdazo.notes.ui.import_

import androidx.core.util.valueIterator
import com.example.log_sender.Logger
import com.google.gson.Gson
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.Note
import com.galdazo.notes.ui.note.edit.PenType
import kr.neolab.sdk.ink.structure.DotType
import kr.neolab.sdk.metadata.MetadataCtrl
import timber.log.Timber
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.util.SparseIntArray
import androidx.collection.ArraySet
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.api.services.drive.model.File as DriveFile
import com.google.firebase.analytics.FirebaseAnalytics
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.GFile
import com.galdazo.notes.cloud.LFile
import com.galdazo.notes.cloud.NFile
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageTags
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.database.repository.NotePageStrokeRepository
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.NoteRepositoryImpl
import com.galdazo.notes.database.repository.PageTagRepository
import com.galdazo.notes.database.repository.UserTagRepository
import com.galdazo.notes.repository.PageAudioRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.service.TranscriptionService
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.ZipUtils
import com.galdazo.notes.util.prefs
import com.galdazo.notes.util.resizeImage
import meldeto.FlavorController
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Decodes one page directory of the note currently being imported and writes its page, strokes,
 * points and voice memos through the view model's public repositories.
 */
internal suspend fun ImportNoteViewModel.restorePageWork(note: Note, pageDir: File) {

    val nId = note.id
    // The page number comes from the directory name, so "12.page_store" gives 12. A name that is
    // not numeric throws NumberFormatException here, outside the try block, so it escapes without
    // the parse-failure logging below.
    val pId = pageDir.name.replace(".page_store", "").toInt()
    val file = File(pageDir, "page.data")
    RandomAccessFile(file, "r").use { raf ->

        //read the page data file through its channel
        raf.channel.use { memoryChannel ->
            try {
                val fSize: Int = memoryChannel.size().toInt()
                // The whole file is read into one heap buffer. flip() sets the limit to the bytes
                // read and moves the position back to 0, so the field reads below start at the
                // first byte.
                val buffer = ByteBuffer.allocate(fSize)
                memoryChannel.read(buffer)
                buffer.flip()

                //read page
                val page = NotePage()
                // Header fields are read one after another, each taking as many bytes as its
                // destination holds. This order must match the file layout exactly, because any
                // reordering shifts every later read.
                buffer[page.fileId]
                buffer[page.fileVersion]
                buffer.get(page.noteId, 0, page.noteId.size)
                buffer.get(page.pageId, 0, page.pageId.size)
                buffer.get(page.noteWidth, 0, page.noteWidth.size)
                buffer.get(page.noteHeight, 0, page.noteHeight.size)
                buffer[page.createdTime]
                buffer[page.modifiedTime]
                buffer[page.dirtyBit]
                buffer[page.numberOfStroke]

                // The note id parsed from the file is passed as savePage's noteType argument, and
                // the file's modified time becomes the page's edit date.
                val dbPage = savePage(
                    note,
                    page.optNoteId(),
                    page.optPageId(),
                    page.optModifiedTime()
                )

                // Keyed by the directory's page number. storeNote clears pagesId for each note, so
                // it holds only the pages of the note being imported; the loop at the end of this
                // function works from it.
                pagesId.append(pId, dbPage)

                Timber.e("Note==$nId Page=$dbPage")

                // For version 3 files, coordinates are multiplied by the larger of the page's
                // width and height from MetadataCtrl. For example, width 100 and height 150 give a
                // scale of 150, so a stored x of 0.5 becomes 75. Other versions keep coordinates
                // as stored.
                val scale = if (page.optFileVersion() == 3) {
                    maxOf(
                        MetadataCtrl.getInstance().getPageWidth(note.noteType, page.optPageId()),
                        MetadataCtrl.getInstance().getPageHeight(note.noteType, page.optPageId())
                    ).toFloat()
                } else {
                    1f
                }
                //draw strokes
                Timber.e("dbPage==${dbPage.id}")
                val audios = arrayListOf<VoiceMemo>()
                // Each record starts with a one-byte type, and records are read back to back. A
                // misread record length either throws BufferUnderflowException or misaligns every
                // later record; the catch below turns such errors into a RuntimeException.
                for (numberStroke in 0 until page.optNumberOfStroke()) {
                    val pos1 = buffer.position()
                    Timber.d("pos1==$pos1")
                    val strokeType = ByteArray(1)
                    buffer[strokeType]
                    val type = ByteBuffer.wrap(strokeType)
                        .order(ByteOrder.LITTLE_ENDIAN).get()

                    // type 1 marks a voice memo record, anything else a stroke
                    if (type != 0x01.toByte()) {
                        val stroke = PageStroke()
                        stroke.type = type
                        buffer[stroke.color]
                        buffer[stroke.thickness]
                        buffer[stroke.numberDot]
                        buffer[stroke.startTime]

                        // The stroke row is saved before its dots so that every point can
                        // reference dStroke.id.
                        val dStroke = createStoke(
                            note,
                            dbPage.id,
                            stroke.optThickness().toInt(),
                            stroke.optColor(),
                            stroke.optStartTime()
                        )

                        val dList = mutableListOf<StrokeDot>()
                        // Dot times are cumulative: each diffTime is added to the running time.
                        // For example, a start of 1000 with diffs 0, 10 and 12 gives real times
                        // 1000, 1010 and 1022.
                        var preTime = stroke.optStartTime()
                        for (numberDot in 0 until stroke.optNumberDot()) {
                            val dot = StrokeDot()
                            buffer[dot.x]
                            buffer[dot.y]
                            buffer[dot.pressure]
                            buffer[dot.diffTime]
                            // Every dot starts as a move action; the first and last points are
                            // marked as down and up once the list is built.
                            dot.drawType = DotType.PEN_ACTION_MOVE.value
                            preTime += dot.optDiffTime()
                            dot.realTime = preTime.toLong()
                            dList.add(dot)
                        }

                        // The extra-data byte decides what follows the dots. 0 means nothing
                        // follows, any positive value adds the pen-type bytes, and exactly 2 adds
                        // the stroke-type bytes as well, which are read only to advance the
                        // position.
                        buffer[stroke.extraData]

                        val strokeType =
                            if (stroke.optStrokeExtra() > 0) {
                                buffer[stroke.extraDataPenType]
                                val penType = stroke.optStrokePenType()
                                if (stroke.optStrokeExtra() == 2.toByte()) {
                                    buffer[stroke.extraDataStrokeType]
                                }
                                penType
                            } else {
                                0
                            }
                        // A pen type of 0, or no extra data at all, produces DrawPoints that carry
                        // pressure; any other pen type produces FingerDrawPoints without pressure.
                        if (strokeType == 0.toByte()) {
                            val list = mutableListOf<DrawPoint>()
                            dList.forEach {
                                // Pressure is scaled by 255 and truncated, so 0.5 becomes 127. The
                                // id is the current time plus the dot's real time.
                                val point = DrawPoint(
                                    id = System.currentTimeMillis() + it.realTime,
                                    dStroke.id,
                                    pageX = it.optX() * scale,
                                    pageY = it.optY() * scale,
                                    it.drawType,
                                    (it.optPressure() * 255).toInt(),
                                    date = it.realTime
                                )
                                list.add(point)
                            }

                            // An empty stroke inserts no points. A single dot receives both marks
                            // and ends as PEN_ACTION_UP, because the last assignment wins.
                            if (list.isNotEmpty()) {
                                list.first().drawType = DotType.PEN_ACTION_DOWN.value
                                list.last().drawType = DotType.PEN_ACTION_UP.value
                                drawRepository.insertDrawPoints(list)
                            }
                        } else {
                            val list = mutableListOf<FingerDrawPoint>()
                            // The index is added to the id so that dots with equal real times in
                            // one pass get different ids.
                            dList.forEachIndexed { index, it ->
                                val point = FingerDrawPoint(
                                    id = System.currentTimeMillis() + it.realTime + index,
                                    stokeID = dStroke.id,
                                    pageX = it.optX() * scale,
                                    pageY = it.optY() * scale,
                                    drawType = it.drawType,
                                    date = it.realTime,
                                    penType = if (stroke.optStrokePenType().toInt() == 1) {
                                        // Pen type 1 maps to PenType.Pen; every other non-zero
                                        // value maps to PenType.Brush.
                                        PenType.Pen.ordinal
                                    } else {
                                        PenType.Brush.ordinal
                                    }
                                )
                                list.add(point)
                            }

                            // Points are ordered by date before the first and last are marked, so
                            // the down and up actions land on the earliest and latest dots.
                            if (list.size > 1) {
                                list.sortBy { it.date }
                            }
                            if (list.isNotEmpty()) {
                                list.first().drawType = DotType.PEN_ACTION_DOWN.value
                                list.last().drawType = DotType.PEN_ACTION_UP.value
                                drawRepository.saveFingers(list)
                            }
                        }
                    } else {
                        // A type of 1 is a voice-memo record with no dots. Its fields are read in
                        // this fixed order and kept for the JSON file written below.
                        val voiceMemo = VoiceMemo()
                        voiceMemo.type = type
                        buffer[voiceMemo.startTime]
                        buffer[voiceMemo.fileName]
                        buffer[voiceMemo.status]
                        buffer[voiceMemo.noteBookId]
                        buffer[voiceMemo.noteBookUUID]
                        buffer[voiceMemo.pageNumber]
                        audios.add(voiceMemo)
                    }
                }

                if (audios.isNotEmpty()) {
                    // Memos are written to filesDir/audio/<noteId>/<pageNumber>.json as
                    // Gson-serialized Audio objects. A page without memos writes no file and
                    // leaves any existing one untouched.
                    val audioFolder =
                        File(
                            context.filesDir
                                .absolutePath, "${"Audio".lowercase()}/$nId"
                        )
                    audioFolder.mkdirs()

                    val audioList = audios.map {
                        Audio(it, nId, pId)
                    }
                    val json = Gson().toJson(audioList)
                    val audioFile = File(audioFolder, "$pId.json")
                    audioFile.writeText(json)
                }
                // The trailing GUID field is consumed after all records; its value is not used
                // here.
                buffer.get(page.lengthGuidString, 0, page.lengthGuidString.size)

                Logger.backupParserPageMigrated(pId, page.optNumberOfStroke().toInt())
            } catch (e: Exception) {
                Timber.e("Parsing failed $pId ${e.message}")
                Logger.backupParserGetting("Parsing failed $pId ${e.message}")
                throw RuntimeException("Exception occurred while parsing the file", e)
            }
        }
    }
    // Runs over every page collected so far for the current note, not only this one. Each page's
    // preview is cleared, and the page is queued for transcription once, with duplicates detected
    // by page id.
    pagesId.valueIterator().forEach {
        pageRepository.clearPreview(context, it.id)
        if (toTranscribePages.none { p -> p.id == it.id }) {
            toTranscribePages.add(it)
        }
    }
}

/**
 * Holds the state of one import session: the queue of backup folders, the maps built while
 * restoring, and the LiveData the UI observes for progress. restorePageWork reaches the public
 * repositories and collections from outside the class body.
 */
class ImportNoteViewModel(
    val context: Application,
    private val noteRepository: NoteRepository,
    val drawRepository: NotePageStrokeRepository,
    val pageAudioRepository: PageAudioRepository,
    private val tagRepository: UserTagRepository,
    private val pageTagRepository: PageTagRepository,
    val pageRepository: PageRepository,
    private val strokeRepository: StokeRepository,
    val syncRepository: SyncRepository
) : ViewModel() {

    /**
     * Maps the page number within the current note to the saved page; cleared by storeNote.
     */
    val pagesId = SparseArray<Page>()
    /**
     * Maps a saved note id to the number of .page_store entries found for it. Its size also
     * supplies the note counter shown in progressFile.
     */
    val notePages = SparseIntArray()
    /**
     * Maps a saved note id to the note object. transcribePages uses it to look up note names in
     * key order.
     */
    private val notesId = SparseArray<Note>()
    /**
     * Pages waiting for transcription. restorePageWork fills it; transcribePages and
     * initFilesToRestore empty it.
     */
    val toTranscribePages = ArrayList<Page>()
    /**
     * Queue of backup folders. startRestore removes one from the front on each iteration and
     * clears the queue at the end.
     */
    private val filesToImport = ArrayList<NFile>()

    val processStatus = MutableLiveData(0)
    val progressValue = MutableLiveData(0)
    val progressFile = MutableLiveData(ProgressFile("", 0))
    val notesTranscribed = MutableLiveData(0)

    /**
     * Flags set to 1 when a physical or a virtual notebook was imported; logs reports them
     * together with the transfer time.
     */
    private var noteTypes: Int = 0
    private var noteTypesVrt: Int = 0
    private var transferTotalTime: Long = 0

    /**
     * Sends one analytics event, and only when Google services are available. total_time is in
     * whole seconds, because the division is done on integers before the float conversion: 12345
     * ms gives 12.0.
     */
    fun logs(context: Context) {
        if (FlavorController.isGoogleAvailable) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putInt("notebooks", noteTypes)
            bundle.putInt("virtuals", noteTypesVrt)
            bundle.putFloat("total_time", (transferTotalTime / 1000L) * 1f)
            firebaseAnalytics.logEvent("perform_migration", bundle)
        }
    }

    /**
     * Set by stopProcessing and polled between pages by startRestore and transcribePages; only
     * transcribePages resets it.
     */
    private var stoppedProcess = false

    /**
     * Starts transcription for every queued page in noteID order and posts the percentage after
     * each one; with 4 pages the values are 25, 50, 75 and 100. progressFile moves to the next
     * note name when a page of a different note follows. notesId must not be empty, because its
     * first key is read at once.
     */
    suspend fun transcribePages(context: Context) {
        stoppedProcess = false
        var progress = 0
        var currentNote = 0
        var currentNoteName = notesId.get(notesId.keyAt(currentNote)).name

        progressFile.postValue(ProgressFile(currentNoteName, currentNote + 1))
        progressValue.postValue(0)

        Logger.migrationTranscriptionStart()
        for (page in toTranscribePages.sortedBy { it.noteID }) {

            Logger.migrationTranscription(progress, notesId.size(), currentNoteName, toTranscribePages.size)

            Timber.d("TranscriptionService noteID=${page.noteID} page=${page.pageID}")
            TranscriptionService.startHard(context, page.id)
            progressValue.postValue(((progress + 1).toFloat() / toTranscribePages.size * 100).toInt())

            Timber.e("i=$progress z=$currentNote")
            progress++

            if (progress < toTranscribePages.size && page.noteID != toTranscribePages[progress].noteID){
                currentNote = currentNote + 1
                currentNoteName = notesId.get(notesId.keyAt(currentNote)).name
                progressFile.postValue(ProgressFile(currentNoteName, currentNote))
            }

            // The stop flag is checked after the current page has been started, so a stop request
            // takes effect before the next page.
            if (stoppedProcess) {
                break
            }
        }

        // Reports how many notes were reached and empties the queue, so a later run starts fresh.
        notesTranscribed.postValue(currentNote + 1)
        toTranscribePages.clear()
    }

    fun stopProcessing() {
        stoppedProcess = true
    }

    /**
     * Appends to the queue rather than replacing it, and drops any pages left over from an earlier
     * transcription run.
     */
    fun initFilesToRestore(files: List<NFile>) {
        filesToImport.addAll(files)
        toTranscribePages.clear()
    }

    /**
     * Clears pagesId first, so the page bookkeeping in restorePageWork covers only this note. The
     * note is built from the NoteInfo.xml values, named after the backup folder, saved, registered
     * for sync and recorded in notesId. Re-posting progressFile's current value makes its
     * observers fire again.
     */
    private suspend fun storeNote(notebookInfo: NotebookInfo, noteName: String): Note {
        pagesId.clear()
        Timber.e("Date 1= ${notebookInfo.modifiedDate}")
        val note = NoteRepositoryImpl.createNote(
                noteId = notebookInfo.notebookType,
                noteCover = notebookInfo.digitalNoteType,
                dateCreated = notebookInfo.createdDate,
                dateLastModified = notebookInfo.modifiedDate
        )

        note.name = noteName

        val newNote = noteRepository.saveMigratedNote(note)
        progressFile.postValue(progressFile.value)
        syncRepository.addSync(newNote, false)
        notesId.put(newNote.id, note)
        return newNote
    }

    /**
     * Moves the blocking file and database work of restorePageWork onto the IO dispatcher.
     */
    private suspend fun restorePage(note: Note, pageDir: File) = withContext(Dispatchers.IO) {
        restorePageWork(note, pageDir = pageDir)
    }

    /**
     * Always inserts a new page, without looking for an existing one. Sync is registered only for
     * notes whose noteType is not 0, and pageDate defaults to the current time.
     */
    suspend fun savePage(note: Note, noteType: Int, pageID: Int, pageDate: Long = System.currentTimeMillis()): Page {
        val page = Page(
                noteID = note.id,
                pageID = pageID,
                noteType = noteType,
                editDate = pageDate
        )
        val newPage = pageRepository.save(page)
        val newNote = noteRepository.fullNote(note.id)
        AnalyticsHelper.logAddNewPageEvent(newNote)

        if (note.noteType != 0) {
            syncRepository.addSync(newPage, false)
        }
        return newPage
    }

    /**
     * Returns the stored page for this note and page number, or else creates one the way savePage
     * does but with the note's own noteType. This lets tags point at pages that had no page.data.
     */
    private suspend fun findPage(note: Note, pageID: Int, pageDate: Long = System.currentTimeMillis()): Page {
        return pageRepository.page(note.id, pageID) ?: run {
            val page = Page(
                    noteID = note.id,
                    pageID = pageID,
                    noteType = note.noteType,
                    editDate = pageDate
            )
            val newPage = pageRepository.save(page)
            val template = noteRepository.fullNote(note.id)
            AnalyticsHelper.logAddNewPageEvent(template)

            if (note.noteType != 0) {
                syncRepository.addSync(newPage, false)
            }
            newPage
        }
    }

    /**
     * Saves a stroke row and registers a stroke sync keyed by note, page id and start time. The
     * pageID argument is the database page id, not the page number.
     */
    suspend fun createStoke(note: Note, pageID: Int, thickness: Int, color: Int, date: Long): Stroke {
        val stroke = Stroke(
                noteID = note.id,
                color = color,
                thinkess = thickness,
                start = date,
                pageID = pageID
        )
        val newStroke = strokeRepository.save(stroke)
        syncRepository.addSyncStroke(note.id, pageID, date)
        return newStroke
    }

    /**
     * Restores every queued backup folder in order. For each folder, the candidate archives are
     * fetched and unzipped, the newest by lastModifiedDate is chosen, and the note, cover, pages,
     * tags and audio are stored; the folder name is then recorded in prefFiles. A stop request
     * ends the loop after the current page. At the end the import directory is removed and the
     * elapsed time is kept for logs.
     */
    suspend fun startRestore() {
        val startTime = System.currentTimeMillis()

        val contentResolver = GaldazoData.context.contentResolver

        val tempDir = File(context.filesDir.absolutePath + "/import")
        tempDir.delete()

        done@
        // Iterates over a copy because the queue itself shrinks inside the loop; removeAt(0) keeps
        // the queue in step with the copy's order.
        for ((j, noteFile) in filesToImport.toList().withIndex()) {

            val files = when (noteFile) {
                is LFile -> {
                    noteFile.files
                }
                is GFile -> {
                    noteFile.files
                }
            }

            val noteName = when (noteFile) {
                is GFile -> {
                    noteFile.dirNote.name!!
                }
                is LFile -> {
                    noteFile.dirNote.name!!
                }
            }

            filesToImport.removeAt(0)

            // The note counter shown is the number of notes already in notePages plus one.
            progressFile.postValue(ProgressFile(noteName, notePages.size() + 1))
            progressValue.postValue(5)

            var noteInfo: NotebookInfo? = null

            var selectedFile: Any? = null

            // Each candidate archive is fetched whole into memory and unzipped to import/<name>,
            // with .neonotes and .zip removed from the name.
            for (file in files) {
                progressValue.postValue(10)
                //extract
                val importPath = context.filesDir.absolutePath + "/import"

                val fileName = when (file) {
                    is DriveFile -> {
                        file.name!!
                    }
                    else -> {
                        (file as DocumentFile).name!!
                    }
                }
                val noteDir = File(importPath, fileName.replace(".neonotes", "").replace(".zip", ""))
                noteDir.mkdirs()
                // Deleting right after creating ensures no files from an earlier extraction of the
                // same name remain in the target.
                noteDir.deleteRecursively()

                when (file) {
                    is DriveFile -> {
                        Logger.migrationDownloadingFileGoogle(noteName)
                        CloudProviderManager.getGoogleProvider()!!.downloadFile(file).toByteArray()
                    }
                    else -> {
                        Logger.migrationGettingFileLocal(noteName)
                        contentResolver.openInputStream((file as DocumentFile).uri)!!.readBytes()
                    }
                }.inputStream().use { input ->
                    Logger.backupParserUnzipNote(noteName)
                    ZipUtils.unzip(
                            input,
                            noteDir.absolutePath
                    )
                }
                progressValue.postValue(20)
                // parse
                Logger.backupParserProgress(noteName)
                Logger.migrationParsing(noteName)
                // Only NoteInfo.xml is parsed for each candidate; pages are read later, and only
                // from the chosen archive.
                val curNoteInfo = importNoteInfo(File(noteDir, "NoteInfo.xml"))
                //get latest
                if (noteInfo == null || curNoteInfo.modifiedDate > noteInfo.modifiedDate) {
                    noteInfo = curNoteInfo
                    selectedFile = file
                }
            }

            // Rebuilds the extraction path of the chosen archive with the same naming rule as
            // above; the other extractions stay on disk until the final cleanup.
            val noteDir = File(
                    context.filesDir.absolutePath + "/import",
                    when (selectedFile) {
                        is DriveFile -> {
                            selectedFile.name!!
                        }
                        else -> {
                            (selectedFile as DocumentFile).name!!
                        }
                    }.replace(".neonotes", "").replace(".zip", "")
            )

            if (noteInfo == null){
                Logger.migrationNoteError(j, "noteInfo == null")
                Logger.backupParserErrorReading("noteInfo == null")
                continue@done
            }
            val note = storeNote(noteInfo, noteName)

            Logger.migrationNoteProgress(j + 1, files.size, noteName)

            // copy cover
            if (noteInfo.notebookType == 0 && noteInfo.digitalNoteType == 0) {
                // Only virtual notes with digitalNoteType 0 carry a custom cover. importNoteInfo
                // sets digitalNoteCoverFile only when the cover lies inside the extracted folder;
                // the copy under filesDir/neo/0 is then passed to resizeImage.
                val coverFile = File(context.filesDir.absolutePath + "/neo/0/", "note_" + note.id + ".png")
                coverFile.parentFile?.mkdirs()
                noteInfo.digitalNoteCoverFile?.copyTo(coverFile, overwrite = true)
                if (coverFile.exists() && coverFile.isFile) {
                    resizeImage(coverFile)
                }
            }

            if (noteInfo.notebookType == 0) {
                noteTypesVrt = 1
            } else {
                noteTypes = 1
            }


            //find files
            val listFiles = noteDir.resolve("Data").listFiles { _, s ->
                s.lowercase(Locale.getDefault()).endsWith(".page_store")
            }

            if (listFiles?.isEmpty() == true) {
                Logger.migrationNoteError(j, "listFiles?.isEmpty()")
                Logger.backupParserErrorReading("listFiles?.isEmpty()")
                return
            }

            listFiles?.let { Logger.backupParserPagesFound(it.count { pageFile -> pageFile.isDirectory }) }
            //find pages
            for ((i, pageDir) in listFiles?.withIndex() ?: listOf()) {
                if (!stoppedProcess) {
                    if (pageDir.isDirectory) {
                        restorePage(note, pageDir)
                        // Pages share 70 percentage points after the first 20. With 7 entries,
                        // finishing the third posts 20 + 3 * 10 = 50. Entries that are not
                        // directories still count in the divisor.
                        val k = ((i + 1) * (70f / (listFiles?.size ?: 1)))
                        progressValue.postValue(20 + k.toInt())
                    }
                } else {
                    Logger.migrationNoteError(j, "force stop Transfer")
                    Logger.backupParserErrorReading("force stop Transfer")
                    break
                }
            }

            if (!stoppedProcess) {
                progressValue.postValue(90)
                // Tag.xml must be present; importTags throws FileNotFoundException if it is
                // missing.
                importTags(note, File(noteDir, "Tag.xml"))
                progressValue.postValue(95)
                //audio files
                val audioFiles = File(noteDir, "Audio").listFiles { _, s -> s.endsWith(".ameta") } ?: listOf<File>().toTypedArray()
                Logger.backupParserAudiosFound(audioFiles.size)
                for ((idx, audioFile) in audioFiles.withIndex()) {
                    Logger.backupParserMigratingAudio(idx + 1, audioFiles.size, audioFile.name)
                    try {
                        restoreAudio(note, audioFile)
                    } catch (e: Throwable) {
                        Logger.backupParserMigAudioError(e.message ?: "unknown error")
                        throw e
                    }
                    Logger.backupParserMigAudioSuccess(idx + 1)
                }

                progressValue.postValue(100)

                // The set returned by getStringSet is copied before adding, because
                // SharedPreferences does not allow that instance to be modified. The folder name
                // marks this backup as imported.
                val prefs =
                        HashSet<String>(context.prefs().getStringSet("prefFiles", ArraySet()))

                prefs.add(
                    when (noteFile) {
                        is GFile -> {
                            noteFile.dirNote.name!!
                        }
                        is LFile -> {
                            noteFile.dirNote.name!!
                        }
                    }
                )

                context.prefs().edit().putStringSet("prefFiles", prefs).apply()

                notePages.put(note.id, listFiles!!.size)
                Timber.e("restorePage wrong ${note.id} ")
                // Every page of this note whose noteType is below 700 is deleted. savePage stores
                // the note id from page.data as noteType, so this test compares that id, whereas
                // pages created by findPage carry the note's own noteType.
                val notePageShouldBe = pageRepository.fullPages(note.id)
                for (page in notePageShouldBe) {
                    Timber.e("restorePage iterator ${page.page.id}")
                    if (page.page.noteType < 700) {
                        Timber.e("restorePage delete ${page.page.id}  ${page.page.noteType} ")
                        pageRepository.delete(page.page)
                    }
                }
                Logger.migrationNoteSuccess(j)
                delay(350)
            } else {
                // On a stop, the note keeps whatever pages were already restored and its page
                // count is recorded. Tags, audio and prefFiles are skipped for it, and no further
                // notes are processed.
                notePages.put(note.id, listFiles?.size ?: 0)
                Logger.migrationNoteError(j, "force stop Transfer")
                Logger.backupParserErrorReading("force stop Transfer")
                break@done
            }
        }
        // The queue and all extracted archives are removed even when the loop was stopped early.
        filesToImport.clear()
        File(context.filesDir.absolutePath + "/import").deleteRecursively()
        val endTime = System.currentTimeMillis()
        transferTotalTime = endTime - startTime
    }

    /**
     * Links pages to user tags from Tag.xml. Each Tag element supplies the tag text in its String
     * attribute and the page number in pageId. The tag is matched case-insensitively against
     * existing tags, or created with the text as both name and id, and then saved. The page is
     * looked up or created through findPage, and all pairs are saved together at the end, with
     * duplicates removed by PageTags equality.
     */
    private suspend fun importTags(note: Note, tagXmlFile: File) = withContext(Dispatchers.IO) {
        val userTagModels = tagRepository.all()
        val pageTags = mutableListOf<PageTags>()
        if (tagXmlFile.exists()) {
            //parse
            val parser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
            parser.setInput(tagXmlFile.readBytes().inputStream(), null)

            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_DOCUMENT -> {
                    }
                    XmlPullParser.START_TAG -> {
                        val name = parser.name
                        if (name == "Tag") {
                            val attrCount = parser.attributeCount
                            var data1 = ""
                            var data2 = ""
                            for (i in 0 until attrCount) {
                                if (parser.getAttributeName(i) == "pageId") {
                                    data2 = parser.getAttributeValue(i)
                                } else if (parser.getAttributeName(i) == "String") {
                                    data1 = parser.getAttributeValue(i)
                                }
                            }

                            val userTagModel = userTagModels.find { it.name.equals(data1, true) } ?: UserTagModel(data1, id = data1)
                            tagRepository.save(userTagModel)
                            // A Tag without a numeric pageId attribute makes toInt throw, which
                            // ends the import.
                            val page = findPage(note, data2.toInt())
                            Timber.d("import [RestoreTag] userTag $userTagModel noteId = ${note.id} pageId = ${page.id} ")
                            pageTags.add(PageTags(tagId = userTagModel.id, pageId = page.id, noteId = note.id))

                        }
                    }
                    XmlPullParser.TEXT -> {
                    }
                    XmlPullParser.END_TAG -> {
                    }
                }

                event = parser.next()
            }
            pageTagRepository.save(pageTags.toSet().toList())
        } else {
            throw FileNotFoundException()
        }
    }

    private suspend fun restoreAudio(note: Note, file: File) = withContext(Dispatchers.IO) {
        restoreAudioWork(note, file = file)
    }

    /**
     * Replaces a four-digit block between underscores with a single underscore: "a_1234_b" becomes
     * "a_b".
     */
    fun makeAudioFileName(str: String): String {
        return str.replace(Regex("\\_[0-9]{4}\\_"), "_")
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator is appended to the base so that /x/data does not accept /x/data2/cover.png as
     * inside.
     */
    private fun isInsideDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return targetPath.startsWith(prefix)
    }

    /**
     * Reads NoteInfo.xml into a NotebookInfo. Text content is assigned according to the name of
     * the most recent start tag, and unknown tags are ignored. Numeric fields are parsed with
     * toInt or toLong, which throw on malformed text.
     */
    private fun importNoteInfo(file: File): NotebookInfo {
        val info = NotebookInfo()
        val parser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(FileInputStream(file).use { it.readBytes() }.inputStream(), null)

        var eventType = parser.eventType
        var startTag = ""
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_DOCUMENT -> {
                }
                XmlPullParser.START_TAG -> {
                    startTag = parser.name
                }
                XmlPullParser.END_TAG -> {
                }
                XmlPullParser.TEXT -> {
                    when (startTag) {
                        "notebookId" -> {
                            val noteType = parser.text.toInt()
                            when (noteType) {
                                0 -> Logger.backupParserVirtual()
                                else -> Logger.backupParserType(noteType)
                            }
                            info.notebookType = noteType
                        }
                        "digitalNoteType" -> {
                            info.digitalNoteType = parser.text.toInt()
                        }
                        "digitalNoteCover" -> {
                            info.digitalNoteCover = parser.text
                        }
                        "notebookTitle" -> {
                            info.notebookTitle = parser.text
                        }
                        "totNoPages" -> {
                            info.totNoPages = parser.text.toInt()
                        }
                        "createdDate" -> {
                            info.createdDate = parser.text.toLong()
                        }
                        "lastModifiedDate" -> {
                            info.modifiedDate = parser.text.toLong()
                        }
                        "notebookGuid" -> {
                            info.notebookGuid = parser.text
                        }
                    }
                }
            }
            eventType = parser.next()
        }

        // A custom cover is considered only for virtual notes with digitalNoteType 0. Its name is
        // resolved against the folder of NoteInfo.xml and kept only if it stays inside that
        // folder, so a name such as ../other.png leaves digitalNoteCoverFile unset.
        if (info.notebookType == 0 && info.digitalNoteType == 0 && !info.digitalNoteCover.isNullOrEmpty()) {
            val coverFile = File(file.parent + File.separator + info.digitalNoteCover)
            val baseDir = file.absoluteFile.parentFile
            if (baseDir != null && isInsideDir(baseDir, coverFile)) {
                info.digitalNoteCoverFile = coverFile
            }
        }

        // Physical notebooks always end with digitalNoteType 0, whatever the file said.
        if (info.notebookType != 0) {
            info.digitalNoteType = 0
        }

        return info
    }
}
