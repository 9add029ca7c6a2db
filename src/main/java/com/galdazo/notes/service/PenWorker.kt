package com.galdazo.notes.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.core.app.JobIntentService

import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.repository.NotePageStrokeRepository
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.repository.SyncRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import kr.neolab.sdk.ink.structure.Dot
import kr.neolab.sdk.ink.structure.DotType

import msk.note.sdk.NewPenManager

import org.koin.android.ext.android.inject

import timber.log.Timber

class PenWorker : JobIntentService(), CoroutineScope, DrawSaver {

    /**
     * All coroutines launched here run on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override var note: Note? = null
    override var offlineNote: Note? = null
    override var offlineStroke: Stroke? = null
    override var offlinePage: Page? = null
    override var page: Page? = null
    override var stroke: Stroke? = null

    private val newPenManager: NewPenManager by inject<NewPenManager>()
    override val strokeRepository: StokeRepository by inject<StokeRepository>()
    override val noteRepository: NoteRepository by inject<NoteRepository>()
    override val pageRepository: PageRepository by inject<PageRepository>()
    override val syncRepository: SyncRepository by inject<SyncRepository>()
    override val dotRepository: NotePageStrokeRepository by inject<NotePageStrokeRepository>()
    override val mHandlerMap = HashMap<Int, Handler>()
    /**
     * Falls back to the main looper when the creating thread has none.
     */
    private val offlineDataWatchDogHandler: Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val offlineDataRequestRunnable: Runnable = Runnable {
        val penAddress = newPenManager.getCurrentPenAddress()
        // Skips the request when no pen address is known or an offline download is already
        // running.
        if (penAddress != null && DownloadOfflineDataService.isActive.value != true)
            DownloadOfflineDataService.startTransferNotes(
                context,
                penAddress
            )
    }
    override var syncNumbers: HashSet<Int> = hashSetOf()

    companion object {
        // A rendezvous channel: send suspends until the collector takes the dot, so sends run in a
        // coroutine rather than on the pen listener.
        val dotSaveChannel = Channel<Dot>()

        // No replay or buffer: values emitted while nothing collects are dropped.
        val fingerSaveFlow = MutableSharedFlow<FingerDrawPoint>()
        var onFingerDrawPoint: (FingerDrawPoint) -> Unit = {}

        fun start(context: Context) {
            // JobIntentService needs the same job ID on every enqueue for this class.
            enqueueWork(context, PenWorker::class.java, 7777, Intent())
        }
    }

    override val context: Context get() = applicationContext

    override fun onHandleWork(intent: Intent) {
        Timber.d("doWork")

        // Dots queue in the order the pen gave them, and one coroutine sends each after the one
        // before it.
        val penDots = Channel<Dot>(Channel.UNLIMITED)
        newPenManager.onDotListener = { address, dot ->
            Timber.d("onDotListener")
            launch {
                checkNeedRequestOfflineStrokes(address, dot)
            }
            penDots.trySend(dot)
        }
        launch {
            for (dot in penDots) dotSaveChannel.send(dot)
        }

        // Replaces the shared callback each time work is handled, so only the latest worker saves
        // finger points.
        // The points queue in the order the finger gave them, and one coroutine on the IO
        // dispatcher saves each after the one before it, so a stroke's points all reach that stroke.
        val fingerPoints = Channel<FingerDrawPoint>(Channel.UNLIMITED)
        onFingerDrawPoint = {
            Timber.d("onFingerListener")
            fingerPoints.trySend(it)
        }
        launch { for (point in fingerPoints) onSave(point) }

        launch {
            dotSaveChannel.receiveAsFlow().collect { dot ->
                Timber.d("collect dot")
                onSave(dot)
            }
            fingerSaveFlow.collect { point ->
                Timber.d("collect finger")
                onSave(point)
            }
        }
    }

    // For V5 pens, request offline data 3 s after the last pen-up
    fun checkNeedRequestOfflineStrokes(address: String, dot: Dot) {
        if (newPenManager.isV5(address)) {
            // Each dot cancels the pending request, so the transfer starts only once 3000 ms pass
            // after a pen-up with no further dot.
            offlineDataWatchDogHandler.removeCallbacks(offlineDataRequestRunnable)
            if (DotType.isPenActionUp(dot.dotType))
                offlineDataWatchDogHandler.postDelayed(
                    offlineDataRequestRunnable,
                    3000L
                )
        }
    }
}
