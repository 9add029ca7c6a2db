/*
 * Builds one export file from several pages. Each page ID is loaded in full, sized by
 * createPageExportSizeTrimmed and wrapped in an ExportManager. The view model writer picked by
 * type then fills a cache file, and the status and file are emitted to the scope.
 */
package com.galdazo.notes.ui.note.export

import android.content.Context
import android.icu.text.SimpleDateFormat
import androidx.lifecycle.LiveDataScope
import com.example.log_sender.Logger
import com.galdazo.notes.util.createPageExportSizeTrimmed
import java.io.File
import java.util.Calendar

suspend fun exportPagesToFile(
    scope: LiveDataScope<Pair<Boolean, File>>,
    type: ExportFile,
    format: ExportFormat?,
    pageIDs: List<Int>,
    context: Context,
    model: ExportViewModel,
    layers: List<ExportLayer>,
    onProcess: (e: Int) -> Unit
) {
    val managers = mutableListOf<ExportManager>()

    val ext = when (type) {
        // A null format also gives jpg.
        ExportFile.IMAGE -> if (format == ExportFormat.PNG) "png" else "jpg"
        ExportFile.PDF -> "pdf"
        ExportFile.SVG -> "svg"
        ExportFile.TEXT -> "txt"
        ExportFile.MS_DOC -> "docx"
        ExportFile.MS_PPT -> "pptx"
        ExportFile.DRIVE -> "msk"
        ExportFile.VIDEO -> "mp4"
    }
    val currentDateTime = Calendar.getInstance().time

    // The stamp only goes down to the day, so a second export of the same note on the same day
    // reuses the file name.
    val currentDate = SimpleDateFormat("yyyyMMdd").format(currentDateTime)

    pageIDs.forEach {
        val pageFull = model.pageRepository.fullPage(it)
        val (width, height) = createPageExportSizeTrimmed(pageFull)
        managers.add(ExportManager(context, pageFull, width.toInt(), height.toInt()))
    }

    val outputFile =
        File(context.cacheDir, "${managers.first().pageFull.note.name.replace(File.separatorChar, '_')}_pages_$currentDate.$ext")
    if (outputFile.exists()) {
        outputFile.delete()
    }
    var status = true

    // Only PDF, TEXT and MS_DOC are written; any other type throws before logging or emitting.
    when (type) {
        ExportFile.PDF -> {
            model.createPDF(managers, format!!, layers, outputFile, onProcess)
        }
        ExportFile.TEXT -> {
            model.createTxt(managers, layers, outputFile, onProcess)
        }
        ExportFile.MS_DOC -> {
            status = model.createDocx(context, managers, format!!, layers, outputFile, onProcess)
        }
        else -> {
            throw Throwable("Incorrect file")
        }
    }
    Logger.exportPagesExportSuccess(pageIDs.size)
    scope.emit(Pair(status, outputFile))
}
