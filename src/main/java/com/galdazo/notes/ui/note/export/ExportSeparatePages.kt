/*
 * Exports each requested page to its own file in the app cache directory, then emits one pair: an
 * overall success flag and the files in page order. For each page ID it loads the full page and
 * sizes an ExportManager to the trimmed page bounds. It then removes any file already at the
 * target name and passes the file to the model creator that matches the export type.
 */
package com.galdazo.notes.ui.note.export

import android.content.Context
import android.icu.text.SimpleDateFormat
import androidx.lifecycle.LiveDataScope
import com.example.log_sender.Logger
import com.galdazo.notes.util.createPageExportSizeTrimmed
import timber.log.Timber
import java.io.File
import java.util.Calendar

suspend fun LiveDataScope<Pair<Boolean, List<File>>>.exportSeparatePages(
    pageIDs: List<Int>, type: ExportFile, format: ExportFormat?, model: ExportViewModel,
    context: Context, layers: List<ExportLayer>, onProcess: ((Int) -> Unit)? = null) {
    Timber.d("start exportSeparate ${pageIDs.size}")
    val pages = ArrayList<File>()
    val ext = when(type) {
        ExportFile.TEXT -> "txt"
        ExportFile.VIDEO -> "mp4"
        ExportFile.PDF -> "pdf"
        // Any format other than PNG, null included, gives a jpg extension.
        ExportFile.IMAGE -> if(format == ExportFormat.PNG) "png" else "jpg"
        ExportFile.SVG -> "svg"
        ExportFile.DRIVE -> "msk"
        ExportFile.MS_DOC -> "docx"
        ExportFile.MS_PPT -> "pptx"

    }
    val date = SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().time)
    var i = 1
    var result = true
    pageIDs.forEach {
        val page = model.pageRepository.fullPage(it)
        Logger.exportPageProgress(i, pageIDs.size, page.page.pageID, page.stokes.size)
        val (width, height) = createPageExportSizeTrimmed(page)
        val exportM = ExportManager(context, page, width.toInt(), height.toInt())
        // Separator characters in the note name become underscores, so a note "a/b" with page 7
        // gives "a_b_page_7_" followed by the date and extension.
        val file = File(context.cacheDir,"${page.note.name.replace(File.separatorChar, '_')}_page_${page.page.pageID}_${date}.$ext")
        if(file.exists()) file.delete()
        when(type) {
            ExportFile.TEXT -> model.createTxt(exportM, layers, file)
            // Nothing is written for video, yet the file is still added to the list below.
            ExportFile.VIDEO -> Unit
            // PDF, DRIVE, DOCX and PPTX need a non-null format, or this throws before anything is
            // emitted.
            ExportFile.PDF -> model.createPDF(exportM, format!!, layers, file)
            ExportFile.IMAGE -> model.createImage(exportM, layers, file, format == ExportFormat.PNG)
            ExportFile.SVG -> model.createSvg(context, exportM, layers, file)
            ExportFile.DRIVE -> model.createNeoNote(context, exportM, format!!, layers, file)
            // result is false if any DOCX/PPTX page fails; other types leave it true.
            ExportFile.MS_DOC -> result = model.createDocx(context, exportM, format!!, layers, file) && result
            ExportFile.MS_PPT -> result = model.createPPT(context, exportM, format!!, layers, file) && result
        }
        // Every file is listed whatever its creator returned.
        pages.add(file)
        onProcess?.invoke(i)
        Logger.exportPageSuccess(i, page.page.pageID, page.stokes.size)
        i += 1
    }
    emit(Pair(result, pages))
}
