/*
 * Registers pen callbacks when its queued work runs, so that pen status and firmware changes are
 * written back to the stored pen. `start` enqueues the service with a fixed job ID, and
 * `onHandleWork` installs both callbacks on the pen manager. Each callback launches a coroutine on
 * the IO dispatcher, looks the pen up by MAC address, changes it and passes it back to `insert`.
 */
package com.galdazo.notes.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.galdazo.notes.database.repository.PenRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msk.note.sdk.NewPenManager
import org.koin.android.ext.android.inject
import timber.log.Timber

/***
 * Listen for pen updates to reflect their current state in database
 */
class NoteDotService : JobIntentService(), CoroutineScope {
    /**
     * The `launch` calls in the callbacks use this context, so repository access happens off the
     * main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private val penRepository: PenRepository by inject()
    private val newPenManager: NewPenManager by inject()

    override fun onHandleWork(intent: Intent) {
        initPenStatusListener()
    }

    private fun initPenStatusListener() {
        //Listening Callback
        newPenManager.onPenStatus = { mac, status ->
            Timber.d("onPenStatus")
            launch {
                // An unknown MAC address returns null, and that status update is dropped.
                val pen = penRepository.penByMacAddress(mac)
                pen?.apply {
                    this.penStatus = status
                    penRepository.insert(this)
                }
            }
        }
        newPenManager.onFirmWorkUpdated = { mac, fwVersion ->
            launch(Dispatchers.IO) {
                val pen = penRepository.penByMacAddress(mac)
                pen?.apply {
                    // If the pen has no `penStatus`, the firmware version is not stored, but the
                    // pen is still passed to `insert`.
                    penStatus?.firmwareVersion = fwVersion
                    penRepository.insert(this)
                }

            }
        }
    }

    companion object {
        /**
         * Unique job ID for this service.
         */
        private const val JOB_ID = 2304
        fun start(context: Context) {
            // The empty intent carries no data because `onHandleWork` never reads it.
            enqueueWork(context, NoteDotService::class.java, JOB_ID, Intent())
        }
    }
}
