/*
 * Stand-in for JcPlayer's JcPlayerView (com.example.jean.jcplayer.view): an audio player view (the
 * title and a Close button) that plays the files it is given through MediaPlayer and reports to
 * its JcPlayerManagerListener.
 */
package com.example.jean.jcplayer.view

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.example.jean.jcplayer.JcPlayerManagerListener
import com.example.jean.jcplayer.general.JcStatus
import com.example.jean.jcplayer.model.JcAudio

class JcPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val close = Button(context)
    private val handler = Handler(Looper.getMainLooper())
    private var playlist: List<JcAudio> = emptyList()
    private var player: MediaPlayer? = null
    private var listener: JcPlayerManagerListener? = null
    private var closeListener: (() -> Unit)? = null
    private val ticker = object : Runnable {
        override fun run() {
            val mp = player ?: return
            if (mp.isPlaying) {
                listener?.onTimeChanged(status())
                handler.postDelayed(this, 200)
            }
        }
    }

    var isPaused = false
        private set

    /**
     * The view is built in code from a title and a Close button only. JcPlayer's own view inflates
     * a layout with play, pause, next and previous buttons and a seek bar.
     */
    init {
        orientation = HORIZONTAL
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        close.text = "Close"
        close.setOnClickListener {
            kill()
            closeListener?.invoke()
        }
        addView(close)
    }

    fun initPlaylist(audios: List<JcAudio>) {
        playlist = audios
        title.text = audios.firstOrNull()?.title ?: ""
    }

    fun initWithTitlePlaylist(audios: List<JcAudio>, playlistTitle: String) {
        playlist = audios
        title.text = playlistTitle
    }

    fun setCompactMode(compact: Boolean) {
        title.isSingleLine = compact
    }

    fun setJcPlayerManagerListener(listener: JcPlayerManagerListener) {
        this.listener = listener
    }

    fun setJcPlayerCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    /** Prepares the file and starts it, unless the listener pauses it once it is prepared. */
    fun playAudio(audio: JcAudio) {
        release()
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setDataSource(audio.path)
            mp.prepare()
        } catch (e: Exception) {
            release()
            listener?.onJcpError(e)
            return
        }
        mp.setOnCompletionListener {
            handler.removeCallbacks(ticker)
            isPaused = true
            listener?.onCompletedAudio()
        }
        listener?.onPreparedAudio(status())
        if (!isPaused && player === mp) {
            mp.start()
            listener?.onPlaying(status())
            handler.post(ticker)
        }
    }

    fun pause() {
        val mp = player ?: return
        if (mp.isPlaying) mp.pause()
        handler.removeCallbacks(ticker)
        isPaused = true
        listener?.onPaused(status())
    }

    fun continueAudio() {
        val mp = player ?: return
        mp.start()
        isPaused = false
        listener?.onContinueAudio(status())
        handler.post(ticker)
    }

    fun seekTo(millis: Int) {
        player?.seekTo(millis)
    }

    fun kill() {
        if (player != null) listener?.onStopped(status())
        release()
    }

    fun removeAllAudio() {
        kill()
        playlist = emptyList()
        title.text = ""
    }

    private fun status() = JcStatus(player?.currentPosition?.toLong() ?: 0L)

    private fun release() {
        handler.removeCallbacks(ticker)
        player?.release()
        player = null
        isPaused = false
    }
}
