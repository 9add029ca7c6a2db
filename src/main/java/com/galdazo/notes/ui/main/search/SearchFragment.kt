/*
 * Searches notes and pages by typed text plus the date and tag chips, and shows either active or
 * inactive results depending on the selected tab. Each text edit goes through the watcher, which
 * filters suggestions and calls doSearch. doSearch collects the chips and passes the text, date
 * and tag to the view model. The view model's live lists feed observers that store the results and
 * call updateContent, which filters them by the tab type and fills both adapters. Observers are
 * attached in onStart and removed in onStop, so results only arrive while the fragment is started.
 */
package com.galdazo.notes.ui.main.search

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.galdazo.notes.R
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.databinding.SearchFragmentBinding
import com.galdazo.notes.ui.main.home.NoteViewListAdapter
import com.galdazo.notes.ui.main.pages.SearchTagDateAdapter
import com.galdazo.notes.ui.note.SmartNoteActivity
import com.galdazo.notes.ui.note.pages.PagesActivity
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.StringToDate
import com.galdazo.notes.util.StringToDateObj
import com.galdazo.notes.util.getDp
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment for the search screen. Search across all notebooks.
 * Uses input from user and {@link SearchViewModel} to return search results.
 */
class SearchFragment : Fragment() {

    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so the same view
     * tree is reused.
     */
    private var binding: SearchFragmentBinding? = null
    /**
     * Flips once per fragment instance, so the analytics search event is logged only for the first
     * non-empty text.
     */
    private var isSearchActivated = false

    private val mViewModel by viewModel<SearchViewModel>()

    private val stringToDate by lazy {
        StringToDate(
            requireContext()
        )
    }
    /**
     * Fixed date phrases offered as suggestions ahead of the user's tags.
     */
    private val datesSearch by lazy {
        resources.getStringArray(R.array.dates_search)
    }

    private val autoComAdapter by lazy {
        SearchTagDateAdapter()
    }

    /**
     * Casts the clicked item to PageSearch and opens SmartNoteActivity at that page, passing both
     * its note id and page id.
     */
    private val pageAdapter = SearchPageAdapter { item ->
        val pageSearch = item as PageSearch
        val intent = Intent(requireActivity(), SmartNoteActivity::class.java)
        intent.putExtra("note_id", pageSearch.page.page.noteID)
        intent.putExtra("note_page_id", pageSearch.page.page.id)
        requireActivity().startActivity(intent)
    }

    private val noteAdapter by lazy {
        val adapter = NoteViewListAdapter(requireContext())
        // Selecting a note opens PagesActivity with only the note id.
        adapter.onNoteSelect = {
            val intent = Intent(requireActivity(), PagesActivity::class.java)
            intent.putExtra("note_id", it.id)
            startActivity(intent)
        }

        adapter
    }

    /**
     * Every assignment re-runs updateContent, so switching tabs re-filters the results already
     * loaded without issuing a new query.
     */
    private var type: SearchFragmentType = SearchFragmentType.NOTEBOOKS
        set(value) {
            field = value
            updateContent()
        }

    private var pagesList: List<PageSearch> = emptyList()
    private var noteList: List<NoteSearch> = emptyList()

    /**
     * Suggestions mix Strings (dates first) and UserTagModel (tags after); onSelect tells them
     * apart by type.
     */
    private val tagsObs = Observer<List<UserTagModel>> { tags ->
        val list = mutableListOf<Any>()
        list.addAll(datesSearch)
        list.addAll(tags)

        autoComAdapter.fullItems = list
    }

    private val pageListObs = Observer<List<PageSearch>> { pages ->
        pagesList = pages
        updateContent()
    }

    private val noteListObs = Observer<List<NoteSearch>> { notes ->
        noteList = notes
        updateContent()
    }

    private val searchTxtWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s == null) {
                return
            }
            if (!isSearchActivated && s.isNotEmpty()) {
                isSearchActivated = true
                AnalyticsHelper.logSearchInApp()
            }

            // Fewer than three characters clears suggestions, e.g. "ja" clears while "jan"
            // filters; the search below still runs for every edit, including empty text.
            if (s.length < 3) {
                autoComAdapter.items.clear()
                autoComAdapter.notifyDataSetChanged()
            } else {
                autoComAdapter.filter.filter(s)
            }

            doSearch()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = SearchFragmentBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //init listeners
        binding!!.searcEdittext.addTextChangedListener(searchTxtWatcher)

        //init autoComplite recycler.
        binding!!.searchTagList.layoutManager =
            LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.VERTICAL
            }
        binding!!.searchTagList.adapter = autoComAdapter
        // The watcher is detached while the text is cleared so clearing does not trigger another
        // filter and search; doSearch then runs once with the new chip included.
        autoComAdapter.onSelect = {
            binding!!.searcEdittext.removeTextChangedListener(searchTxtWatcher)
            addSearchChip(if (it is UserTagModel) it.name else it as String)
            binding!!.searcEdittext.text.clear()
            binding!!.searcEdittext.addTextChangedListener(searchTxtWatcher)
            doSearch()
        }

        binding!!.searcEdittext.addTextChangedListener(searchTxtWatcher)

        //init page list.
        binding!!.searchPageList.adapter = pageAdapter
        // The divider decoration comes from the page adapter itself.
        binding!!.searchPageList.addItemDecoration(pageAdapter.itemDecorator)

        //init note list.
        binding!!.searchNoteList.adapter = noteAdapter

        //tabs
        binding!!.searchTabs.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 means NOTEBOOKS and tab 1 means NOTEBOX; the inequality checks skip a
                // redundant updateContent when the type already matches.
                if (tab.position == 0 && type != SearchFragmentType.NOTEBOOKS) {
                    type = SearchFragmentType.NOTEBOOKS
                } else if (tab.position == 1 && type != SearchFragmentType.NOTEBOX) {
                    type = SearchFragmentType.NOTEBOX
                }
            }

        })

        // If the view has no final layout yet, focus waits for the first layout change. The
        // listener removes itself so this runs once. Both paths delay 100 ms before focusing and
        // showing the keyboard.
        if (!view.isLaidOut || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    viewTmp: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    viewTmp.removeOnLayoutChangeListener(this)
                    Handler().postDelayed({
                        binding!!.searcEdittext.requestFocus()
                        showKeyboard()
                    }, 100)
                }
            })
        } else {
            Handler().postDelayed({
                binding!!.searcEdittext.requestFocus()
                showKeyboard()
            }, 100)
        }
    }

    override fun onStart() {
        super.onStart()
        // Passes doSearch as the callback to init, so a search runs with the current text and
        // chips whenever init invokes it.
        mViewModel.init {
            doSearch()
        }

        // Observers are added on each start and removed on each stop; re-attaching delivers the
        // current live values again, which refreshes the results.
        mViewModel.userTags.observe(viewLifecycleOwner, tagsObs)
        mViewModel.pageSearchLive.observe(viewLifecycleOwner, pageListObs)
        mViewModel.noteSearchLive.observe(viewLifecycleOwner, noteListObs)
    }

    override fun onStop() {
        super.onStop()
        mViewModel.userTags.removeObserver(tagsObs)
        mViewModel.pageSearchLive.removeObserver(pageListObs)
        mViewModel.noteSearchLive.removeObserver(noteListObs)
    }

    /**
     * Update search results according to results and selected tab.
     */
    private fun updateContent() {
        // Pages whose note is null are dropped on both tabs; NOTEBOOKS keeps pages of active
        // notes, NOTEBOX pages of inactive ones.
        val filterPages =
            pagesList.filter {
                val note = it.page.note
                if (type == SearchFragmentType.NOTEBOOKS) {
                    note != null && note.isActive
                } else {
                    note != null && !note.isActive
                }
            }

        val filterNote =
            noteList.filter {
                if (type == SearchFragmentType.NOTEBOOKS) {
                    it.note.note.isActive
                } else {
                    !it.note.note.isActive
                }
            }

        pageAdapter.submitData(filterPages)
        // Counts are pushed into the binding for the layout to display.
        binding!!.pageCount = filterPages.size

        noteAdapter.setNotes(filterNote.map { it.note })
        binding!!.noteCount = filterNote.size
    }

    /**
     * Add search chip under the search edittext.
     * Chip can be tag or date.
     */
    private fun addSearchChip(txt: String) {
        // The text is tried both as a date and as a tag name; a chip is created only if at least
        // one matches, otherwise the call does nothing.
        val date = stringToDate.convert(txt)
        val tag = mViewModel.nameToTag(txt)

        if (date != null || tag != null) {

            val chip = Chip(requireContext())
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, getDp(5), 0)
            chip.layoutParams = params
            chip.chipBackgroundColor =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            chip.chipIcon = AppCompatResources.getDrawable(
                requireContext(),
                if (date != null) R.drawable.ic_baseline_date_range_24 else R.drawable.ic_local_offer_assent_24dp
            )
            chip.chipIconTint =
                ColorStateList.valueOf(if (tag != null) tag.color ?: Color.DKGRAY else Color.WHITE)
            chip.isCloseIconVisible = true
            chip.closeIconTint = ColorStateList.valueOf(Color.WHITE)
            chip.text = txt
            chip.setTextColor(Color.WHITE)
            // Stores the parsed object so doSearch can recover the chip's meaning by type; a date
            // wins if the text matched both.
            chip.tag = date ?: tag
            chip.setOnCloseIconClickListener {
                // Removing a chip reruns the search, which also re-enables that kind of
                // suggestion.
                binding!!.searchChips.removeView(it)
                doSearch()
            }
            binding!!.searchChips.addView(chip)
        }
    }

    /**
     * Search by keyword.
     * Update hint in search edittext.
     * Disable suggested keyword and date when they exist in chip.
     */
    private fun doSearch() {

        var date: StringToDateObj? = null
        var tag: UserTagModel? = null

        // The hint is hidden while any chip is present, since the chips already show the active
        // criteria.
        if (binding!!.searchChips.childCount > 0) {
            binding!!.searcEdittext.hint = null
        } else {
            binding!!.searcEdittext.setHint(R.string.LS_SearchResult_search)
        }

        var i = 0
        // Later chips overwrite earlier ones, so only the last date chip and the last tag chip
        // reach the query.
        while (i < binding!!.searchChips.childCount) {
            val chip = binding!!.searchChips.getChildAt(i)
            when (val tm = chip.tag) {
                is StringToDateObj -> {
                    date = tm
                }
                is UserTagModel -> {
                    tag = tm
                }
            }
            i++
        }

        mViewModel.quaryFull(binding!!.searcEdittext.text.toString(), date, tag)
        // Once a chip of a kind exists, suggestions of that kind are disabled, e.g. a date chip
        // turns off date suggestions but keeps tag suggestions.
        autoComAdapter.isDateEnable = date == null
        autoComAdapter.isTagEnable = tag == null

    }

    internal fun showKeyboard() {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        imm.showSoftInput(binding!!.searcEdittext, InputMethodManager.SHOW_IMPLICIT)
    }

}
