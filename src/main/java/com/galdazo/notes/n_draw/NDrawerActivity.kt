/*
 * Shows a note's pages in a pager and keeps it in step with live data from NDrawerViewModel.
 * onCreate reads the note and page IDs from the intent, calls reloadNote and observes the note.
 * When the note arrives, noteObs rebuilds the local pages list, fills the pager, and only then
 * subscribes to new-page and stroke events. reloadNote removes those two observers before asking
 * the view model to reload, and a stroke on another note sets noteID and repeats that cycle. Smart
 * planner notes also drive the calendar button state and a calendar permission and selection flow.
 */
package com.galdazo.notes.n_draw

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.database.PageTagFull
import com.galdazo.notes.database.PageTags
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.databinding.ActivityNDrawerBinding
import com.galdazo.notes.model.NoteCalendar
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.ui.PenActivity
import com.galdazo.notes.ui.PopupLanguageMenu
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType
import com.galdazo.notes.ui.note.SmartNoteTools
import com.galdazo.notes.ui.onChooseCalendar
import com.galdazo.notes.ui.showCalendarDialog
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.CalendarReqBroadcast
import com.galdazo.notes.util.Const
import com.galdazo.notes.util.registerReceiverCompat
import com.galdazo.notes.util.setVisibleOrGone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Subclasses supply onPageOpen, called whenever a page becomes current or changes, and
 * onReloadNote, called after every reload request.
 */
abstract class NDrawerActivity() : PenActivity(), SmartNoteTools {

    protected lateinit var viewBinding: ActivityNDrawerBinding
    protected val viewModel: NDrawerViewModel by viewModel()
    /**
     * Replaced by strokeObs when a stroke arrives for a different note.
     */
    protected var noteID = 0
    /**
     * Updated by pager.onIndex to the page last shown, then handed back to the pager on each note
     * load and used when a calendar is chosen.
     */
    private var pageID = 0

    protected val note: FullNote?
        get() = viewModel.note.value

    /**
     * Kept in the same order as the pager, so pager.currentItem is used directly as an index into
     * this list.
     */
    private val pages = mutableListOf<PageInfo>()

    private val pager: NDrawerViewPager by lazy { viewBinding.nDrawerViewpager }

    private val noteObs = Observer<FullNote?> { note ->
        note ?: return@Observer
        // Trashed pages are left out and the rest are ordered by their pageID field, while the
        // pager is given their id values.
        pages.run {
            clear()
            addAll(note.pages.filter { !it.page.isTrash }.sortedBy { it.page.pageID })
        }

        pager.addPages(pages.map { it.page.id }.toIntArray(), pageID)

        if (Const.isSmartPlanner(note.note.noteType)) {
            viewModel.getActiveCalendarLive().observe(this, mCalendarObs)
            viewBinding.noteToolbar.toolbarNoteTranscribeBtn.run {
                setImageResource(R.drawable.ic_planner)
                // Only kept on the first showing; otherwise the else branch sets it from whether a
                // calendar is connected.
                isActivated = true
                // The first time a planner note opens, the intro is marked shown and the calendar
                // permission flow starts.
                if (!note.note.calendarIntroShowed) {
                    viewModel.setCalendarIntroShowed(note.note.id)
                    showCalendarInitPopup(noteID)
                } else {
                    this.isActivated = note.note.connectedCalendar.isNullOrEmpty()
                }
            }
        }
        // Subscribed only after the pages are rebuilt, so added pages and stroke jumps apply to
        // the loaded note; reloadNote removes these again.
        viewModel.onNewPage.observe(this, pageObs)
        viewModel.onStroke.observe(this, strokeObs)
        viewBinding.nDrawerPb.setVisibleOrGone(false)
    }
    /**
     * Only a calendar whose noteId matches the shown note updates the button; a null calendar
     * never matches.
     */
    private val mCalendarObs = Observer<NoteCalendar?> {
        note?.note?.also { n ->
            if (n.id == it?.noteId) {
                viewBinding.noteToolbar.toolbarNoteTranscribeBtn.isActivated =
                    n.connectedCalendar.isNullOrEmpty()
            }
        }
    }

    private val pageObs =
        Observer<Page> {
            // New pages that belong to other notes are ignored.
            if (it.noteID != noteID) return@Observer
            pages.add(PageInfo(it))
            pager.addPage(it.id)
        }

    // A stroke on another note switches the drawer to that note
    private val strokeObs = Observer<Stroke> {
        if (it.noteID != noteID) {
            noteID = it.noteID
            reloadNote()
            return@Observer
        }
        // A stroke on the current note turns the pager to the stroke's page.
        pager.toPage(it.pageID)
    }

    abstract fun onPageOpen(page: PageInfo)

    abstract fun onReloadNote()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The view model's check runs on the IO dispatcher; only if it returns true is the default
        // back handling run, on the main thread, so a false result swallows the back press.
        lifecycleScope.launch(Dispatchers.IO) {
            if (viewModel.onBackPressed()) {
                withContext(Dispatchers.Main) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsHelper.logEditingEvent()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityNDrawerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // The screen stays on while drawing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        noteID = intent.getIntExtra("note_id", 701)
        // The intent's page, defaulting to 1, is read once; from then on pageID follows the page
        // shown, across stops and starts.
        pageID = intent.getIntExtra("note_page_id", 1)
        reloadNote()

        initToolbar()
        initPenToolbar()
        // Out-of-range indexes fall back to the last page: with three pages, index 5 or -1 opens
        // index 2. Nothing happens while the list is empty.
        pager.onIndex = { index ->
            if (pages.isNotEmpty()) {
                val pageIndex = if (index < 0 || index > pages.lastIndex) pages.lastIndex else index
                val currentPage = pages[pageIndex]
                onPageOpen(currentPage)
                pageID = currentPage.page.id
            }
        }
        // Registered after pager.onIndex is set, so the first load can already report the opened
        // page.
        viewModel.note.observe(this, noteObs)
    }

    private fun reloadNote() {
        // The pager is reset with the fragment manager and the progress bar shown before the new
        // note is requested.
        pager.update(supportFragmentManager)
        viewBinding.nDrawerPb.setVisibleOrGone(true)
        viewModel.onNewPage.removeObserver(pageObs)
        viewModel.onStroke.removeObserver(strokeObs)
        viewModel.reload(noteID)
        onReloadNote()
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so calendar requests only reach a started
        // activity.
        registerReceiverCompat(broadcastReceiver, IntentFilter("com.galdazo.notes.util.CalendarReqBroadcast"))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(broadcastReceiver)
    }

    fun pageFavourite() {
        // Without a current page this does nothing; otherwise it flips the flag, saves the page
        // and lets the subclass refresh through onPageOpen.
        pages.getOrNull(pager.currentItem)?.apply {
            page.isFavourite = !page.isFavourite
            viewModel.updatePage(page)
            onPageOpen(this)
        }
    }

    fun pageTags(tagIds: List<String>) {
        // The current page's tags are replaced by one entry per id, each built with id 0 for this
        // page and note, then saved.
        pages.getOrNull(pager.currentItem)?.apply {
            (tags as ArrayList<PageTagFull>).clear()
            (tags as ArrayList<PageTagFull>).addAll(tagIds.map { PageTagFull(PageTags(0, it, page.id, noteID), UserTagModel(it, null, it)) })
            viewModel.savePageTags(this, noteID)
        }
    }

    fun removeCurrentPage() {
        try {
            // The page is marked as trash, dropped from the list, saved and removed from the
            // pager; any exception, such as an empty list, is only logged.
            val page = pages[pager.currentItem]
            page.page.isTrash = true
            pages.removeAt(pager.currentItem)
            viewModel.updatePageOnRemove(page.page)
            pager.removePage(page.page.id)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * These return views looked up by id in the inflated layout.
     */
    override fun pageEditGroupMode(): MaterialButtonToggleGroup {
        return findViewById(R.id.pageEditGroupMode)
    }

    override fun pageEditModeMarkup(): MaterialButton {
        return findViewById(R.id.pageEditModeMarkup)
    }

    override fun pageEditModeEdit(): MaterialButton {
        return findViewById(R.id.pageEditModeEdit)
    }

    override fun toolbarToolsLang(): ImageButton {
        return findViewById(R.id.toolbar_tools_lang)
    }

    override fun setOnRemoveClick(onClick: View.OnClickListener) {
        // Before the given listener runs, the stored preview of page pageID is dropped if the view
        // model holds that page.
        findViewById<View>(R.id.toolbar_tools_page_remove).setOnClickListener {
            AnalyticsHelper.onEditEraseEvent()
            viewModel.page(pageID).value?.page?.id?.run {
                PagePreviewBuilderService.dropPagePreview(context = this@NDrawerActivity, pageID = this)
            }
            onClick.onClick(it)
        }
    }

    private fun showCalendarInitPopup(noteID: Int) {
        // Granted write access leads to a read request; a denied or permanently denied result
        // opens this app's system settings page. Any other result does nothing.
        askForPermissions(Permission.WRITE_CALENDAR) {
            if (it.get(Permission.WRITE_CALENDAR) != GrantResult.PERMANENTLY_DENIED &&
                it.get(Permission.WRITE_CALENDAR) != GrantResult.DENIED
            ) {
                if (it.get(Permission.WRITE_CALENDAR) == GrantResult.GRANTED) {
                    askForPermissions(Permission.READ_CALENDAR) {
                        Timber.d("OnGranted calendar")
                        viewModel.getCalendarItem(noteID) { calendar ->
                            if (calendar.id == -1) {
                                showCalendarDialog(this@NDrawerActivity)
                            }
                        }
                        // Assigned whatever the read result, so choosing a calendar opens the
                        // popup.
                        onChooseCalendar = {
                            iniCalendarPopup()
                        }
                    }
                }
            } else {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        }
    }

    /**
     * Built once on first use; its other callbacks are empty and only its calendar part is driven
     * here.
     */
    private val popupLanguageMenu by lazy {

        PopupLanguageMenu(
            context = this,
            myScriptLang = { null },
            currentLayer = SmartDrawViewType.ALL,
            onReTranscribe = {
            },
            onManageLanguage = {
            },
            onSelectLanguage = {
            },
            onSelectLayer = {
            },
            hasCalendar = true
        )
    }

    private fun iniCalendarPopup() {
        popupLanguageMenu.showAsDropDown(viewBinding.noteToolbar.toolbarToolsLang, arrayListOf())
        // Once the note's calendar item is loaded, the popup lists the view model's calendars; a
        // selection stores it with the current noteID and pageID, and going back restarts the
        // permission flow.
        viewModel.getCalendarItem(noteID) {
            popupLanguageMenu.setCalendarItem(it, viewModel.getCalendars(), CloudProviderManager.getMsProvider().userEmail, true)
            popupLanguageMenu.onSelectCalendar = {
                viewModel.setActiveCalendar(it, noteID, pageID)
            }
            popupLanguageMenu.onBackFromCalendar = {
                showCalendarInitPopup(noteID)
            }
        }
    }

    /**
     * Each request marks the intro as shown for the given note and starts the permission flow for
     * it.
     */
    private val broadcastReceiver = CalendarReqBroadcast().apply {
        onCalendarReq = { noteId, pageId ->
            viewModel.setCalendarIntroShowed(noteId)
            showCalendarInitPopup(noteId)
        }
    }

    override fun setPagerScrollEnable(isEnable: Boolean) {
        // The pager's swipe-enable flag follows the caller's value.
        pager.isSwipeEnable = isEnable
    }

    override fun isOpenNoteEnable(noteID: Int): Boolean {
        // Always false.
        return false
    }
}
