/*
 * Renders the drawing playback of one page into an MP4 file. SmartDrawManager produces bitmaps at
 * the frame rate. Each bitmap is converted to a JavaCV frame and appended to the FFmpeg recorder,
 * while onProcess receives the frame index and the total. The recorder is sized from the page's
 * export size and is stopped in a finally block.
 */
package com.galdazo.notes.service

import android.content.Context
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.ui.draw_smart.SmartDrawManager
import com.galdazo.notes.ui.note.export.PlayingType
import com.galdazo.notes.util.createPageExportSize
import java.io.File
import org.bytedeco.javacv.AndroidFrameConverter
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.koin.java.KoinJavaComponent.inject
import timber.log.Timber

class SmartVideoGenerator(
    private val applicationContext: Context,
    private val videoFile: File,
    private val pageID: Int,
    private val playingType: PlayingType,
    private val bgEnable:Boolean,
    private val penEnable:Boolean,
    private val markupEnable:Boolean,
    private val onProcess: suspend (Int, Int) -> Unit
) {
    private val pageRepository: PageRepository by inject(PageRepository::class.java)
    private val frameRate = 30

    suspend fun doWork() {
        Timber.d("doWork")
        val page = pageRepository.fullPage(pageID)
        val (width, height) = createPageExportSize(page)
        // The export size is truncated to whole pixels, so a width of 1240.7 becomes 1240.
        val w = width.toInt()
        val h = height.toInt()
        val recorder = FFmpegFrameRecorder(videoFile.absolutePath, w, h)
        recorder.format = "mp4"
        // 1024 × 1024 = 1,048,576 bits per second, about 1 Mbit/s.
        recorder.videoBitrate = 1024 * 1024
        recorder.frameRate = frameRate.toDouble()
        val converter = AndroidFrameConverter()
        recorder.startUnsafe()
        try {
        val smartDrawManager =
            SmartDrawManager(applicationContext, page, w, h, bgEnable, penEnable, markupEnable, playingType)
        smartDrawManager.frameList(
            frameRate, { bitmap, i, total ->
                onProcess(i, total)
                // A frame that fails to convert or record is logged and skipped, so the video
                // continues with the remaining frames.
                try {
                    val frame = converter.convert(bitmap)
                    recorder.record(frame)
                } catch (e: Exception) {
                    Timber.e(e)
                }
                true
            },
            { true }
        )
        } finally {
            // This runs even when frame generation throws, so the recorder is closed and its
            // output finalized.
            recorder.stop()
        }
        Timber.d("done")
    }
}
