/*
 * Provides the control bar for a video; it does not play media itself. Play or pause presses,
 * seek-bar drags and speed choices are forwarded to videoPlayerListener. The owner pushes state
 * back through isPaused, duration, position and isReady. The start-time label is refreshed by
 * timeUpdater every 500 ms until isPaused is true. updateTime is called only from inside
 * timeUpdater, so the loop runs only once timeUpdater has been posted to this view from outside.
 */
package com.galdazo.notes.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButtonToggleGroup
import com.galdazo.notes.databinding.ViewVideoBinding
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.audio.AudioUtil

class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: ViewVideoBinding? = null
    /**
     * Throws if read while _binding is null; init assigns _binding before anything reads it.
     */
    private val binding get() = _binding!!

    var videoPlayerListener: VideoPlayerListener? = null

    var isReady: Boolean = true
        set(value) {
            field = value
            binding.vdBtnPlay.isEnabled = field
        }

    var duration: Long = 0L
        set(value) {
            field = value
            // duration is in milliseconds, and the label is formatted from whole seconds. For
            // example, 90000 gives a seek max of 90000 and formatTime(90). A value of zero or less
            // leaves the max unchanged.
            binding.vdTextEnd.text = AudioUtil.formatTime(field / 1000)
            if (field > 0) {
                binding.vdSeek.max = field.toInt()
            }
        }

    /**
     * Ensures the analytics play event is logged at most once for each view instance.
     */
    private var isPlayEventWasSent: Boolean = false

    var isPaused: Boolean = true
        set(value) {
            field = value
            binding.vdBtnPlay.isActivated = !field
        }

    /**
     * Set to false while the user drags the seek bar, so incoming position updates are dropped
     * rather than moving the thumb.
     */
    private var isPosReady = true
    var position: Long = 0L
        set(value) {
            if (isPosReady) {
                field = value
                binding.vdSeek.progress = value.toInt()
            }
        }

    private var speed = 1

    private val onSetSpeedListener =
        MaterialButtonToggleGroup.OnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                // Any other checked id maps to 8.
                speed = when (checkedId) {
                    binding.vdSpeed1.id -> 1
                    binding.vdSpeed2.id -> 2
                    binding.vdSpeed4.id -> 4
                    else -> 8
                }
                binding.vdSpeed.text = "${speed}X"
                videoPlayerListener?.onSpeedChanged(speed)
            }
            // The selector hides after every check change, including unchecks.
            binding.vdSpeedToggle.visibility = View.GONE
        }

    init {
        _binding = ViewVideoBinding.inflate(LayoutInflater.from(context), this, true)

        binding.vdBtnPlay.setOnClickListener {
            if (isPaused) {
                // play() and pause() do not change isPaused themselves, so the button keeps its
                // state until isPaused is assigned.
                play()
            } else {
                pause()
            }
        }

        binding.vdSpeed.setOnClickListener {
            showSpeedSelector()
        }

        binding.vdSpeedToggle.visibility = View.GONE
        binding.vdSpeedToggle.addOnButtonCheckedListener(onSetSpeedListener)

        binding.vdSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Fires on any progress change that lands on duration, whether it comes from the
                // user or from the position setter.
                if (progress == duration.toInt()) {
                    videoPlayerListener?.onCompletedVideo()
                }
                binding.vdTextStart.text = AudioUtil.formatTime(progress / 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isPosReady = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isPosReady = true
                // The new position, in the same millisecond units as the seek bar, is reported
                // only when the drag ends.
                videoPlayerListener?.onPositionChanged(binding.vdSeek.progress)
            }
        })
    }

    private fun showSpeedSelector() {
        binding.vdSpeedToggle.visibility =
            if (binding.vdSpeedToggle.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    fun play() {
        if (!isPlayEventWasSent) {
            isPlayEventWasSent = true
            AnalyticsHelper.logPlayVideoPlaybackEvent()
        }

        videoPlayerListener?.onPlaying(true)
    }

    fun pause() {
        videoPlayerListener?.onPlaying(false)
    }

    val timeUpdater: Runnable = Runnable {
        binding.vdTextStart.text = AudioUtil.formatTime(position / 1000L)
        updateTime()
    }

    private fun updateTime() {
        if (isPaused) {
            // removeCallbacks also cancels any update that is already pending.
            removeCallbacks(timeUpdater)
        } else {
            postDelayed(timeUpdater, 500L)
        }
    }
}
