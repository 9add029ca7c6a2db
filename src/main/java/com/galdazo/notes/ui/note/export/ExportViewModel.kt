/*
 * Turns stored note pages into export files in the app's cache directory and hands the results
 * back as LiveData. The three export entry points each load a PageFull per page ID and wrap it in
 * an ExportManager sized by createPageExportSizeTrimmed. They then build a file name with an
 * extension, delete any earlier file of that name, and dispatch on ExportFile to a builder that
 * draws bitmaps, PDF pages, transcribed text or MyScript documents. MyScript outputs take their
 * strokes from generateStrokes, and text outputs read transcriptions through createSimpleTxt.
 * Progress goes to optional 1-based onProcess callbacks, and export work runs in IO liveData
 * blocks with a dedicated exception handler.
 */
package com.galdazo.notes.ui.note.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.icu.text.SimpleDateFormat
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.example.log_sender.Logger
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.model.MyScriptContentType
import com.galdazo.notes.myscript.ImageDrawer
import com.galdazo.notes.myscript.MyScriptBuilder
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.TranscriptionRepository
import com.galdazo.notes.service.SmartVideoGenerator
import com.galdazo.notes.service.TranscriptionService
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType
import com.galdazo.notes.util.createPageExportSizeTrimmed
import com.myscript.iink.MimeType
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.util.Calendar
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.neolab.sdk.metadata.MetadataCtrl
import timber.log.Timber

/**
 * Holds the export dialog's selection state and runs the export jobs, with repositories injected
 * for pages, transcriptions, notes and pens.
 */
class ExportViewModel(
    val pageRepository: PageRepository,
    private val transcriptionRepository: TranscriptionRepository,
    private val noteRepository: NoteRepository,
    private val penRepository: PenRepository,
) : ViewModel() {

    /**
     * Selection state for the export dialog; the export functions below do not read it and take
     * their format and layers as arguments instead.
     */
    var currentFormat: ExportFormat? = null
    var currentExportType: ExportType? = null
    var currentMultiPageType: ExportMultiPageType? = null
    /**
     * Optional listeners that are stored here for the UI to invoke when the user changes a
     * selection.
     */
    var onMultiPageTypeSelect: ((ExportMultiPageType) -> Unit)? = null
    var currentMultiPagesTypes: List<ExportMultiPageType> = ArrayList()
    var exportAudio: Boolean = true
    var currentLayers: List<ExportLayer> = ArrayList()
    var fullLayers: List<ExportLayer> = ArrayList()
    var fullFormats: List<ExportFormat> = ArrayList()
    var onLayersSelect: ((List<ExportLayer>) -> Unit)? = null
    var onFormatSelect: ((ExportFormat) -> Unit)? = null
    var currentNoteTypes: List<NoteType> = ArrayList()
    var fullNoteTypes: List<NoteType> = ArrayList()
    var onNoteTypesSelect: ((List<NoteType>) -> Unit)? = null
    val toDeletePageLiveData = MutableLiveData<Page?>()
    /**
     * Each handler belongs to one liveData builder: this one to exportSeparate, the next to the
     * multi-page export, then the single-page export, and exceptionHandler to exportVideo.
     */
    private val exceptionPagesSeparateExceptionHandler = PagesSeparateExceptionHandler(CoroutineExceptionHandler, this)
    private val exceptionPagesExceptionHandler = PagesExceptionHandler(CoroutineExceptionHandler, this)
    private val exportExceptionHandler = ExportExceptionHandler(CoroutineExceptionHandler, this)
    private val exceptionHandler = GeneralExceptionHandler(CoroutineExceptionHandler, this)
    /**
     * Error listener, replaced through setOnErrorHandler; by default it does nothing.
     */
    var mErrorCallback: () -> Unit = {}

    /**
     * The block runs only once the returned LiveData gets an active observer, and it emits null
     * when no page has this ID.
     */
    fun page(id: Int): LiveData<PageFull?> {
        return liveData {
            emit(pageRepository.fullPageNull(id))
        }
    }

    /**
     * Runs on viewModelScope's default dispatcher, so onReady is called from that coroutine after
     * the page is loaded and drawn with every stroke type (SmartDrawViewType.ALL).
     */
    fun getPageBitmap(pageId: Int, onReady: (Bitmap) -> Unit) {
        viewModelScope.launch {
            val page = pageRepository.fullPage(pageId)
            val (width, height) = createPageExportSizeTrimmed(page)
            val manager = ExportManager(GaldazoData.context, page, width.toInt(), height.toInt())
            onReady(manager.drawPen(SmartDrawViewType.ALL))
        }
    }

    fun logVideoExport(pageID: Int) {
        viewModelScope.launch {
            // A freshly built liveData holds no value until it is observed, so the direct
            // repository query supplies the page in that case.
            val fullPage = page(pageID).value ?: pageRepository.fullPageNull(pageID)
            fullPage?.let {
                it.page?.let {
                    // Logs the page's pageID field, not its database id.
                    Logger.exportVideoPage(it.pageID)
                }
            }
        }
    }

    /**
     * Builds two report strings on the IO dispatcher and passes them to onContentReady as (pen
     * info, note type info), so the callback runs off the main thread.
     */
    fun getContentForReport(onContentReady: (String, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            var allNotesInfo = "<br/>"
            val textSetById = mutableSetOf<Int>()
            // Set.add returns false for a type already seen, so only the first note of each
            // noteType is kept; for example, notes of types 3, 1, 3 keep one note of type 3 and
            // one of type 1.
            val uniqueNoteTypesInfo = noteRepository.notes().filter { textSetById.add(it.noteType) }
            val metadataCtl = MetadataCtrl.getInstance()
            uniqueNoteTypesInfo.sortedBy { it.noteType }.forEach {
                // Each line reads "title (type)<br/>", with "Virtual" used when MetadataCtrl has
                // no title; after sorting, types 3 and 1 appear as type 1 first, then type 3.
                allNotesInfo += "${metadataCtl.getTitle(it.noteType) ?: "Virtual"} (${it.noteType})<br/>"
            }
            val pens: MutableList<Pen> = mutableListOf()
            val pen = penRepository.penByMacAddress(penRepository.currentPenAddress)
            pens.addAll(penRepository.penList())
            // Removes the current pen from the list by address and then reinserts it at index 0,
            // so the connected pen always comes first in the report.
            pens.removeIf { it.address == pen?.address }
            pen?.let { pens.add(0, it) }
            val penInfo = pens.joinToString(", ") {
                val penStatus = it.penStatus
                // Prefers the firmware version from the pen's stored status and asks the pen
                // manager by MAC address only when that status is null.
                val firmwareVersion =
                    penStatus?.firmwareVersion ?: penRepository.newPenManager.getPenFirmwareVersion(
                        it.macAddress
                    )
                "${it.baseModelName} ($firmwareVersion)"
            }
            onContentReady(penInfo, allNotesInfo)
        }
    }

    /**
     * Writes every page in pageIDs into a single file. The name comes from the first page's note,
     * so an empty pageIDs makes first() throw.
     */
    fun export(
        pageIDs: List<Int>,
        context: Context,
        type: ExportFile,
        format: ExportFormat? = null,
        layers: List<ExportLayer>,
        onProcess: ((Int) -> Unit)? = null,
    ): LiveData<Pair<Boolean, File>> = liveData(Dispatchers.IO + exceptionPagesExceptionHandler) {
        val exportManagers: MutableList<ExportManager> = ArrayList()
        pageIDs.forEach { pageID ->
            val page = pageRepository.fullPage(pageID)
            // Destructuring is positional, so the first component goes to ExportManager's third
            // argument whatever the local names are; getPageBitmap names the same components
            // (width, height).
            val (realHeight, realWidth) = createPageExportSizeTrimmed(page)
            val manager = ExportManager(
                context,
                page,
                realHeight.toInt(),
                realWidth.toInt(),
            )
            exportManagers.add(manager)
        }
        // Maps the output type to an extension; IMAGE falls back to jpg for any format other than
        // PNG, including null.
        val extension = when (type) {
            ExportFile.SVG -> "svg"
            ExportFile.IMAGE -> if (format == ExportFormat.PNG) "png" else "jpg"
            ExportFile.PDF -> "pdf"
            ExportFile.TEXT -> "txt"
            ExportFile.MS_DOC -> "docx"
            ExportFile.MS_PPT -> "pptx"
            ExportFile.DRIVE -> "msk"
            ExportFile.VIDEO -> "mp4"
        }
        val date = SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().time)
        // Path separators in the note name become underscores, so a note named "a/b" gives
        // "a_b_<yyyyMMdd>.pdf" for a PDF export.
        val file =
            File(context.cacheDir, exportManagers.first().pageFull.note.name.replace(File.separatorChar, '_') + "_" + date + "." + extension)

        // Deleting first means a previous export of the same name and day is never appended to or
        // mixed into the new one.
        if (file.exists()) {
            file.delete()
        }
        var res = true
        // Only PDF, TEXT and MS_DOC write content here; any other type emits the path with res
        // true and no file written. PDF and MS_DOC need a non-null format because of the !!
        // operator.
        when (type) {
            ExportFile.PDF -> createPDF(
                exportManagers = exportManagers,
                format = format!!,
                layers = layers,
                file = file,
                onProcess = onProcess
            )

            ExportFile.TEXT -> createTxt(exportManagers, layers, file, onProcess = onProcess)
            ExportFile.MS_DOC -> res =
                createDocx(context, exportManagers, format!!, layers, file, onProcess = onProcess)

            else -> {}
        }
        // res stays true unless createDocx reports a failure.
        emit(Pair(res, file))
    }

    /**
     * Writes one file per page and emits every kept file with a flag that is false if any Word or
     * PowerPoint build reported failure.
     */
    fun exportSeparate(
        pageIDs: List<Int>,
        context: Context,
        type: ExportFile,
        format: ExportFormat? = null,
        layers: List<ExportLayer>,
        onProcess: ((Int) -> Unit)? = null,
    ): LiveData<Pair<Boolean, List<File>>> = liveData(Dispatchers.IO + exceptionPagesSeparateExceptionHandler) {
        var allSucceeded = true
        val list: MutableList<File> = ArrayList()
        pageIDs.forEachIndexed { index, pageID ->
            val page = pageRepository.fullPage(pageID)
            val size = createPageExportSizeTrimmed(page)
            val (realHeight, realWidth) = size
            val calendar = Calendar.getInstance()
            val manager = ExportManager(
                context,
                page,
                realHeight.toInt(),
                realWidth.toInt(),
            )
            val extension = when (type) {
                ExportFile.SVG -> "svg"
                ExportFile.IMAGE -> if (format == ExportFormat.PNG) "png" else "jpg"
                ExportFile.PDF -> "pdf"
                ExportFile.TEXT -> "txt"
                ExportFile.MS_DOC -> "docx"
                ExportFile.MS_PPT -> "pptx"
                ExportFile.DRIVE -> "msk"
                ExportFile.VIDEO -> "mp4"
            }
            val date = SimpleDateFormat("yyyyMMdd").format(calendar.time)
            // The name has no separator before "Page ": a note "Trip" with page number 4 gives
            // "TripPage 4__<yyyyMMdd>.pdf".
            val file = File(
                context.cacheDir,
                page.note.name.replace(File.separatorChar, '_') + "Page " + page.page.pageID.let { "${it}__${date}.$extension" }
            )
            if (file.exists()) {
                file.delete()
            }
            var res = true
            when (type) {
                ExportFile.IMAGE -> createImage(
                    manager,
                    layers,
                    file,
                    format == ExportFormat.PNG
                )

                ExportFile.PDF -> createPDF(manager, format!!, layers, file)
                ExportFile.SVG -> createSvg(context, manager, layers, file)
                ExportFile.TEXT -> createTxt(manager, layers, file)
                ExportFile.MS_DOC -> res = createDocx(context, manager, format!!, layers, file)
                ExportFile.MS_PPT -> res = createPPT(context, manager, format!!, layers, file)
                ExportFile.DRIVE -> createNeoNote(context, manager, format!!, layers, file)
                ExportFile.VIDEO -> createVideo(context, manager, format!!, layers, file)
            }
            // Reports progress after each page, 1-based, so three pages report 1, 2, 3.
            onProcess?.invoke(index + 1)
            if (!res) {
                allSucceeded = false
            }
            // For several pages, a file that is empty or was never written is dropped, because
            // File.length() returns 0 for a missing file. A single-page export always returns its
            // file.
            if (pageIDs.size == 1 || file.length() > 0) {
                list.add(file)
            }
        }

        emit(Pair(allSucceeded, list))
    }

    /**
     * Single-page export named "<note>_page_<pageID>_<yyyyMMdd>.<ext>"; unlike the multi-page
     * version, every ExportFile type is dispatched.
     */
    fun export(
        pageID: Int,
        context: Context,
        type: ExportFile,
        format: ExportFormat? = null,
        layers: List<ExportLayer>,
    ): LiveData<Pair<Boolean, File>> = liveData(Dispatchers.IO + exportExceptionHandler) {
        val page = pageRepository.fullPage(pageID)
        val (realHeight, realWidth) = createPageExportSizeTrimmed(page)
        val calendar = Calendar.getInstance()
        val displayMetrics: DisplayMetrics = GaldazoData.context.resources.displayMetrics
        val manager = ExportManager(
            context,
            page,
            realHeight.toInt(),
            realWidth.toInt(),
        )
        val extension = when (type) {
            ExportFile.SVG -> "svg"
            ExportFile.IMAGE -> if (format == ExportFormat.PNG) "png" else "jpg"
            ExportFile.PDF -> "pdf"
            ExportFile.TEXT -> "txt"
            ExportFile.MS_DOC -> "docx"
            ExportFile.MS_PPT -> "pptx"
            ExportFile.DRIVE -> "msk"
            ExportFile.VIDEO -> "mp4"
        }
        val date = SimpleDateFormat("yyyyMMdd").format(calendar.time)
        val file = File(context.cacheDir, page.note.name.replace(File.separatorChar, '_') + "_page_" + page.page.pageID + "_" + date + "." + extension)
        if (file.exists()) {
            file.delete()
        }
        var res = true
        when (type) {
            ExportFile.IMAGE -> createImage(manager, layers, file, format == ExportFormat.PNG)
            ExportFile.PDF -> createPDF(manager, format!!, layers, file)
            ExportFile.SVG -> createSvg(context, manager, layers, file)
            ExportFile.TEXT -> createTxt(manager, layers, file)
            ExportFile.MS_DOC -> res = createDocx(context, manager, format!!, layers, file)
            ExportFile.MS_PPT -> res = createPPT(context, manager, format!!, layers, file)
            ExportFile.DRIVE -> createNeoNote(context, manager, format!!, layers, file)
            ExportFile.VIDEO -> createVideo(context, manager, format!!, layers, file)
        }
        emit(Pair(res, file))
    }

    private suspend fun createVideo(
        context: Context,
        manager: ExportManager,
        format: ExportFormat,
        layers: List<ExportLayer>,
        file: File,
    ) {
        // VIDEO_LAPSE selects timelapse playback and any other format real time; the three flags
        // say whether the background, pen and markup layers appear, and the progress callback
        // ignores both its arguments.
        SmartVideoGenerator(
            context,
            file,
            manager.pageFull.page.id,
            if (format == ExportFormat.VIDEO_LAPSE) PlayingType.TIMELAPSE else PlayingType.REALTIME,
            layers.contains(ExportLayer.BACKGROUND),
            layers.contains(ExportLayer.PEN),
            layers.contains(ExportLayer.MARKUP)
        ) { _, _ -> }.doWork()
    }

    fun setOnErrorHandler(function: () -> Unit) {
        mErrorCallback = function
    }

    /**
     * Forwards to the exportVideo variant that takes (pageID, layers, context, format), running
     * inside this IO liveData block with exceptionHandler in its context.
     */
    fun exportVideo(
        context: Context,
        pageID: Int,
        format: ExportFormat,
        layers: List<ExportLayer>,
    ): LiveData<Pair<Pair<Int, Int>, File?>> = liveData(Dispatchers.IO + exceptionHandler) {
        exportVideo(pageID, layers, context, format)
    }

    internal fun createNeoNote(
        context: Context,
        exportManager: ExportManager,
        format: ExportFormat,
        layers: List<ExportLayer>,
        file: File,
    ) {

    }

    /**
     * Converts the selected strokes into MyScript events and lets the builder write an SVG at the
     * page's real size; the BACKGROUND layer has no effect because generateStrokes looks only at
     * PEN and MARKUP.
     */
    internal suspend fun createSvg(
        context: Context,
        exportManager: ExportManager,
        layers: List<ExportLayer>,
        file: File,
    ) {
        val builder = MyScriptBuilder.instance()
        val list = generateStrokes(layers, exportManager)
        val events = builder.generateEvents(list)
        val realWidth = exportManager.realWidth()
        val realHeight = exportManager.realHeight()
        builder.buildSvg(events, realWidth, realHeight, file)
    }

    internal suspend fun createImage(
        exportManager: ExportManager,
        layers: List<ExportLayer>,
        file: File,
        png: Boolean,
    ) {
        // A page with a zero or negative dimension writes nothing, so the file is never created.
        if (exportManager.realWidth() > 0 && exportManager.realHeight() > 0) {
            val result =
                Bitmap.createBitmap(
                    exportManager.realWidth(),
                    exportManager.realHeight(),
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(result)
            // A new ARGB_8888 bitmap starts fully transparent; the white fill keeps unpainted
            // areas white, because JPEG output has no alpha channel.
            canvas.drawColor(Color.WHITE)
            // The background is drawn before the strokes so the ink stays on top.
            if (layers.contains(ExportLayer.BACKGROUND)) {
                canvas.drawBitmap(exportManager.drawBg(), 0F, 0F, null)
            }
            if (layers.contains(ExportLayer.PEN) || layers.contains(ExportLayer.MARKUP)) {
                // Both layers draw everything, pen alone draws pen strokes and markup alone draws
                // markup; drawPen is reached only if at least one of the two is selected.
                val viewType = if (layers.contains(ExportLayer.PEN) && layers.contains(ExportLayer.MARKUP)) {
                    SmartDrawViewType.ALL
                } else if (layers.contains(ExportLayer.PEN)) {
                    SmartDrawViewType.PEN
                } else {
                    SmartDrawViewType.MARKUP
                }
                canvas.drawBitmap(exportManager.drawPen(viewType), 0F, 0F, null)
            }
            FileOutputStream(file).use {
                // Quality 100 is the highest JPEG setting; PNG compression is lossless and ignores
                // it.
                result.compress(
                    if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                    100,
                    it
                )
            }
        }
    }

    /**
     * Single-page PDF: draws its pages starting at page number 1, then writes the document to the
     * file and closes it on the IO dispatcher.
     */
    internal suspend fun createPDF(
        exportManager: ExportManager,
        format: ExportFormat,
        layers: List<ExportLayer>,
        file: File,
    ) {
        val pdfDocument = PdfDocument()
        val pageNum = 1
        createPdfDrawPage(exportManager, format, layers, pdfDocument, pageNum)
        withContext(Dispatchers.IO) {
            FileOutputStream(file).use { pdfDocument.writeTo(it) }
            pdfDocument.close()
        }
    }

    private suspend fun createPdfDrawPage(
        exportManager: ExportManager,
        format: ExportFormat,
        layers: List<ExportLayer>,
        pdfDocument: PdfDocument,
        pageNum: Int,
    ) {
        // A non-positive size adds no pages at all, whatever the format.
        if (exportManager.realWidth() <= 0 || exportManager.realHeight() <= 0) {
            return
        }
        // The strokes page is added only for CURVES and TEXT_CURVES and is numbered pageNum.
        if (format == ExportFormat.CURVES || format == ExportFormat.TEXT_CURVES) {
            val page = PdfDocument.PageInfo.Builder(
                exportManager.realWidth(),
                exportManager.realHeight(),
                pageNum
            ).create()
            val pdfPage = pdfDocument.startPage(page)
            val canvas = pdfPage.canvas
            if (layers.contains(ExportLayer.BACKGROUND)) {
                canvas.drawBitmap(exportManager.drawBg(), 0F, 0F, null)
            }
            exportManager.stokeFulls.forEach { stroke ->
                if (stroke.getPenPointsFiltered().isNotEmpty() && layers.contains(ExportLayer.PEN)) {
                    exportManager.drawStroke(canvas, stroke)
                }
                if (stroke.fingerPoints.isNotEmpty() && layers.contains(ExportLayer.MARKUP)) {
                    exportManager.drawStroke(canvas, stroke)
                }
            }

            pdfDocument.finishPage(pdfPage)
        }
        // Only TEXT and TEXT_CURVES go on to the text page, so CURVES stops after the strokes and
        // any other format adds nothing.
        if (format != ExportFormat.TEXT && format != ExportFormat.TEXT_CURVES) {
            return
        }
        // The transcribed text goes on the page after the strokes page
        val page =
            PdfDocument.PageInfo.Builder(
                exportManager.realWidth(),
                exportManager.realHeight(),
                pageNum + 1
            ).create()
        val pdfPage = pdfDocument.startPage(page)
        val canvas = pdfPage.canvas
        val textPaint = TextPaint()
        textPaint.textSize = 20.0f
        textPaint.color = Color.BLACK
        val txt = createSimpleTxt(
            exportManager.pageFull.note.id,
            exportManager.pageFull.page.id,
            layers
        )
        // setText(txt) resets the text range to the whole string, replacing the 10..10 range given
        // to obtain. The wrap width leaves a 10-pixel margin on each side: a 600-pixel page lays
        // out text 580 pixels wide.
        val staticLayout = StaticLayout.Builder
            .obtain(txt, 10, 10, textPaint, exportManager.realWidth() - (2 * 10))
            .setText(txt)
            .setLineSpacing(1.0f, 1.0f)
            .setIncludePad(false)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        // save/restore around the translate keeps the 10,10 offset from leaking into anything
        // drawn on the canvas later.
        canvas.save()
        canvas.translate(10f, 10f)
        staticLayout.draw(canvas)
        canvas.restore()
        pdfDocument.finishPage(pdfPage)
    }

    /**
     * Multi-page PDF: every manager adds its pages to one document, and onProcess gets the 1-based
     * count of pages handled.
     */
    internal suspend fun createPDF(
        exportManagers: List<ExportManager>,
        format: ExportFormat,
        layers: List<ExportLayer>,
        file: File,
        onProcess: ((Int) -> Unit)? = null,
    ) {
        val pdfDocument = PdfDocument()
        var pageNum = 1
        var i = 1
        exportManagers.forEach { exportManager ->
            createPdfDrawPage(exportManager, format, layers, pdfDocument, pageNum)
            // TEXT_CURVES uses two PDF pages per note page, so page numbers run 1–2, 3–4 and so
            // on; other formats step by one. With TEXT, the text pages are numbered 2, 3, 4.
            pageNum += if (format == ExportFormat.TEXT_CURVES) 2 else 1
            onProcess?.invoke(i++)
        }
        withContext(Dispatchers.IO) {
            FileOutputStream(file).use { pdfDocument.writeTo(it) }
            pdfDocument.close()
        }
    }

    internal suspend fun createTxt(
        exportManager: ExportManager,
        layers: List<ExportLayer>,
        aFile: File,
    ) {
        val txt = createSimpleTxt(
            exportManager.pageFull.page.noteID,
            exportManager.pageFull.page.id,
            layers
        )
        // FileWriter without append mode replaces any existing content; an empty transcription
        // still creates an empty file.
        FileWriter(aFile).use { it.append(txt) }
    }

    /**
     * Joins every page's transcription into one text file, each block headed by "Page <pageID>"
     * and followed by a dashed separator line.
     */
    internal suspend fun createTxt(
        exportManagers: List<ExportManager>,
        layers: List<ExportLayer>,
        aFile: File,
        onProcess: ((Int) -> Unit)? = null,
    ) {
        val builder = StringBuilder()
        exportManagers.forEachIndexed { index, manager ->
            builder.append("Page ${manager.pageFull.page.pageID}")
            builder.append("\n")
            val txt = createSimpleTxt(
                manager.pageFull.page.noteID,
                manager.pageFull.page.id,
                layers
            )
            builder.append(txt)
            builder.append("\n-------------------------------------\n")
            onProcess?.invoke(index + 1)
        }

        FileWriter(aFile).use { it.append(builder) }
    }

    private suspend fun createSimpleTxt(
        noteID: Int,
        pageID: Int,
        layers: List<ExportLayer>,
    ): String {
        // Starts the transcription service for this page before the stored transcriptions are
        // read.
        TranscriptionService.startHard(GaldazoData.context, pageID)
        val list = transcriptionRepository.pageTranscriptions(noteID, pageID)
        val builder = StringBuilder()
        for (pageTranscription in list) {
            // A transcription is kept only when its type matches the PEN or MARKUP ordinal and
            // that layer is selected; any other type is skipped. Each kept text ends with a
            // newline, and no matches give "".
            if (pageTranscription.type == SmartDrawViewType.PEN.ordinal && layers.contains(
                    ExportLayer.PEN
                )
            ) {
                builder.append(pageTranscription.text)
                builder.append("\n")
            } else if (pageTranscription.type == SmartDrawViewType.MARKUP.ordinal && layers.contains(
                    ExportLayer.MARKUP
                )
            ) {
                builder.append(pageTranscription.text)
                builder.append("\n")
            }
        }
        val txt = builder.toString()
        return txt
    }

    /**
     * Writes one page as a .docx. DIAGRAM builds a diagram, PLAIN_TEXT builds plain text, and
     * DIAGRAM_PLAIN sets both flags; any other format sets neither.
     */
    internal suspend fun createDocx(
        context: Context,
        exportManager: ExportManager,
        format: ExportFormat,
        layers: List<ExportLayer>,
        file: File,
    ): Boolean {
        var res = true
        val builder = MyScriptBuilder.instance()
        val list = generateStrokes(layers, exportManager)
        val events = builder.generateEvents(list)
        val isDiagram = format == ExportFormat.DIAGRAM || format == ExportFormat.DIAGRAM_PLAIN
        val isPlainText = format == ExportFormat.PLAIN_TEXT || format == ExportFormat.DIAGRAM_PLAIN
        try {
            // The lambda is the builder's failure callback and marks the result false. A null
            // editor returns false at once, so nothing is exported.
            val editor = builder.buildDocxEditor(
                events,
                isPlainText,
                isDiagram,
                exportManager.realWidth(),
                exportManager.realHeight()
            ) {
                res = false
            } ?: return false
            try {
                editor.export_(editor.rootBlock, file.path, MimeType.DOCX, ImageDrawer())
            } finally {
                editor.close()
            }
        } catch (e: Exception) {
            res = false
            Timber.e(e)
            // A failed diagram export falls back to plain text
            if (isDiagram) {
                // The retry uses PLAIN_TEXT, whose isDiagram is false, so it recurses only once;
                // if plain text also fails, that retry rethrows.
                return createDocx(
                    context,
                    exportManager,
                    ExportFormat.PLAIN_TEXT,
                    layers,
                    file
                )
            } else if (isPlainText) {
                // Plain-text failures propagate to the caller. A format with neither flag set
                // reaches the end of the method and returns false.
                throw e
            }
        }
        return res
    }

    /**
     * Builds one text document by pasting each page's converted content into a shared editor sized
     * by the first page, then exports it once as .docx.
     */
    internal suspend fun createDocx(
        context: Context,
        exportManagers: List<ExportManager>,
        format: ExportFormat,
        layers: List<ExportLayer>,
        file: File,
        onProcess: ((Int) -> Unit)? = null,
    ): Boolean {
        val builder = MyScriptBuilder.instance()
        val firstManager = exportManagers.first()
        val editor = builder.cloneEditor(
            MyScriptContentType.TEXT_DOCUMENT,
            firstManager.realWidth(),
            firstManager.realHeight()
        )
        var res = true
        var i = 1
        exportManagers.forEach { manager ->
            val list = generateStrokes(layers, manager)
            val events = builder.generateEvents(list)
            val isDiagram = format == ExportFormat.DIAGRAM || format == ExportFormat.DIAGRAM_PLAIN
            val isPlainText = format == ExportFormat.PLAIN_TEXT || format == ExportFormat.DIAGRAM_PLAIN
            // Yields a pair of per-page editors: the first is used for diagram content and the
            // second for plain text.
            val allEditors = builder.buildDocxEditors(
                events,
                isPlainText,
                isDiagram,
                manager.realWidth(),
                manager.realHeight()
            ) {
                res = false
            }
            if (isPlainText) {
                allEditors.second?.let {
                    // Copy runs before getPastePosition and paste, because paste inserts whatever
                    // the last copy took. For DIAGRAM_PLAIN, each page's plain text is pasted
                    // before its diagram.
                    it.copy(it.rootBlock)
                    val pasteOffset = builder.getPastePosition(editor)
                    try {
                        editor.paste(pasteOffset.x, pasteOffset.y)
                    } catch (e: Exception) {
                        res = false
                        Timber.e(e)
                        // A paste failure is fatal only for PLAIN_TEXT; with DIAGRAM_PLAIN it is
                        // logged and the diagram pass still runs.
                        if (!isDiagram) {
                            throw e
                        }
                    }
                }
            }
            // Diagram paste failures are only logged and mark res false, so the remaining pages
            // still get converted.
            if (isDiagram) {
                allEditors.first?.let {
                    it.copy(it.rootBlock)
                    val pasteOffset = builder.getPastePosition(editor)
                    try {
                        editor.paste(pasteOffset.x, pasteOffset.y)
                    } catch (e: Exception) {
                        res = false
                        Timber.e(e)
                    }
                }
            }
            // Each page's editors are closed before the next page is converted.
            allEditors.first.close()
            allEditors.second?.close()

            // Counts pages handled, 1-based, after each page has been pasted.
            onProcess?.invoke(i++)
        }
        try {
            editor.export_(
                editor.rootBlock,
                file.path,
                MimeType.DOCX,
                ImageDrawer()
            )
        } catch (e: Exception) {
            res = false
            Timber.e(e)
            val isDiagram = format == ExportFormat.DIAGRAM || format == ExportFormat.DIAGRAM_PLAIN
            val isPlainText = format == ExportFormat.PLAIN_TEXT || format == ExportFormat.DIAGRAM_PLAIN
            // As in the single-page version, export failures are rethrown only for PLAIN_TEXT, and
            // the shared editor is closed in every case.
            if (isPlainText && !isDiagram) {
                throw e
            }
        } finally {
            editor.close()
        }
        return res
    }

    /**
     * Converts the selected strokes to MyScript events and returns the builder's success flag for
     * the PowerPoint file.
     */
    internal suspend fun createPPT(
        context: Context,
        exportManager: ExportManager,
        format: ExportFormat,
        layers: List<ExportLayer>,
        file: File,
    ): Boolean {
        val builder = MyScriptBuilder.instance()
        val list = generateStrokes(layers, exportManager)
        val events = builder.generateEvents(list)
        return builder.buildPtp(events, exportManager.realWidth(), exportManager.realHeight(), file)
    }

    /**
     * Picks a page's strokes by layer. With both PEN and MARKUP selected, every stroke is
     * included. PEN alone keeps strokes that have pen points and no finger points, and MARKUP
     * alone keeps the reverse. With neither selected, the list is empty.
     */
    private suspend fun generateStrokes(
        layers: List<ExportLayer>,
        exportManager: ExportManager,
    ): MutableList<StokeFull> {
        val stokeList = mutableListOf<StokeFull>()
        if (layers.contains(ExportLayer.PEN) && layers.contains(ExportLayer.MARKUP)) {
            stokeList.addAll(exportManager.pageFull.stokes)
        } else if (layers.contains(ExportLayer.PEN)) {
            stokeList.addAll(
                exportManager.pageFull.stokes.filter {
                    it.getPenPointsFiltered().isNotEmpty() && it.fingerPoints.isEmpty()
                }
            )
        } else if (layers.contains(ExportLayer.MARKUP)) {
            stokeList.addAll(
                exportManager.pageFull.stokes.filter {
                    it.fingerPoints.isNotEmpty() && it.getPenPointsFiltered().isEmpty()
                }
            )
        }
        return stokeList
    }

    /**
     * Loads summary info for the given page IDs on the IO dispatcher and emits it once.
     */
    fun pages(ids: List<Int>): LiveData<List<PageInfo>> = liveData(Dispatchers.IO) {
        emit(pageRepository.pagesInfo(ids))
    }
}
