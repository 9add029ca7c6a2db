/*
 * Shows page search results in a list where a tap either selects a page or opens it in
 * SmartNoteActivity, depending on the view model's selecting mode. Each search request emitted by
 * doSearchLiveData starts a query whose result LiveData this fragment observes itself, so the
 * results arrive in onChanged and go to the adapter. The broadcast receiver is built once in
 * onCreate, before onStart registers it, and onStop detaches it along with the three observers. A
 * preview-created broadcast tells the adapter to refresh that page.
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.databinding.FragmentPageSearchBinding
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.ui.main.pages.PagePreviewAdapter
import com.galdazo.notes.ui.main.pages.PagesAdapter
import com.galdazo.notes.ui.note.SmartNoteActivity
import com.galdazo.notes.util.PenFragment
import com.galdazo.notes.util.registerReceiverCompat
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class PageSearchFragment : PenFragment<FragmentPageSearchBinding>(), Observer<List<PageInfo>> {

    /**
     * Obtained with activityViewModel, so the instance is shared with the host activity rather
     * than owned by this fragment.
     */
    private val mViewModel: SmartPagesViewModel by activityViewModel()

    /**
     * Mirrors the latest isSelectingMode value and decides which branch onPageClick takes.
     */
    private var isSelecting: Boolean = false

    /**
     * In selecting mode a tap goes to selectPage; otherwise the page's note id and page id are
     * passed as extras to SmartNoteActivity.
     */
    private val onPageClick = { pageInfo: PageInfo ->
        if (isSelecting) {
            mViewModel.selectPage(pageInfo)
        } else {
            requireActivity().startActivity(
                Intent(requireActivity(), SmartNoteActivity::class.java)
                    .putExtra("note_id", pageInfo.page.noteID)
                    .putExtra("note_page_id", pageInfo.page.id)
            )
        }

    }

    /**
     * The second lambda receives a page and asks the view model to build its preview with the
     * fragment's context.
     */
    private val favouritesAdapter = PagesAdapter(onPageClick) {
        mViewModel.buildPagePreview(requireContext(), it)
    }

    private var pagePreviewCreatedBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Called with every query result list; any exception from submitList is only logged.
     */
    override fun onChanged(value: List<PageInfo>) {
        try {
            favouritesAdapter.submitList(value)
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    override fun initViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentPageSearchBinding {
        return FragmentPageSearchBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host activity must be a PagesActivity, because the cast throws otherwise.
        binding.searchTagList.adapter = (requireActivity() as PagesActivity).autoComAdapter

        binding.pagesFullAdapter.adapter = favouritesAdapter
        (binding.pagesFullAdapter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

    }


    override fun onStart() {
        super.onStart()
        mViewModel.doSearchLiveData.observe(viewLifecycleOwner, doSearchObs)
        mViewModel.selectingPages.observe(viewLifecycleOwner, selectedPages)
        mViewModel.isSelectingMode.observe(viewLifecycleOwner, isSelectingMode)
        registerPagePreviewBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        mViewModel.doSearchLiveData.removeObserver(doSearchObs)
        mViewModel.selectingPages.removeObserver(selectedPages)
        mViewModel.isSelectingMode.removeObserver(isSelectingMode)
        unregisterPagePreviewBroadcastReceiver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPagePreviewBroadcastReceiver()
    }

    /**
     * Each search emission runs a new query with its search text, date and tag, and observes the
     * result with this fragment as the observer.
     */
    private val doSearchObs = Observer<SearchData> {
        mViewModel.quary(it.search, it.date, it.tag)
            .observe(viewLifecycleOwner, this)
    }

    private val isSelectingMode = Observer<Boolean> {
        setSelecting(it)
    }

    private val selectedPages = Observer<List<PageInfo>> {
        favouritesAdapter.selectedItems = it
    }

    private fun setSelecting(it: Boolean) {
        isSelecting = it
        favouritesAdapter.isSelecting = it
    }

    private fun registerPagePreviewBroadcastReceiver() {
        context?.let {
            it.registerReceiverCompat(
                pagePreviewCreatedBroadcastReceiver,
                IntentFilter("page_created_broadcast_action")
            )
        }
    }

    private fun unregisterPagePreviewBroadcastReceiver() {
        context?.unregisterReceiver(pagePreviewCreatedBroadcastReceiver)
    }

    // Refreshes the preview of a page once its preview image has been generated
    private fun createPagePreviewBroadcastReceiver() {
        pagePreviewCreatedBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    // A broadcast without the page id extra gives -1, which is passed on as it is;
                    // the next line assumes the adapter also implements PagePreviewAdapter.
                    val pageId = it.getIntExtra("tag_generated_page_id", -1)
                    (favouritesAdapter as PagePreviewAdapter).pagePreviewUpdated(pageId)
                }
            }
        }
    }

    /**
     * Cancels all queued preview builds through the service when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            PagePreviewBuilderService.cancelAll(it)
        }

    }
}
