/*
 * Runs the page screen of a note on top of NDrawerActivity. Opening a page sets the title, the
 * favourite icon and the audio observers for that page. Recording is started or stopped through
 * the mic button after a permission check, and a long press lists the page's last recordings for
 * playback in the embedded player. Pen color, size, pressure lock and the swatch panel are shown
 * from the per-note LiveData set up in onReloadNote, and user choices go back through viewModel.
 * The remaining overrides only show, hide or dim toolbar views when the base activity asks.
 */
package com.galdazo.notes.ui.note

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.example.jean.jcplayer.JcPlayerManagerListener
import com.example.jean.jcplayer.general.JcStatus
import com.example.jean.jcplayer.model.JcAudio
import com.galdazo.notes.R
import com.galdazo.notes.database.FullPageAudio
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.database.penColors
import com.galdazo.notes.n_draw.NDrawerActivity
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType
import com.galdazo.notes.ui.icon.ColorIndicatorDrawable
import com.galdazo.notes.ui.note.audio.AudioActivity
import com.galdazo.notes.ui.note.export.ExportActivity
import com.galdazo.notes.ui.note.tags.UserTagListFragment
import com.galdazo.notes.ui.note.video.VideoActivity
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.dimBehind
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.showAlertDialog
import com.galdazo.notes.util.showConfirmDialog
import com.galdazo.notes.widget.SnappingSeekBar
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

import java.util.Locale

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Handlers that need the open page read currentPage. When it is still null, they either do nothing
 * or fall back to page id 0.
 */
class SmartNoteActivity : NDrawerActivity() {

    /**
     * Holds the most recent recordings popup, so a page change or the start of playback can
     * dismiss it.
     */
    private var popupAudioList: PopupWindow? = null
    /**
     * Backed by BooleanPref. It is set to true only when the user confirms the recording intro
     * dialog, so the intro keeps appearing until then.
     */
    private var isAudioRecordingIntroShowed by BooleanPref(this)

    override fun onPageOpen(page: PageInfo) {
        currentPage = page

        // Builds a two-line title: the localized page label and pageID, then the note name in
        // small gray text. A missing note shows "-".
        val noteOrNull = note
        val noteName: String = noteOrNull?.note?.name ?: "-"
        val sb = SpannableString(noteName)
        // The size is in dip because the second argument is true.
        sb.setSpan(AbsoluteSizeSpan(10, true), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spannable = SpannableStringBuilder()
            .append(getString(R.string.LS_DrawEdit_pageNum) + " " + page.page.pageID)
            .append("\n")
        val graySpan = ForegroundColorSpan(getColor(R.color.text_note_gray))
        // The start offset is taken before appending, so the gray span covers only the note name.
        val start = spannable.length
        spannable.append(sb)
        spannable.setSpan(graySpan, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        title = spannable

        updateInfo()

        Timber.d("onPage onPageSelected " + page.page.id)

        // Audio state is keyed by page.page.id, while the title shows page.page.pageID.
        mViewModel.setAudioRecordPage(page.page.id)
        // Any open popup lists the previous page's recordings, so it is closed.
        popupAudioList?.dismiss()
        // Each observer is removed before being added again, so reopening a page does not leave it
        // attached twice to the same LiveData.
        mViewModel.liveRecordsPage(page.page.id).removeObserver(mLiveRecordingObs)
        mViewModel.liveRecordsPage(page.page.id).observe(this, mLiveRecordingObs)

        mViewModel.isRecording().removeObserver(mRecordingObs)
        mViewModel.isRecording().observe(this, mRecordingObs)
    }
    /**
     * Null until the first onPageOpen call.
     */
    var currentPage: PageInfo? = null

    private fun updateInfo() {
        // Returns without changes when no page is open yet.
        val info = currentPage ?: return
        viewBinding.notePageFavourite.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                if (info.page.isFavourite) R.drawable.ic_favorite_assent_24dp
                else R.drawable.ic_favorite_border_assent_24dp
            )
        )
    }

    // Hides the color picker card when touching outside of it
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // rawX/rawY are screen coordinates, which match the global visible rect. The check runs
        // for every touch event, including moves.
        val rect = Rect()
        viewBinding.noteColorPickerCard.getGlobalVisibleRect(rect)
        if (viewBinding.noteColorPickerCard.visibility == View.VISIBLE &&
            !rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
        ) {
            viewBinding.noteColorPickerCard.visibility = View.GONE
        }
        // An exception thrown during normal dispatch is caught, and the event is reported as not
        // consumed.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides menuAudio and binds the record-count button to the recordings screen.
        // mRecordingObs calls this again when recording ends.
        initAudioToolbar()
        initTopMenu()

        // video menu button
        viewBinding.noteToolbar.toolbarNoteVideoBtn.setOnClickListener {
            openVideo()
        }

        viewBinding.notePageFavourite.setOnClickListener {
            pageFavourite()
        }

        viewBinding.notePageTags.setOnClickListener {
            // Passes the ids of the page's current tags as the preselection. With no open page,
            // the dialog is not opened.
            val selected = currentPage?.tags?.map { it.userTagModel.id } ?: return@setOnClickListener
            userTagsListDialog.open(ArrayList(selected))
            userTagsListDialog.show(supportFragmentManager, "userTagsListDialog")
        }

        viewBinding.noteMenuShare.setOnClickListener {
            val intent = Intent(this, ExportActivity::class.java)
            // The elvis return leaves the listener before startActivity when no page is open.
            intent.putExtra("page_id", currentPage?.page?.id ?: return@setOnClickListener)
            startActivity(intent)
        }

        viewBinding.notePageAudio.setOnClickListener(onRecordAudio)
        viewBinding.notePageAudio.setOnLongClickListener(onShowLastRecordAudio)

        viewBinding.noteMenuRemove.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Main) {
                // The delete check runs on the Default dispatcher, and the result returns to Main
                // for the dialog. A true result means recording must be stopped before the page is
                // removed.
                val canRemove = withContext(Dispatchers.Default) {
                    mViewModel.allowPageAudioDelete(arrayListOf(currentPage?.page?.id ?: return@withContext false))
                }

                if (canRemove) {
                    this@SmartNoteActivity.showConfirmDialog(
                        getString(R.string.LS_Alert_Page_Stop_Recording_title),
                        getString(R.string.LS_Alert_Page_Stop_Recording_message),
                        getString(R.string.Alert_Delete_Caption) to {
                            // Recording is stopped first, then the page is removed.
                            mViewModel.stopRecording()
                            removeCurrentPage()
                        },
                        getString(R.string.LS_Wizard_ButtonText_cancel) to { }
                    )
                } else {
                    this@SmartNoteActivity.showConfirmDialog(
                        getString(R.string.LS_Note_remove_page),
                        getString(R.string.LS_Note_remove_page_desc),
                        getString(android.R.string.yes) to {
                            removeCurrentPage()
                        },
                        getString(R.string.LS_Wizard_ButtonText_cancel) to { }
                    )
                }
            }
        }

        viewBinding.noteToolbar.toolbarNoteTranscribeBtn.setOnClickListener {
            viewModel.openTranscription()
            AnalyticsHelper.logOpenTranscriptionEvent(note)
        }

        viewBinding.noteToolbar.toolbarNoteDrawSettingBtn.setOnClickListener {
            // The settings button toggles the color card. The swatches are rebuilt just before the
            // card is shown, so they reflect the current stroke color.
            if (viewBinding.noteColorPickerCard.isVisible) {
                viewBinding.noteColorPickerCard.visibility = View.GONE
            } else {
                updateCurrentColors()

                viewBinding.noteColorPickerCard.visibility = View.VISIBLE
            }
        }


        viewBinding.noteToolbar.toolbarNoteDrawBtn.setOnClickListener {
            viewModel.openEdit()
        }
    }

    override fun onPostResume() {
        super.onPostResume()

        // Requests the tutorial popup on every resume, not only on first creation.
        showTutorialPopup(true)
    }

    private fun launchRecordFlow() {
        // Hides the player so recording and playback are not shown at once.
        viewBinding.playerView.visibility = View.GONE

        // A second press while recording stops it.
        if (mViewModel.isRecording().value == true) {
            mViewModel.stopRecording()
        } else if (!isAudioRecordingIntroShowed) {
            showConfirmDialog(
                getString(R.string.warning),
                getString(R.string.LS_AudioRecording_Intro_Message),
                "OK" to {
                    // The flag is set only inside the OK action, so dismissing the dialog another
                    // way leaves recording unstarted and the intro pending.
                    isAudioRecordingIntroShowed = true
                    AnalyticsHelper.logStartAudioRecordingEvent()
                    // Without an open page, the recording is started for page id 0.
                    mViewModel.startRecording(currentPage?.page?.id ?: 0)
                }
            )
        } else {
            AnalyticsHelper.logStartAudioRecordingEvent()
            mViewModel.startRecording(currentPage?.page?.id ?: 0)
        }
    }

    private fun openVideo() {
        val intent = Intent(this, VideoActivity::class.java)
        // The page id extra falls back to 0 when no page is open.
        startActivity(intent.putExtra("note_page_id", currentPage?.page?.id ?: 0))
    }

    private fun initTopMenu() {
        // The page color button reuses the settings button's toggle, so both open and close the
        // same card.
        viewBinding.noteToolbar.toolbarToolsPageColor.setOnClickListener {
            viewBinding.noteToolbar.toolbarNoteDrawSettingBtn.callOnClick()
        }
        viewBinding.noteColorPalette.setOnClickListener {
            showColorDialog()
        }

        viewBinding.noteThickBar.setOnItemSelectionListener(onThickBarSelect)
        viewBinding.noteLockPenPressure.setOnClickListener {
            // The new lock state is the inverse of the button's isLock, which is kept in step by
            // the isPressureLock observer in onReloadNote.
            viewModel.setPressureLock(!viewBinding.noteToolbar.toolbarNoteDrawSettingBtn.isLock)
        }
    }

    /**
     * Created once on first use and reused for every tag-button press. Its selection callback
     * forwards to pageTags.
     */
    private val userTagsListDialog by lazy {
        UserTagListFragment.newInstance().apply {
            setup {
                this@SmartNoteActivity.pageTags(it)
            }
        }
    }

    private val onThickBarSelect = SnappingSeekBar.OnItemSelectionListener { index, _ ->
        selectThickness(index)
    }

    private fun selectThickness(itemIndex: Int) {
        // The analytics event is logged only while the remove tool is visible. The pen size is set
        // either way.
        if (viewBinding.noteToolbar.toolbarToolsPageRemove.isVisible)
            AnalyticsHelper.onEditThicknessEvent()

        viewModel.setPenSize(itemIndex)
    }

    /**
     * The alpha and brightness sliders are disabled, so only the hue/saturation picker is used.
     */
    private fun showColorDialog() {
        ColorPickerDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            .setTitle("Color Picker")
            .attachAlphaSlideBar(false)
            .attachBrightnessSlideBar(false)
            .setPositiveButton(getString(android.R.string.ok),
                ColorEnvelopeListener { envelope, _ ->
                    setPenColor(envelope)
                })
            .setNegativeButton(getString(R.string.LS_Wizard_ButtonText_cancel)) { d, _ -> d.dismiss() }
            .show()
    }

    private fun setPenColor(envelope: ColorEnvelope?) {
        if (viewBinding.noteToolbar.toolbarToolsPageRemove.isVisible)
            AnalyticsHelper.onEditColorEvent()

        // A null envelope falls back to black, for both the pen and the stored list.
        viewModel.setPenColor(envelope?.color ?: android.graphics.Color.BLACK)
        // Appending and then dropping the first entry keeps penColors the same length, with the
        // newest color last. For example, [A,B,C] plus D gives [B,C,D].
        penColors.add(envelope?.color ?: android.graphics.Color.BLACK)
        penColors.removeFirst()
    }

    /**
     * Starts as a copy of penColors made when the activity is constructed. The panelColors
     * observer replaces it later.
     */
    private var colorsPanel = penColors.toList()

    private val onPenColorSelect = View.OnClickListener {
        if (viewBinding.noteToolbar.toolbarToolsPageRemove.isVisible)
            AnalyticsHelper.onEditColorEvent()

        // The tag holds the swatch's color Int, set in updateCurrentColors.
        viewModel.setPenColor(it.tag as Int)
    }

    private val mRecordingObs = Observer<Boolean> {
        // While recording: the mic shows the recording icon and menuAudio blinks.
        if (it) {
            viewBinding.notePageAudio.setImageResource(R.drawable.draw_icon_mic_rec)
            menuAudio.animation = AnimationUtils.loadAnimation(this, R.anim.blink_audio)
            menuAudio.visibility = View.VISIBLE
            switchMenuAudio(true)
        } else {
            // The animation is cleared before the label is reset. initAudioToolbar then hides
            // menuAudio again and rebinds its click.
            menuAudio.clearAnimation()
            viewBinding.notePageAudio.setImageResource(R.drawable.draw_icon_mic)

            menuAudio.setTextColor(Color.WHITE)
            menuAudio.text = "1"
            menuAudio.compoundDrawablePadding = 0

            switchMenuAudio(false)
            initAudioToolbar()
        }
    }

    /**
     * Also runs at creation, so menuAudio stays hidden until a recording starts.
     */
    private fun initAudioToolbar() {
        menuAudio.visibility = View.GONE
        viewBinding.noteToolbar.toolbarMenuAudio3.setOnClickListener(onShowAudioRecords)
    }

    private val mLiveRecordingObs = Observer<List<FullPageAudio>> {
        // Shows the number of recordings on the open page.
        viewBinding.noteToolbar.toolbarMenuAudio3.text = ("" + it.size)
    }

    private val onShowAudioRecords = View.OnClickListener {
        val intent = Intent(this, AudioActivity::class.java)
        intent.putExtra("note_page_id", currentPage?.page?.id ?: 0)
        startActivity(intent)
    }

    private val onShowLastRecordAudio = View.OnLongClickListener {
        // While recording, a long press stops it and opens no popup.
        if (mViewModel.isRecording().value == true) {
            mViewModel.stopRecording()
            return@OnLongClickListener true
        }
        // The records are loaded on IO. An empty list shows nothing, and the popup is built back
        // on Main because it touches views.
        lifecycleScope.launch(Dispatchers.IO) {
            val pageAudios = mViewModel.recordsPage(currentPage?.page?.id ?: 0)
            if (pageAudios.isEmpty()) return@launch

            withContext(Dispatchers.Main) {
                showAudiosPopup(pageAudios)
            }
        }

        // Returns true to consume the long press, so the click listener does not also fire.
        true
    }

    fun showAudiosPopup(pageAudios: List<FullPageAudio>) {
        val minCount = 3
        // Despite the name minCount, this is an upper bound. With 5 recordings, count is 3 and the
        // popup height is 3 times getDp(64). With 2 recordings, count is 2.
        val count = min(pageAudios.size, minCount)
        val popupHeight = count * getDp(64)
        val popupView = LinearLayout(this)
        popupView.orientation = LinearLayout.VERTICAL
        popupView.layoutParams = LinearLayout.LayoutParams(getDp(220), LinearLayout.LayoutParams.WRAP_CONTENT)
        // Lists only the last count recordings, in their stored order.
        pageAudios.takeLast(count).forEachIndexed { index, it ->
            val audiosItemView = LayoutInflater.from(this).inflate(R.layout.item_audio_popup_smart, popupView, false)
            // The tag stores the item's index within takeLast(count), which the click handler uses
            // to find the same recording.
            audiosItemView.tag = index

            val recordName = "${getString(R.string.recording)} ${it.pageAudio.position}"
            val titleTv = audiosItemView.findViewById<TextView>(R.id.audio_item_popup_note)
            titleTv.text = recordName
            // The label is kept on the FullPageAudio so showPlayerView can use it as the player
            // title.
            it.tempName = recordName

            val timeTv = audiosItemView.findViewById<TextView>(R.id.audio_item_popup_time)
            // The duration is divided by 1000 and then by 60. For example, 125000 gives " 2:05".
            // Minutes are taken modulo 60.
            timeTv.text = String.format(
                Locale.getDefault(),
                "%2d:%02d",
                it.duration / 1000 / 60 % 60,
                it.duration / 1000 % 60
            )

            audiosItemView.setOnClickListener {
                showPlayerView(pageAudios.takeLast(count)[audiosItemView.tag as Int])
            }

            val separator = View(this).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(1))
                setBackgroundColor(ContextCompat.getColor(context, R.color.gray))
                alpha = 0.65f
            }

            popupView.addView(audiosItemView)
            // Separators go only between items, so 3 items get 2 separators.
            if (index < count - 1) {
                popupView.addView(separator)
            }
        }

        popupView.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // The popup uses the computed height, not the measured content height.
        popupAudioList = PopupWindow(popupView, getDp(220), popupHeight)

        popupAudioList?.apply {
            setBackgroundDrawable(ContextCompat.getDrawable(this@SmartNoteActivity, R.drawable.bg_audio_popup))
            // Touching outside closes the popup. Being focusable lets it take key and back events.
            isOutsideTouchable = true
            isFocusable = true

            showAsDropDown(viewBinding.notePageAudio)

            dimBehind()
        }
    }

    /**
     * Plays a single-file playlist and turns the mic button into a play/pause toggle until the
     * player is closed.
     */
    private fun showPlayerView(audioData: FullPageAudio) {
        viewBinding.playerView.visibility = View.VISIBLE
        // The popup is dismissed here, since an item click led to this call.
        popupAudioList?.dismiss()

        val jcAudio = JcAudio.createFromFilePath(audioData.pageAudio.path)
        // A missing tempName gives an empty title.
        viewBinding.jcPlayer.initWithTitlePlaylist(arrayListOf(jcAudio), audioData.tempName ?: "")
        viewBinding.jcPlayer.setCompactMode(true)
        viewBinding.jcPlayer.playAudio(jcAudio)
        // Closing the player restores the mic icon and both original listeners, undoing the
        // rebinding below.
        viewBinding.jcPlayer.setJcPlayerCloseListener {
            viewBinding.notePageAudio.setImageResource(R.drawable.draw_icon_mic)

            viewBinding.playerView.visibility = View.GONE

            viewBinding.notePageAudio.setOnClickListener(onRecordAudio)
            viewBinding.notePageAudio.setOnLongClickListener(onShowLastRecordAudio)
        }

        viewBinding.notePageAudio.setImageResource(R.drawable.ic_pause_36)
        // The long-press listener is removed while the player is active, so the recordings popup
        // cannot be opened during playback.
        viewBinding.notePageAudio.setOnLongClickListener(null)
        viewBinding.notePageAudio.setOnClickListener {
            if (viewBinding.jcPlayer.isPaused) {
                viewBinding.jcPlayer.continueAudio()
            } else {
                viewBinding.jcPlayer.pause()
            }
        }

        // Keeps the mic button icon in step with the player: the play icon after completion or
        // pause, and the pause icon when playback continues. The other callbacks only log.
        viewBinding.jcPlayer.setJcPlayerManagerListener(object : JcPlayerManagerListener {
            override fun onPreparedAudio(status: JcStatus) {
                Timber.e("Player onPreparedAudio")
            }

            override fun onCompletedAudio() {
                viewBinding.notePageAudio.setImageResource(R.drawable.ic_play_36)
            }

            override fun onPaused(status: JcStatus) {
                viewBinding.notePageAudio.setImageResource(R.drawable.ic_play_36)
            }

            override fun onContinueAudio(status: JcStatus) {
                viewBinding.notePageAudio.setImageResource(R.drawable.ic_pause_36)
            }

            override fun onPlaying(status: JcStatus) {
                Timber.e("Player onPlaying")
            }

            override fun onTimeChanged(status: JcStatus) {}
            override fun onStopped(status: JcStatus) {
                Timber.e("Player onStopped")
            }

            override fun onJcpError(throwable: Throwable) {
                Timber.e("Player onJcpError")
            }

        })
    }

    private val onRecordAudio = View.OnClickListener {
        askForPermissions(Permission.RECORD_AUDIO) { result ->
            when {
                // For a permanent denial, a dialog offers to open this app's settings screen. Any
                // result other than permanently denied or granted does nothing.
                result[Permission.RECORD_AUDIO] == GrantResult.PERMANENTLY_DENIED -> {
                    this@SmartNoteActivity.showAlertDialog(
                        title = getString(R.string.LS_Permission_Audio_title),
                        message = getString(R.string.LS_Permission_Audio_message),
                        ok = getString(R.string.LS_Permission_Audio_btn_settings) to {
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivity(intent)
                        },
                        cancel = getString(R.string.LS_Alerts_Action_cancel) to {}
                    )
                }

                result[Permission.RECORD_AUDIO] == GrantResult.GRANTED -> {
                    // Only a granted permission reaches the record flow.
                    launchRecordFlow()
                }
            }
        }
    }

    /**
     * Registers four observers for the current noteID, covering pen color, pen size, the swatch
     * panel and the pressure lock.
     */
    override fun onReloadNote() {
        // Null colors are ignored. Otherwise both toolbar buttons get the stroke color, and the
        // swatches are redrawn to mark it as selected.
        viewModel.getPenColor(noteID).observe(this, Observer {
            if (it != null) {
                viewBinding.noteToolbar.toolbarNoteDrawSettingBtn.strokeColor = it
                viewBinding.noteToolbar.toolbarToolsPageColor.strokeColor = it

                updateCurrentColors()
            }
        })
        // The value is a thickness index, shared by the snapping bar and both buttons.
        viewModel.getPenSize(noteID).observe(this, Observer {
            viewBinding.noteThickBar.setProgressToIndex(it)
            viewBinding.noteToolbar.toolbarNoteDrawSettingBtn.strokeIndex = it
            viewBinding.noteToolbar.toolbarToolsPageColor.strokeIndex = it
        })
        // Replaces the initial penColors copy with the note's own panel.
        viewModel.panelColors(noteID).observe(this, Observer {
            colorsPanel = it

            updateCurrentColors()
        })

        // Besides the icon, the button's isLock is updated, since the lock click handler reads it
        // to toggle.
        viewModel.isPressureLock(noteID).observe(this, Observer {
            viewBinding.noteLockPenPressure.setImageResource(
                if (!it) R.drawable.ic_lock_open_black_24dp else
                    R.drawable.ic_lock_outline_black_24dp
            )

            viewBinding.noteToolbar.toolbarNoteDrawSettingBtn.isLock = it
        })
    }

    /**
     * By default, the selected swatch is the settings button's current stroke color.
     */
    private fun updateCurrentColors(selected: Int = viewBinding.noteToolbar.toolbarNoteDrawSettingBtn.strokeColor) {
        // The container is cleared first, so repeated calls do not pile up swatches.
        viewBinding.noteColorsContainer.removeAllViews()
        for (c in colorsPanel) {
            val iv = ImageView(this).apply {
                layoutParams = FrameLayout.LayoutParams(getDp(26), getDp(26)).apply {
                    marginStart = getDp(8)
                    marginEnd = getDp(8)
                }
                // Marks a swatch as selected when its color equals selected. Duplicate colors in
                // the panel are both marked.
                setImageDrawable(
                    ColorIndicatorDrawable(
                        c,
                        selected == c
                    )
                )
                // onPenColorSelect reads the color back from the tag set next.
                setOnClickListener(onPenColorSelect)
                tag = c
            }

            // Each swatch sits in a zero-width, weight-1 frame, so the swatches share the row
            // equally.
            viewBinding.noteColorsContainer.addView(
                FrameLayout(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        getDp(0),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        weight = 1f
                        gravity = Gravity.CENTER
                    }
                    addView(iv)
                }
            )

            // Stops after 5 swatches. For example, a panel of 7 colors shows only the first 5.
            if (viewBinding.noteColorsContainer.childCount == 5) break
        }
    }

    /**
     * When disabled, undo is unclickable and drawn at half opacity. enableRedo follows the same
     * rule.
     */
    override fun enableUndo(enable: Boolean) {
        viewBinding.noteToolbar.toolbarToolsPageUndo.isClickable = enable
        viewBinding.noteToolbar.toolbarToolsPageUndo.alpha = if (enable) 1f else 0.5f
    }

    override fun enableRedo(enable: Boolean) {
        viewBinding.noteToolbar.toolbarToolsPageRedo.isClickable = enable
        viewBinding.noteToolbar.toolbarToolsPageRedo.alpha = if (enable) 1f else 0.5f
    }

    override fun displayColor(enable: Boolean) {
        viewBinding.noteToolbar.toolbarToolsPageColor.visibility = if (enable) View.VISIBLE
        else View.GONE
    }

    /**
     * Showing the remove tool also moves the page edit group to the end, centered vertically.
     * Hiding it centers the group again.
     */
    override fun displayRemove(enable: Boolean) {
        viewBinding.noteToolbar.toolbarToolsPageRemove.visibility = if (enable) View.VISIBLE
        else View.GONE

        (pageEditGroupMode().layoutParams as FrameLayout.LayoutParams).gravity =
            if (enable) Gravity.END or Gravity.CENTER_VERTICAL else Gravity.CENTER
    }

    override fun displayPageGroup(enable: Boolean) {
        viewBinding.noteToolbar.toolbarToolsPageEdit.visibility = if (enable) View.VISIBLE
        else View.GONE
    }

    override fun checkPageGroup(groupTypeIndex: Int) {
        // The index selects a SmartDrawViewType by declaration order. An index outside entries
        // throws.
        setPageType(SmartDrawViewType.entries[groupTypeIndex])
    }

    override fun displayContentGroup(enable: Boolean) {
        viewBinding.noteToolbar.toolbarToolsPageLayers.visibility = if (enable) View.VISIBLE
        else View.GONE
    }

    /**
     * Both group kinds map to the same page type handling.
     */
    override fun checkPageModeGroup(groupIndex: Int) {
        checkPageGroup(groupIndex)
    }

    /**
     * The language and layers buttons are shown exclusively: enabling language hides layers, and
     * disabling it shows layers.
     */
    override fun displayLang(enable: Boolean) {
        viewBinding.noteToolbar.toolbarToolsPageLayers.visibility = if (enable) View.GONE
        else View.VISIBLE
        viewBinding.noteToolbar.toolbarToolsLang.visibility = if (enable) View.VISIBLE
        else View.GONE
    }

    /**
     * Uses the same toggle as the settings button, so calling it while the card is open closes the
     * card.
     */
    override fun openColorPicker() {
        viewBinding.noteToolbar.toolbarNoteDrawSettingBtn.callOnClick()
    }

    override fun showDrawingToolbar() {
        viewBinding.noteToolbar.toolbarToolsColor.visibility = View.VISIBLE
    }

    override fun hideDrawingToolbar() {
        viewBinding.noteToolbar.toolbarToolsColor.visibility = View.GONE
    }

    override fun showEditToolbar() {
        viewBinding.noteToolbar.toolbarToolsPageEdit.visibility = View.VISIBLE
    }

    override fun hideEditToolbar() {
        viewBinding.noteToolbar.toolbarToolsPageEdit.visibility = View.GONE
    }

    override fun setUndo(click: View.OnClickListener) {
        viewBinding.noteToolbar.toolbarToolsPageUndo.setOnClickListener(click)
    }

    override fun setRedo(click: View.OnClickListener) {
        viewBinding.noteToolbar.toolbarToolsPageRedo.setOnClickListener(click)
    }

    /**
     * The page-open analytics event is logged when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        AnalyticsHelper.logPageOpenEvent()
    }

    /**
     * Defaults to "page" until setTutorial changes it.
     */
    private var tutorialType = "page"

    /**
     * The chosen type is stored as the layers button's tag.
     */
    private fun setPageType(tag: SmartDrawViewType) {
        viewBinding.noteToolbar.toolbarToolsPageLayers.tag = tag
    }

    /**
     * Views are added without clearing, so repeated calls stack them. The page bar stays hidden
     * until clearExFrameView.
     */
    override fun setExFrameView(view: View) {
        viewBinding.nDrawerExFrame.addView(view)
        viewBinding.barPage.visibility = View.GONE
    }

    override fun clearExFrameView() {
        viewBinding.nDrawerExFrame.removeAllViews()
        viewBinding.barPage.visibility = View.VISIBLE
    }

    /**
     * The type is stored before the popup is shown, so the popup can read it through getTutorial.
     */
    override fun setTutorial(tutorial: String) {
        tutorialType = tutorial
        showTutorialPopup(true)
    }

    fun getTutorial(): String = tutorialType
}
