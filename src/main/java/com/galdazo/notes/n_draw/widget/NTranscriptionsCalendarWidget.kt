/*
 * Shows a page's calendar transcriptions as an embedded calendar fragment above a list of events,
 * and mirrors each event as a bubble block drawn on the page. loadTranscription starts observing
 * the page's calendar rows. Each emission goes to onChanged, which refills the shared `data` list,
 * refreshes the adapter and rebuilds the blocks through updateBlocks. Edits made in the adapter
 * push undo entries; doUndo and doRedo copy saved fields back into the matching row and move a
 * snapshot onto the opposite list. onViewCreated assigns contentTwoView, so the bubble-click and
 * undo/redo paths rely on it having run first.
 */
package com.galdazo.notes.n_draw.widget

import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.database.PageCalendar
import com.galdazo.notes.n_draw.NDrawerPageZone
import com.galdazo.notes.ui.PopupLanguageMenu
import com.galdazo.notes.ui.note.SmartNoteTools
import com.galdazo.notes.ui.note.transcabation.CalendarFragment
import com.galdazo.notes.ui.note.transcabation.lang.MyScriptLangActivity
import com.galdazo.notes.ui.note.transcabation.planner.ActionEvent
import com.galdazo.notes.ui.note.transcabation.planner.SmartPlannerAdapter
import com.galdazo.notes.ui.scrollToViewIfScrollSignificant
import com.galdazo.notes.util.UndoRedoCalendar
import com.galdazo.notes.util.UndoRedoOptions
import com.galdazo.notes.util.hideKeyboard
import com.galdazo.notes.widget.EventHeaderView
import com.galdazo.notes.widget.hideViewWithAnimation
import com.galdazo.notes.widget.showViewWithAnimation
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NTranscriptionsCalendarWidget : NTranscriptionsWidget(),Observer<List<PageCalendar>> {

    companion object {
        /**
         * Sets smartNoteTools and imp right after construction. Both lazy properties below
         * dereference imp, so this must happen before the view is used.
         */
        fun build(smartNoteTools: SmartNoteTools, imp: NDrawerPageZone): NTranscriptionsCalendarWidget = NTranscriptionsCalendarWidget().also {
            it.smartNoteTools = smartNoteTools
            it.imp = imp
        }
    }

    /**
     * The query takes the note and page ids of imp.page at first access, and `!!` throws if the
     * page is null then. The same LiveData instance is reused for every later observe and
     * removeObserver call.
     */
    private val dataLiveData: LiveData<List<PageCalendar>> by lazy { mViewModel.calendarLive(imp.page!!.note.id,imp.page!!.page.id) }
    /**
     * The adapter reads this list through its lambda on each call. Because onChanged clears and
     * refills it in place, the adapter sees new contents without being handed a new list.
     */
    private val data = ArrayList<PageCalendar>()
    private val planerAdapter = SmartPlannerAdapter{ data }

    /**
     * The callbacks re-transcribe, open the language screen, switch language only when the picked
     * one is not already active, and switch layers.
     */
    private val popupLanguageMenu: PopupLanguageMenu by lazy {
        PopupLanguageMenu(requireActivity(),{mViewModel.getActiveLang()},imp.currentLayer,{
            showReTranscribe()
        },{
            startActivity(Intent(requireActivity(), MyScriptLangActivity::class.java))
        },{
            if (!it.isActive) {
                mViewModel.selectActiveLang(it)
                showReTranscribe()
            }
        },
            {
                // Changing the layer detaches this observer before loadTranscription registers it
                // again on the same LiveData.
                imp.currentLayer = it
                removeObs()
                loadTranscription()
            },true)
    }

    override fun createContentTwoView(): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.frame_calendar,null)
    }

    /**
     * Maps the tap to an adapter position and switches the page to edit mode. After 300 ms it
     * schedules two further 300 ms steps: expanding the tapped row and collapsing the previously
     * expanded row. A scroll follows 150 ms after the expand animation ends.
     */
    override fun onBubbleClick(x: Float, y: Float) {
        val p = planerAdapter.getTargetEventPosition(x,y)
        smartNoteTools?.pageEditGroupMode()?.check(R.id.pageEditModeEdit)

        val calendarList:RecyclerView = contentTwoView.findViewById(R.id.calendarList)

        contentTwoView.postDelayed({
            try {
                // Returns null when the row is not laid out, so its expansion is skipped while an
                // old row may still be collapsed.
                val view = calendarList.findViewHolderForAdapterPosition(p)?.itemView
                val oldExPosition = planerAdapter.expandedPosition()

                var oldExView:View? = null

                // A negative value means no row was expanded. Re-tapping the already expanded row
                // collapses nothing.
                if (oldExPosition >= 0 && oldExPosition != p) {
                    oldExView = calendarList.findViewHolderForAdapterPosition(oldExPosition)?.itemView
                }

                view?.postDelayed({
                    try {
                        val shortView:EventHeaderView = view.findViewById(R.id.shortView)
                        shortView.expand()
                        // Recorded here, so the next tap treats this row as the old expanded one.
                        planerAdapter.setExpandedPosition(p)

                        val fullView = view.findViewById<View>(R.id.fullView)
                        fullView.showViewWithAnimation {
                            fullView.postDelayed({
                                (contentTwoView as NestedScrollView).scrollToViewIfScrollSignificant(view,true)
                            },150)
                        }
                    } catch (e: Throwable) {
                    }
                },300)

                oldExView?.postDelayed({
                    oldExView!!.apply {
                        val oldShortView:EventHeaderView = findViewById(R.id.shortView)
                        oldShortView.collapse()
                        val oldFullView = findViewById<View>(R.id.fullView)
                        oldFullView.hideViewWithAnimation()
                    }
                },300)
            } catch (e: Throwable) {
            }
        },300)
    }

    /**
     * If the note has no calendar item yet (id -1), onMoreClick starts permission and calendar
     * setup. The catch wraps only this lookup; the observe call below still runs.
     */
    override fun loadTranscription(isHard: Boolean) {
        try {
            imp.page?.note?.let {
                mViewModel.getCalendarItem(it.id) {
                    if (it.id == -1) {
                        onMoreClick()
                    }
                }
            }
        } catch (e: UninitializedPropertyAccessException) {
        }
        dataLiveData.observe(viewLifecycleOwner,this)

    }

    /**
     * Only rows with non-empty text are saved. Blank rows stay in `data` but are left out of what
     * is persisted.
     */
    override suspend fun onSaveUpdate() {
        imp.page?.note?.let {
            mViewModel.savePageCalendar(it.id,data.filter { it.text.isNotEmpty() })
        }
    }

    /**
     * Finds the row by id and pushes a copy of its current state onto redoList before overwriting
     * text, dates and allDay. If the row no longer exists it returns without touching either list.
     */
    override fun doUndo(last: UndoRedoOptions) {
        hideKeyboard()

        val undo = last as UndoRedoCalendar

        val item = data.firstOrNull { it.id == undo.data.id } ?: return
        val undoIndex = data.indexOf(item)

        redoList.add(UndoRedoCalendar(item.copy()))

        item.apply {
            text = undo.data.text
            dateStart = undo.data.dateStart
            dateEnd = undo.data.dateEnd
            allDay = undo.data.allDay
        }

        planerAdapter.notifyItemChanged(undoIndex)
        val rv = contentTwoView.findViewById<RecyclerView>(R.id.calendarList)

        val layoutManager = rv.layoutManager as LinearLayoutManager
        // Scrolls unless the first fully visible position is the row itself or the one after it.
        // For example, with undoIndex 5, first-visible values of 5 or 6 leave the list still,
        // while 3 or 7 scroll to row 5 with a 20 px offset.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() < undoIndex
            || layoutManager.findFirstCompletelyVisibleItemPosition() > undoIndex + 1) {
            layoutManager.scrollToPositionWithOffset(undoIndex,20)
        }
        updateBlocks()
    }

    /**
     * Mirrors doUndo: snapshots the current row onto undoList, then applies the redo values.
     */
    override fun doRedo(last: UndoRedoOptions) {
        hideKeyboard()
        val redo = last as UndoRedoCalendar

        val item = data.firstOrNull { it.id == redo.data.id } ?: return
        val undoIndex = data.indexOf(item)

        undoList.add(UndoRedoCalendar(item.copy()))

        item.apply {
            text = redo.data.text
            dateStart = redo.data.dateStart
            dateEnd = redo.data.dateEnd
            allDay = redo.data.allDay
        }

        planerAdapter.notifyItemChanged(undoIndex)

        val rv = contentTwoView.findViewById<RecyclerView>(R.id.calendarList)

        val layoutManager = rv.layoutManager as LinearLayoutManager
        if (layoutManager.findFirstCompletelyVisibleItemPosition() < undoIndex
            || layoutManager.findFirstCompletelyVisibleItemPosition() > undoIndex + 1) {
            layoutManager.scrollToPositionWithOffset(undoIndex,20)
        }
        updateBlocks()
    }

    /**
     * Sorts by dateStart and then drops ignored rows. sortedBy is stable, so events with the same
     * start keep their incoming order.
     */
    override fun onChanged(t: List<PageCalendar>) {
        data.clear()
        data.addAll(t.sortedBy { it.dateStart }.filter { !it.ignored })
        planerAdapter.notifyDataSetChanged()
        updateBlocks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The calendar fragment receives note id 0 when the page or note is null.
        val calendar = CalendarFragment().also {
            it.arguments = Bundle().also {bundle ->
                bundle.putInt("note_id",imp.page?.note?.id?:0)
            }
            it.onCalendarChanged = {
                planerAdapter.notifyDataSetChanged()
            }
        }

        // commitNow attaches the fragment synchronously, before the list setup below runs.
        childFragmentManager.beginTransaction().replace(R.id.frameCalendar,calendar).commitNowAllowingStateLoss()

        // The cast below needs calendarPane to be a NestedScrollView. onBubbleClick, doUndo and
        // doRedo all look up calendarList through this view.
        contentTwoView = view.findViewById(R.id.calendarPane)
        val calendarList:RecyclerView = contentTwoView.findViewById(R.id.calendarList)
        calendarList.adapter = planerAdapter

        planerAdapter.setParentView(contentTwoView as NestedScrollView,calendarList)
        // Any VIEW action emitted by the view model only refreshes the list rows.
        mViewModel.eventCalendarLiveData.observe(viewLifecycleOwner,{
            if (it == ActionEvent.VIEW) {
                planerAdapter.notifyDataSetChanged()
            }
        })
        planerAdapter.setOnEventActionListener { event, actionEvent ->
            when (actionEvent) {
                // With no calendar item for the note (id -1), setup opens instead of adding the
                // event.
                ActionEvent.ADD -> {
                    imp.page?.note?.let {
                        mViewModel.getCalendarItem(it.id) {
                            if (it.id == -1) {
                                onMoreClick()
                            } else {
                                mViewModel.addEventToCalendar(event)
                            }
                        }
                    }
                }
                ActionEvent.REMOVE -> {
                    mViewModel.removeEventFromCalender(event)
                }

                ActionEvent.VIEW -> {
                    showCalendar(event)
                }
                ActionEvent.IGNORE -> {
                    mViewModel.ignoreEvent(event)
                }
                else -> {

                }
            }
        }

        // Every change reported by the adapter becomes one undo entry and enables the undo tool.
        planerAdapter.setOnDataChanged {
            undoList.add(UndoRedoCalendar(it))
            smartNoteTools?.enableUndo(true)
        }

    }

    override suspend fun onBackPressed() {
        // LiveData.removeObserver must run on the main thread, and this suspend function may be
        // called from another dispatcher.
        withContext(Dispatchers.Main) {
            dataLiveData.removeObserver(this@NTranscriptionsCalendarWidget)
        }
        super.onBackPressed()
    }

    override fun removeObs() {
        dataLiveData.removeObserver(this)
    }

    /**
     * Chooses one of two calendar app packages by whether calendarId is 0. If that app is not
     * installed, it falls back to an empty Intent. Either way it sends ACTION_VIEW with a
     * CalendarContract time URI built from dateStart in milliseconds.
     */
    private fun showCalendar(calendar:PageCalendar) {
        val pm: PackageManager = requireContext().packageManager
        var launchIntent:Intent? = if (calendar.calendarId == 0) {
            pm.getLaunchIntentForPackage("com.microsoft.office.outlook")
        } else pm.getLaunchIntentForPackage("com.google.android.calendar")
        if (launchIntent == null) launchIntent = Intent()
        val builder: Uri.Builder = CalendarContract.CONTENT_URI.buildUpon()
        builder.appendPath("time")
        ContentUris.appendId(builder, calendar.dateStart)
        launchIntent.action = Intent.ACTION_VIEW
        launchIntent.data = builder.build()
        startActivity(launchIntent)
    }

    /**
     * A denied or permanently denied write permission opens this app's system settings page. When
     * write access is granted, it asks for read access and then shows the language and calendar
     * popup below the toolbar's language tool.
     */
    override fun onMoreClick() {
        mViewModel.initLangs()

        askForPermissions(Permission.WRITE_CALENDAR) {
            when {
                it[Permission.WRITE_CALENDAR] == GrantResult.PERMANENTLY_DENIED
                        || it[Permission.WRITE_CALENDAR] == GrantResult.DENIED -> {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                    startActivity(intent)
                }

                it[Permission.WRITE_CALENDAR] == GrantResult.GRANTED -> {
                    askForPermissions(Permission.READ_CALENDAR) {
                        mViewModel.initLangs()

                        popupLanguageMenu.apply {
                            smartNoteTools?.let {smartNoteTools ->
                                showAsDropDown(smartNoteTools.toolbarToolsLang(),mViewModel.existedLang())
                            }

                            imp.page?.note?.let {
                                mViewModel.getCalendarItem(it.id) {calendarItem ->
                                    setCalendarItem(calendarItem,mViewModel.getCalendars(),CloudProviderManager.getMsProvider().userEmail,false)
                                    // Selecting a calendar other than the current one makes it
                                    // active for this note and page, then reloads.
                                    onSelectCalendar = {
                                        if (it != calendarItem) {
                                            mViewModel.setActiveCalendar(it,imp.page!!.note.id,imp.page!!.page.id)
                                            loadTranscription()
                                        }
                                    }
                                }
                            }
                            // Re-enables the fragment's root view 250 ms after the popup closes,
                            // on a new main-thread scope.
                            setOnDismissListener {
                                CoroutineScope(Dispatchers.Main).launch {
                                    delay(250)
                                    view?.isEnabled = true
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one block per row, in `data` order. Page coordinates are converted to bubble
     * coordinates through imp, and the raw page x and y are kept alongside them.
     */
    private fun updateBlocks() {
        val blocks = ArrayList<NTranscriptionsBlock>(data.size)
        data.forEach {
            val bText:String = it.text
            val bX:Float = imp.getBubbleSymbolX(it.pageX)
            val bY:Float = imp.getBubbleSymbolY(it.pageY)
            val bW:Float = imp.getBubbleSymbolWidth(it.width)
            val bH:Float = imp.getBubbleSymbolHeight(it.height)
            val pX:Float = it.pageX
            val pY:Float = it.pageY
            // The label is the all-day string, or the start time in the device's time format with
            // spaces removed and lowercased, so "9:30 AM" becomes "9:30am". It is null if
            // formatting throws.
            val top:String? = if (it.allDay) {
                context?.getString(R.string.LS_Transcribing_Cell_allDay)
            } else {
                try {
                    DateFormat.getTimeFormat(context).format(Date(it.dateStart)).replace(" ","").lowercase()
                } catch (e: Throwable) {
                    null
                }
            }

            blocks.add(NTranscriptionsBlock(bText, bX, bY, bW, bH, pX, pY, top))
        }

        updateBlocks(blocks)
    }

}
