/*
 * Wraps the MyScript iink engine to turn stored strokes into recognition results and exported
 * files. The constructor creates one engine, configured with the certificate, language and
 * resource paths. Each build method asks cloneEditor for a fresh editor on its own temporary
 * package, feeds it pointer events made by generateEvents, exports JIIX, SVG, PPTX or document
 * content, then closes the editor. Editor failures are logged and reported through sendErrorMsg;
 * some methods return a fallback and others rethrow. cloneEditor and getEngineer are synchronized,
 * so editor and engine creation never overlap on one builder.
 */
package com.galdazo.notes.myscript

import android.util.DisplayMetrics
import com.google.gson.Gson
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.certificate.MyCertificate
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.model.MyScriptContentType
import com.galdazo.notes.repository.MyScriptConf
import com.galdazo.notes.service.ErrorProcessService
import com.galdazo.notes.ui.note.transcabation.MyScriptExport
import com.galdazo.notes.ui.note.transcabation.MyScriptExportDiagram
import com.galdazo.notes.util.FontMetricsProvider
import com.myscript.iink.Editor
import com.myscript.iink.Engine
import com.myscript.iink.MimeType
import com.myscript.iink.PointerEvent
import com.myscript.iink.PointerEventType
import com.myscript.iink.PointerType
import com.myscript.iink.Renderer
import com.myscript.iink.graphics.Point
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream

class MyScriptBuilder {
    companion object {
        const val PEN_DPI_FACTOR: Float = 10f
        /**
         * Renderer and font-metrics DPI used for every editor made by cloneEditor, so the layout
         * does not depend on the device screen.
         */
        const val PEN_DPI: Float = 107.14286f
        var instance: MyScriptBuilder? = null

        // Always replaces the current instance with a freshly built one.
        fun instance(): MyScriptBuilder {
            instance = MyScriptBuilder()
            return instance!!
        }

        /**
         * Shared across all builders: init and every cloneEditor call overwrite it, so it always
         * holds the most recently created renderer.
         */
        var smartRender: Renderer? = null
    }

    private val smartEngine: Engine
    init {
        smartEngine = getEngineer()
        val displayMetrics: DisplayMetrics = GaldazoData.context.resources.displayMetrics
        // This screen-DPI renderer is replaced by the PEN_DPI renderer on the first cloneEditor
        // call.
        smartRender = smartEngine.createRenderer(displayMetrics.xdpi, displayMetrics.ydpi, null)
    }

    @Synchronized
    private fun getEngineer(): Engine {
        val engine = Engine.create(MyCertificate.getBytes())
        val currentLang = GaldazoData.installMyScript()
        engine.configuration.apply {
            setString("content-package.temp-folder", GaldazoData.context.filesDir.path + File.separator + "tmp")
            setBoolean("text.guides.enable", false)
            // Must run before the language is set so the resource file and the conf line exist
            // when the engine loads the language.
            tryConfigureRecognitionResourcesForLang(currentLang)
            setStringArray(
                "configuration-manager.search-path",
                arrayOf(File(GaldazoData.context.filesDir.absolutePath, MyScriptConf.langConf).absolutePath)
            )
            setString("lang", currentLang)
        }
        return engine
    }

    // Copies the bundled galdazo_time.res resource if missing and makes sure the language conf references it.
    private fun tryConfigureRecognitionResourcesForLang(currentLang: String?) {
        try {
            val context = GaldazoData.context
            val fileResFolder = File(context.filesDir, MyScriptConf.pathRes)
            val destFile = File(fileResFolder, "galdazo_time.res")

            // If the folder is missing, listFiles returns null and the check gives false, so a
            // copy is attempted.
            val existsRes = fileResFolder.listFiles()?.map { it.name }?.contains("galdazo_time.res") ?: false
            val resFileExists = if (existsRes) {

                Timber.d("!!! res file exists")
                true
            } else {
                Timber.d("!!! res file not exists")
                false
            }

            if (!resFileExists) {
                val inputStream: InputStream = context.assets.open("galdazo_time.res")

                inputStream.use {
                    FileOutputStream(destFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                        Timber.d("!!! res file created")
                    }
                }
            }

            val fileConfFolder = File(context.filesDir, MyScriptConf.pathConf)
            val confLangFile = File(fileConfFolder, currentLang + ".conf")

            // Conf problems are handled here so an unreadable conf does not skip the resource copy
            // above; any other failure reaches the outer catch, which lets engine creation
            // continue without the extra resource.
            try {
                Timber.d("!!! conf file check for " + currentLang)
                val fileReader = FileReader(confLangFile)
                val lines = fileReader.readLines()

                // Trailing whitespace is dropped and blank lines are ignored, so the check looks
                // at the last line that has content.
                val lastLine = lines.map {
                    it.trimEnd()
                }.findLast {
                    it.isNotBlank()
                }

                if (lastLine != null) {
                    if (lastLine.contains("AddResource galdazo_time.res")) {
                        Timber.d("!!! conf file is correct")
                    } else {
                        Timber.d("!!! conf file is not correct | " + lastLine)
                        // Keeps the last line's leading indentation and swaps only its content,
                        // e.g. "  AddResource a.res" appends "  AddResource galdazo_time.res".
                        FileWriter(confLangFile, true).use { it.append(lastLine.replace(lastLine.trim(), "AddResource galdazo_time.res")) }
                        Timber.d("!!! conf file fixed")
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Timber.d("!!! conf file error")
            }
        } catch (_: Throwable) {
            Timber.d("!!! res file error")
        }
    }

    @Synchronized
    fun cloneEditor(contentType: MyScriptContentType, viewWidth: Int? = null, viewHeight: Int? = null): Editor {
        val displayMetrics: DisplayMetrics = GaldazoData.context.resources.displayMetrics
        // A new renderer is made for every editor, and the shared smartRender field is reassigned.
        smartRender = smartEngine.createRenderer(PEN_DPI, PEN_DPI, null)
        val tempEditor = smartEngine.createEditor(smartRender!!)
        tempEditor.setFontMetricsProvider(FontMetricsProvider(PEN_DPI, PEN_DPI, HashMap()))
        // Missing sizes fall back to the display size in pixels.
        tempEditor.setViewSize(
            viewWidth ?: displayMetrics.widthPixels,
            viewHeight ?: displayMetrics.heightPixels
        )

        // The nanosecond timestamp makes the name unique in practice; on a collision a second name
        // with an extra "n_" is tried once.
        val name = "galdazo_temp_" + System.nanoTime() + ".iink"
        var file = File(GaldazoData.context.cacheDir, name)
        if (file.exists()) {
            file = File(
                GaldazoData.context.cacheDir,
                "galdazo_temp_n_" + System.nanoTime() + ".iink"
            )
        }

        val cp = smartEngine.createPackage(file)

        val part = cp.createPart(contentType.stringValue)
        tempEditor.part = part

        // Failures are logged and reported inside fullClear, so a fresh editor is still returned.
        tempEditor.fullClear()

        return tempEditor
    }

    suspend fun buildTranscription(events: List<PointerEvent>, viewWidth: Int, viewHeight: Int): MyScriptExport {
        // Runs on the IO dispatcher because event processing waits for the engine to go idle.
        return withContext(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }) {
            val tempEditor = cloneEditor(MyScriptContentType.TEXT, viewWidth, viewHeight)
            tempEditor.processEvents(events)

            // A null export, including the case where processEvents already closed the editor
            // after an error, gives an empty result instead of throwing.
            val export = tempEditor.jiix() ?: return@withContext MyScriptExport("", arrayListOf())
            val result = try {
                (Gson().fromJson(export, MyScriptExport::class.java))
            } catch (e: Exception) {
                Timber.e(e)
                sendErrorMsg("Gson jnix", e)
                tempEditor.fullClose()
                return@withContext MyScriptExport("", arrayListOf())
            }

            tempEditor.fullClose()
            Timber.d("Transcription text")
            Timber.d(Gson().toJson(result))

            return@withContext result!!
        }
    }

    /**
     * Unlike buildTranscription, an export failure closes the editor and is rethrown to the
     * caller.
     */
    suspend fun buildSvg(events: List<PointerEvent>, viewWidth: Int, viewHeight: Int, file: File) {
        val tempEditor = cloneEditor(MyScriptContentType.RAW_CONTENT, viewWidth, viewHeight)
        tempEditor.processEvents(events)

        val imageDrawer = ImageDrawer()

        try {
            tempEditor.export_(tempEditor.rootBlock, file.path, MimeType.SVG, imageDrawer)
        } catch (e: Exception) {
            Timber.e(e)
            sendErrorMsg("Export svg", e)
            tempEditor.fullClose()
            throw e
        }
        tempEditor.fullClose()
    }

    /**
     * Combines both helper editors into one text-document editor: the recognized text block is
     * pasted first, then the diagram. Both pastes go to the left and top text margins. The
     * returned editor is not closed here; the caller owns it.
     */
    suspend fun buildDocxEditor(events: List<PointerEvent>, isPain: Boolean, isDiagram: Boolean, viewWidth: Int, viewHeight: Int, onError: () -> Unit): Editor {
        val editor = cloneEditor(MyScriptContentType.TEXT_DOCUMENT, viewWidth, viewHeight)
        // The onError callback only runs if importing the joined labels into the text editor
        // fails.
        val editors = buildDocxEditors(events, isPain, isDiagram, viewWidth, viewHeight, onError)
        try {
            if (isPain) {
                editors.second?.also {
                    it.copy(it.rootBlock)
                }
                val pPos = getPastePosition(editor)
                editor.paste(pPos.x, pPos.y)
            }
            if (isDiagram) {
                editors.first?.also {
                    it.copy(it.rootBlock)
                }
                val pPos = getPastePosition(editor)
                editor.paste(pPos.x, pPos.y)
            }
        } finally {
            // The helper editors are only copy sources; they are closed whether or not the copy
            // and paste succeed.
            editors.first.fullClose()
            editors.second?.fullClose()
        }
        return editor
    }

    /**
     * Returns a diagram editor with the strokes processed, plus a text editor. When isPain is set,
     * that text editor holds the diagram's text labels. The caller must close both editors.
     */
    suspend fun buildDocxEditors(events: List<PointerEvent>, isPain: Boolean, isDiagram: Boolean, viewWidth: Int, viewHeight: Int, onError: () -> Unit = {}): Pair<Editor, Editor?> {
        val editor = cloneEditor(MyScriptContentType.DIAGRAM, viewWidth, viewHeight)
        val editorPain = cloneEditor(MyScriptContentType.TEXT, viewWidth, viewHeight)

        editor.processEventsNew(events)
        if (isPain) {
            // If the JIIX export fails, the text editor is returned empty.
            val export = editor.jiix() ?: return Pair(editor, editorPain)

            val result = Gson().fromJson(export, MyScriptExportDiagram::class.java)

            val builderStr = StringBuilder()

            // Only elements of type "Text" with non-empty labels are kept, one per line; labels
            // "Hi", "" and "Bye" give "Hi\nBye\n".
            result.elements.forEach {
                if (it.type == "Text") {
                    it.label?.let {
                        if (it.isNotEmpty()) {
                            builderStr.append(it + "\n")
                        }
                    }
                }
            }

            if (builderStr.isNotEmpty()) {
                try {
                    editorPain.import_(MimeType.TEXT, builderStr.toString(), null)
                } catch (e: Exception) {
                    onError.invoke()
                }
            }
        }
        return Pair(editor, editorPain)
    }

    /**
     * Returns true on success; on failure it closes the editor and rethrows, so it never returns
     * false.
     */
    suspend fun buildPtp(events: List<PointerEvent>, viewWidth: Int, viewHeight: Int, file: File): Boolean {
        val tempEditor = cloneEditor(MyScriptContentType.DIAGRAM, viewWidth, viewHeight)
        tempEditor.processEvents(events)

        val imageDrawer = ImageDrawer()

        try {
            tempEditor.export_(tempEditor.rootBlock, file.path, MimeType.PPTX, imageDrawer)
        } catch (e: Exception) {
            Timber.e(e)
            sendErrorMsg("Export ptp", e)
            tempEditor.fullClose()
            throw e
        }
        tempEditor.fullClose()
        return true
    }

    /**
     * Not private, so callers of buildDocxEditor and buildDocxEditors can close the editors they
     * receive.
     */
    fun Editor.fullClose() {
        try {
            close()
        } catch (e: Exception) {
            Timber.e(e)
            sendErrorMsg("Close editor", e)
        }
    }

    private fun Editor.fullClear() {
        try {
            clear()
        } catch (e: Exception) {
            Timber.e(e)
            sendErrorMsg("Clear editor", e)
        }
    }

    private fun Editor.processEvents(events: List<PointerEvent>, viewWidth: Int = 0, viewHeight: Int = 0) {
        try {
            // Events are sent as one batch, and waitForIdle blocks until recognition finishes, so
            // later exports see the full result.
            pointerEvents(events.toTypedArray(), false)
            waitForIdle()
        } catch (e: Exception) {
            Timber.e(e)
            sendErrorMsg("Process events to editor", e)
            // A failed batch closes the editor; jiix then sees isClosed and returns null.
            fullClose()
        }
    }

    /**
     * Feeds events one at a time as pen input. Any type other than DOWN or MOVE is sent as an up.
     * Exceptions are not caught here, so they reach buildDocxEditors' caller.
     */
    private fun Editor.processEventsNew(events: List<PointerEvent>) {
        events.forEach {
            when (it.eventType) {
                PointerEventType.DOWN -> pointerDown(it.x,it.y,it.t,it.f,PointerType.PEN,-1)
                PointerEventType.MOVE -> pointerMove(it.x,it.y,it.t,it.f,PointerType.PEN,-1)
                else -> pointerUp(it.x,it.y,it.t,it.f,PointerType.PEN,-1)
            }

        }
        waitForIdle()
    }

    private fun Editor.jiix(): String? {
        // A closed editor gives null without reporting a second error.
        if (isClosed) return null
        return try {
            export_(rootBlock, MimeType.JIIX)
        } catch (e: Exception) {
            Timber.e(e)
            sendErrorMsg("Export jiix", e)
            fullClose()
            null
        }
    }

    private fun sendErrorMsg(msg: String, error: Throwable) {
        try {
            // Failures of the reporting service itself are only logged, so error handling never
            // throws from here.
            ErrorProcessService.sendHandler("MyScript", msg, error)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    suspend fun generateEvents(strokes: List<StokeFull>): List<PointerEvent> {
        val events = mutableListOf<PointerEvent>()
        // An empty stroke list returns an empty list.
        if (strokes.isEmpty()) return emptyList()

        // The stroke index becomes the pointer id, so each stroke's events share one id.
        strokes.forEachIndexed { index, stoke ->
            val pens = stoke.getPenPointsFiltered()
            if (pens.isNotEmpty()) {
                events.add(
                    PointerEvent(PointerEventType.DOWN, pens.first().pageX * PEN_DPI_FACTOR, pens.first().pageY * PEN_DPI_FACTOR, pens.first().date, pens.first().penPressure * 1f / 255f, PointerType.PEN, index)
                )
                // Every point, including the first and last, also gets a MOVE, so the DOWN and UP
                // positions repeat the end points.
                pens.forEach {
                    events.add(
                        PointerEvent(PointerEventType.MOVE, it.pageX * PEN_DPI_FACTOR, it.pageY * PEN_DPI_FACTOR, it.date, it.penPressure * 1f / 255f, PointerType.PEN, index)
                    )
                }
                events.add(
                    PointerEvent(PointerEventType.UP, pens.last().pageX * PEN_DPI_FACTOR, pens.last().pageY * PEN_DPI_FACTOR, pens.last().date, pens.last().penPressure * 1f / 255f, PointerType.PEN, index)
                )
            }
            // Finger points form a second DOWN/MOVE/UP sequence with the same pointer id, sent as
            // pen input with fixed pressure 1.
            val fingers = stoke.fingerPoints
            if (fingers.isNotEmpty()) {
                events.add(
                    PointerEvent(PointerEventType.DOWN, fingers.first().pageX * PEN_DPI_FACTOR, fingers.first().pageY * PEN_DPI_FACTOR, fingers.first().date, 1f, PointerType.PEN, index)
                )
                fingers.forEach {
                    events.add(
                        PointerEvent(PointerEventType.MOVE, it.pageX * PEN_DPI_FACTOR, it.pageY * PEN_DPI_FACTOR, it.date, 1f, PointerType.PEN, index)
                    )
                }

                events.add(
                    PointerEvent(PointerEventType.UP, fingers.last().pageX * PEN_DPI_FACTOR, fingers.last().pageY * PEN_DPI_FACTOR, fingers.last().date, 1f, PointerType.PEN, index)
                )
            }
        }
        return events
    }

    /**
     * Reads the engine's left and top text margins, using -1 when they are not set, and maps them
     * through the renderer's view transform to get the paste point in view coordinates.
     */
    fun getPastePosition(editor2: Editor): Point {
        return editor2.renderer.viewTransform!!.apply(
            editor2.engine.configuration.getNumber(
                "text.margin.left",
                -1.0
            ).toFloat(), editor2.engine.configuration.getNumber("text.margin.top", -1.0).toFloat()
        )
    }

}
