/*
 * Stand-in for waveformSeekBar's WaveformSeekBar (com.masoudss.lib): a view that draws an audio
 * file's waveform as bars, one peak per bar. setSampleFromAsync decodes the file (MediaExtractor,
 * MediaCodec) off the main thread; a file it can't decode gives an empty waveform.
 */
package com.masoudss.lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.AttributeSet
import android.view.View
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.max

/**
 * This stub keeps no progress and handles no touch, so dragging on it moves nothing, whereas the
 * library's WaveformSeekBar is a seek bar whose progress follows touches and is reported to a
 * listener.
 */
class WaveformSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private var sample = IntArray(0)
    private var waveWidth = 2 * resources.displayMetrics.density

    fun setWaveWidth(width: Float) {
        waveWidth = width * resources.displayMetrics.density
        invalidate()
    }

    fun setSampleFromAsync(path: String, onSuccess: (IntArray) -> Unit) {
        Thread {
            val peaks = try {
                decodePeaks(path)
            } catch (e: Exception) {
                IntArray(0)
            }
            post {
                sample = peaks
                invalidate()
                onSuccess(peaks)
            }
        }.start()
    }

    /**
     * Every bar is painted with the one gray paint, with no part shown as played, unlike the
     * library's view, which draws the bars up to its progress in a separate progress color.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bars = (width / (waveWidth * 2)).toInt()
        val top = sample.maxOrNull() ?: 0
        if (bars == 0 || top == 0) return
        for (i in 0 until bars) {
            val from = i * sample.size / bars
            val to = max(from + 1, (i + 1) * sample.size / bars)
            val peak = (from until minOf(to, sample.size)).maxOf { sample[it] }
            val h = height * peak / top.toFloat()
            val x = i * waveWidth * 2
            canvas.drawRect(x, (height - h) / 2, x + waveWidth, (height + h) / 2, paint)
        }
    }

    /** The peak of each decoded buffer of 16-bit PCM. */
    private fun decodePeaks(path: String): IntArray {
        val extractor = MediaExtractor()
        extractor.setDataSource(path)
        val track = (0 until extractor.trackCount).first {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
        }
        val format = extractor.getTrackFormat(track)
        extractor.selectTrack(track)
        val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        val peaks = ArrayList<Int>()
        try {
            codec.configure(format, null, null, 0)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            var idle = 0
            while (idle < 100) {
                if (!inputDone) {
                    val index = codec.dequeueInputBuffer(10_000)
                    if (index >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(index)!!, 0)
                        if (size < 0) {
                            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val index = codec.dequeueOutputBuffer(info, 10_000)
                if (index < 0) {
                    if (inputDone) idle++
                    continue
                }
                val pcm = codec.getOutputBuffer(index)!!.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                var peak = 0
                while (pcm.hasRemaining()) peak = max(peak, abs(pcm.get().toInt()))
                peaks += peak
                codec.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        } finally {
            codec.release()
            extractor.release()
        }
        return peaks.toIntArray()
    }
}
