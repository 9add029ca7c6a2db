/*
 * Pulls stored handwriting off a pen in a background job, saves it as draw points, and reports
 * progress to the app. A start function enqueues the job with the pen address; onHandleWork blocks
 * on doWork. doWork merges the pen's offline note list, downloads each note's strokes, saves them
 * page by page, and asks the pen to delete each note. Progress goes out both as a broadcast and
 * through the companion's LiveData. mLastProgressData and needShowReport are shared with a
 * main-thread timer that re-sends the last progress with the report flag set.
 */
package com.galdazo.notes.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.lifecycle.MutableLiveData
import com.example.log_sender.Logger
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.R
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.repository.NotePageStrokeRepository
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.PerformanceHelper
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kr.neolab.sdk.metadata.MetadataCtrl
import kr.neolab.sdk.pen.bluetooth.lib.ProtocolNotSupportedException
import msk.note.sdk.NewPenManager
import msk.note.sdk.model.DataNote
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Acts as its own CoroutineScope on Dispatchers.IO, and as a DrawSaver by supplying the
 * repositories and current note, page and stroke fields that interface declares.
 */
class DownloadOfflineDataService : JobIntentService(), CoroutineScope,
    DrawSaver {

    companion object {

        /**
         * Process-wide flag that the start functions check before enqueuing; doWork posts true
         * when downloading begins and false when it ends or auto-transfer is off.
         */
        val isActive = MutableLiveData<Boolean>(false)
        val onProcess =
            MutableLiveData<ProgressData>(ProgressData("", 0, 0))

        const val broadcaskAction = "com.galdazo.notes.downloadofflinedatacast"
        const val penAddressKey = "PEN_ADDRESS"
        const val maxProgressKey = "MAX_PROGRESS_KEY"
        const val currentProgressKey = "CURRENT_PROGRESS_KEY"
        private const val forceTransferKey = "FORCE_TRANSFER_KEY"
        const val labelKey = "LABEL_KEY"

        /**
         * Picks units from the total (second): below 1024 KB both values are shown in KB,
         * otherwise in MB. For example, (512000, 2097152) gives 2048 KB total, so it shows "0.5"
         * of "2.0" MB. Commas from locale formatting are then turned into dots.
         */
        fun toSize(size: Pair<Int, Int>): String {
            return if (toKb(size.second) < 1024) {
                val kbSize = String.format("%.1f", toKb(size.first))
                val kbSizeDw = String.format("%.1f", toKb(size.second))
                GaldazoData.context.getString(
                    R.string.LS_Notification_Transfer_Stroke_Progress_Dialog_message_KB,
                    kbSize,
                    kbSizeDw
                )
            } else {
                val mbSize = String.format("%.1f", toMb(size.first))
                val mbSizeDw = String.format("%.1f", toMb(size.second))
                GaldazoData.context.getString(
                    R.string.LS_Notification_Transfer_Stroke_Progress_Dialog_message_MB,
                    mbSize,
                    mbSizeDw
                )
            }.replace(",", ".")
        }

        private fun toKb(size: Int): Float {
            return size / 1024.0F
        }

        private fun toMb(size: Int): Float {
            return size / 1024.0F / 1024.0F
        }

        /**
         * Synchronized on the companion, so two callers cannot check isActive and enqueue at the
         * same time; a null or empty address enqueues nothing.
         */
        @Synchronized
        fun startTransferNotes(context: Context, penAddress: String?) {
            if(isActive.value == true) return
            if (penAddress.isNullOrEmpty()) return
            Timber.d("startTransferNotes")
            // Each job reads its own intent extra to decide whether the pen's auto-transfer
            // setting is respected; the forced variant sets it to true.
            enqueueWork(
                context,
                DownloadOfflineDataService::class.java,
                6868,
                Intent().putExtra(penAddressKey, penAddress)
            )
        }

        /**
         * Same as startTransferNotes but marks the job as forced, so doWork downloads even when
         * the pen's auto-transfer setting is off; both functions use the same job id.
         */
        @Synchronized
        fun startTransferNotesIgnoreAutoDisable(context: Context, penAddress: String) {
            if(isActive.value == true) return
            Timber.d("startTransferNotes")
            enqueueWork(
                context,
                DownloadOfflineDataService::class.java,
                6868,
                Intent().putExtra(penAddressKey, penAddress).putExtra(forceTransferKey, true)
            )
        }
    }

    private val penRepository: PenRepository by KoinJavaComponent.inject(PenRepository::class.java)
    private val newPenManager: NewPenManager by KoinJavaComponent.inject(NewPenManager::class.java)

    /**
     * Main-looper handler that only runs mStuckCallback; doWork clears its pending callbacks
     * before arming it and again after the last note.
     */
    private val mStuckHandler = Handler(Looper.getMainLooper())
    private var mLastPenAddress: String? = null
    private var mLastProgressData: ProgressData? = null

    /**
     * Once set to true, every later ProgressData carries showReport true; doWork resets it to
     * false after a full transfer.
     */
    private var needShowReport = false
    private var mForceTransfer = false
    /**
     * Replays the last progress with showReport true; it does nothing if no progress has been sent
     * yet or the last transfer finished and cleared mLastProgressData.
     */
    private val mStuckCallback = Runnable {
        val address = mLastPenAddress
        val progressData = mLastProgressData

        if (address != null && progressData != null) {
            this@DownloadOfflineDataService.updateProgress(
                address,
                progressData.progress,
                progressData.maxProgress,
                progressData.label,
                true
            )
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override val context: Context
        get() = applicationContext

    override val strokeRepository: StokeRepository by inject()
    override val noteRepository: NoteRepository by inject()
    override val pageRepository: PageRepository by inject()
    override val syncRepository by inject<SyncRepository>()
    override val dotRepository: NotePageStrokeRepository by inject()
    override val mHandlerMap: HashMap<Int, Handler> = HashMap()
    override var note: Note? = null
    override var page: Page? = null
    override var stroke: Stroke? = null
    override var offlineNote: Note? = null
    override var offlinePage: Page? = null
    override var offlineStroke: Stroke? = null
    /**
     * Drained after a transfer: its contents are passed to TranscriptionService, then it is
     * cleared.
     */
    override var syncNumbers: HashSet<Int> = HashSet()

    /**
     * The transfer runs in a coroutine on Dispatchers.IO, and this method blocks until it
     * finishes. Both start functions always put the address extra, which the !! relies on.
     */
    override fun onHandleWork(intent: Intent) {
        runBlocking(Dispatchers.IO) {
            mForceTransfer = intent.getBooleanExtra(forceTransferKey, false)
            val penAddress = intent.getStringExtra(penAddressKey)!!
            doWork(penAddress)
        }
    }

    /**
     * Serializable so it can travel inside an Intent; showReport is a var so a posted value can
     * carry the report flag.
     */
    data class ProgressData(
        val label: String,
        val progress: Int,
        val maxProgress: Int,
        var showReport: Boolean = false
    ) : Serializable

    /**
     * If no pen is stored for the address, nothing happens beyond the reset progress post, and
     * isActive is left unchanged.
     */
    private suspend fun doWork(penAddress: String) {
        Timber.d("on doWork")
        onProcess.postValue(ProgressData("", 0, 0))
        penRepository.penByMacAddress(penAddress)?.let { pen ->
            val remoteDataNotes = newPenManager.reqOfflineDataList(penAddress)
            val localDataNotes = pen.dataNoteList.orEmpty()
            // The merged list keeps stored entries first and drops duplicates by DataNote
            // equality. It is saved before any download, so pending notes stay on record if the
            // job stops partway.
            pen.dataNoteList = ArrayList<DataNote>().apply { addAll((localDataNotes + remoteDataNotes).distinct()) }
            penRepository.insert(pen)

            // With auto-transfer off and no forced start, the merged list is saved but nothing is
            // downloaded.
            if (!pen.isTransferStrokesAuto && !mForceTransfer) {
                isActive.postValue(false)
                return
            }

            val dataNoteList = pen.dataNoteList!!
            val totalDataNotes = dataNoteList.size
            // An empty list returns before the stuck timer is armed and before isActive or the
            // pen's list are touched.
            if (totalDataNotes == 0) {
                return@let
            }

            // Re-sends the last progress with the report flag if the transfer stays stuck for 10 minutes
            mStuckHandler.removeCallbacksAndMessages(null)
            mStuckHandler.postDelayed(mStuckCallback, 600_000L)

            PerformanceHelper.startOfflineTransferTrace()
            AnalyticsHelper.logOfflineTransferStart()


            isActive.postValue(true)
            Logger.offlineTransferStart()
            Timber.d("Start download notes from offline totalDataNotes = $totalDataNotes")
            Logger.offlineTransferNotebooksFound(dataNoteList.map { it.noteId })
            Logger.offlineTransferStarted(pen.baseModelName)

            // Gets one entry per dot that cannot be converted, so the same id may repeat; it is
            // made distinct only when logged.
            val unsupportedNoteIds = ArrayList<Int>()

            dataNoteList.forEachIndexed { index, dn ->
                Timber.d("onDownload dataNote")
                // A note that cannot be loaded locally falls back to the metadata title, then to a
                // generic string.
                val title = try {
                    val note = noteRepository.note(dn.noteId)
                    note.name
                } catch (t: Throwable) {
                    MetadataCtrl.getInstance().getTitle(dn.noteId)
                        ?: getString(R.string.LS_Notification_Transfer_Stroke_Progress_Dialog_message)
                }
                Logger.offlineTransferNotebookStart(dn.noteId)
                val labelBase = "$title (${index + 1}/${dataNoteList.size})"
                updateProgress(penAddress, 0, 1, labelBase + "\n")

                // Set from the download callback to the last reported total; it stays 0 if no
                // progress was reported.
                var maxProgress = 0

                var onProcessData = ""
                val strokes =
                    downloadDataNote(pen.address, dn, false) { downloadedKb, totalKb ->
                        onProcessData = labelBase + "\n" + toSize(Pair(downloadedKb, totalKb))
                        // The download fills only the first half of the bar, since the maximum is
                        // twice the total; saving strokes fills the second half.
                        updateProgress(penAddress, downloadedKb, totalKb * 2, onProcessData)
                        maxProgress = totalKb
                    }


                // Each stroke's share of the second half; with no strokes, the division throws and
                // the whole of maxProgress is used. Example: total 300 and 4 strokes give 75, so
                // progress climbs from 300 to 600.
                val strokePart = try {
                    maxProgress / strokes.size
                } catch (t: Throwable) {
                    maxProgress
                }
                var currentStrokeIndex = -1
                var currentProgress = maxProgress
                // Strokes are grouped by page, so each page's points are inserted in one call and
                // progress is reported once per page.
                strokes.groupBy { it.pageId }.values.forEachIndexed { currentPageindex, list ->
                    val pageInfoPoints = arrayListOf<DrawPoint>()
                    list.forEach { stroke ->
                        currentStrokeIndex++
                        stroke.dots.forEach {
                            val point = getDrawPointForSaveFromOfflineDot(it)
                            // A dot with no draw point is skipped and its note is flagged as
                            // unsupported, while the rest of the stroke is still saved.
                            if (point == null) {
                                unsupportedNoteIds += dn.noteId
                            } else {
                                pageInfoPoints += point
                            }
                        }
                        Logger.offlineTransferStrokeSaving(
                            currentStrokeIndex + 1,
                            strokes.size,
                            stroke.pageId,
                            stroke.dots.size
                        )
                        currentProgress += strokePart
                    }
                    updateProgress(
                        penAddress,
                        currentProgress,
                        maxProgress * 2,
                        labelBase + "\n" + getString(
                            R.string.LS_Notification_Transfer_Stroke_Progress_Dialog_message_page_format,
                            currentPageindex + 1,
                            strokes.groupBy { it.pageId }.size
                        )
                    )
                    dotRepository.insertDrawPoints(pageInfoPoints)
                }

                // Failure to delete from the pen is ignored; the strokes are already saved, and
                // the note stays on the pen.
                try {
                    removeDataNote(
                        penAddress,
                        dn
                    )
                } catch (t: Throwable) {
                }

                // Resets the bar to full (1 of 1) for this note before the per-page results are
                // logged.
                updateProgress(penAddress, 1, 1, labelBase + "\n ")
                strokes.groupBy { it.pageId }.forEach {
                    Logger.offlineTransferStrokeSaved(
                        it.value.size,
                        dn.noteId,
                        it.key
                    )
                }

            }
            PerformanceHelper.stopOfflineTransferTrace()
            AnalyticsHelper.logOfflineTransferFinish()
            if (unsupportedNoteIds.isNotEmpty()) {
                Logger.offlineTransferUnsupportedNotebooks(unsupportedNoteIds.distinct())
            }
            Logger.offlineTransferFinished()
            // Transcription is started with the sync numbers collected during saving, and then the
            // set is cleared for the next job.
            TranscriptionService.start(context, syncNumbers.toList(),true)
            Logger.offlineTransferTranscribing(syncNumbers.toList())
            syncNumbers.clear()
            // Cancels the stuck timer and clears the replay data, so a late callback finds nothing
            // to resend.
            mStuckHandler.removeCallbacksAndMessages(null)
            mLastProgressData = null
            needShowReport = false
            isActive.postValue(false)
            // The pen's stored list is emptied only after every note has been handled, whatever
            // the outcome of each removal.
            pen.dataNoteList = listOf()
            penRepository.insert(pen)
        }

    }

    @Throws(ProtocolNotSupportedException::class)
    private fun removeDataNote(penAddress: String, dataNote: DataNote) {
        newPenManager.removeOfflineData(penAddress, dataNote)
    }

    /**
     * deleteOnFinished is passed as false by doWork, which deletes each note separately after its
     * strokes are saved.
     */
    private suspend fun downloadDataNote(
        penAddress: String,
        dataNote: DataNote,
        deleteOnFinished: Boolean,
        onProgress: (Int, Int) -> Unit
    ) =
        newPenManager.reqOfflineData(
            penAddress,
            dataNote,
            deleteOnFinished,
            onProgress
        )

    /**
     * A null showReport leaves needShowReport as it is; true or false replaces it. Any exception
     * in building or sending the update is swallowed.
     */
    private fun updateProgress(
        penAddress: String,
        progress: Int,
        maxProgress: Int,
        label: String,
        showReport: Boolean? = null,
    ) {
        try {
            showReport?.let {
                needShowReport = it
            }
            // Stored before sending, so the stuck callback can replay exactly this update.
            mLastPenAddress = penAddress
            mLastProgressData = ProgressData(label, progress, maxProgress, needShowReport)
            applicationContext.sendBroadcast(
                Intent(broadcaskAction).putExtra(penAddressKey, penAddress)
                    .putExtra(maxProgressKey, maxProgress)
                    .putExtra(currentProgressKey, progress)
                    .putExtra(labelKey, label)
            )
            // Posted to LiveData as well as broadcast, so observers get the same data, including
            // the report flag, from either path.
            onProcess.postValue(mLastProgressData)
        } catch (t: Throwable) {
        }
    }
}
