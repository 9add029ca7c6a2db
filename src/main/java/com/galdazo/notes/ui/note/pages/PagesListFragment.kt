/*
 * Shows a note's pages in two short three-column grids, favourites and recent, fed by LiveData
 * from the activity-scoped SmartPagesViewModel. Observers are attached in onStart and detached in
 * onStop. A broadcast receiver follows the same start/stop pairing and tells both adapters when a
 * page preview has been built, so they can refresh that page. Taps either open the page in
 * SmartNoteActivity or, in selection mode, hand the page to the view model's selection, which
 * pushes the selected list back to both adapters.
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
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import com.galdazo.notes.R
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.databinding.FragmentPagesListBinding
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.ui.main.pages.PagePreviewAdapter
import com.galdazo.notes.ui.main.pages.PagesAdapter
import com.galdazo.notes.ui.note.SmartNoteActivity
import com.galdazo.notes.ui.tutorial.RateFunc
import com.galdazo.notes.util.registerReceiverCompat
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.fragment.app.Fragment

class PagesListFragment : Fragment() {

    private val mViewModel: SmartPagesViewModel by activityViewModel()

    /**
     * Read once from the hosting activity's intent, and 0 when the intent is null or has no
     * note_id extra.
     */
    private val noteID: Int by lazy {
        requireActivity().intent?.getIntExtra("note_id", 0) ?: 0
    }

    /**
     * Kept across view recreation, because onCreateView inflates only while this is null. Later
     * views therefore reuse the same binding and root, and the observers' binding!! relies on
     * onCreateView having run.
     */
    private var binding: FragmentPagesListBinding? = null

    /**
     * In selection mode a tap goes to the view model's selection, otherwise it starts
     * SmartNoteActivity with the page's note ID and page ID.
     */
    private val onPageClick: (PageInfo) -> Unit  = {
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
     * Given to both adapters so they can ask the view model to build a preview for a page ID;
     * completion is reported back through the broadcast receiver.
     */
    private val requestPagePreview: ((Int) -> Unit) = { pageId ->
        mViewModel.buildPagePreview(requireContext(), pageId)
    }

    private val favouritesAdapter = PagesAdapter(onPageClick, requestPagePreview).apply {
        isShort = true
    }
    private val recentAdapter = PagesAdapter(onPageClick, requestPagePreview).apply {
        isShort = true
    }

    /**
     * Fills the recent grid and shows its section only when the list is non-empty. When the host
     * is a PagesActivity, it also shows the select toolbar only if there are pages to select.
     */
    private val pagesFull: Observer<List<PageInfo>> = Observer {
        recentAdapter.submitList(it)
        binding!!.setDisplayRecent(it.isNotEmpty())
        requireActivity().let { activity ->
            (activity as? PagesActivity)?.displaySelectToolBar(it.isNotEmpty())
        }
    }

    private val pagesFavourite: Observer<List<PageInfo>> = Observer {
        favouritesAdapter.submitList(it)
        binding!!.setDisplayFavourite(it.isNotEmpty())
    }

    /**
     * Mirrored into both adapters by setSelecting, and read by onPageClick to choose between
     * selecting a page and opening it.
     */
    private var isSelecting = false

    private val isSelectingMode: Observer<Boolean> = Observer {
        setSelecting(it)
    }

    private fun setSelecting(value: Boolean) {
        isSelecting = value
        favouritesAdapter.isSelecting = value
        recentAdapter.isSelecting = value
    }

    private val selectedPages: Observer<List<PageInfo>> = Observer {
        recentAdapter.selectedItems = it
        favouritesAdapter.selectedItems = it
    }

    private lateinit var pagePreviewCreatedBroadcastReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here, before onStart, because onStart registers this lateinit receiver and would
        // throw if it were still uninitialised.
        createPagePreviewBroadcastReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (binding == null) {
            binding = FragmentPagesListBinding.inflate(inflater, container, false)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {

            // Inside binding.apply these names resolve to the binding's RecyclerViews, so the
            // fragment's own adapters need the this@PagesListFragment qualifier.
            favouritesAdapter.layoutManager = PagesGridLayoutManager(requireContext(), 3)
            recentAdapter.layoutManager = PagesGridLayoutManager(requireContext(), 3)
            favouritesAdapter.adapter = this@PagesListFragment.favouritesAdapter
            recentAdapter.adapter = this@PagesListFragment.recentAdapter

            (this.favouritesAdapter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations= false
            (this.recentAdapter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations= false

            // Both headers open the same full-list destination, and the onlyFavourites argument
            // picks favourites (true) or all recent pages (false).
            setFavouritesModelClick {
                val bundle = bundleOf(
                    "onlyFavourites" to true
                )
                findNavController().navigate(
                    R.id.action_pagesListFragment_to_pagesListFullFragment,
                    bundle
                )
            }

            setRecentModelClick {
                val bundle = bundleOf(
                    "onlyFavourites" to false
                )
                findNavController().navigate(
                    R.id.action_pagesListFragment_to_pagesListFullFragment,
                    bundle
                )
            }

            setMoreFavouriteEnable(true)

            RateFunc.openRateTab(requireActivity(), true)
        }
    }

    override fun onStart() {
        super.onStart()

        // Each observer added here is removed again in onStop, keeping registration paired with
        // the started state.
        mViewModel.pagesFavourite(noteID).observe(viewLifecycleOwner, pagesFavourite)
        mViewModel.pagesFull(noteID).observe(viewLifecycleOwner, pagesFull)
        mViewModel.selectingPages.observe(viewLifecycleOwner, selectedPages)
        mViewModel.isSelectingMode.observe(viewLifecycleOwner, isSelectingMode)

        mViewModel.onSelectAllClick =  {
            mViewModel.selectAll()
        }

        registerPagePreviewBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()

        mViewModel.pagesFavourite(noteID).removeObserver(pagesFavourite)
        mViewModel.pagesFull(noteID).removeObserver(pagesFull)
        mViewModel.selectingPages.removeObserver(selectedPages)
        mViewModel.isSelectingMode.removeObserver(isSelectingMode)

        unregisterPagePreviewBroadcastReceiver()
    }

    private fun registerPagePreviewBroadcastReceiver() {
        context?.registerReceiverCompat(pagePreviewCreatedBroadcastReceiver, IntentFilter("page_created_broadcast_action"))
    }

    private fun unregisterPagePreviewBroadcastReceiver() {
        context?.unregisterReceiver(pagePreviewCreatedBroadcastReceiver)
    }

    private fun createPagePreviewBroadcastReceiver() {
        pagePreviewCreatedBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing page ID extra yields -1, which is still passed to pagePreviewUpdated
                // on both adapters.
                intent?.let { received ->
                    val pageId = received.getIntExtra("tag_generated_page_id", -1)
                    (favouritesAdapter as PagePreviewAdapter).pagePreviewUpdated(pageId)
                    (recentAdapter as PagePreviewAdapter).pagePreviewUpdated(pageId)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels preview builds through PagePreviewBuilderService when the fragment is destroyed;
        // skipped if it is no longer attached to a context.
        context?.let {
            PagePreviewBuilderService.cancelAll(it)
        }
    }
}
