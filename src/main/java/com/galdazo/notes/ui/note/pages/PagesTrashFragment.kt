/*
 * Shows one note's trashed pages in a list and lets the user open a page in a trash preview or
 * select pages to recover or delete for good. Shared state lives in the activity-scoped
 * SmartPagesViewModel. Between onStart and onStop the fragment observes the trash list, the
 * selection and the selecting flag, and sends clicks back as view model calls. A broadcast
 * receiver is created once in onCreate and registered only while the fragment is started; it tells
 * the adapter when a page preview is ready. Pending preview builds are cancelled in onDestroy.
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
import com.google.android.material.snackbar.Snackbar
import com.galdazo.notes.R
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.databinding.FragmentPagesTashBinding
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.main.pages.PagePreviewAdapter
import com.galdazo.notes.ui.main.pages.PagesAdapter
import com.galdazo.notes.ui.note.trash.TrashPreviewPageActivity
import com.galdazo.notes.util.hideKeyboard
import com.galdazo.notes.util.registerReceiverCompat
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.recyclerview.widget.SimpleItemAnimator

class PagesTrashFragment : BaseViewBindingFragment<FragmentPagesTashBinding>() {

    private val mViewModel: SmartPagesViewModel by activityViewModel()

    private lateinit var pagePreviewCreatedBroadcastReceiver: BroadcastReceiver

    /**
     * Read lazily from the host activity's intent, so it is only touched after attach; it falls
     * back to 0 when the intent or the "note_id" extra is missing.
     */
    private val noteID by lazy {
        requireActivity().intent?.getIntExtra(
            "note_id",
            0
        ) ?: 0
    }

    /**
     * The initial false goes straight to the backing field, so the adapter is not touched while
     * the fragment is being constructed; later assignments also switch the adapter's rows into or
     * out of selection mode.
     */
    private var isSelecting = false
        set(value) {
            field = value
            favouritesAdapter.isSelecting = value
        }

    /**
     * In selecting mode a tap toggles the page through the view model; otherwise it opens the
     * trash preview with both the owning note id and the page's row id.
     */
    private val onPageClick: (PageInfo) -> Unit = {
        if (isSelecting) {
            mViewModel.selectPage(it)
        } else {
            requireActivity().startActivity(
                Intent(
                    requireActivity(),
                    TrashPreviewPageActivity::class.java
                )
                    .putExtra("note_id", it.page.noteID).putExtra("note_page_id", it.page.id)
            )
        }
    }

    /**
     * The second callback asks the view model to build a missing preview; the finished result
     * comes back through the broadcast receiver below.
     */
    private val favouritesAdapter = PagesAdapter(
        onPageClick,
        {
            mViewModel.buildPagePreview(requireContext(), it)
        }
    )

    /**
     * An empty list also hides the select toolbar and the bottom sheet, but a later non-empty list
     * only swaps the two views back and leaves those as they are.
     */
    private val observer = Observer<List<PageInfo>> {
        favouritesAdapter.submitList(it)
        if (it.isEmpty()) {
            binding.pagesTrashEmpty.setVisibleOrGone(true)
            binding.pagestrahList.setVisibleOrGone(false)
            (activity as PagesActivity).displaySelectToolBar(false)
            binding.pagestrashBottomsheet.visibility = View.GONE
        } else {
            binding.pagesTrashEmpty.setVisibleOrGone(false)
            binding.pagestrahList.setVisibleOrGone(true)
        }
    }
    private val isSelectingMode = Observer<Boolean> {
        isSelecting = it
    }
    private val selectedPages = Observer<List<PageInfo>> {
        favouritesAdapter.selectedItems = it
        // Recover and delete are only available when at least one page is selected
        binding.pagestrashRecoverBtn.isEnabled = it.isNotEmpty()
        binding.pagestrashDeleteBtn.isEnabled = it.isNotEmpty()


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPagePreviewBroadcastReceiver()
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPagesTashBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pagestrahList.adapter = favouritesAdapter
        //Avoid blink on click select Item
        (binding.pagestrahList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Ids already seen in this selection are collected here so a repeated page number can be
        // caught before anything is recovered.
        binding.pagestrashRecoverBtn.setOnClickListener {
            val pageAlreadyIds = mutableListOf<Int>()
            // Unless the note type is 0, pages sharing a page number can't be recovered together
            if ((mViewModel.note(noteID).value?.noteType ?: -1) != 0) {
                // With selected pageIDs 3, 5, 3, the third one is already in the list, so the
                // snackbar shows and no page is recovered at all; a note that is not loaded yet
                // counts as type -1, so the check still runs.
                for (page in mViewModel.selectingPages.value ?: emptyList()) {
                    val pageId = page.page.pageID
                    if (pageAlreadyIds.contains(pageId)) {
                        Snackbar.make(
                            it,
                            getString(R.string.LS_Alert_page_trash_cannot_recover_with_similar_number),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    } else pageAlreadyIds.add(pageId)
                }
            }
            mViewModel.recoverSelectedPages()
        }

        binding.pagestrashDeleteBtn.setOnClickListener {
            // Deletion happens only after the OK button is confirmed; cancel does nothing.
            requireActivity().showConfirmDialog(
                getString(R.string.LS_Alerts_RecentlyDeletedPages_deleteTitle),
                getString(R.string.LS_Alerts_RecentlyDeletedPages_deleteDescribe),
                Pair(
                    getString(android.R.string.ok),
                    {
                        mViewModel.deleteSelectedPages()
                    }
                ),
                Pair(
                    getString(R.string.LS_Wizard_ButtonText_cancel),
                    { }
                ),
            )
        }

        (activity as PagesActivity).displaySelectToolBar(true)
    }

    override fun onStart() {
        super.onStart()
        hideKeyboard()
        // Observers are tied to the view's lifecycle and are also removed explicitly in onStop, so
        // they stay active only while the fragment is started.
        mViewModel.trashPagesList(noteID).observe(viewLifecycleOwner, observer)
        mViewModel.selectingPages.observe(viewLifecycleOwner, selectedPages)
        mViewModel.isSelectingMode.observe(viewLifecycleOwner, isSelectingMode)

        // While this fragment is started, the shared select-all action selects trash pages.
        mViewModel.onSelectAllClick = { mViewModel.selectAllTrash() }
        registerPagePreviewBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        mViewModel.trashPagesList(noteID).removeObserver(observer)
        mViewModel.selectingPages.removeObserver(selectedPages)
        mViewModel.isSelectingMode.removeObserver(isSelectingMode)
        (requireActivity() as? PagesActivity)?.pagesFullTab?.setOnTabSelectedListener(null)
        unregisterPagePreviewBroadcastReceiver()
    }

    override fun onDestroyView() {
        // postValue resets the shared flag asynchronously, after this view is gone.
        mViewModel.isSelectingMode.postValue(false)
        super.onDestroyView()
    }

    private fun registerPagePreviewBroadcastReceiver() {
        context?.registerReceiverCompat(
            pagePreviewCreatedBroadcastReceiver,
            IntentFilter("page_created_broadcast_action")
        )
    }

    private fun unregisterPagePreviewBroadcastReceiver() {
        context?.unregisterReceiver(pagePreviewCreatedBroadcastReceiver)
    }

    /**
     * A missing page id extra is passed on as -1; the adapter is cast to PagePreviewAdapter so the
     * matching row can redraw its preview.
     */
    private fun createPagePreviewBroadcastReceiver() {
        pagePreviewCreatedBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    val pageID = intent.getIntExtra(
                        "tag_generated_page_id",
                        -1
                    )
                    (favouritesAdapter as PagePreviewAdapter).pagePreviewUpdated(
                        pageID
                    )
                }
            }
        }
    }


    /**
     * Cancels every queued preview build when the fragment itself is destroyed, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            PagePreviewBuilderService.cancelAll(it)
        }
    }

}
