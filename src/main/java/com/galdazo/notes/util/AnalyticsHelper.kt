/*
 * Sends app usage to Firebase Analytics as events and user properties, all from one singleton
 * object. Public methods build a Bundle of parameters and pass it through logEvent to
 * logFirebaseEvent. That function writes a debug log line and forwards to FirebaseAnalytics only
 * when the flavor reports Google services as available. Some events are thinned out: search events
 * are throttled to about one per second, page opens are debounced on a main-thread Handler, and
 * editing actions are gathered in a set until logEditingEvent sends them as one event. Tutorial
 * start and finish share latestTutorial, so logStartTutorial must run before logFinishTutorial for
 * the finish event to carry a content type.
 */
package com.galdazo.notes.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.os.bundleOf
import com.example.log_sender.Logger
import com.google.firebase.analytics.FirebaseAnalytics
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.Note
import com.galdazo.notes.transferreminder.TransferReminderReceiver
import com.galdazo.notes.ui.note.export.ExportFile
import com.galdazo.notes.ui.note.export.ExportFormat
import com.galdazo.notes.ui.note.export.ExportLayer
import com.galdazo.notes.ui.note.export.ExportTypeBtn
import meldeto.FlavorController
import kotlin.math.ceil

object AnalyticsHelper {

    private const val PROPERTY_PEN = "pen"
    private const val PROPERTY_NOTEBOOKS = "notebooks"
    private const val PROPERTY_GIFT = "gift"
    private const val PROPERTY_ROLE = "role"

    private const val EVENT_PEN_CONNECT = "pen_connect"
    private const val EVENT_SESSION_EXPIRED = "session_expired"
    private const val EVENT_ADD_PEN = "add_pen"
    private const val EVENT_ADD_NOTEBOOK = "add_notebook"
    private const val EVENT_ADD_PAGE = "add_page"
    private const val EVENT_SYNC_START = "cloud_start_sync"
    private const val EVENT_SYNC_FINISH = "cloud_finish_sync"
    private const val EVENT_SYNC_ERROR = "cloud_fail_sync"
    private const val EVENT_FINISH_OFFLINE_TRANSFER = "finish_offline_transfer"
    private const val EVENT_START_OFFLINE_TRANSFER = "start_offline_transfer"
    private const val PARAM_DAYS_LEFT = "daysLeft"
    private const val EVENT_ENGAGEMENT_NOTIFICATION_OPEN = "engagement_notification_open"
    private const val EVENT_ENGAGEMENT_NOTIFICATION_SET = "engagement_notification_set"
    private const val EVENT_TRANSCRIPTION = "transcription"
    private const val PARAM_NAME_MODEL = "model"
    private const val PARAM_NAME_CONTENT_TYPE = "content_type"
    private const val EVENT_SHARE = "share"
    private const val EVENT_EDITING = "editing"
    private const val PARAM_VALUE_DRAW = "draw"
    private const val PARAM_VALUE_SELECT = "select"
    private const val PARAM_VALUE_ERASE = "erase"
    private const val PARAM_VALUE_CHANGE_THICKNESS = "change_thickness"
    private const val PARAM_VALUE_CHANGE_COLOR = "change_color"
    private const val EVENT_START_AUDIO_RECORDING = "start_audio_recording"
    private const val EVENT_PLAY_AUDIO_RECORDING = "play_audio_recording"
    private const val EVENT_SEARCH_IN_APP = "search_in_app"
    private const val EVENT_PAGE_OPEN = "open_page"
    private const val PARAM_NAME_NOTEBOOK = "Notebook"
    private const val EVENT_BACKUP = "backup"
    private const val EVENT_SET_AUTO_UPLOAD = "set_auto_upload"
    private const val EVENT_CLOUD_LOGIN = "cloud_login"
    private const val PARAM_VALUE_GOOGLE_DRIVE = "Google Drive"
    private const val PARAM_VALUE_ONE_DRIVE = "One Drive"
    private const val PARAM_NAME_METHOD: String = "method"
    private const val EVENT_SIGN_UP = "sign_up"
    private const val EVENT_LOGIN = "login"
    private const val EVENT_PLAY_VIDEO_PLAYBACK = "play_video_playback"
    private const val EVENT_PLAY_VIDEO_TUTORIAL = "play_video_tutorial"
    private const val EVENT_START_TUTORIAL = "start_tutorial"
    private const val EVENT_FINISH_TUTORIAL = "finish_tutorial"
    private const val EVENT_LEARN_MORE_SPLASH = "learn_more"

    private const val PARAM_VALUE_TEXT = "text"

    private const val PARAM_VALUE_VIRTUAL = "virtual"
    private const val PARAM_VALUE_EVENTS = "events"
    private const val PARAM_NAME_TOTAL = "total"
    private const val PARAM_NAME_PEN_MODEL = "Pen model"
    /**
     * Created on first use; null when Google services are unavailable, so every send then reduces
     * to the Log.d line.
     */
    private val fbAnalytics by lazy { if (FlavorController.isGoogleAvailable) FirebaseAnalytics.getInstance(GaldazoData.context) else null }
    /**
     * Holds the last value sent for each user property name, so setUserProperty can skip values
     * that have not changed.
     */
    private val lastPropertyCache: HashMap<String, String> = HashMap()
    /**
     * A set, so each kind of edit is recorded at most once per flush, however many times it
     * happens.
     */
    private val drawEventTriggersSet = hashSetOf<String>()
    /**
     * Bound to the main looper, so pageEventSender always runs on the main thread.
     */
    private val pageOpenHandler = Handler(Looper.getMainLooper())
    private const val SEARCH_EVENT_TIMEOUT = 1000L //milisec
    /**
     * Updated only when a search event is actually sent, which keeps the throttle window anchored
     * to the last sent event.
     */
    private var latestSearchEventTime = 0L
    /**
     * Notebook and tag of the most recent page open, read by pageEventSender when the delayed send
     * fires.
     */
    private var pendingNote: String? = null
    private var pendingTag: String? = null
    private var latestTutorial: String? = null

    fun setPenNameProperty(penName: String) =
        setUserProperty(PROPERTY_PEN, penName)

    fun setNotebooksSizeProperty(size: Int) =
        setUserProperty(PROPERTY_NOTEBOOKS, size.toString())

    fun setGiftProperty(isGift: Boolean) =
        setUserProperty(PROPERTY_GIFT, isGift.toString())

    fun setSurveyIdentifyProperty(name: String) =
        setUserProperty(PROPERTY_ROLE, name)

    fun logPlayVideoPlaybackEvent() =
        logEvent(EVENT_PLAY_VIDEO_PLAYBACK)

    /**
     * Sends only when more than 1000 ms have passed since the last sent search. Example: sends at
     * t=5000, calls at 5500 and 6000 are dropped, a call at 6001 is sent. Steady typing therefore
     * yields about one event per second rather than none.
     */
    fun logSearchInApp() {
        if (System.currentTimeMillis() - latestSearchEventTime > SEARCH_EVENT_TIMEOUT) {
            logEvent(EVENT_SEARCH_IN_APP)
            latestSearchEventTime = System.currentTimeMillis()
        }
    }

    fun logLoginEvent() =
        logEvent(EVENT_LOGIN)

    fun logSignUpEvent() =
        logEvent(EVENT_SIGN_UP)

    fun logStartAudioRecordingEvent() =
            logEvent(EVENT_START_AUDIO_RECORDING)

    fun logPlayAudioRecordingEvent() =
            logEvent(EVENT_PLAY_AUDIO_RECORDING)

    fun logCloudLoginGoogleEvent() {
        val bundle = Bundle().apply { putString(PARAM_NAME_METHOD, PARAM_VALUE_GOOGLE_DRIVE) }
        logEvent(EVENT_CLOUD_LOGIN, bundle)
    }

    fun logCloudLoginOneDriveEvent() {
        val bundle = Bundle().apply { putString(PARAM_NAME_METHOD, PARAM_VALUE_ONE_DRIVE) }
        logEvent(EVENT_CLOUD_LOGIN, bundle)
    }

    /**
     * Cloud types other than Google Drive and One Drive log nothing at all.
     */
    fun logEnableAutoUploadEvent(cloudType: CloudType) {
        val cloud = when (cloudType) {
            CloudType.GOOGLE_DRIVE -> PARAM_VALUE_GOOGLE_DRIVE
            CloudType.ONE_DRIVE -> PARAM_VALUE_ONE_DRIVE
            else -> null
        }

        cloud?.let { cloud ->
            val bundle = Bundle().apply { putString(PARAM_NAME_METHOD, cloud) }
            logEvent(EVENT_SET_AUTO_UPLOAD, bundle)
        }
    }

    fun logCloudBackupEvent(cloudType: CloudType) {
        val cloud = when (cloudType) {
            CloudType.GOOGLE_DRIVE -> PARAM_VALUE_GOOGLE_DRIVE
            CloudType.ONE_DRIVE -> PARAM_VALUE_ONE_DRIVE
            else -> null
        }

        cloud?.let { cloud ->
            val bundle = Bundle().apply { putString(PARAM_NAME_METHOD, cloud) }
            logEvent(EVENT_BACKUP, bundle)
        }
    }

    fun logAddNewPenEvent(penName: String) {
        val bundle = Bundle().apply { putString(PARAM_NAME_MODEL, penName) }
        logEvent(EVENT_ADD_PEN, bundle)
    }

    fun logAddNewNotebookEvent(note: Note) {
        // Only active notes with isExits set are counted. noteType 0 is reported as "virtual", and
        // any other type as its number, e.g. 3 becomes "3".
        if (note.isActive && note.isExits) {
            val model = if (note.noteType == 0) {
                PARAM_VALUE_VIRTUAL
            } else {
                note.noteType.toString()
            }

            val bundle = Bundle().apply { putString(PARAM_NAME_MODEL, model) }
            logEvent(EVENT_ADD_NOTEBOOK, bundle)
        }
    }

    fun logAddNewPageEvent(fullNote: FullNote, pagesCount: Int? = null) {
        if (fullNote.note.isActive && fullNote.note.isExits) {
            // A caller-supplied pagesCount wins; otherwise the total is the number of pages not in
            // the trash.
            val currentPageTotal = pagesCount ?: kotlin.run {
                fullNote.pages.filter { !it.page.isTrash }.count()
            }
            val type = fullNote.note.noteType
            val model = if (type == 0) {
                PARAM_VALUE_VIRTUAL
            } else {
                type.toString()
            }

            val bundle = Bundle().apply {
                putString(PARAM_NAME_MODEL, model)
                putString(PARAM_NAME_TOTAL, currentPageTotal.toString())
            }
            logEvent(EVENT_ADD_PAGE, bundle)
        }
    }

    fun logOpenTranscriptionEvent(note: FullNote?) {
        // A null FullNote or a null inner note logs nothing. The content type is "events" when
        // Const.isSmartPlanner accepts the note type, else "text".
        note?.note?.let { note ->
            val type = note.noteType
            val contentType =
                if (Const.isSmartPlanner(type)) PARAM_VALUE_EVENTS
                else PARAM_VALUE_TEXT

            val bundle = Bundle().apply { putString(PARAM_NAME_CONTENT_TYPE, contentType) }
            logEvent(EVENT_TRANSCRIPTION, bundle)
        }
    }

    private fun logEngagementNotificationSet() {
        // Stores the current time through the LongPref delegate; logEngagementNotificationOpen
        // reads it back to measure elapsed days.
        var prefEngagementNotificationSet by LongPref(GaldazoData.context)
        prefEngagementNotificationSet = System.currentTimeMillis()
        logEvent(EVENT_ENGAGEMENT_NOTIFICATION_SET)
    }

    fun logEngagementNotificationOpen() {
        val prefEngagementNotificationSet by LongPref(GaldazoData.context)
        // whole days since the notification was set, rounded up
        val days = ceil((System.currentTimeMillis() - prefEngagementNotificationSet) * 1.0 / 86400000).toInt()
        // Buckets the day count: 3 days gives 2, 4 or 5 days give 4, and 6 or more give 6.
        var value = when {
            days < 4 -> 2
            days < 6 -> 4
            else -> 6
        }
        logEvent(
            EVENT_ENGAGEMENT_NOTIFICATION_OPEN,
            bundleOf(PARAM_DAYS_LEFT to value)
        )
    }

    fun logSyncStart() =
        logEvent(EVENT_SYNC_START)

    fun logSyncFinish() =
        logEvent(EVENT_SYNC_FINISH)

    fun logSyncError() =
        logEvent(EVENT_SYNC_ERROR)

    /**
     * Each onEdit method returns true only when that kind of edit was not already pending since
     * the last flush.
     */
    fun onEditDrawEvent(): Boolean =
            drawEventTriggersSet.add(PARAM_VALUE_DRAW)

    fun onEditSelectEvent(): Boolean =
            drawEventTriggersSet.add(PARAM_VALUE_SELECT)

    fun onEditEraseEvent(): Boolean =
            drawEventTriggersSet.add(PARAM_VALUE_ERASE)

    fun onEditThicknessEvent(): Boolean =
            drawEventTriggersSet.add(PARAM_VALUE_CHANGE_THICKNESS)

    fun onEditColorEvent(): Boolean =
            drawEventTriggersSet.add(PARAM_VALUE_CHANGE_COLOR)

    /**
     * Sends all pending edit kinds as one comma-joined "method" value, in HashSet iteration order,
     * which need not match the order they happened. The set is cleared even when nothing was sent.
     */
    fun logEditingEvent() {
        if(drawEventTriggersSet.isNotEmpty()) {
            val bundle = Bundle().apply { putString(PARAM_NAME_METHOD, drawEventTriggersSet.joinToString(", ")) }
            logEvent(EVENT_EDITING, bundle)
        }
        drawEventTriggersSet.clear()
    }

    fun logShareEvent(
        currentExportType: ExportTypeBtn?,
        currentLayers: List<ExportLayer>,
        curFormat: ExportFormat?,
        isMultiPage: Boolean
    ) {
        // The layer names are passed to the Logger calls only; the Firebase share event carries
        // just the content type.
        val layersName = currentLayers.joinToString(", ") { it.name }

        // A null export type or an unlisted file kind gives a null content type, and then no share
        // event is logged.
        val contentType = when(currentExportType?.type?.file){
            ExportFile.IMAGE -> {
                // Falls back to the literal "IMAGE" for the Logger call when no format is chosen.
                val format = currentExportType.currentFormat?.name ?: "IMAGE"
                Logger.exportImage(format, layersName)
                // An image format other than JPG or PNG still reaches Logger but yields no share
                // event.
                when(currentExportType.currentFormat){
                    ExportFormat.JPG -> "jpeg"
                    ExportFormat.PNG -> "png"
                    else -> null
                }
            }
            ExportFile.PDF -> {
                Logger.exportPageFileFormat("PDF", layersName)
                "pdf"
            }
            ExportFile.SVG -> {
                Logger.exportPageFileFormat("SVG", layersName)
                "svg"
            }
            ExportFile.TEXT -> {
                Logger.exportPageFileFormat("TXT", layersName)
                "text"
            }
            ExportFile.MS_DOC -> {
                // A multi-page DOCX export with a known format goes to exportDOCXMulti; any other
                // DOCX export is logged as a single-page file format.
                if(isMultiPage && curFormat != null) {
                    Logger.exportDOCXMulti(curFormat.name, layersName)
                } else {
                    Logger.exportPageFileFormat("DOCX", layersName)
                }
                "word"
            }
            ExportFile.MS_PPT -> {
                Logger.exportPageFileFormat("PPTX", layersName)
                "powerpoint"
            }
            // Drive and video exports are reported to Firebase only, with no Logger call.
            ExportFile.DRIVE -> "backup"
            ExportFile.VIDEO -> "video/mp4"
            else -> null
        }

        contentType?.let {
            val bundle = Bundle().apply { putString(PARAM_NAME_CONTENT_TYPE, contentType) }
            logEvent(EVENT_SHARE, bundle)
        }
    }

    fun logSessionExpiredEvent() =
        logEvent(EVENT_SESSION_EXPIRED)

    fun logLearnMoreSplashEvent() =
        logEvent(EVENT_LEARN_MORE_SPLASH)

    fun logPageOpenEvent(tag: String? = null, note: String? = null) {
        // A repeat of the pending tag is ignored, and because pendingTag is not reset after
        // sending, the same tag is not logged again until a different tag arrives in between.
        if(pendingTag != tag){
            pendingNote = note
            pendingTag = tag

            // Dropping every queued callback before posting means rapid page changes within 1000
            // ms produce one event for the last page only.
            pageOpenHandler.removeCallbacksAndMessages(null)
            pageOpenHandler.postDelayed(pageEventSender, 1000)
        }
    }

    /**
     * Reads pendingTag and pendingNote when it runs, not when it was posted. A null tag logs
     * nothing, so calling logPageOpenEvent with no tag cancels a pending send.
     */
    private val pageEventSender = {
        if(pendingTag != null){
            val bundle = Bundle().apply { putString(PARAM_NAME_NOTEBOOK, pendingNote) }
            logEvent(EVENT_PAGE_OPEN, bundle)
        }
    }

    fun logPenConnectEvent(penModel: String?) {
        // The pen_connect event is always logged. Only a non-empty model adds the model parameter,
        // resets the engagement timestamp and reschedules the transfer reminders.
        val bundle = Bundle().apply {
            penModel?.takeIf { it.isNotEmpty() }?.let {
                logEngagementNotificationSet()
                TransferReminderReceiver.reScheduleNotifications(GaldazoData.context)
                putString(PARAM_NAME_PEN_MODEL, it)
            }
        }
        logEvent(EVENT_PEN_CONNECT, bundle)
    }

    fun logOfflineTransferStart() =
        logEvent(EVENT_START_OFFLINE_TRANSFER)

    fun logOfflineTransferFinish() =
        logEvent(EVENT_FINISH_OFFLINE_TRANSFER)

    fun logStartTutorial(type: String? = null) {
        // Stores the cap() result of type, or null when no type is given. logFinishTutorial reuses
        // this value later.
        latestTutorial = type?.cap()

        val bundle = Bundle().apply {
            // A null or empty tutorial type sends the event with no content type parameter.
            if(!latestTutorial.isNullOrEmpty()){
                putString(PARAM_NAME_CONTENT_TYPE, latestTutorial)
            }
        }

        logEvent(EVENT_START_TUTORIAL, bundle)
    }

    /**
     * latestTutorial is never cleared, so repeated finish calls all carry the type from the last
     * start.
     */
    fun logFinishTutorial() {
        val bundle = Bundle().apply {
            if(!latestTutorial.isNullOrEmpty()){
                putString(PARAM_NAME_CONTENT_TYPE, latestTutorial)
            }
        }

        logEvent(EVENT_FINISH_TUTORIAL, bundle)
    }

    fun logPlayVideoTutorial(type: String) {
        val bundle = Bundle().apply {
            // An empty type sends the event without a content type.
            if(type.isNotEmpty()){
                putString(PARAM_NAME_CONTENT_TYPE, type)
            }
        }

        logEvent(EVENT_PLAY_VIDEO_TUTORIAL, bundle)
    }

    @Suppress("SameParameterValue")
    private fun logEvent(name: String, params: Bundle? = null) =
        logFirebaseEvent(name, params)

    /**
     * With replaceOnEquals the cache is bypassed and the value is always sent. Every caller here
     * uses the default, so a value is only sent when it differs from the cached one.
     */
    private fun setUserProperty(name: String, value: String, replaceOnEquals: Boolean = false) {
        if (replaceOnEquals) {
            setFirebaseUserProperty(name, value)
        } else {
            if (lastPropertyCache[name] != value) {
                // The cache is updated even when fbAnalytics is null, so a value withheld then is
                // not resent later while it stays the same.
                lastPropertyCache[name] = value
                // Logger.connectPen is called only when the pen property actually changes, not on
                // every connect.
                if(name == PROPERTY_PEN){
                    Logger.connectPen(value)
                }
                setFirebaseUserProperty(name, value)
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun setFirebaseUserProperty(name: String, value: String) {
        Log.d(this.javaClass.simpleName, "PROPERTY: $name:$value")
        fbAnalytics?.setUserProperty(name, value)
    }

    @Suppress("SameParameterValue")
    private fun logFirebaseEvent(name: String, params: Bundle? = null) {
        Log.d(this.javaClass.simpleName, "EVENT: $name:($params)")
        fbAnalytics?.logEvent(name, params)
    }
}
