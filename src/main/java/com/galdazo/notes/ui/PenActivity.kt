/*
 * Base activity for screens that show the pen toolbar. It connects MainViewModel's LiveData for
 * pen connection, strokes and audio recording, plus the offline-transfer and sync flags, to
 * toolbar icons, dialogs and navigation. Observers are added in onStart and removed in onStop, so
 * the views change only between those callbacks. The record-time observer is the exception:
 * switchMenuAudio adds and removes it. When the connection flag turns false, the toolbar is
 * refreshed, and with a connected pen the pen status is requested and the offline download starts.
 * A tutorial popup hangs under the tutorial icon; onPostResume schedules it and onPause dismisses
 * it.
 */
package com.galdazo.notes.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.example.log_sender.LogSender
import com.google.android.material.appbar.MaterialToolbar
import com.galdazo.notes.R
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.repository.SyncRepositoryImp
import com.galdazo.notes.service.DownloadOfflineDataService
import com.galdazo.notes.ui.dialog.CrashReportDialog
import com.galdazo.notes.ui.dialog.PenDisconnectedDialog
import com.galdazo.notes.ui.home.HomeActivity
import com.galdazo.notes.ui.main.MainActivity
import com.galdazo.notes.ui.main.MainViewModel
import com.galdazo.notes.ui.main.initAllInteractive
import com.galdazo.notes.ui.note.SmartNoteActivity
import com.galdazo.notes.ui.note.pages.PagesActivity
import com.galdazo.notes.ui.settings.SettingsActivity
import com.galdazo.notes.ui.tutorial.TutorialHelper
import com.galdazo.notes.ui.tutorial.TutorialPopup
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.ReportUtil
import com.galdazo.notes.util.drawableTintColor
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showBottomConfirmDialog

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import msk.note.sdk.blechecker.BluetoothActivity

import timber.log.Timber

abstract class PenActivity : BaseActivity() {

    /**
     * Every view here is looked up on first access and then cached. The subclass's layout with
     * these ids must therefore be set before any of them is touched.
     */
    val menuAudio by lazy { findViewById<TextView>(R.id.toolbar_menu_audio) }

    private val toolbar by lazy { findViewById<MaterialToolbar>(R.id.toolbar) }
    private val menuPen by lazy { findViewById<ImageView>(R.id.toolbar_menu_pen) }
    private val menuBattery by lazy { findViewById<ImageView>(R.id.toolbar_menu_battery) }
    private val menuTutorial by lazy { findViewById<ImageView>(R.id.toolbar_menu_tutorial) }
    private val toolbarProgressbar by lazy { findViewById<ProgressBar>(R.id.toolbar_progressbar) }
    private val toolbarSyncProgressbar by lazy { findViewById<ProgressBar>(R.id.toolbar_progressbar_sync) }

    private val toolbarTitle by lazy { findViewById<TextView>(R.id.toolbar_title) }

    /**
     * Set only by the public showTutorialPopup. The private overload checks it too, so
     * onPostResume shows the popup only after a caller has asked for it.
     */
    private var isShowTutorial: Boolean = false
    private var tutorialPopup: TutorialPopup? = null

    /**
     * initToolbar turns off the action bar's own title, so the title is copied into the custom
     * toolbar TextView instead.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        toolbarTitle.text = title
    }

    /**
     * Created once on first use and shared by every observer and handler below.
     */
    val mViewModel: MainViewModel by lazy {
        PenActivityReal.getPenViewModel(this)
    }

    /**
     * Called from each onStart. The tutorial key depends on the concrete subclass: "main", "note",
     * or getTutorial() for SmartNoteActivity. In any other subclass a click only dismisses the
     * popup.
     */
    private fun handleTutorial() {
        menuTutorial.visibility = View.VISIBLE
        menuTutorial.setOnClickListener {
            tutorialPopup?.dismiss()
            if (this is MainActivity)
                TutorialHelper.runTutorial(this, "main")
            else if (this is PagesActivity)
                TutorialHelper.runTutorial(this, "note")
            else if (this is SmartNoteActivity)
                TutorialHelper.runTutorial(this, getTutorial())
        }
    }

    /**
     * The popup is built only when the caller asks, the stored all-tutorial preference is false,
     * and TutorialHelper allows this screen's popup. In every other case an existing popup is
     * dismissed. For example, needShow = true with prefTutorialAll true still ends in dismiss().
     */
    fun showTutorialPopup(needShow: Boolean = false) {
        menuTutorial.visibility = View.VISIBLE
        isShowTutorial = needShow
        val prefTutorialAll by BooleanPref(this)
        if (prefTutorialAll)
            isShowTutorial = false
        if (isShowTutorial && isShowTutorialPopup()) {
            tutorialPopup = TutorialPopup(
                this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The content view is tagged with the same per-screen key that handleTutorial and
            // isShowTutorialPopup use.
            when (this) {
                is MainActivity ->
                    tutorialPopup?.contentView?.tag = "main"
                is PagesActivity ->
                    tutorialPopup?.contentView?.tag = "note"
                is SmartNoteActivity ->
                    tutorialPopup?.contentView?.tag = getTutorial()
            }
            try {
                showTutorialPopup()
            } catch (e: Exception) {
            }
            Timber.d("onResume= $this")
        } else tutorialPopup?.dismiss()
    }

    /**
     * Uses the same subclass-to-key mapping as handleTutorial.
     */
    private fun isShowTutorialPopup() = TutorialHelper.isShowPopup(
        this, when (this) {
            is MainActivity -> "main"
            is PagesActivity -> "note"
            is SmartNoteActivity -> getTutorial()
            else -> ""
        }
    )

    /**
     * onPause dismisses the popup, so it is scheduled again on every resume.
     */
    override fun onPostResume() {
        super.onPostResume()
        try {
            showTutorialPopup()
        } catch (e: Exception) {
        }
    }

    /**
     * Waits 1250 ms so the toolbar is laid out before the popup is anchored. A second callback
     * dismisses it after 60 * 1000 = 60000 ms. Each call posts both callbacks again.
     */
    private fun showTutorialPopup() {
        if (isShowTutorialPopup() && isShowTutorial) {
            toolbar.postDelayed({
                // Checked again after the delay because the screen may have paused or finished in
                // the meantime. While recording, switchMenuAudio hides the tutorial icon, so the
                // popup is not shown then.
                if (!isFinishing && menuTutorial.isVisible && lifecycle.currentState == Lifecycle.State.RESUMED) {
                    kotlin.runCatching {
                        tutorialPopup?.showAsDropDown(menuTutorial)
                    }.onFailure {
                        it.printStackTrace()
                    }
                    // The pointer is placed on a later message, after showAsDropDown has
                    // positioned the popup.
                    toolbar.post {
                        tutorialPopup?.computePointerLocation(menuTutorial)
                    }
                }
            }, 1250)
            toolbar.postDelayed({
                tutorialPopup?.dismiss()
            }, 60 * 1000)
        }
    }

    /**
     * LiveData sends the latest value to a new active observer. Each handler below therefore runs
     * at once with the current state, as well as on later changes.
     */
    override fun onStart() {
        super.onStart()
        // The view model is told whether Bluetooth permissions are granted before any connection
        // observer is attached.
        mViewModel.initConnectionData(BluetoothActivity.areBluetoothPermissionsGranted(this))
        handleTutorial()
        mViewModel.onConnectionLiveData.observe(this, onConnection)
        mViewModel.onConnectionFail.observe(this, onConnectionFail)
        mViewModel.onPenDisconnected.observe(this, onPenDisconnect)
        mViewModel.isRecording().observe(this, onAudioRecObserver)
        DownloadOfflineDataService.isActive.observe(this, onTransferOfflineDataActive)
        DownloadOfflineDataService.onProcess.observe(this, onProcessObs)
        SyncRepositoryImp.isProgress.observe(this, onSyncProgress)
        mViewModel.onStroke.observe(this, onStrokeObserver)
    }

    override fun onPause() {
        tutorialPopup?.dismiss()
        super.onPause()
    }

    /**
     * The connection flag is reset to false before its observer is removed. If nothing changes it
     * meanwhile, the next onStart delivers false, and the disconnected branch refreshes the
     * toolbar.
     */
    override fun onStop() {
        super.onStop()
        mViewModel.onConnectionLiveData.value = false
        mViewModel.onConnectionLiveData.removeObserver(onConnection)
        mViewModel.onPenDisconnected.removeObserver(onPenDisconnect)
        mViewModel.onConnectionFail.removeObserver(onConnectionFail)
        mViewModel.isRecording().removeObserver(onAudioRecObserver)
        // Added by switchMenuAudio, not by onStart, but removed here so it does not outlive the
        // visible period.
        mViewModel.recordTime().removeObserver(onAudioRecTimeObserver)
        DownloadOfflineDataService.isActive.removeObserver(onTransferOfflineDataActive)
        DownloadOfflineDataService.onProcess.removeObserver(onProcessObs)
        SyncRepositoryImp.isProgress.removeObserver(onSyncProgress)
        mViewModel.onStroke.removeObserver(onStrokeObserver)
    }

    /**
     * A true value disables the pen icon and shows the progress bar. A false value hides the bar,
     * redraws the pen state, and with a connected pen asks for its status and starts the offline
     * download.
     */
    private val onConnection = Observer<Boolean> {
        menuPen.isEnabled = !it
        if (it) {
            toolbarProgressbar.visibility = View.VISIBLE
            toolbar.post {
                tutorialPopup?.computePointerLocation(menuTutorial)
            }
        } else {
            toolbarProgressbar.visibility = View.GONE
            updatePenData()
            if (isExitsConnectedPen()) {
                Timber.d("isExitsConnectedPen")
                mViewModel.reqPenStatus(newPenManager.getCurrentPenAddress() ?: "0000000")
                startDownloadOfflineData()
            }
        }
        // Posted so the toolbar measures again after the visibility changes above have been
        // applied.
        toolbar.post { toolbar.requestLayout() }
    }

    /**
     * A failure is shown only if no pen is connected, so a failure event that arrives while a pen
     * is connected shows nothing.
     */
    private val onConnectionFail = Observer<Boolean> {
        if (it && !isExitsConnectedPen())
            showPenConnectingFailMsg()
    }

    /**
     * The stroke observer is removed first, so further strokes during the transition do not start
     * the activity again; onStart adds it back. CLEAR_TOP reuses a SmartNoteActivity already in
     * the task and drops the activities above it.
     */
    private fun openNoteActivity(noteID: Int, pageID: Int) {
        mViewModel.onStroke.removeObserver(onStrokeObserver)
        startActivity(
            Intent(
                this,
                SmartNoteActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("note_id", noteID)
                .putExtra("note_page_id", pageID)
        )
    }

    private val onPenDisconnect = Observer<Boolean> {
        if (it) {
            showPenDisconnectedMsg()
            toolbar.post {
                tutorialPopup?.computePointerLocation(menuTutorial)
            }
        }
    }

    private val onAudioRecObserver = Observer<Boolean> {
        switchMenuAudio(it)
    }

    /**
     * Only positive values update the label. The first field is whole groups of 60 modulo 60 and
     * the second is the remainder. For example, 125 gives (125/60)%60 = 2 and 125%60 = 5, shown as
     * " 2:05".
     */
    private val onAudioRecTimeObserver = Observer<Long> {
        if (it > 0) {
            val seconds = (it / 60) % 60
            val miSec = it % 60
            menuAudio.text = String.format(Locale.getDefault(), "%2d:%02d", seconds, miSec)
        }
    }

    /**
     * The screen stays on only while recording. When recording, the tutorial icon is hidden and a
     * blinking mic label starts at "0:00"; clicking it goes to the recorded page. When recording
     * stops, screens other than SmartNoteActivity hide the label and return before requestLayout.
     * SmartNoteActivity keeps a bold white label with the mic on the left.
     */
    fun switchMenuAudio(isRecording: Boolean) {
        if (isRecording)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val color = if (isRecording) getColor(R.color.text_orange) else Color.WHITE
        val mic = ContextCompat.getDrawable(this, R.drawable.ic_outline_mic_24)!!
        val orange: ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        if (isRecording) {
            menuTutorial.visibility = View.GONE
            // LiveData ignores a repeat observe with the same observer and owner, so calling this
            // again while recording adds nothing.
            mViewModel.recordTime().observe(this, onAudioRecTimeObserver)
            // Any running animation is cancelled before the blink animation is put in its place.
            menuAudio.animation?.cancel()
            menuAudio.animation =
                AnimationUtils.loadAnimation(menuAudio.context, R.anim.blink_audio)
            menuAudio.isVisible = true
            menuAudio.setCompoundDrawablesWithIntrinsicBounds(null, mic, null, null)
            menuAudio.compoundDrawablePadding = getDp(2)
            menuAudio.textSize = 10f
            menuAudio.text = "0:00"
            menuAudio.setTypeface(null, Typeface.NORMAL)
            menuAudio.setTextColor(color)
            drawableTintColor(menuAudio, color)
            menuAudio.setOnClickListener { onAudioRecClickListener() }
        } else {
            menuTutorial.visibility = View.VISIBLE
            mViewModel.recordTime().removeObserver(onAudioRecTimeObserver)
            if (this !is SmartNoteActivity) {
                menuAudio.clearAnimation()
                menuAudio.isVisible = false
                return
            }
            menuAudio.setCompoundDrawablesWithIntrinsicBounds(mic, null, null, null)
            menuAudio.compoundDrawablePadding = getDp(-2)
            menuAudio.textSize = 17f
            menuAudio.setTypeface(null, Typeface.BOLD)
            menuAudio.setTextColor(Color.WHITE)
            menuAudio.clearAnimation()
            drawableTintColor(menuAudio, Color.WHITE)
        }
        // The toolbar row measures again so the changed label width is taken into account.
        toolbarProgressbar.parent.requestLayout()
    }

    private val onBTEnabled = Runnable {
        mViewModel.onBTEnabled()
    }

    /**
     * Main-thread handler used only to delay and merge Bluetooth-enable callbacks.
     */
    private val btHandler = Handler(Looper.getMainLooper())

    /**
     * Any pending call is removed before a new one is posted. Several enable events within 500 ms
     * therefore lead to a single mViewModel.onBTEnabled().
     */
    override fun onBluetoothEnable() {
        btHandler.apply {
            removeCallbacks(onBTEnabled)
            postDelayed(onBTEnabled, 500)
        }
    }

    override fun onBluetoothDisable() {
        mViewModel.stop()
    }

    private val onProcessObs = Observer<DownloadOfflineDataService.ProgressData> {
        offlineTransferDialog?.updateProgress(it)
    }

    private var offlineTransferDialog: TransferOfflineDataDialog? = null

    /**
     * Treats onStroke as a one-time event. It resets the value to null, and the null guard skips
     * that reset when it arrives. A note opens only if the subclass allows it and no offline
     * transfer is active; a null isActive counts as inactive.
     */
    private val onStrokeObserver = Observer<Stroke?> {
        if (it == null) return@Observer
        mViewModel.onStroke.postValue(null)
        if (isOpenNoteEnable(it.noteID) && DownloadOfflineDataService.isActive.value != true) {
            openNoteActivity(it.noteID, it.pageID)
        }
    }

    /**
     * Lets every note open by default; subclasses override this to refuse some notes.
     */
    open fun isOpenNoteEnable(noteID: Int): Boolean {
        return true
    }

    /**
     * A new dialog is created and shown whenever this fires with no dialog attached, whatever the
     * value. The state update is posted so it runs after the fragment transaction queued by
     * show().
     */
    private val onTransferOfflineDataActive = Observer<Boolean> {
        val dialog = offlineTransferDialog
        if (dialog == null || !dialog.isAdded) {
            offlineTransferDialog = TransferOfflineDataDialog().apply {
                show(supportFragmentManager, "TransferOfflineDataDialog")
            }
        }
        Handler(Looper.getMainLooper()).post {
            offlineTransferDialog?.updateState(it)
        }
    }

    private val onSyncProgress = Observer<Boolean> {
        toolbarSyncProgressbar.setVisibleOrGone(it)
    }

    /**
     * Unlike openNoteActivity, this keeps the stroke observer and adds no CLEAR_TOP flag.
     */
    fun startSmartNoteActivity(pageNote: Pair<Int, Int>) {
        Intent(this, SmartNoteActivity::class.java).apply {
            putExtra("note_id", pageNote.first)
            putExtra("note_page_id", pageNote.second)
            startActivity(this)
        }
    }

    /**
     * Does nothing inside SmartNoteActivity. Elsewhere the record page is looked up on IO and
     * opened on Main; a null result opens nothing. Both coroutines belong to lifecycleScope, so
     * they are cancelled when the activity is destroyed.
     */
    private fun onAudioRecClickListener() {
        if (this is SmartNoteActivity) return
        lifecycleScope.launch(Dispatchers.IO) {
            val pageNote = mViewModel.getCurrentRecordPage()
            launch(Dispatchers.Main) {
                startSmartNoteActivity(pageNote ?: return@launch)
            }
        }
    }

    /**
     * With a connected pen, it shows the active toolbar and dismisses the connect-failure and
     * disconnect dialogs by tag. Without one, it shows the dimmed pen icon.
     */
    private fun updatePenData() {
        if (isExitsConnectedPen()) {
            setPenActiveToolbar()
            (supportFragmentManager.findFragmentByTag("PenConnectingFailDialog") as? DialogFragment)?.dismissAllowingStateLoss()
            (supportFragmentManager.findFragmentByTag("PenDisconnectedDialog") as? DialogFragment)?.dismissAllowingStateLoss()
        } else {
            setPenDisconnectToolbar()
        }
        toolbar.post {
            tutorialPopup?.computePointerLocation(menuTutorial)
        }
    }

    /**
     * Uses the tag "PenDisconnectedDialog", which updatePenData looks up to dismiss this dialog
     * once a pen is connected again.
     */
    open fun showPenDisconnectedMsg() {
        PenDisconnectedDialog().also { dialog ->
            dialog.show(supportFragmentManager, "PenDisconnectedDialog")
            dialog.dialog?.setOnDismissListener {
                if (this is SettingsActivity)
                    finish()
            }
        }
    }

    /**
     * "Add new pen" opens HomeActivity; "try again" runs doConnectPen again.
     */
    open fun showPenConnectingFailMsg() {
        showBottomConfirmDialog(
            this,
            getString(R.string.LS_Main_couldntFindPen),
            "",
            Pair(getString(R.string.LS_Alerts_Action_addNewPen)) {
                startActivity(Intent(this, HomeActivity::class.java))
            },
            Pair(getString(R.string.LS_Alerts_Action_tryAgain)) {
                doConnectPen()
            }
        )
    }

    /**
     * Runs on pen-icon clicks once initPenToolbar has wired them. With a pen connected it opens
     * settings; otherwise it starts a connection.
     */
    open fun onMenuItemClick() {
        if (isExitsConnectedPen()) {
            startActivity(Intent(this, SettingsActivity::class.java))
        } else {
            doConnectPen()
        }
    }

    /**
     * forcePenConnect runs inside the block given to initAllInteractive.
     */
    open fun doConnectPen() {
        initAllInteractive {
            mViewModel.forcePenConnect()
        }
    }

    /**
     * A disconnected pen is shown with the same icon at half opacity, and the battery is hidden.
     */
    private fun setPenDisconnectToolbar() {
        with(menuPen) {
            setImageResource(R.drawable.ic_pen_active)
            alpha = 0.5f
        }
        menuBattery.visibility = View.GONE
        menuPen.visibility = View.VISIBLE
        toolbarProgressbar.visibility = View.GONE
        toolbar.post { toolbar.requestLayout() }
    }

    /**
     * Runs in GlobalScope, so it is not tied to this activity's lifecycle. It returns silently
     * when no pen is stored for currentPenAddress.
     */
    private fun startDownloadOfflineData() = GlobalScope.launch(Dispatchers.IO) {
        val pen = mViewModel.pen(currentPenAddress) ?: return@launch
        DownloadOfflineDataService.startTransferNotes(this@PenActivity, pen.address)
    }

    /**
     * Each call adds a new observer bound to this activity. It updates the analytics pen name, the
     * battery icon and the pen icon whenever the stored pen changes.
     */
    private fun setPenActiveToolbar() {
        menuPen.alpha = 1f
        toolbarProgressbar.visibility = View.GONE
        mViewModel.penLiveData(currentPenAddress).observe(this) { pen ->
            if (pen != null) {
                AnalyticsHelper.setPenNameProperty(pen.baseModelName)
                // A missing status counts as a full battery, so getBatteryIcon receives 100.
                val battery = pen.penStatus?.battery ?: 100
                menuBattery.setImageDrawable(pen.getBatteryIcon(this, battery))
                with(menuPen) {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            if (pen.isNotify()) R.drawable.ic_pen_active_notify else R.drawable.ic_pen_active
                        )
                    )
                    visibility = View.VISIBLE
                }
                // This observer stays attached after a disconnect, and the disconnect itself saves the
                // pen again; the battery shows only while a pen is connected.
                menuBattery.visibility = if (isExitsConnectedPen()) View.VISIBLE else View.GONE
                toolbar.post { toolbar.requestLayout() }
            }
        }
    }

    /**
     * Subclasses must call this, or pen-icon clicks do nothing.
     */
    open fun initPenToolbar() {
        menuPen.setOnClickListener { onMenuItemClick() }
    }

    /**
     * The view model passes the pens and notes to the callback. They go into the mail body through
     * ReportUtil, and LogSender shares the file through the app's file-provider authority.
     */
    fun reportLongTransfer() {
        try {
            mViewModel.getContentForReport { pens, notes ->
                try {
                    LogSender.shareFile(this, "com.galdazo.notes.fileprovider", Intent().apply {
                        putExtra(Intent.EXTRA_EMAIL, arrayOf("reports@acme.example"))
                        putExtra(Intent.EXTRA_SUBJECT, "Acme Pad Report: Long transfer")
                        putExtra(Intent.EXTRA_TEXT, ReportUtil.getEmailBody(this@PenActivity, { pens }, { notes }))
                    })
                } catch (e: Throwable) {
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * The dialog appears only while the crash preference is true. Its action shares the same kind
     * of report as reportLongTransfer. The preference is cleared right after the dialog is shown,
     * so each stored crash is offered once.
     */
    private fun reportCrash() {
        try {
            mViewModel.getContentForReport { pens, notes ->
                try {
                    var prefIsCrash by BooleanPref(this)
                    if (prefIsCrash) {
                        CrashReportDialog.show(supportFragmentManager, {
                            LogSender.shareFile(this, "com.galdazo.notes.fileprovider", Intent().apply {
                                putExtra(Intent.EXTRA_EMAIL, arrayOf("reports@acme.example"))
                                putExtra(Intent.EXTRA_SUBJECT, "Acme Pad Report: Crash")
                                putExtra(Intent.EXTRA_TEXT, ReportUtil.getEmailBody(this@PenActivity, { pens }, { notes }))
                            })
                        })
                        prefIsCrash = false
                    }
                } catch (e: Throwable) {
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * The action-bar title is hidden, and setTitle fills the custom title view instead. Up
     * navigation goes to onBackPressed, and the toolbar's padding and insets are zeroed. The crash
     * report check runs 1000 ms after setup.
     */
    open fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setPadding(0, 0, 0, 0)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.postDelayed({
            reportCrash()
        }, 1000)
    }
}
