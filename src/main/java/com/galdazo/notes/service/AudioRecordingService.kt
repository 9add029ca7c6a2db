/*
 * Stops audio recording away from the caller's thread. stopAudioRec enqueues a stop intent as
 * JobIntentService work, and onHandleWork then calls the repository's stopRecording on a
 * background worker thread. Only the stop action is acted on; an intent with any other action does
 * nothing.
 */
package com.galdazo.notes.service

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.galdazo.notes.repository.PageAudioRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.koin.android.ext.android.inject

class AudioRecordingService() : JobIntentService() {
    private val pageAudioRepository: PageAudioRepository by inject()

    override fun onHandleWork(intent: Intent) {
        if (intent.action == ACTION_AUDIO_RECORD_STOP) {
            // stopRecording blocks this worker thread, so onHandleWork returns only after recording
            // has stopped.
            runBlocking(Dispatchers.IO) {
                pageAudioRepository.stopRecording()
            }
        }
    }

    companion object {
        /**
         * A fixed job ID for the process lifetime. JobIntentService expects the same ID on every
         * enqueue for this service class.
         */
        private val SERVICE_ID = javaClass.simpleName.hashCode()

        const val ACTION_AUDIO_RECORD_START = "action_audio_record_start"
        const val ACTION_AUDIO_RECORD_STOP = "action_audio_record_stop"

        fun stopAudioRec(context: Context) {
            enqueueWork(
                context,
                AudioRecordingService::class.java,
                SERVICE_ID,
                Intent(ACTION_AUDIO_RECORD_STOP)
            )
        }
    }
}
