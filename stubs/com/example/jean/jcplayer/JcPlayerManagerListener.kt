/*
 * Stand-in for JcPlayer's JcPlayerManagerListener (com.example.jean.jcplayer): what JcPlayerView
 * reports as it plays.
 */
package com.example.jean.jcplayer

import com.example.jean.jcplayer.general.JcStatus

interface JcPlayerManagerListener {
    fun onPreparedAudio(status: JcStatus)

    fun onCompletedAudio()

    fun onPaused(status: JcStatus)

    fun onContinueAudio(status: JcStatus)

    fun onPlaying(status: JcStatus)

    fun onTimeChanged(status: JcStatus)

    fun onStopped(status: JcStatus)

    fun onJcpError(throwable: Throwable)
}
