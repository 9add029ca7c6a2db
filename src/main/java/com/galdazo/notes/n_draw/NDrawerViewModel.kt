/*
 * Backs a note's drawing screen. It loads the note and its pages from repositories and turns
 * DrawPointServiceImp's pen, finger, stroke and page flows into LiveData. It saves edits to pages,
 * strokes, pen settings, transcriptions and calendar entries, and after most saves it queues the
 * change with SyncRepository. Most writes run on Dispatchers.IO, and page updates run in
 * GlobalScope so they outlive the ViewModel. The pen setters change the FullNote held in `note`,
 * so reload must have posted a value first or they do nothing. mailToPage renders a page to PDF
 * and opens a share chooser.
 */
package com.galdazo.notes.n_draw

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageCalendar
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.database.PageTranscription
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.PageTagRepository
import com.galdazo.notes.model.CalendarItem
import com.galdazo.notes.model.MyScriptLang
import com.galdazo.notes.model.NoteCalendar
import com.galdazo.notes.repository.MyScriptRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.repository.TranscriptionRepository
import com.galdazo.notes.service.DrawPointServiceImp
import com.galdazo.notes.service.TranscriptionService
import com.galdazo.notes.ui.note.export.ExportLayer
import com.galdazo.notes.ui.note.export.ExportManager
import com.galdazo.notes.ui.note.transcabation.planner.ActionEvent
import com.galdazo.notes.util.createPageExportSizeTrimmed
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import msk.note.sdk.PenManagerTips
import timber.log.Timber

class NDrawerViewModel(
    private val pageRepository: PageRepository,
    private val noteRepository: NoteRepository,
    internal val syncRepository: SyncRepository,
    private val pageTagRepository: PageTagRepository,
    internal val transcriptionRepository: TranscriptionRepository,
    private val myScriptRepo: MyScriptRepository,
    internal val strokeRepository: StokeRepository,
) : ViewModel() {

    /**
     * Built on the first panelColors call and reused after that, even if a later call passes a
     * different noteID.
     */
    private var panelColorsLiveData: LiveData<List<Int>>? = null

    /**
     * Holds the latest reload. It is cancelled first so an older query cannot post its note after
     * a newer one.
     */
    private var reloadNoteJob: Job? = null

    /**
     * Starts as true. Within this class only mailToPage changes it: true while exporting, false
     * when done.
     */
    val onLoadingLiveData = MutableLiveData(true)

    /**
     * asLiveData collects the shared service flow on IO only while this LiveData has active
     * observers.
     */
    val onPenPoint: LiveData<DrawPoint> =
        DrawPointServiceImp.onPointFlow.asLiveData(context = Dispatchers.IO)

    val onFingerPoint: LiveData<FingerDrawPoint> =
        DrawPointServiceImp.onFingerFlow.asLiveData(context = Dispatchers.IO)

    val onStroke: LiveData<Stroke> =
        DrawPointServiceImp.onStrokeFlow.asLiveData(context = Dispatchers.IO)

    val onNewPage: LiveData<Page> =
        DrawPointServiceImp.onPageFlow.asLiveData(context = Dispatchers.IO)

    /**
     * Both are no-op lambdas until the screen replaces them.
     */
    var openTranscription: () -> Unit = {}
    var openEdit: () -> Unit = {}
    var onBackPressed = createOnBackPressed()

    /**
     * Filled by reload via postValue. The pen setters read `note.value` and change that note
     * object in place.
     */
    var note = MutableLiveData<FullNote>()

    /**
     * Stays null until a calendar action finishes, then gets ADD, IGNORE or REMOVE.
     */
    val eventCalendarLiveData = MutableLiveData<ActionEvent?>(null)

    fun reload(noteID: Int) {
        reloadNoteJob?.cancel()
        reloadNoteJob = viewModelScope.launch(Dispatchers.IO) {
            val pageFull = noteRepository.fullNoteNull(noteID)
            note.postValue(pageFull)
        }
    }

    /**
     * The liveData builder runs its block once, so observers get one snapshot, which may be null,
     * and see no later changes to the page.
     */
    fun page(pageID: Int): LiveData<PageFull?> {
        return liveData(context = Dispatchers.IO) {
            emit(pageRepository.fullPageNull(pageID))
        }
    }

    /**
     * GlobalScope keeps the update and its sync entry running after the ViewModel is cleared. The
     * sync flag is false here and true in updatePageOnRemove.
     */
    fun updatePage(page: Page) = GlobalScope.launch(Dispatchers.IO) {
        pageRepository.update(page)
        syncRepository.addSync(page, false)
    }

    fun updatePageOnRemove(page: Page) = GlobalScope.launch(Dispatchers.IO) {
        pageRepository.update(page)
        syncRepository.addSync(page, true)
    }

    /**
     * Tags are saved first. updatePage then starts its own GlobalScope job, and this job does not
     * wait for that page write.
     */
    fun savePageTags(info: PageInfo, noteId: Int) = viewModelScope.launch(Dispatchers.IO) {
        pageTagRepository.saveAndDelete(
            pageTags = info.tags.map { it.pageTags },
            pageId = info.page.id,
            noteId = noteId
        )
        updatePage(info.page)
    }


    /**
     * The task is started but not awaited. The repository LiveData is returned at once, and
     * observers get whatever the task later writes.
     */
    fun transcriptionLive(noteID: Int, pageID: Int): LiveData<List<PageTranscription>> {
        viewModelScope.launch(Dispatchers.IO, block = transcriptionLiveTask(pageID))
        return transcriptionRepository.pageTranscriptionsLive(noteID, pageID)
    }

    fun calendarLive(noteID: Int, pageID: Int): LiveData<List<PageCalendar>> {
        viewModelScope.launch(Dispatchers.IO, block = calendarLiveTask(pageID))
        return transcriptionRepository.pageCalendarLive(noteID, pageID)
    }

    /**
     * Returns the Job so callers can join or cancel the refresh.
     */
    fun refreshTranscription(pageID: Int): Job {
        return viewModelScope.launch(Dispatchers.IO, block = refreshTranscriptionTask(pageID))
    }


    /**
     * Runs in the caller's coroutine: the page's existing rows are deleted first, then the given
     * list is saved, so the page holds only this list.
     */
    suspend fun saveTranscriptions(noteID: Int, pageID: Int, list: List<PageTranscription>) {
        transcriptionRepository.deleteAll(noteID, pageID)
        transcriptionRepository.save(list)
    }

    /**
     * Changes each entry in place before saving. `edited` stays true once set. For example,
     * realText "Lunch" and text "Lunch 1pm" set edited to true and same to false, and with a
     * non-null eventID the calendar event is updated. The real fields are then copied from the
     * current ones, so the next save finds no difference.
     */
    suspend fun savePageCalendar(noteID: Int, list: List<PageCalendar>) {
        transcriptionRepository.savePageCalendar(list.map {
            it.edited = it.realText != it.text || it.edited

            val same =
                it.realText == it.text && it.realAllDay == it.allDay && it.realDateStart == it.dateStart && it.realDateEnd == it.dateEnd

            if (it.eventID != null && !same) {
                transcriptionRepository.updateCalendarEvent(it)
            }
            it.realText = it.text
            it.realAllDay = it.allDay
            it.realDateStart = it.dateStart
            it.realDateEnd = it.dateEnd
            it
        })
    }

    fun getActiveLang(): MyScriptLang? {
        return myScriptRepo.getActiveLang()
    }

    fun selectActiveLang(myScriptLang: MyScriptLang) {
        myScriptRepo.selectActiveLang(myScriptLang)
    }


    fun initLangs() {
        myScriptRepo.initLangs()
    }

    fun existedLang(): List<MyScriptLang> {
        // Keeps only languages whose isExist flag is set.
        return myScriptRepo.langList.filter { it.isExist }
    }

    fun getCalendarItem(noteID: Int, onReady: (CalendarItem) -> Unit = {}) {
        // viewModelScope runs this on its default main dispatcher, not on IO.
        viewModelScope.launch(block = getCalendarItemTask(onReady, this@NDrawerViewModel, noteID))
    }

    fun setCalendarIntroShowed(noteID: Int) {
        viewModelScope.launch {
            transcriptionRepository.setCalendarIntroShowed(noteID)
        }
    }

    fun getCalendars(): List<CalendarItem> {
        return transcriptionRepository.getCalendars()
    }

    /**
     * The active calendar is saved in a coroutine, but startTranscription is called straight away
     * without waiting for that save.
     */
    fun setActiveCalendar(calendarItem: CalendarItem, noteID: Int, pageID: Int) {
        Timber.d("Start Transcription noteID ${noteID} pageID ${pageID}")
        viewModelScope.launch {
            transcriptionRepository.setActiveCalendar(noteID, calendarItem)
        }
        startTranscription(pageID = pageID)
    }

    /**
     * Uses the context held by GaldazoData and forces an update for just this one page.
     */
    private fun startTranscription(pageID: Int) {
        TranscriptionService.start(
            GaldazoData.context,
            arrayListOf(pageID),
            forceUpdate = true,
        )
    }

    /**
     * The event is posted only after the repository call returns. If that call throws, nothing is
     * posted.
     */
    fun addEventToCalendar(pageCalendar: PageCalendar) {
        viewModelScope.launch {
            transcriptionRepository.addCalendarEvent(pageCalendar)
            eventCalendarLiveData.postValue(ActionEvent.ADD)
        }
    }

    /**
     * Removes the calendar event and also disables transcription for the entry before posting
     * IGNORE.
     */
    fun ignoreEvent(pageCalendar: PageCalendar) {
        viewModelScope.launch {
            transcriptionRepository.removeCalendarEvent(pageCalendar)
            transcriptionRepository.disableTranscription(pageCalendar)
            eventCalendarLiveData.postValue(ActionEvent.IGNORE)
        }
    }

    fun removeEventFromCalender(pageCalendar: PageCalendar) {
        viewModelScope.launch {
            transcriptionRepository.removeCalendarEvent(pageCalendar)
            eventCalendarLiveData.postValue(ActionEvent.REMOVE)
        }
    }

    fun getPenSize(noteID: Int): LiveData<Int> {
        return noteRepository.thinkessLive(noteID)
    }

    fun isPressureLock(noteID: Int): LiveData<Boolean> {
        return noteRepository.isLockThiknessLive(noteID)
    }

    /**
     * Does nothing if no note is loaded yet. clientModified is set to the current time before the
     * write, and the same object is then updated and queued for sync.
     */
    fun setPressureLock(isLock: Boolean) {
        note.value?.note?.apply {
            isLockThinkess = isLock
            val timeMillis = System.currentTimeMillis()
            Log.d("SYNC_MERGE", "update with default value 9 ($timeMillis)")
            clientModified = timeMillis

            viewModelScope.launch(Dispatchers.IO) {
                noteRepository.update(this@apply)
                syncRepository.addSync(this@apply, false)
            }
        }
    }

    /**
     * Same flow as setPressureLock. The size is also emitted to thicknessChanges before the
     * database update.
     */
    fun setPenSize(penSize: Int) {
        note.value?.note?.apply {
            thinkess = penSize
            val timeMillis = System.currentTimeMillis()
            Log.d("SYNC_MERGE", "update with default value 8 ($timeMillis)")
            clientModified = timeMillis

            viewModelScope.launch(Dispatchers.IO) {
                thicknessChanges.emit(penSize)
                noteRepository.update(this@apply)
                syncRepository.addSync(this@apply, false)
            }
        }
    }


    /**
     * Parses a comma-separated colour string into ints. For example, "1, 2,3" loses its spaces and
     * becomes [1, 2, 3]. A segment that is not an integer makes toInt throw.
     */
    fun panelColors(noteID: Int): LiveData<List<Int>> {
        if (panelColorsLiveData == null) {
            panelColorsLiveData =
                noteRepository.colorsLive(noteID).map { colorString ->
                    colorString.split(",").map { it.replace(" ", "").toInt() }
                }
        }
        // Not null here, because the block above assigns it when it is null.
        return panelColorsLiveData!!
    }

    /**
     * No replay: a colour emitted with no collector is dropped.
     */
    private val colorChanges = MutableSharedFlow<Int>()

    /**
     * Saving, emitting and setting PenManagerTips happen only when the panel LiveData already has
     * a value. Otherwise only the in-memory colour changes.
     */
    fun setPenColor(penColor: Int) {
        note.value?.note?.apply {
            color = penColor
            panelColorsLiveData?.value?.let { colors ->
                if (colors.contains(penColor).not()) {
                    // A new colour is inserted at index 5, then index 1 is removed, so the size
                    // stays the same. For example, [a,b,c,d,e,f,g] becomes [a,b,c,d,e,X,f,g] and
                    // then [a,c,d,e,X,f,g]. The list needs at least 5 entries or add throws.
                    val updatedColors = colors.toMutableList()
                    updatedColors.add(5, penColor)
                    updatedColors.removeAt(1)
                    // Rebuilds colorsPanel as comma-joined values with no spaces, so panelColors
                    // parses it back to the same list.
                    colorsPanel = ""
                    updatedColors.forEachIndexed { index, it ->
                        colorsPanel = colorsPanel + it
                        if (index != updatedColors.lastIndex) {
                            colorsPanel = colorsPanel + ","
                        }
                    }
                }
                viewModelScope.launch(Dispatchers.IO) {
                    colorChanges.emit(penColor)
                    noteRepository.update(this@apply)
                    syncRepository.addSync(this@apply, false)
                }
                PenManagerTips.currentPenColor = penColor
            }
        }
    }

    fun getPenColor(noteID: Int): LiveData<Int> {
        return noteRepository.colorLive(noteID)
    }

    fun removeStrokes(strokes: List<StokeFull>): LiveData<Boolean> {
        return liveData(context = Dispatchers.IO, block = removeStrokesTask(strokes, this))
    }

    /**
     * Deletes first, then queues a sync with isDelete for the stroke's note and page, then emits
     * true once. If the delete throws, nothing is emitted.
     */
    fun removeStroke(stroke: StokeFull): LiveData<Boolean> {
        return liveData(context = Dispatchers.IO) {

            strokeRepository.delete(stroke)

            val noteID = stroke.stroke.noteID
            val pageID = stroke.stroke.pageID
            syncRepository.addSyncStroke(noteID, pageID, isDelete = true)

            emit(true)
        }
    }

    fun saveStroke(strokes: List<StokeFull>): LiveData<Boolean> {
        return liveData(context = Dispatchers.IO, block = saveStrokesTask(strokes, this))
    }

    fun saveStroke(stroke: StokeFull): LiveData<Boolean> {
        return liveData(context = Dispatchers.IO) {
            strokeRepository.save(stroke)

            val noteID = stroke.stroke.noteID
            val pageID = stroke.stroke.pageID
            syncRepository.addSyncStroke(noteID, pageID)
            emit(true)
        }
    }

    @Synchronized
    fun updateStrokes(strokes: List<Stroke>): LiveData<Boolean> {
        return liveData(context = Dispatchers.IO) {
            strokeRepository.update(strokes)

            // With an empty list the update still runs but no sync is queued. Otherwise the first
            // stroke's note and page IDs are used for the whole batch.
            if (strokes.isNotEmpty()) {
                val noteID = strokes.first().noteID
                val pageID = strokes.first().pageID
                syncRepository.addSyncStroke(noteID, pageID)
            }

            emit(true)
        }
    }

    /**
     * Read and written only inside synchronized blocks on this ViewModel.
     */
    private var isMailSending = false

    fun mailToPage(pageID: Int, context: Context) = viewModelScope.launch(Dispatchers.IO) {
        // Checks and sets the flag under one lock, so a second call made during an export returns
        // at once.
        val busy = synchronized(this@NDrawerViewModel) {
            if (isMailSending) true else {
                isMailSending = true
                false
            }
        }
        if (busy) return@launch
        try {
        onLoadingLiveData.postValue(true)
        val pageFull = pageRepository.fullPage(pageID)
        // The trimmed size is converted with toInt, which drops any fraction.
        val (width, height) = createPageExportSizeTrimmed(pageFull)
        val exportManager =
            ExportManager(
                context,
                pageFull,
                nWidth = width.toInt(),
                nHeight = height.toInt(),
            )
        val pdf = exportManager.createPdf(
            arrayListOf(
                ExportLayer.BACKGROUND,
                ExportLayer.PEN,
                ExportLayer.MARKUP
            )
        )

        // Written to the app's external Pictures directory. The name uses only the page ID and
        // note type, so exporting the same page again overwrites the earlier file.
        val file = File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "Page_${pageFull.page.pageID}_${pageFull.note.noteType}.pdf"
        )

        Timber.d("${file.absolutePath}")

        FileOutputStream(file).use { pdf.writeTo(it) }
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        val contentUri =
            FileProvider.getUriForFile(
                context,
                "com.galdazo.notes.fileprovider",
                file
            )

        // Cleared before the chooser opens. The finally block clears it again and resets the busy
        // flag if any step above throws.
        onLoadingLiveData.postValue(false)
        sendShare(context, contentUri)
        } finally {
            onLoadingLiveData.postValue(false)
            synchronized(this@NDrawerViewModel) { isMailSending = false }
        }
    }

    /**
     * The receiving app gets temporary read permission on the URI, and the MIME type is taken from
     * the content resolver.
     */
    private fun sendShare(context: Context, contentUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(contentUri, context.contentResolver.getType(contentUri))
            .putExtra(Intent.EXTRA_STREAM, contentUri)

        context.startActivity(
            Intent.createChooser(
                shareIntent,
                "Choose an app"
            )
        )
    }

    fun getActiveCalendarLive(): LiveData<NoteCalendar?> = transcriptionRepository.getActiveCalendarLive()

    private val thicknessChanges = MutableSharedFlow<Int>()
}
