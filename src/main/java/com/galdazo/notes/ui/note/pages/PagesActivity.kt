/*
 * Hosts the page list of one note, picked by the "note_id" extra, around a navigation host whose
 * current destination decides which tabs, search row, select tools and bottom bar are visible.
 * State flows through SmartPagesViewModel LiveData: observers attached in onStart and removed in
 * onStop drive the note title and lock icon, the recently-deleted button, select mode and the
 * enabled state of the bottom actions. Typing in the search field filters tag and date
 * suggestions; chosen suggestions become chips that, with the text and the favourite and audio
 * switches, feed a SearchData posted to the view model. Bottom actions act on the whole note
 * outside select mode and on the selected pages inside it, mostly behind a confirm dialog.
 */
package com.galdazo.notes.ui.note.pages

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.galdazo.notes.R
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.databinding.ActivityPagesBinding
import com.galdazo.notes.ui.PenActivity
import com.galdazo.notes.ui.main.pages.SearchTagDateAdapter
import com.galdazo.notes.ui.note.export.ExportActivity
import com.galdazo.notes.ui.note.tags.UserTagListFragment
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.Const
import com.galdazo.notes.util.StringToDate
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.hideKeyboard
import com.galdazo.notes.util.setVisible
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showBottomConfirmDialog
import com.galdazo.notes.util.showConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Implements Observer<Note> itself so the note LiveData can register the activity directly in
 * onStart and unregister the same instance in onStop.
 */
class PagesActivity : PenActivity(), Observer<Note> {


    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var viewBinding: ActivityPagesBinding
    private val viewModel: SmartPagesViewModel  by viewModel()

    /**
     * Read lazily from the launching intent; a missing extra or a null intent yields 0, and that
     * value is passed to every per-note view model call.
     */
    internal val noteID by lazy {
        intent?.getIntExtra("note_id", 0) ?: 0
    }

    /**
     * An empty trash list always hides the recently-deleted button; a non-empty one shows it only
     * while the nav host is not already on the trash fragment.
     */
    private val trashPagesList = Observer<List<PageInfo>> {
        viewBinding.pagesRecentlyDeletedBtn.setVisibleOrGone(
            if (it.isNotEmpty()) {
                findNavController(R.id.nav_host_fragment).currentDestination?.id != R.id.pagesTrashFragment
            } else false
        )
    }


    /**
     * Local mirror of viewModel.isSelectingMode; clicks post to the view model and only the
     * isSelectingModel observer writes this field, through setSelectingMode.
     */
    private var isSelectingMode = false
    /**
     * Swaps the select button label between cancel and select, shows favourite and share in select
     * mode and lock and backup outside it, then recomputes which bottom actions are enabled.
     */
    private fun setSelectingMode(value: Boolean) {
        isSelectingMode = value
        viewBinding.pagesSelectBtn2.text = if (value)
            getString(R.string.LS_Alerts_Action_cancel)
        else getString(R.string.LS_MenuTrashBin_ButtonText_select)
        viewBinding.pagelistFavourite.setVisibleOrGone(isSelectingMode)
        viewBinding.pagelistLock.setVisibleOrGone(!isSelectingMode)
        viewBinding.pagelistBackup.setVisibleOrGone(!isSelectingMode)
        viewBinding.pagelistShare.setVisibleOrGone(isSelectingMode)
        viewBinding.pagesSelectAllBtn.setVisibleOrGone(isSelectingMode)
        updateBottomMenu()
        if (!isSelectingMode) {
            // Leaving select mode clears the selection; postValue delivers it on a later
            // main-thread pass, where the selectedPages observer runs updateBottomMenu again.
            viewModel.selectingPages.postValue(arrayListOf())
        }
    }

    private val isSelectingModel = Observer<Boolean> {
        setSelectingMode(it)
    }

    /**
     * The select-all label flips to deselect once every page is selected: 5 of 5 shows deselect
     * all, 4 of 5 shows select all. With no pages, an empty selection also matches the total of 0.
     */
    private val selectedPages = Observer<List<PageInfo>> {
        val total = viewModel.allPagesSize
        if (it.size == total) {
            viewBinding.pagesSelectAllBtn.setText(R.string.LS_MenuTrashBin_ButtonText_deselect_all)
        } else {
            viewBinding.pagesSelectAllBtn.setText(R.string.LS_MenuTrashBin_ButtonText_select_all)
        }
        updateBottomMenu()
    }

    /**
     * Set on the first non-empty text, so the search analytics event is logged at most once per
     * activity instance.
     */
    private var isSearchActivated = false

    private val searchTxtWatcher = object : TextWatcher {
        // With fewer than 3 characters suggestions are cleared ("ab" clears the list, "abc"
        // filters it), while the notes search itself runs on every change, including an empty
        // field.
        override fun afterTextChanged(it: Editable?) {
            if (it == null) return
            if (!isSearchActivated && it.isNotEmpty()) {
                isSearchActivated = true
                AnalyticsHelper.logSearchInApp()
            }

            if (it.length < 3) {
                // hide suggestions
                autoComAdapter.items.clear()
                autoComAdapter.notifyDataSetChanged()
            } else {
                // do suggestion search
                autoComAdapter.filter.filter(it)
            }

            //Do Notes Search
            doSearch()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
    /**
     * Created on first use by addSearchChip to test whether chip text names a date.
     */
    private val stringToDate by lazy { StringToDate(this) }

    /**
     * Builds the search request from the field text plus the chips; the hint is hidden while any
     * chip exists so it does not overlap them.
     */
    private fun doSearch() {
        try {
            if (viewBinding.pagesListEditSearchChips.childCount > 0) {
                viewBinding.pagesListEditSearch.hint = null
            } else {
                viewBinding.pagesListEditSearch.setHint(R.string.LS_SearchResult_search)
            }
            var dateRange: Pair<*, *>? = null
            var tag: UserTagModel? = null
            // Chip tags decide the kind: a Pair is taken as the date range and a UserTagModel as
            // the tag; if two chips share a kind, the later one wins.
            for (i in 0 until viewBinding.pagesListEditSearchChips.childCount) {
                when (val pair = viewBinding.pagesListEditSearchChips.getChildAt(i).tag) {
                    is Pair<*, *> -> {
                        dateRange = pair
                    }
                    is UserTagModel -> {
                        tag = pair
                    }
                }
            }

            // The request always carries the current text, even when empty, so clearing the field
            // still posts a search.
            viewModel.doSearchLiveData.postValue(
                SearchData(
                    viewBinding.pagesListEditSearch.text.toString(),
                    dateRange as Pair<Long, Long>?, tag
                )
            )
            // Once a date chip exists date suggestions are turned off, and once a tag chip exists
            // tag suggestions are, so each kind is offered until one is chosen.
            autoComAdapter.isDateEnable = dateRange == null
            autoComAdapter.isTagEnable = tag == null
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Shared between the text watcher, the chip flow and the userTags observer; its onSelect
     * callback and fullItems are assigned in onCreate.
     */
    val autoComAdapter: SearchTagDateAdapter by lazy {
        SearchTagDateAdapter()
    }

    /**
     * Date phrases from resources, placed ahead of the user tags in the suggestion list.
     */
    private val datesSearch: Array<String> by lazy {
        resources.getStringArray(R.array.dates_search)
    }



    /**
     * Wires views and listeners once; the note, trash and selection observers are attached in
     * onStart instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPagesBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        showTutorialPopup(true)

        initToolbar()
        // Title padding is 8dp on the left and 56dp plus 24dp, so 80dp, on the right.
        findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.toolbar_title).setPadding(8.getDp(), 0, 56.getDp() + 24.getDp(), 0)
        initPenToolbar()
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)


        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        viewBinding.pagesSelectBtn2.setOnClickListener {
            // Posts the inverse of the current mode; the isSelectingModel observer then applies it
            // through setSelectingMode.
            viewModel.isSelectingMode.postValue(!isSelectingMode)
        }

        // pagesFullTab returns null instead of throwing, hence the safe call.
        pagesFullTab?.setVisibleOrGone(false)
        iniBottomMenu()
        val navController = findNavController(R.id.nav_host_fragment)
        appBarConfiguration = AppBarConfiguration(navController.graph)

        // Every navigation clears the selection. Destinations other than edit-note and trash show
        // the search card, select button and bottom bar, and show tabs only on the full page list;
        // edit-note and trash hide them, and trash also keeps the select button and posts select
        // mode off.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            viewModel.selectingPages.postValue(arrayListOf())
            if (destination.id != R.id.editNoteFragment && destination.id != R.id.pagesTrashFragment) {
                viewBinding.pagesFullTabLayout.setVisibleOrGone(destination.id == R.id.pagesListFullFragment)
                viewBinding.materialCardView2.setVisibleOrGone(true)
                viewBinding.pagesSelectBtn2.setVisibleOrGone(true)
                // Reads the trash list's current value directly; a value not yet loaded counts as
                // empty and hides the button.
                viewBinding.pagesRecentlyDeletedBtn.setVisibleOrGone(
                    viewModel.trashPagesList(noteID).value?.isNotEmpty() == true
                )
                viewBinding.bar.setVisibleOrGone(true)
            } else {
                viewBinding.pagesFullTabLayout.setVisibleOrGone(false)
                viewBinding.materialCardView2.setVisibleOrGone(false)
                viewBinding.pagesSelectBtn2.setVisibleOrGone(destination.id != R.id.editNoteFragment)
                viewBinding.pagesRecentlyDeletedBtn.setVisibleOrGone(false)
                viewBinding.bar.setVisibleOrGone(false)
                if (destination.id == R.id.pagesTrashFragment) {
                    viewModel.isSelectingMode.postValue(false)
                }
            }
            // Leaving the search destination hides the keyboard and empties the field; while the
            // watcher is attached, that clear also empties suggestions and reruns doSearch.
            if (destination.id != R.id.pageSearchFragment) {
                try {
                    hideKeyboard()
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
                viewBinding.pagesListEditSearch.setText("")
            }
            try {
                // Search tools show only on the search fragment and select tools on every other
                // destination.
                viewBinding.pagesSearchtools.setVisibleOrGone(destination.id == R.id.pageSearchFragment)
                viewBinding.pagesSelectTools.setVisibleOrGone(
                    if (destination.id == R.id.pageSearchFragment) false else true
                )
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
        //on select search tag/date
        autoComAdapter.onSelect = {
            viewBinding.pagesListEditSearch.removeTextChangedListener(searchTxtWatcher)
            addSearchChip(if (it is UserTagModel) it.name else it as String)
            viewBinding.pagesListEditSearch.text.clear()
            viewBinding.pagesListEditSearch.addTextChangedListener(searchTxtWatcher)
            autoComAdapter.items.clear()
            autoComAdapter.notifyDataSetChanged()
            doSearch()
        }
        viewBinding.pagesListEditSearch.setOnFocusChangeListener { _, hasFocus ->
        }
        // Suggestions are rebuilt on each tag change with dates first: 3 date phrases and 2 tags
        // give 5 items in that order.
        viewModel.userTags.observe(this, {
            autoComAdapter.fullItems = arrayListOf<Any>().also { list ->
                list.addAll(datesSearch)
                list.addAll(it)
            }
        })

        // Navigating to trash lets the destination listener hide the bars and this button.
        viewBinding.pagesRecentlyDeletedBtn.setOnClickListener {
            val navController = findNavController(R.id.nav_host_fragment)
            navController.navigate(R.id.pagesTrashFragment)
        }

        // Shows the loader while the view model reports loading.
        viewModel.onLoading.observe(this, {
            viewBinding.pagesLoader.setVisibleOrGone(it)
        })

        viewBinding.pagesSelectAllBtn.setOnClickListener {
            // onSelectAllClick is a nullable callback held by the view model; the click does
            // nothing while it is unset.
            viewModel.onSelectAllClick?.invoke()
        }
        // On gaining focus, doSearch runs before navigating so the search fragment starts from the
        // current query; nothing happens when already on that fragment.
        viewBinding.pagesListEditSearch.setOnFocusChangeListener { _, b ->
            if (b) {
                val navController = findNavController(R.id.nav_host_fragment)
                if (navController.currentDestination?.id != R.id.pageSearchFragment) {
                    doSearch()
                    navController.navigate(R.id.pageSearchFragment)
                }
            }
        }
        // isChecked is set before the listener is attached, so restoring the saved flag does not
        // start a search; later toggles store the flag and rerun doSearch.
        viewBinding.pagesListFavouritesOnlySwitch.apply {
            isChecked = viewModel.isFavouriteOnly
            setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.isFavouriteOnly = isChecked
                doSearch()
            }
        }
        viewBinding.pagesListAudiousOnlySwitch.apply {
            isChecked = viewModel.isAudioOnly
            setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.isAudioOnly = isChecked
                doSearch()
            }
        }

    }

    /**
     * Observers and the text watcher are attached here and removed in onStop, so a restart of the
     * activity does not register them twice; initSearch receives the same noteID used by the
     * observed LiveData.
     */
    override fun onStart() {
        super.onStart()
        hideKeyboard()
        viewModel.note(noteID).observe(this,this)
        viewModel.trashPagesList(noteID).observe(this, trashPagesList)
        viewModel.isSelectingMode.observe(this, isSelectingModel)
        viewModel.selectingPages.observe(this, selectedPages)
        viewModel.initSearch(noteID)
        viewBinding.pagesListEditSearch.addTextChangedListener(searchTxtWatcher)
    }

    /**
     * Removes exactly the instances added in onStart, including the watcher, so stopped screens
     * get no search callbacks.
     */
    override fun onStop() {
        super.onStop()
        viewModel.note(noteID).removeObserver(this)
        viewModel.trashPagesList(noteID).removeObserver(trashPagesList)
        viewModel.isSelectingMode.removeObserver(isSelectingModel)
        viewModel.selectingPages.removeObserver(selectedPages)
        viewBinding.pagesListEditSearch.removeTextChangedListener(searchTxtWatcher)
    }

    /**
     * Title follows the note name and the lock icon shows open when isActive is true; for smart
     * planner notes the alert image shows when connectedCalendar is null or empty.
     */
    override fun onChanged(value: Note) {
        value.let {
            title = it.name
            viewBinding.pagelistLock.setImageResource(
                if (it.isActive) R.drawable.ic_lock_open_black_24dp
                else R.drawable.ic_lock_outline_black_24dp
            )
            if (Const.isSmartPlanner(it.noteType)) {
                viewBinding.imgNoteAlert.visibility = if (it.connectedCalendar.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }

    }

    /**
     * Returns null when reading the binding throws, as a lateinit property does before onCreate
     * assigns it.
     */
    val pagesFullTab: TabLayout?
        get() {
            return try {
                viewBinding.pagesFullTabLayout
            } catch (ex: Throwable) {
                null
            }
        }

    /**
     * The nav controller is looked up once and captured by the tags click handler.
     */
    private fun iniBottomMenu() {
        val navController = findNavController(R.id.nav_host_fragment)
        viewBinding.pagelistFavourite.setOnClickListener {
            // Bottom dialog with empty title and message offering add to or remove from
            // favourites.
            showBottomConfirmDialog(this, "", "",
                getString(R.string.LS_Alerts_AllPages_addToFavourites) to {
                    viewModel.addPagesFromFavourites()
                },
                getString(R.string.LS_Alerts_AllPages_removeFromFavourites) to {
                    viewModel.removePagesFromFavourites()
                }
            )
        }
        viewBinding.pagelistLock.setOnClickListener {
            // hasActiveSameType hands its result to the callback as it. An active note asks to
            // confirm before lockNote; an inactive one asks to confirm unlocking only when it is
            // true, otherwise lockNote runs at once.
            viewModel.hasActiveSameType {
                if (viewModel.isActive()) {
                    showConfirmDialog(this
                        , getString(R.string.LS_Alerts_Notebook_title)
                        ,getString(R.string.LS_Alerts_Notebook_descride)
                        , getString(android.R.string.yes) to {
                            viewModel.lockNote()
                        }
                        , getString(R.string.LS_Alerts_Action_cancel) to {
                        })
                } else {
                    if(it) {
                        showConfirmDialog(this
                            , getString(R.string.LS_Alerts_Notebook_unlockTitle)
                            ,getString(R.string.LS_Alerts_Notebook_unlockDescribe)
                            , getString(android.R.string.yes) to {
                                viewModel.lockNote()
                            }
                            , getString(R.string.LS_Alerts_Action_cancel) to {
                        })
                    } else {
                        viewModel.lockNote()
                    }
                }
            }
        }
        viewBinding.pagelistBackup.setOnClickListener {
            // Page ids arrive asynchronously; the export screen gets all of them plus the
            // all_in_one_force flag.
            viewModel.getAllPagesIds {
                startActivity(
                    Intent(this, ExportActivity::class.java)
                        .putExtra("page_ids", it)
                        .putExtra("all_in_one_force", true)
                )
            }
        }
        // Outside select mode the check asks whether the note's audio blocks deletion; in select
        // mode it asks for the selected page ids, an empty list when nothing is selected.
        viewBinding.pagelistRemove.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                val isNeedToStopRecording = GlobalScope.async {
                    return@async if (!isSelectingMode) {
                        mViewModel.allowNoteAudioDelete(arrayListOf(noteID))
                    } else {
                        val selectedPageIDS = arrayListOf<Int>().also { list ->
                            viewModel.selectingPages.value?.let { selectedList ->
                                if (selectedList.isNotEmpty()) {
                                    selectedList.forEach {
                                        list.add(it.page.id)
                                    }
                                }
                            }
                        }
                        mViewModel.allowPageAudioDelete(selectedPageIDS)
                    }
                }.await()
                // A true result shows the stop-recording dialog, whose delete stops recording
                // before trashing; otherwise a plain delete confirm is shown. Trashing the whole
                // note also finishes this activity.
                if (isNeedToStopRecording) {
                    showConfirmDialog(this@PagesActivity
                        , if (isSelectingMode)
                            getString(R.string.LS_Alert_Page_Stop_Recording_title)
                        else getString(R.string.LS_Alert_Note_Stop_Recording_title)
                        , if (isSelectingMode)
                            getString(R.string.LS_Alert_Page_Stop_Recording_message)
                        else getString(R.string.LS_Alert_Note_Stop_Recording_message)
                        , getString(R.string.Alert_Delete_Caption) to {
                            if (isSelectingMode) {
                                mViewModel.stopRecording()
                                Thread.sleep(200) // wait update data base after stop record audio
                                viewModel.trashSelectedPages()
                            } else {
                                mViewModel.stopRecording()
                                Thread.sleep(200) // wait update data base after stop record audio
                                viewModel.trashNote()
                                finish()
                            }
                        }
                        , getString(R.string.LS_Wizard_ButtonText_cancel) to {}
                    )
                } else {
                    showConfirmDialog(this@PagesActivity
                        , if (!isSelectingMode)
                            getString(R.string.LS_Alerts_Notebook_deleteTitle)
                        else getString(R.string.LS_Alerts_AllPages_deleteTitle)
                        , if (!isSelectingMode)
                            getString(R.string.LS_Alerts_RecentlyDeletedPages_deleteTitle)
                        else getString(R.string.LS_Alerts_RecentlyDeletedPages_deleteDescribe)
                        , getString(R.string.LS_RecentlyDeletedPages_delete) to {
                            if (isSelectingMode) {
                                viewModel.trashSelectedPages()
                            } else {
                                viewModel.trashNote()
                                finish()
                            }
                        }
                        , getString(R.string.LS_Alerts_Action_cancel) to {}
                    )
                }
            }
        }
        // In select mode the tags list has one entry per selected page, so add or remove is
        // offered whenever at least one page is selected, even untagged ones; with none selected
        // the tag chooser opens directly. Outside select mode it opens the note editor for noteID.
        viewBinding.pagelistPageTags.setOnClickListener {
            if (isSelectingMode) {
                val tagsList = viewModel.selectingPages.value?.map { it.tags } ?: emptyList()
                if (tagsList.isNotEmpty()) {
                    showBottomConfirmDialog(this, "", "",
                        getString(R.string.LS_Alerts_Action_addTags) to {
                            openPageTagsSelect()
                        },
                        getString(R.string.LS_Alerts_Action_removeTags) to {
                            openPageTagsRemoveDialog()
                        }
                    )
                } else {
                    openPageTagsSelect()
                }
            } else {
                navController.navigate(R.id.editNoteFragment, Bundle().apply {
                    putInt("note_id", noteID)
                })
            }
        }
        // An empty selection shows a snackbar and stops; otherwise only the selected page ids go
        // to export, without the all_in_one_force flag.
        viewBinding.pagelistShare.setOnClickListener {
            val pages: List<PageInfo> = viewModel.selectingPages.value ?: listOf()
            if (pages.isEmpty()) {
                Snackbar.make(viewBinding.pagelistShare, R.string.LS_Pages_Share_MultiPage_IS_Empty_Dialog_Title, Snackbar.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            startActivity(Intent(this, ExportActivity::class.java)
                .putExtra("page_ids", pages.map { it.page.id }.toIntArray())
            )
        }
    }

    /**
     * Confirming removes tags from the selected pages; cancel does nothing.
     */
    private fun openPageTagsRemoveDialog() {
        showConfirmDialog(this,
            getString(R.string.LS_Alerts_Action_removeTags),
            getString(R.string.LS_Tags_Alert_descride),
            getString(android.R.string.yes) to {
                viewModel.removeTagsFromPages()
            },
            getString(R.string.LS_Wizard_ButtonText_cancel) to {

            }
        )
    }

    /**
     * Opens the tag chooser with an empty preselection; the chosen tags are passed to
     * addTagsToPages.
     */
    private fun openPageTagsSelect() {
        val selectDialog = UserTagListFragment.newInstance()
            .apply {
                setup {
                    viewModel.addTagsToPages(it)
                }
                open(listOf())
            }
        selectDialog.show(supportFragmentManager, "userTagListFragment")
    }

    /**
     * Actions are enabled outside select mode or when at least one page is selected: select mode
     * with 0 pages selected disables all four, 1 selected enables them.
     */
    private fun updateBottomMenu() {
        if (!isSelectingMode //selecting mode is off
            || (viewModel.selectingPages.value?: emptyList()).isNotEmpty() //selected items more than zero
        ) {
            viewBinding.pagelistRemove.isEnabled = true
            viewBinding.pagelistFavourite.isEnabled = true
            viewBinding.pagelistPageTags.isEnabled = true
            viewBinding.pagelistShare.isEnabled = true
        } else {
            viewBinding.pagelistRemove.isEnabled = false
            viewBinding.pagelistFavourite.isEnabled = false
            viewBinding.pagelistPageTags.isEnabled = false
            viewBinding.pagelistShare.isEnabled = false
        }
    }

    /**
     * Falls back to the default handling when the nav controller cannot go up.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    /**
     * The text is tried both as a date phrase and as a tag name; if neither matches no chip is
     * added.
     */
    private fun addSearchChip(txt: String) {
        val tagObj = stringToDate.convertToDao(txt)
        val tag = viewModel.nameToTag(txt)

        if (tagObj != null || tag != null) {
            val chip = Chip(this)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, 5.getDp(), 0)
            chip.layoutParams = params
            chip.chipBackgroundColor = ColorStateList.valueOf(chip.resources.getColor(R.color.colorAccent))
            // The icon is a calendar whenever a date matched, even if a tag of the same name also
            // exists.
            chip.chipIcon = AppCompatResources.getDrawable(this,
                if (tagObj != null) R.drawable.ic_baseline_date_range_24 else R.drawable.ic_local_offer_assent_24dp
            )
            // Icon tint uses the tag's color, or dark gray when that color is null, and white when
            // only a date matched.
            chip.chipIconTint = ColorStateList.valueOf(if (tag != null) tag.color ?: Color.DKGRAY else Color.WHITE)
            chip.isCloseIconVisible = true
            chip.closeIconTint = ColorStateList.valueOf(Color.WHITE)
            chip.text = txt
            chip.setTextColor(Color.WHITE)
            // doSearch reads this tag; when both matched the date object is stored, so the chip
            // counts as a date range.
            chip.tag = tagObj?:tag
            // Closing a chip removes it and reruns the search, which also re-enables that kind of
            // suggestion.
            chip.setOnCloseIconClickListener {
                viewBinding.pagesListEditSearchChips.removeView(it)
                doSearch()
            }
            viewBinding.pagesListEditSearchChips.addView(chip)
        }
    }

    /**
     * Uses setVisible rather than gone, and any error while touching the view is ignored.
     */
    fun displaySelectToolBar(isDisplay: Boolean) {
        try {
            viewBinding.pagesSelectTools.setVisible(isDisplay)
        } catch (t: Throwable) {
        }
    }
}
