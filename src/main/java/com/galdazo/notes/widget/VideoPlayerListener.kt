/*
 * Callbacks that VideoView sends out for play state, completion, seeking and speed changes.
 */
package com.galdazo.notes.widget

interface VideoPlayerListener {
    fun onPlaying(isPlaying: Boolean)
    fun onCompletedVideo()
    fun onPositionChanged(progress: Int)
    fun onSpeedChanged(speed: Int)
}
