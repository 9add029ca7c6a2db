/*
 * Renders a page's chosen layers into an MP4 in the app cache and emits ((max, progress), file)
 * pairs through a LiveData scope, with the file null until doWork returns.
 */
package com.galdazo.notes.ui.note.export

import android.content.Context

import androidx.lifecycle.LiveDataScope

import com.example.log_sender.Logger
import com.galdazo.notes.service.SmartVideoGenerator

import java.io.File

internal suspend fun LiveDataScope<Pair<Pair<Int, Int>, File?>>.exportVideo(
    pageID: Int,
    layers: List<ExportLayer>,
    context: Context,
    format: ExportFormat
) {
    Logger.exportVideoStart("${pageID}_video.mp4", layers.joinToString(","))
    val exportCacheFolder = File(context.cacheDir, "video")
    // Deletes the whole video folder, so earlier exports of any page are removed before this one
    // starts.
    if (exportCacheFolder.exists()) exportCacheFolder.deleteRecursively()
    val exportCache = File(exportCacheFolder, pageID.toString())
    exportCache.mkdirs()
    val tempFileVideo = File(exportCache, "${pageID}_video.mp4")
    // Reported progress is shifted by 10, so 5 of 100 is emitted as (100, 15).
    val videoGenerator = SmartVideoGenerator(
        context,
        tempFileVideo,
        pageID,
        if (format == ExportFormat.VIDEO_LAPSE) PlayingType.TIMELAPSE else PlayingType.REALTIME,
        layers.contains(ExportLayer.BACKGROUND),
        layers.contains(ExportLayer.PEN),
        layers.contains(ExportLayer.MARKUP)
    ) { maxProgress, progress ->
        emit(
            Pair(
                maxProgress,
                progress + 10
            ) to null
        )
    }
    videoGenerator.doWork()
    // Completion is signalled as 1 of 1 together with the finished file.
    emit((1 to 1) to tempFileVideo)
}
