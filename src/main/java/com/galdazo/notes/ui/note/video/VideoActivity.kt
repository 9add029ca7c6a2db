/*
 * Shows a note page as a playable video: videoPlayer loads, seeks and plays, while videoView shows
 * position, play state and speed and reports user input back. onStart fetches the page once from
 * the view model, initializes the player on the IO dispatcher, and only then connects the two
 * widgets in bindVideoView. play, pause and updatePos each run one player call on IO, wrapped in
 * main-thread steps that show the progress bar and mark videoView not ready until the call
 * returns. The tabs switch between real-time and time-lapse playback and request a seek to zero.
 */
package com.galdazo.notes.ui.note.video

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ActivityVideoBinding
import com.galdazo.notes.ui.BaseActivity
import com.galdazo.notes.ui.note.export.PlayingType
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.widget.VideoPlayerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class VideoActivity : BaseActivity() {

    private val mViewModel: VideoViewModel by viewModel()
    /**
     * Read lazily from the launching intent; a missing extra yields page 0.
     */
    private val pageID by lazy {
        intent.getIntExtra("note_page_id", 0)
    }
    lateinit var viewBinding: ActivityVideoBinding
    /**
     * onStart runs on every return to the foreground, so this flag keeps it from adding another
     * page observer and initializing the player again.
     */
    private var pageObserved = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.videoBtnBack.setOnClickListener {
            finish()
        }
        viewBinding.videoTabs.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                updatePos(0)
                viewBinding.videoPlayer.type = (
                    if (checkedId == R.id.vdTabReal)
                        PlayingType.REALTIME
                    else PlayingType.TIMELAPSE
                )
                // Duration and position are read again after the type changes, so the control view
                // follows the chosen playback type.
                viewBinding.videoView.duration = viewBinding.videoPlayer.duration
                viewBinding.videoView.position = viewBinding.videoPlayer.position
            }
        }
    }

    /**
     * Called only after videoPlayer.init has returned, so the controls are never connected to an
     * uninitialized player.
     */
    fun bindVideoView() {
        viewBinding.videoPlayer.onPositionChanged = { position ->
            Timber.d("videoView.position " + position + "  " + ((position / 100 * 100) - position))
            viewBinding.videoView.position = position
        }
        // Observed with the activity as lifecycle owner; the control view's paused flag is the
        // inverse of the player's playing state.
        viewBinding.videoPlayer.isPlaying.observe(this) { value ->
            viewBinding.videoView.isPaused = !value
        }
        viewBinding.videoPlayer.isBusy.observe(this) {
        }
        viewBinding.videoView.videoPlayerListener = (object : VideoPlayerListener {
            override fun onPlaying(isPlaying: Boolean) {
                // User taps go through the coroutine helpers, which run the player call off the
                // main thread and show the busy UI.
                if (isPlaying) play() else pause()
                Timber.e("videoView onPlaying " + isPlaying)
            }

            override fun onCompletedVideo() {
                Timber.d("videoView onCompletedVideo ")
            }

            override fun onSpeedChanged(speed: Int) {
                Timber.e("videoView onSpeedChanged $speed ")
                viewBinding.videoPlayer.onSpeed = speed
            }

            override fun onPositionChanged(progress: Int) {
                Timber.e("videoView onPositionChanged $progress ")
                // The view's Int progress is widened to Long before the seek.
                updatePos(progress.toLong())
            }
        })

        viewBinding.videoView.duration = viewBinding.videoPlayer.duration
    }


    override fun onPause() {
        super.onPause()
        // Pausing here stops playback whenever the activity leaves the foreground.
        pause()
    }

    private fun play(): Job = lifecycleScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            viewBinding.videoProgressBar.setVisibleOrGone(true)
            viewBinding.videoView.isReady = false
        }
        // Restart from the beginning when playback already reached the end
        if (viewBinding.videoPlayer.position == viewBinding.videoPlayer.duration) {
            // For example, with position and duration both equal to the video's length, playback
            // starts again from 0 instead of ending at once.
            viewBinding.videoPlayer.updatePosition(0)
        }
        viewBinding.videoPlayer.play()

        withContext(Dispatchers.Main) {
            viewBinding.videoProgressBar.setVisibleOrGone(false)
            viewBinding.videoView.isReady = true
        }
    }

    private fun pause(): Job = lifecycleScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            viewBinding.videoProgressBar.setVisibleOrGone(true)
            viewBinding.videoView.isReady = false
        }
        viewBinding.videoPlayer.pause()
        withContext(Dispatchers.Main) {
            viewBinding.videoView.isReady = true
            viewBinding.videoProgressBar.setVisibleOrGone(false)
        }
    }

    private fun updatePos(value: Long): Job = lifecycleScope.launch(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            viewBinding.videoView.isReady = false
            viewBinding.videoProgressBar.setVisibleOrGone(true)
        }
        viewBinding.videoPlayer.updatePosition(value)
        withContext(Dispatchers.Main) {
            viewBinding.videoView.isReady = true
            viewBinding.videoProgressBar.setVisibleOrGone(false)
        }
    }

    override fun onStart() {
        super.onStart()
        if (pageObserved) return
        pageObserved = true
        // Deferred with post so the view model lookup and player setup start once the player view
        // can run queued work.
        viewBinding.videoPlayer.post {
            val data = mViewModel.page(pageID)
            data.observe(this) {
                // Null emissions are skipped; each non-null page initializes the player again and
                // calls bindVideoView again.
                if (it != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewBinding.videoPlayer.init(it)
                        withContext(Dispatchers.Main) {
                            // The progress bar is hidden only after init returns, so it stays
                            // visible while the video loads.
                            viewBinding.videoProgressBar.setVisibleOrGone(false)
                            bindVideoView()
                        }
                    }
                }
            }
        }
    }
}
