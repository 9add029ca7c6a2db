/*
 * Turns a page's handwritten strokes into text records and calendar entries, stores them through
 * the DAOs, and mirrors calendar entries into the device calendar provider or a cloud provider.
 * buildTranscription recognizes pen-only and finger-only strokes separately through
 * MyScriptBuilder, groups the words into lines, and keeps old edited or ignored rows at the same
 * position before it replaces the stored rows. buildCalendar maps recognized words onto calendar
 * cells through NDrawerCalc and merges them into one PageCalendar per date. clearCalendar then
 * matches those against stored entries by id and adds or updates events when the note is synced. A
 * note's active calendar is stored as JSON on the note and is also published through one shared
 * LiveData.
 */
package com.galdazo.notes.repository

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.PointF
import android.provider.CalendarContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.PageCalendar
import com.galdazo.notes.database.PageCalendarDao
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.database.PageTranscription
import com.galdazo.notes.database.PageTranscriptionDao
import com.galdazo.notes.model.CalendarItem
import com.galdazo.notes.model.NoteCalendar
import com.galdazo.notes.myscript.MyScriptBuilder
import com.galdazo.notes.n_draw.NDrawerCalc
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType
import com.galdazo.notes.ui.note.transcabation.CalendarSymbol
import com.galdazo.notes.ui.note.transcabation.MyScriptBox
import com.galdazo.notes.ui.note.transcabation.MyScriptExport
import com.galdazo.notes.ui.note.transcabation.MyScriptWord
import com.galdazo.notes.util.createPageExportSize
import com.myscript.iink.graphics.Transform
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import timber.log.Timber

/**
 * Implements TranscriptionRepository over three DAOs; the Context supplies the content resolver,
 * plural resources and broadcasts.
 */
class TranscriptionRepositoryImp(
    private val context: Context,
    private val pageTranscriptionDao: PageTranscriptionDao,
    private val pageCalendarDao: PageCalendarDao,
    private val noteDao: NoteDao
) : TranscriptionRepository {

    override fun pageTranscriptions(noteID: Int, pageID: Int): List<PageTranscription> =
        pageTranscriptionDao.pageTranscriptions(noteID, pageID)

    override fun pageTranscriptionsLive(noteID: Int, pageID: Int): LiveData<List<PageTranscription>> =
        pageTranscriptionDao.pageTranscriptionsLive(noteID, pageID)

    override fun pageCalendarLive(noteID: Int, pageID: Int): LiveData<List<PageCalendar>> =
        pageCalendarDao.allLive(noteID, pageID)

    override suspend fun save(pageTranscription: PageTranscription) {
        pageTranscriptionDao.save(pageTranscription)
    }

    override suspend fun save(pageTranscriptions: List<PageTranscription>) {
        pageTranscriptionDao.save(pageTranscriptions)
    }

    /**
     * Only the two DAO deletions run here; no calendar-provider or cloud call is made, so events
     * already written for this page stay where they are.
     */
    override suspend fun deleteAll(noteID: Int, pageID: Int) {
        pageTranscriptionDao.deleteAll(noteID, pageID)
        pageCalendarDao.deletePageCalendars(noteID, pageID)
        val listT = pageTranscriptionDao.list(noteID, pageID)
        val listC = pageCalendarDao.all(noteID, pageID)
    }

    /**
     * Deleting before saving means the page ends up with exactly the given list; in the reverse
     * order the new rows would be wiped.
     */
    override suspend fun deleteSaveAll(
        noteID: Int,
        pageID: Int,
        pageTranscriptions: List<PageTranscription>
    ) {
        deleteAll(noteID, pageID)
        save(pageTranscriptions)
    }

    /**
     * Returns the rows it saved, so callers see the same list that is stored.
     */
    override suspend fun buildTranscription(pageFull: PageFull, drawImpZone: NDrawerCalc): List<PageTranscription> {

        val builder = MyScriptBuilder.instance()
        // The export size is truncated to Int for both recognition passes, so pen and markup share
        // one canvas size.
        val (width, height) = createPageExportSize(pageFull)

        // A stroke is pen input only if it has filtered pen points and no finger points; a stroke
        // with both kinds, or with neither, lands in neither list.
        val pen = pageFull.stokes.filter { if (it.getPenPointsFiltered().isNotEmpty() && it.fingerPoints.isEmpty()) true else false }
        val inputPen = builder.generateEvents(pen)
        val markup = pageFull.stokes.filter { if (it.fingerPoints.isNotEmpty() && it.getPenPointsFiltered().isEmpty()) true else false }
        val inputMarkup = builder.generateEvents(markup)
        // Markup is recognized in its own pass, so its words never join pen lines; each export
        // becomes line records tagged with its view type's ordinal.
        val exportMSMark = builder.buildTranscription(inputMarkup, width.toInt(), height.toInt())
        val exportMSPen = builder.buildTranscription(inputPen, width.toInt(), height.toInt())
        val transcriptionsPen = generateTranscriptionsList(SmartDrawViewType.PEN, exportMSPen, pageFull.note.id, pageFull.page.id)
        val transcriptionsMark = generateTranscriptionsList(SmartDrawViewType.MARKUP, exportMSMark, pageFull.note.id, pageFull.page.id)

        val transcriptions = mutableListOf<PageTranscription>()
        // Pen lines come before markup lines, and clear() walks and returns them in this order.
        transcriptions.addAll(transcriptionsPen)
        transcriptions.addAll(transcriptionsMark)

        // clear() must run before deleteAll because it reads the old rows to keep the edited or
        // ignored ones; deleting first would lose them.
        val resultListT = clear(transcriptions, pageFull.note.id, pageFull.page.id)
        deleteAll(pageFull.note.id, pageFull.page.id)
        save(resultListT)
        return resultListT
    }

    /**
     * Only pen strokes are recognized here, at the draw zone's real size. Whether stored rows are
     * wiped first is left to clearCalendar through isTotallyRefresh.
     */
    override suspend fun buildCalendar(
        pageFull: PageFull,
        calendarSymbols: List<CalendarSymbol>,
        drawImpZone: NDrawerCalc,
        isTotallyRefresh: Boolean,
        needNotifyUserOnComplete: Boolean
    ): List<PageCalendar>? {

        // Screen fields are overwritten with page values, so later code that reads screenX
        // works in page coordinates.
        calendarSymbols.forEach {
            it.screenX = it.pageX
            it.screenY = it.pageY
            it.screenWidth = it.pageWidth
            it.screenHeight = it.pageHeight
        }

        val builder = MyScriptBuilder.instance()

        val pen = pageFull.stokes.filter { if (it.getPenPointsFiltered().isNotEmpty() && it.fingerPoints.isEmpty()) true else false }
        val inputPen = builder.generateEvents(pen)

        val exportMSPen = builder.buildTranscription(inputPen, drawImpZone.realWidth(), drawImpZone.realHeight())
        // Words are placed into calendar cells first, and clearCalendar then reconciles the result
        // with the stored entries.
        val transcriptionsNew = generateListCalendar(SmartDrawViewType.PEN, exportMSPen, pageFull.note.id, pageFull.page.id, calendarSymbols, drawImpZone)
        val resultListC = clearCalendar(transcriptionsNew, pageFull.note.id, pageFull.page.id, isTotallyRefresh, needNotifyUserOnComplete)
        return resultListC
    }

    /**
     * Points every stored entry of the page at the note's current active calendar and marks
     * entries that have an event id as not edited, then saves them. No provider event is written
     * here. getActiveCalendar runs once per entry, so each call re-reads the note and may post to
     * activeCalendar.
     */
    override suspend fun restoreCalendar(noteID: Int, pageID: Int) {
        val listOld = pageCalendarDao.all(noteID, pageID)
        listOld.forEach {
            it.calendarId = getActiveCalendar(noteID).id
            if (it.eventID != null) it.edited = false
        }
        savePageCalendar(listOld)
    }

    /**
     * For each new line, the first old row at exactly the same pageX and pageY that is edited or
     * ignored takes its place; otherwise the new row is kept. Old rows with no match are left out
     * of the result. Example: an old edited row "Buy milk" at (12.5, 40.0) and a new "Buy mlk" at
     * (12.5, 40.0) give "Buy milk". Floats are compared exactly, so any shift makes it a new line.
     */
    private suspend fun clear(
        transcriptionsNew: List<PageTranscription>,
        noteID: Int,
        pageID: Int
    ): MutableList<PageTranscription> {
        val resultN = mutableListOf<PageTranscription>()
        val transcriptionsOld = pageTranscriptionDao.list(noteID, pageID)
        for (n in transcriptionsNew) {
            val findResult = transcriptionsOld.firstOrNull { it.pageX == n.pageX && it.pageY == n.pageY && (it.edited || it.ignored) }
            findResult?.let {
                resultN.add(findResult)
            } ?: resultN.add(n)
        }
        return resultN
    }

    /**
     * Each new entry is first expanded by recognizeEventsWithTimeGroups. The results are matched
     * to stored entries by id, sent to the active calendar when the note is synced, saved, and
     * counted for an optional toast.
     */
    private suspend fun clearCalendar(
        transcriptionsNew: List<PageCalendar>,
        noteID: Int,
        pageID: Int,
        isTotallyRefresh: Boolean,
        needNotifyUserOnComplete: Boolean
    ): MutableList<PageCalendar> {
        val resultN = mutableListOf<PageCalendar>()
        val oldDbEntries = mutableListOf<PageCalendar>()

        // On a total refresh, the old rows are kept in memory before both tables for the page are
        // cleared. transcriptionsOld is read after this block, so it holds whatever the DAO
        // returns after the deletion.
        if(isTotallyRefresh) {
            oldDbEntries.addAll(pageCalendarDao.all(noteID, pageID))
            pageTranscriptionDao.deleteAll(noteID, pageID)
            pageCalendarDao.deletePageCalendars(noteID, pageID)
            val listT = pageTranscriptionDao.list(noteID, pageID)
            val listC = pageCalendarDao.all(noteID, pageID)
        }
        Timber.d("transcriptionsNew $transcriptionsNew")
        val transcriptionsOld = pageCalendarDao.all(noteID, pageID)
        Timber.d("transcriptionsOld $transcriptionsOld")

        val transcriptionsNResult = mutableListOf<PageCalendar>()
        // isSync gates every provider write below. When it is false, entries are still matched,
        // given calendar ids and saved, but no event is added or updated.
        val isSync = noteDao.note(noteID).isSync

        // One recognized entry may yield several entries here, and the matching below uses the ids
        // of these results.
        transcriptionsNew.forEach { transcriptionN ->
            transcriptionsNResult.addAll(transcriptionN.recognizeEventsWithTimeGroups())
        }
        Timber.d("transcriptionsNResult $transcriptionsNResult")


        var countAdded: Int = 0

        for (n in transcriptionsNResult) {
            // Matching is by id alone. When a stored entry matches, that stored object is kept,
            // and the new object only lends its text.
            val findResult = transcriptionsOld.firstOrNull { it.id == n.id }
            findResult?.let { old ->
                //find old value just update text
                if(!old.edited) {
                    old.text = n.text
                }

                // old has eventID to update on CalendarContract
                if(old.eventID != null && old.calendarId != -1 && old.calendarId == getActiveCalendar(noteID).id) {
                    if(isSync) updateCalendarEvent(old)
                    resultN.add(old)
                }
                else {
                    // old has not eventID to add on CalendarContract
                    if(isSync) addCalendarEvent(old)
                    // The id is assigned after addCalendarEvent, so that call still sees the
                    // previous calendarId and can remove the event from the previous calendar.
                    old.calendarId = getActiveCalendar(noteID).id
                    if(isSync) {
                        // The toast counts this entry only when synced, with a real active
                        // calendar and the entry not ignored.
                        if(old.calendarId != -1 && !old.ignored) countAdded++
                    }
                    Timber.d("transcriptions --- n= $old ")
                    resultN.add(old)

                }


            } ?: run {
                //add new entry to DB
                val active = getActiveCalendar(noteID)
                // A new entry is bound to the active calendar only when one is selected (id not
                // -1). With none selected, it is saved without an event and keeps the calendarId
                // it was built with.
                if(active.id != -1) {
                    n.calendarId = getActiveCalendar(noteID).id
                    if(isSync) {
                        addCalendarEvent(n)
                        if(!n.ignored) countAdded++
                    }
                    Timber.d("transcriptions  $n ")
                }
                resultN.add(n)
            }

        }

        // On a total refresh, an old event is deleted straight from the calendar provider unless a
        // result entry still carries its event id. Example: old events "41" and "42" with results
        // carrying "42" delete only "41". The cloud path is not used here.
        if(isTotallyRefresh) {
            val eventsReused = mutableListOf<String>()
            resultN.forEach { pageCalendarN ->
                pageCalendarN.eventID?.let {
                    eventsReused.add(it)
                }
            }


            oldDbEntries.forEach {
                if(it.eventID !in eventsReused) {
                    removeCalendarEventFromDb(it)
                }
            }
        }

        // Saving after the provider calls stores the eventID and calendarId values those calls
        // set.
        savePageCalendar(resultN)
        // The plural string is picked by countAdded. Example: three new, non-ignored entries with
        // sync on give the form for 3, sent under the "tag_toast_message" extra.
        if(needNotifyUserOnComplete && countAdded > 0) {
            val tagMessage = context.resources.getQuantityString(R.plurals.Toast_Event_Added_Message, countAdded, countAdded)
            context.sendBroadcast(Intent("com.galdazo.notes.service.ToastMessageBroadcast").putExtra("tag_toast_message", tagMessage))
        }

        return resultN
    }

    /**
     * Splits the recognized words into lines at "\n" labels, and each line becomes one record.
     * Example: "call", "Ann", "\n", "buy", "milk" give "call Ann" and "buy milk". Returns an empty
     * list when there is no smartRender or viewTransform.
     */
    private fun generateTranscriptionsList(
        smartDrawViewType: SmartDrawViewType,
        exportMS: MyScriptExport,
        noteID: Int,
        pageID: Int
    ): List<PageTranscription> {
        val transcriptions = mutableListOf<PageTranscription>()
        val render = MyScriptBuilder.smartRender ?: return transcriptions
        val viewTransform = render.viewTransform ?: return transcriptions
        val myScriptWordBuffer = mutableListOf<MyScriptWord>()
        val myScriptBoxBuffer = mutableListOf<MyScriptBox>()
        exportMS.words.forEach { word ->
            val label = word?.label
            val box = word?.boundingBox

            if (label == "\n") {
                val transcription = getTranscriptionFromBuffer(
                    noteID,
                    pageID,
                    myScriptBoxBuffer,
                    myScriptWordBuffer,
                    smartDrawViewType.ordinal,
                    viewTransform
                )
                transcription?.let {
                    transcriptions.add(it)
                }
                myScriptWordBuffer.clear()
                myScriptBoxBuffer.clear()
            } else {
                // Null words are skipped. A word with a null box still joins the word buffer, so
                // the two buffers can differ in length.
                box?.let { myScriptBoxBuffer.add(box) }
                word?.let { myScriptWordBuffer.add(word) }
            }
        }
        //add the last one
        val transcription = getTranscriptionFromBuffer(
            noteID,
            pageID,
            myScriptBoxBuffer,
            myScriptWordBuffer,
            smartDrawViewType.ordinal,
            viewTransform
        )
        // The text after the last "\n" has no break of its own, so it is flushed here; an empty
        // buffer yields null and adds nothing.
        transcription?.let {
            transcriptions.add(it)
        }
        return transcriptions
    }

    /**
     * The line box spans from the first box's x and y to the last box's right edge. Its height is
     * the larger of the first and last box heights, and middle boxes are ignored. Example with an
     * identity transform: first box x=100, y=50, h=20 and last box x=300, w=40, h=25 give pageX
     * 10, pageY 5, width 24, height 2.5.
     */
    private fun getTranscriptionFromBuffer(
        noteID: Int,
        pageID: Int,
        bufferBoxes: MutableList<MyScriptBox>,
        bufferWords: MutableList<MyScriptWord>,
        type: Int,
        transform: Transform,
    ): PageTranscription? {
        // Returns null when either buffer is empty, as with two "\n" in a row or a line whose
        // words all lack boxes.
        if (bufferBoxes.isNotEmpty() && bufferWords.isNotEmpty()) {
            val sx = bufferBoxes.first().x
            val ex = bufferBoxes.last().x + bufferBoxes.last().width

            val sy = bufferBoxes.first().y
            val ey = bufferBoxes.first().y + maxOf(bufferBoxes.last().height, bufferBoxes.first().height)

            val realStart = transform.apply(sx, sy)
            val realEnd = transform.apply(ex, ey)

            return PageTranscription(
                noteID = noteID,
                pageID = pageID,
                text = bufferWords.joinToString(" ") { it.label },
                pageX = realStart.x / 10f,
                pageY = realStart.y / 10f,
                width = (realEnd.x - realStart.x) / 10f,
                height = (realEnd.y - realStart.y) / 10f,
                type = type
            )
        }
        return null
    }

    /**
     * Assigns each word to the calendar cell containing its centre and joins consecutive words of
     * one cell into a temporary PageTranscription. These replace the page's transcription rows,
     * then become PageCalendar entries, merged per id.
     */
    private suspend fun generateListCalendar(
        smartDrawViewType: SmartDrawViewType,
        exportMS: MyScriptExport,
        noteID: Int,
        pageID: Int,
        calendarSymbols: List<CalendarSymbol>,
        drawImpZone: NDrawerCalc
    ): List<PageCalendar> {
        val listPageTmp = mutableListOf<PageTranscription>()
        var needNewEvent = false

        Timber.d("exportMSCalSym ${calendarSymbols}")
        val render = MyScriptBuilder.smartRender ?: return emptyList()
        val viewTransform = render.viewTransform ?: return emptyList()

        // Words with a blank label and a box are dropped, and so are null words.
        val filteredWords = exportMS.words.filter { //keep words with a box and text, and new lines without a box
            if(it?.boundingBox == null || it.label.isEmpty() || it.label.isBlank()) {
                if(it?.boundingBox == null && it?.label?.contains("\n") == true) {
                    true
                } else false
            } else {
                true
            }
        }
        // A newline word borrows a copy of the previous filtered word's box; a newline at index 0
        // keeps a null box and is removed by the next filter.
        filteredWords.forEachIndexed { index, word ->
            if(word?.boundingBox == null && index > 0 && word != null) { //replace null box for new line with previous box which can fit
                word.boundingBox = filteredWords[index - 1]?.boundingBox?.duplicate()
            }
        }

        val filtered = filteredWords.filter { it?.boundingBox != null }
        Timber.d("exportMSSORST $filtered")

        // only a copy is sorted, the words below keep their list order
        filtered.toTypedArray().sortWith { a, b ->
            val result = a!!.boundingBox!!.x.toInt().compareTo(b!!.boundingBox!!.x.toInt())
            if (result == 0) a.boundingBox!!.y.toInt().compareTo(b.boundingBox!!.y.toInt())
            else result
        }

        Timber.d("exportMSEND 1 $filtered")

        // Words are handled in list order. A newline only raises needNewEvent, so the next word
        // that lands in a cell starts a new entry.
        filtered.forEach { word ->
            val box = word?.boundingBox ?: return@forEach
            if (word.label.isEmpty()) return@forEach

            if(word.label.contains("\n")) {
                needNewEvent = true
                return@forEach
            }

            // The word box goes through the view transform and is divided by 10 before its centre
            // is tested against cell rects. The symbols' screen fields already hold page values
            // from buildCalendar.
            val wordStartPoint = viewTransform.apply(box.x, box.y)
            val wordEndPoint = viewTransform.apply(box.x + box.width, box.y + box.height)

            val sx = wordStartPoint.x / 10f
            val sy = wordStartPoint.y / 10f
            val width = (wordEndPoint.x - wordStartPoint.x) / 10f
            val height = (wordEndPoint.y - wordStartPoint.y) / 10f
            val wordCenterPointF = PointF(sx + width / 2f, sy + height / 2f)

            // Only the first matching cell is used; a word whose centre lies in no cell is
            // dropped.
            val filteredCalSymbList = calendarSymbols.filter { drawImpZone.isCalendarCellContainsMyScriptWord(it.rectF(), wordCenterPointF) }

            if(filteredCalSymbList.isNotEmpty()) {
                val calendarSymbol = filteredCalSymbList.first()
                // Finds the open entry for the same date string. Example: "Dentist" then "10:00"
                // in one cell make "Dentist 10:00". After a newline, "Gym" in the same cell closes
                // that entry and starts a new one.
                val foundTmpTaskEntryByDate = listPageTmp.firstOrNull {
                    it.calendarSymbol?.dateStr == calendarSymbol.dateStr && it.completedEvent == false
                }

                if(!needNewEvent && foundTmpTaskEntryByDate != null) {
                    //add as part of event
                    val newWord = word.label.replace("\n", "")
                    foundTmpTaskEntryByDate.textParts.add(newWord)
                    foundTmpTaskEntryByDate.text = foundTmpTaskEntryByDate.text + " " + newWord
                }
                else {
                    needNewEvent = false
                    // flag previous event as completed
                    foundTmpTaskEntryByDate?.completedEvent = true
                    // The first argument is the cell's date in milliseconds. Position and size
                    // come from the cell, not the word.
                    val item = PageTranscription(
                        calendarSymbol.date.time,
                        noteID = noteID,
                        pageID = pageID,
                        text = word.label.replace("\n", " "),
                        pageX = calendarSymbol.screenX,
                        pageY = calendarSymbol.screenY,
                        width = calendarSymbol.screenWidth,
                        height = calendarSymbol.screenHeight,
                        type = smartDrawViewType.ordinal
                    )
                    item.textParts.add(item.text)
                    item.calendarSymbol = calendarSymbol
                    listPageTmp.add(item)
                }
            }
        }
        Timber.d("exportMSEND 2 $listPageTmp")
        // The page's stored transcription rows are replaced by these per-cell entries.
        pageTranscriptionDao.deleteAll(noteID, pageID)
        pageTranscriptionDao.save(listPageTmp)

        val listPageCalendar = mutableListOf<PageCalendar>()
        listPageTmp.forEach {
            // Every temporary entry got a calendarSymbol when created above, so the fallback to
            // the current time is not reached from that loop.
            val calendar = it.calendarSymbol?.date ?: Date()

            val startDate = calendar.time
            // Timed events last one hour; a 09:30 start ends at 10:30, 3,600,000 ms later.
            var endDate = startDate + 1000 * 60 * 60 //1h
            Timber.d("dateEnd=$endDate")
            Timber.d("dateEnd=${endDate % 86400000L}")

            val calendar1 = Date(startDate)

            // An entry is all-day when the symbol is null, allDate is set, or noTime is set. Only
            // the hour is then changed, in the default time zone. Example: a cell date at 14:25
            // becomes 09:25 to 18:25.
            val isAllDay = (it.calendarSymbol?.allDate ?: true) || (it.calendarSymbol?.noTime ?: false)
            val (dateStartFinal, dateEndFinal) =
                if(isAllDay) {
                    Calendar.getInstance().apply {
                        time = calendar1
                        set(Calendar.HOUR_OF_DAY, 9)
                    }.timeInMillis to
                    Calendar.getInstance().apply {
                        time = calendar1
                        set(Calendar.HOUR_OF_DAY, 18)
                    }.timeInMillis
                } else {
                    startDate to endDate
                }

            // The id joins dateStr, noteID and pageID as text; dateStr "X" with note 3 and page 7
            // gives "X37". Equal ids are merged below.
            listPageCalendar.add(
                PageCalendar(
                    id = it.calendarSymbol!!.dateStr + noteID + pageID,
                    dateStart = dateStartFinal,
                    dateEnd = dateEndFinal,
                    allDay = isAllDay,
                    text = it.text,
                    pageX = it.calendarSymbol!!.pageX,
                    pageY = it.calendarSymbol!!.pageY,
                    width = it.calendarSymbol!!.pageWidth,
                    height = it.calendarSymbol!!.pageHeight,
                    calendarId = getActiveCalendar(it.noteID).id,
                    calendarType = getActiveCalendar(it.noteID).accountName,
                    noteID = it.noteID,
                    pageID = it.pageID,
                    ignored = it.ignored
                ).apply {
                    // Each part gets ": " collapsed to ":" and the full-width colon turned into
                    // ":", e.g. "10: 30" becomes "10:30".
                    recognizedTimeParts = listOf(it.textParts.map { it.replace(": ", ":").replace("：", ":") })
                }
            )
        }

        //group events with same id
        return listPageCalendar.groupBy { it.id }
            .values
            .map { eventsWithSameId ->
                if(eventsWithSameId.size == 1) eventsWithSameId.first()
                else eventsWithSameId.first().apply {
                    // Entries that share an id merge into the first one. Their time-part lists are
                    // concatenated and their trimmed texts joined by newlines, e.g. "Dentist
                    // 10:00\nGym".
                    recognizedTimeParts = eventsWithSameId.flatMap { it.recognizedTimeParts }
                    text = eventsWithSameId.joinToString(separator = "\n") { it.text.trim() }
                }
            }.also {
                Timber.d("exportMSEND 3 $it")
            }
    }

    /**
     * Ignored entries come back untouched. If the entry's calendar differs from the active one,
     * its old event is removed first. With no account name nothing is written; otherwise the event
     * goes to the calendar provider or, for "outlook", to the cloud provider, and the entry is
     * saved.
     */
    override suspend fun addCalendarEvent(pageCalendar: PageCalendar): PageCalendar {
        Timber.e("transcriptions addCalendarEvent $pageCalendar")
        if(pageCalendar.ignored) {
            return pageCalendar
        }
        val activeCal = getActiveCalendar(pageCalendar.noteID)
        if(activeCal.id != pageCalendar.calendarId) {
            removeCalendarEvent(pageCalendar)
        }

        if(activeCal.accountName == null) {
            return pageCalendar
        }
        else {
            // Local or cloud
            if(activeCal.accountName != "outlook") {
                val cr = context.contentResolver
                val values = ContentValues().apply {
                    put(CalendarContract.Events.DTSTART, pageCalendar.dateStart)
                    // All-day inserts set ALL_DAY with a "PT1D" duration and no DTEND; timed
                    // inserts set DTEND and no duration.
                    if (pageCalendar.allDay) {
                        put(CalendarContract.Events.ALL_DAY, true)
                        put("duration", "PT1D")
                    } else {
                        put(CalendarContract.Events.DTEND, pageCalendar.dateEnd)
                    }
                    put(CalendarContract.Events.TITLE, pageCalendar.text)
                    put(CalendarContract.Events.CALENDAR_ID, activeCal.id)
                    put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                }
                val uri = cr.insert(CalendarContract.Events.CONTENT_URI, values)
                // get the event ID that is the last element in the Uri
                val eventID: Long? = uri?.lastPathSegment?.toLong()
                pageCalendar.eventID = eventID?.toString()
                pageCalendar.calendarId = activeCal.id
                Timber.e("transcriptions addCalendarEvent $eventID =  ${pageCalendar.eventID}")
                Timber.e("Insert id=${pageCalendar.id} Event id= ${pageCalendar.eventID} text=${pageCalendar.text} start= ${pageCalendar.dateStart} end= ${pageCalendar.dateEnd}")
                pageCalendarDao.save(pageCalendar)
                 return pageCalendar
            }
            else {
                pageCalendar.calendarId = activeCal.id
                CloudProviderManager.getMsProvider().addEventToCalendar(pageCalendar)
                pageCalendarDao.save(pageCalendar)
                return pageCalendar
            }
        }

    }

    /**
     * If the entry's calendar is no longer the active one, the old event is removed and a new one
     * added. Otherwise the provider row is updated, and zero updated rows or an exception fall
     * back to addCalendarEvent, which inserts a new event.
     */
    override suspend fun updateCalendarEvent(pageCalendar: PageCalendar): PageCalendar {
        if(pageCalendar.ignored) {
            return pageCalendar
        }
        val activeCal = getActiveCalendar(pageCalendar.noteID)
        if(activeCal.id != pageCalendar.calendarId) {
            removeCalendarEvent(pageCalendar)
            return addCalendarEvent(pageCalendar)
        }

        if(activeCal.accountName == null) {
            return pageCalendar
        }
        else {
            // Local or cloud
            if(activeCal.accountName != "outlook") {
                val cr = context.contentResolver
                val values = ContentValues().apply {
                    put(CalendarContract.Events.DTSTART, pageCalendar.dateStart)
                    // Each branch clears the field the other kind uses, so switching an event
                    // between all-day and timed leaves only DURATION or only DTEND set.
                    if (pageCalendar.allDay) {
                        put(CalendarContract.Events.ALL_DAY, 1)
                        put(CalendarContract.Events.DURATION, "PT1D") // Ensure duration is set
                        put(
                            CalendarContract.Events.DTEND,
                            null as Long?
                        ) // Clear DTEND for all-day events
                    } else {
                        put(CalendarContract.Events.ALL_DAY, 0)
                        put(
                            CalendarContract.Events.DURATION,
                            null as String?
                        ) // Clear duration for non-all-day events
                        put(CalendarContract.Events.DTEND, pageCalendar.dateEnd)
                    }
                    put(CalendarContract.Events.TITLE, pageCalendar.text)
                    put(
                        CalendarContract.Events.EVENT_TIMEZONE,
                        TimeZone.getTimeZone("UTC").id
                    )
                }
                Timber.e("Update id=${pageCalendar.id} EventId= ${pageCalendar.eventID} " +
                        " allDay =${pageCalendar.allDay}" +
                        " text=${pageCalendar.text} start= ${DateFormat.getDateInstance().format(pageCalendar.dateStart)} end= ${DateFormat.getDateInstance().format(pageCalendar.dateEnd)}")
                // uri of the event to update
                val updateUri =
                    ContentUris.withAppendedId(
                        CalendarContract.Events.CONTENT_URI,
                        pageCalendar.eventID?.toLong() ?: 0
                    )
                var rows = 0
                try {
                    rows = cr.update(updateUri, values, null, null)
                } catch (ex: Exception) {
                    Timber.e("Update failed $ex")
                }
                Timber.e("Update status= $rows")
                if (rows > 0) {
                    pageCalendar.calendarId = activeCal.id
                    pageCalendarDao.save(pageCalendar)
                    return pageCalendar
                } else return addCalendarEvent(pageCalendar)
            }
            else {
                pageCalendar.calendarId = activeCal.id
                CloudProviderManager.getMsProvider().updateEventFromCalendar(pageCalendar)
                pageCalendarDao.save(pageCalendar)
                return pageCalendar
            }
        }
    }

    /**
     * Reads the provider's calendars in _ID order and keeps only rows whose access level equals
     * 700. calName!! throws if a display name is null.
     */
    override fun getCalendars(): List<CalendarItem> {
        val arraylist = arrayListOf<CalendarItem>()
        if (context.contentResolver == null) return arraylist
        val EVENT_PROJECTION = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.OWNER_ACCOUNT,
            CalendarContract.Calendars.ACCOUNT_TYPE,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CALENDAR_COLOR
        )
        var cur: Cursor? =
            context.contentResolver?.query(CalendarContract.Calendars.CONTENT_URI, EVENT_PROJECTION, null, null, CalendarContract.Calendars._ID + " ASC")
        // An empty first result is closed and the same query is run once more; a null cursor skips
        // the loop and returns an empty list.
        if (cur != null && cur.count <= 0) {
            cur.close()
            cur =
                context.contentResolver?.query(CalendarContract.Calendars.CONTENT_URI, EVENT_PROJECTION, null, null, CalendarContract.Calendars._ID + " ASC")
        }

        cur?.use { cursor ->
            while (cursor.moveToNext()) {
                val calDisplayIndex: Int = cursor.getColumnIndex(EVENT_PROJECTION[1])
                val calIdIndex: Int = cursor.getColumnIndex(EVENT_PROJECTION[0])
                val calAccNameIndex: Int = cursor.getColumnIndex(EVENT_PROJECTION[2])
                val calOwnnerIndex: Int = cursor.getColumnIndex(EVENT_PROJECTION[3])
                val calAccTypeIndex: Int = cursor.getColumnIndex(EVENT_PROJECTION[4])
                val accessLvlIndex: Int = cursor.getColumnIndex(EVENT_PROJECTION[5])
                val calColorIndex: Int = cursor.getColumnIndex(EVENT_PROJECTION[6])

                val calName = cursor.getString(calDisplayIndex)
                val calID = cursor.getInt(calIdIndex)
                val calAccountName = cursor.getString(calAccNameIndex)
                val calOwnerAccount = cursor.getString(calOwnnerIndex)
                val accType = cursor.getString(calAccTypeIndex)
                val accessLvl = cursor.getInt(accessLvlIndex)
                val calColor = cursor.getInt(calColorIndex)


                if(accessLvl == 700) {
                    arraylist.add(CalendarItem(calID, calName!!, calAccountName, calOwnerAccount, accType, calColor))
                }

                Timber.d("Calendar name = $calName Calendar ID = $calID AccName=$calAccountName calOwnner=$calOwnerAccount")
            }

            cursor.close()
        }
        return arraylist
    }

    override suspend fun removeCalendarEvent(pageCalendar: PageCalendar): PageCalendar {
        val activeCal = getActiveCalendar(pageCalendar.noteID)
        if(activeCal.accountName == "outlook") {

            // On the outlook path, the removal call clears eventID once the event is deleted; the
            // entry is saved whatever its result.
            CloudProviderManager.getMsProvider().removeEventFromCalendar(pageCalendar)
            pageCalendarDao.save(pageCalendar)
            return pageCalendar

        }
        else {
            // On the provider path, eventID is cleared only when a row was actually deleted. Any
            // throwable returns the entry without saving it.
            return try {
                val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, /* events ID */pageCalendar.eventID?.toLong() ?: 0)
                val rows = context.contentResolver.delete(deleteUri, null, null)
                if (rows > 0) {
                    pageCalendar.eventID = null
                }
                pageCalendarDao.save(pageCalendar)
                return pageCalendar
            } catch (e: Throwable) {
                pageCalendar
            }
        }
    }

    /**
     * Deletes the provider row only. The entry itself is neither changed nor saved, and exceptions
     * reach the caller.
     */
    private fun removeCalendarEventFromDb(pageCalendar: PageCalendar) {
        val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, /* events ID */pageCalendar.eventID?.toLong() ?: 0)
        context.contentResolver.delete(deleteUri, null, null)
    }

    override suspend fun deletePageCalendarAll(noteID: Int, pageID: Int) {
        pageCalendarDao.deletePageCalendars(noteID, pageID)
    }

    override suspend fun savePageCalendar(list: List<PageCalendar>) {
        pageCalendarDao.save(list)
    }

    /**
     * A null or empty connectedCalendar gives a placeholder with id -1 and no account name, and
     * addCalendarEvent writes nothing for such a calendar. Otherwise the stored JSON is decoded. A
     * post happens only when the new NoteCalendar differs from the current value; postValue is
     * asynchronous, so the value can lag.
     */
    override suspend fun getActiveCalendar(noteID: Int): CalendarItem {
        val note = noteDao.note(noteID)
        val item = if(note.connectedCalendar==null || note.connectedCalendar?.isEmpty() == true)
            CalendarItem(-1, "Select Account", null, null)
        else Gson().fromJson(note.connectedCalendar, CalendarItem::class.java)
        val nCalAcc = NoteCalendar(noteID, item)
        if(activeCalendar.value != nCalAcc) activeCalendar.postValue(nCalAcc)
        return item
    }

    override suspend fun setActiveCalendar(noteID: Int, calendarItem: CalendarItem) {
        val note = noteDao.note(noteID)
        // Id -1 is stored as null, so a later getActiveCalendar returns the placeholder rather
        // than the item passed here.
        note.connectedCalendar = if(calendarItem.id == -1) null else Gson().toJson(calendarItem)
        noteDao.update(note)
        activeCalendar.postValue(NoteCalendar(noteID, calendarItem))
    }

    override suspend fun isCalendarIntroShowed(noteId: Int): Boolean {
        return noteDao.note(noteId).calendarIntroShowed
    }

    override suspend fun setCalendarIntroShowed(noteId: Int) {
        val note = noteDao.note(noteId)
        note.calendarIntroShowed = true
        noteDao.update(note)
    }

    override fun getActiveCalendarLive(): LiveData<NoteCalendar?> = activeCalendar

    /**
     * One value is shared by all notes; it holds whichever note's calendar was posted last.
     */
    private val activeCalendar = MutableLiveData<NoteCalendar?>()

    override fun getCalendars(noteID: Int, pageID: Int): LiveData<List<PageCalendar>> {
        return pageCalendarDao.allLive(noteID, pageID)
    }

    /**
     * Marks the calendar entry ignored, then marks the transcription row at exactly the same pageX
     * and pageY. Those rows carry cell positions copied from the same symbol's page values, so
     * they line up. No provider event is removed here. The flag makes addCalendarEvent and
     * updateCalendarEvent skip the entry.
     */
    override suspend fun disableTranscription(pageCalendar: PageCalendar) {
        pageCalendar.ignored = true
        pageCalendarDao.updatePageCalendar(pageCalendar)

        val transcription = pageTranscriptionDao.list(pageCalendar.noteID, pageCalendar.pageID).firstOrNull {
            it.pageX == pageCalendar.pageX && it.pageY == pageCalendar.pageY
        }
        transcription?.let {
            it.ignored = true
            pageTranscriptionDao.save(transcription)
        }

    }

}
