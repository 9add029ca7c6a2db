/*
 * Shows a note's pages in a three-column grid that can be sorted by date or by id, with the host
 * activity's tab bar picking the sort. Each sort has its own adapter, fed by its own view-model
 * list: either all pages or only favourites, depending on the fragment argument. Only the visible
 * sort's list decides whether the select toolbar is shown. Selection mode and the selected pages
 * come from the activity-scoped view model and are pushed to both adapters. Observers, the tab
 * listener and the preview broadcast receiver are attached in onStart and detached in onStop.
 */
package com.galdazo.notes.ui.note.pages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.tabs.TabLayout
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.ui.main.pages.PagePreviewAdapter
import com.galdazo.notes.ui.main.pages.PagesAdapter
import com.galdazo.notes.ui.note.SmartNoteActivity
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.registerReceiverCompat
import com.galdazo.notes.util.setVisibleOrGone
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class PagesListFullFragment : Fragment() {

    private val mViewModel: SmartPagesViewModel by activityViewModel()
    /**
     * Taken from the host activity's intent; becomes 0 when there is no intent or no "note_id"
     * extra.
     */
    private val noteID by lazy { requireActivity().intent?.getIntExtra("note_id", 0) ?: 0 }

    /**
     * Shared by both adapters. In selection mode a tap hands the page to the view model; otherwise
     * it opens SmartNoteActivity on that page's note and page ids.
     */
    private val onPageClick: (PageInfo) -> Unit = {
        if (isSelecting) {
            mViewModel.selectPage(it)
        } else {
            val intent = Intent(requireActivity(), SmartNoteActivity::class.java)
            intent.putExtra("note_id", it.page.noteID)
            intent.putExtra("note_page_id", it.page.id)
            requireActivity().startActivity(intent)
        }
    }

    /**
     * Two adapter instances keep separate lists, so changing the sort swaps adapters instead of
     * resubmitting data; the second lambda asks the view model to build a page preview.
     */
    private val idSortAdapter = PagesAdapter(onPageClick) {
        mViewModel.buildPagePreview(requireContext(),it)
    }

    private val dateSortAdapter = PagesAdapter(onPageClick) {
        mViewModel.buildPagePreview(requireContext(),it)
    }

    /**
     * False when the fragment has no arguments or no "onlyFavourites" entry.
     */
    private val onlyFavourites by lazy { arguments?.getBoolean("onlyFavourites") ?: false }

    private enum class PagesSortType {
        DATE,
        ID
    }

    /**
     * Pushed to both adapters, so the hidden one is already in the right mode when the tab
     * switches.
     */
    private var isSelecting = false
        set(value) {
            field = value
            idSortAdapter.isSelecting = value
            dateSortAdapter.isSelecting = value
        }


    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            // Tags are attached in onViewCreated, mapping tab 0 to DATE and tab 1 to ID.
            currentPageSort = tab.tag as PagesSortType
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * Swaps the RecyclerView's adapter; before onCreateView has run, view is null and only the
     * field changes. Change animations are turned off after each swap, so item-change
     * notifications redraw without the default cross-fade.
     */
    private var currentPageSort: PagesSortType = PagesSortType.DATE
        set(value) {
            field = value
            (view as? RecyclerView)?.adapter = if (currentPageSort == PagesSortType.ID) {
                idSortAdapter
            } else {
                dateSortAdapter
            }
            ((view as? RecyclerView)?.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }

    /**
     * Both lists are always kept current, but only the active sort toggles the toolbar. For
     * example, an empty id list hides the toolbar only while the ID tab is selected.
     */
    private val idSortObserver = Observer<List<PageInfo>> {
        try {
            idSortAdapter.submitList(it)
        } catch (e: Exception) {
            Timber.e(e)
        }

        if (currentPageSort == PagesSortType.ID) {
            try {
                (requireActivity() as PagesActivity).displaySelectToolBar(it.isNotEmpty())
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private val dateSortObserver = Observer<List<PageInfo>> {
        try {
            dateSortAdapter.submitList(it)
        } catch (e: Exception) {
            Timber.e(e)
        }

        if (currentPageSort == PagesSortType.DATE) {
            try {
                (requireActivity() as PagesActivity).displaySelectToolBar(it.isNotEmpty())
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private val isSelectingMode = Observer<Boolean> {
        isSelecting = it
    }

    /**
     * The same selection list goes to both adapters, so it survives a sort switch.
     */
    private val selectedPages = Observer<List<PageInfo>> {
        idSortAdapter.selectedItems = it
        dateSortAdapter.selectedItems = it
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once here, because registration in onStart can repeat across start/stop cycles.
        createPagePreviewBroadcastReceiver()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RecyclerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Three columns; dateSortAdapter matches the default DATE sort and tab 0.
            layoutManager = PagesGridLayoutManager(
                requireContext(),
                3)
            setAdapter(dateSortAdapter)
            setPadding(getDp(16), 0, getDp(16), 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as PagesActivity).pagesFullTab?.apply {
            // The tab listener is only added in onStart, so this selection does not swap adapters
            // by itself; the adapter set in onCreateView already matches DATE.
            getTabAt(0)?.tag = PagesSortType.DATE
            getTabAt(1)?.tag = PagesSortType.ID
            selectTab(getTabAt(0))
        }
    }

    override fun onStart() {
        super.onStart()
        mViewModel.selectingPages.observe(viewLifecycleOwner, selectedPages)
        mViewModel.isSelectingMode.observe(viewLifecycleOwner, isSelectingMode)
        (requireActivity() as PagesActivity).pagesFullTab?.setVisibleOrGone(true)

        makeObserver()
        (requireActivity() as PagesActivity).pagesFullTab?.addOnTabSelectedListener(
            tabSelectedListener
        )
        // Replaced on every start, so select-all follows this fragment's favourites-only choice.
        mViewModel.onSelectAllClick = { if (onlyFavourites) mViewModel.selectAllFavourite() else mViewModel.selectAll() }

        registerPagePreviewBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        mViewModel.selectingPages.removeObserver(selectedPages)
        mViewModel.isSelectingMode.removeObserver(isSelectingMode)
        (requireActivity() as PagesActivity).pagesFullTab?.setVisibleOrGone(false)

        removeObserver()
        (requireActivity() as PagesActivity).pagesFullTab?.removeOnTabSelectedListener(
            tabSelectedListener
        )

        unregisterPagePreviewBroadcastReceiver()
    }

    private fun makeObserver() {
        if (onlyFavourites) {
            // true feeds the id-sorted observer and false the date-sorted one.
            mViewModel.pagesFavourite(noteID, true).observe(viewLifecycleOwner, idSortObserver)
            mViewModel.pagesFavourite(noteID, false).observe(viewLifecycleOwner, dateSortObserver)
        } else {
            mViewModel.pagesFull(noteID, true).observe(viewLifecycleOwner, idSortObserver)
            mViewModel.pagesFull(noteID, false).observe(viewLifecycleOwner, dateSortObserver)
        }
    }


    /**
     * Removes from whatever these calls return, so it detaches only if they return the same
     * LiveData instances observed in makeObserver.
     */
    private fun removeObserver() {
        if (onlyFavourites) {
            mViewModel.pagesFavourite(noteID, true).removeObserver(idSortObserver)
            mViewModel.pagesFavourite(noteID, false)
                .removeObserver(dateSortObserver)
        } else {
            mViewModel.pagesFull(noteID, true).removeObserver(idSortObserver)
            mViewModel.pagesFull(noteID, false).removeObserver(dateSortObserver)
        }
    }

    private fun registerPagePreviewBroadcastReceiver() {
        context?.registerReceiverCompat(
            pagePreviewCreatedBroadcastReceiver,
            IntentFilter("page_created_broadcast_action")
        )
    }

    private fun unregisterPagePreviewBroadcastReceiver() {
        // Paired with the registration in onStart, so each stop unregisters the receiver that
        // start registered.
        context?.unregisterReceiver(pagePreviewCreatedBroadcastReceiver)
    }

    private lateinit var pagePreviewCreatedBroadcastReceiver: BroadcastReceiver

    private fun createPagePreviewBroadcastReceiver() {
        pagePreviewCreatedBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    // Falls back to -1 when the extra is missing, and that value is still passed
                    // on. Both adapters are told, because either may be swapped in later.
                    val pageId = it.getIntExtra(
                        "tag_generated_page_id",
                        -1
                    )
                    (dateSortAdapter as PagePreviewAdapter).pagePreviewUpdated(pageId)
                    (idSortAdapter as PagePreviewAdapter).pagePreviewUpdated(pageId)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the fragment is already detached, context is null and nothing is cancelled.
        context?.let{PagePreviewBuilderService.cancelAll(it)}
    }
}
