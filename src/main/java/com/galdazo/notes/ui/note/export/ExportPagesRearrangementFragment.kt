/*
 * Lets the user review, reorder, delete and preview the pages picked for a multi-page export
 * before the export starts. The fragment keeps the working page list in the pageList LiveData, and
 * it observes that list itself, so every sort or deletion posts a new list that onChanged hands to
 * the grid adapter. The sort popup, an inner class, writes the shared sortType through setSortType
 * and shows the current criterion and direction. A broadcast receiver, created in onCreate and
 * registered only between onStart and onStop, forwards each generated page id to the adapter so it
 * can refresh that page's preview.
 */
package com.galdazo.notes.ui.note.export

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.galdazo.notes.R
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.databinding.FragmentExportPagesRearrangementBinding
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.ui.main.pages.PagePreviewAdapter
import com.galdazo.notes.ui.main.pages.PagesAdapterSimple
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.registerReceiverCompat
import com.galdazo.notes.util.setVisible
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showConfirmDialog
import java.io.File

class ExportPagesRearrangementFragment : SmartExportBindingFragment<FragmentExportPagesRearrangementBinding>(),
    Observer<List<PageInfo>> {

    /**
     * Has two criteria with two directions each; setSortType groups PAGE_NUMBER with
     * PAGE_NUMBER_DESC and LAST_UPDATE with LAST_UPDATE_DESC.
     */
    enum class SortType {
        PAGE_NUMBER,
        PAGE_NUMBER_DESC,
        LAST_UPDATE,
        LAST_UPDATE_DESC,
    }

    /**
     * True while the grid is in multi-select mode, where the bottom bar shows cancel and delete in
     * place of select and sort.
     */
    private var isSelecting = false

    /**
     * Opens a single page's preview, passing that page's database id under "page_id_to_preview".
     */
    private val onPageClick: (pageInfo: PageInfo) -> Unit = {
        findNavController().navigate(R.id.action_exportPagesRearrangementFragment_to_exportPagePreview, bundleOf(
            "page_id_to_preview" to it.page.id
        ))
    }

    private val pagesAdapter = PagesAdapterSimple(onPageClick)

    /**
     * Holds the pages in the order they will be exported. It belongs to the fragment instance, not
     * the view, so a view recreated for the same instance keeps the edited list.
     */
    private val pageList: MutableLiveData<List<PageInfo>> by lazy {
        MutableLiveData()
    }

    /**
     * Reads through binding on every access, so it is only usable while the view exists.
     */
    private val progressBar: ProgressBar
        get() = binding.exportPagereglamentPb

    private var sortType = SortType.PAGE_NUMBER

    private val sortPopup by lazy { SortPopupMenu(requireContext()) }

    private val exportedFiles = ArrayList<File>()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExportPagesRearrangementBinding {
        return FragmentExportPagesRearrangementBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar.visibility = View.GONE

        binding.fragmentExportTitle.setText(R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Title)

        // Confirming finishes the whole activity, leaving the export flow rather than only this
        // screen.
        binding.exportCancel.setOnClickListener {
            requireActivity().showConfirmDialog(
                title = requireActivity().getString(R.string.LS_ExportDataModule_MultiPage_Action_Process_Cancel_Alert_Title),
                message = getString(R.string.LS_ExportDataModule_MultiPage_Action_Process_Cancel_Alert_Message),
                ok = Pair(getString(R.string.LS_ExportDataModule_MultiPage_Action_Process_Cancel_Alert_Btn_Yes)) {
                    requireActivity().finish()
                },
                cancel = Pair(getString(R.string.LS_ExportDataModule_MultiPage_Action_Process_Cancel_Alert_Btn_No)) {}
            )
        }

        binding.exportProceed.setOnClickListener {
            onStartExport()
        }

        binding.exportPagereglamentPageslist.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = pagesAdapter
            layoutManager = GridLayoutManager(requireContext(), 3)
            setPadding(16.getDp(), 0, 16.getDp(), 0)
        }

        binding.exportPagereglamentSelectBtn.setOnClickListener {
            setSelecting(true)
        }

        binding.exportPagereglamentCancelBtn.setOnClickListener {
            setSelecting(false)
        }

        binding.exportPagereglamentDeleteBtn.setOnClickListener {
            val deletePages = pagesAdapter.selectedItems
            deletePages(deletePages.map { it.page })
        }

        binding.exportPagereglamentSorteBtn.setOnClickListener {
            // Opens the sort popup from the bottom menu, shifted 200dp upward and aligned to its
            // end edge.
            sortPopup.showAsDropDown(binding.exportPagereglamentBottomMenu, 0, (-200).getDp(), Gravity.END)
        }

        // Loads from the view model only when no list exists yet, so reorders and deletions made
        // earlier are not overwritten by fresh data.
        if (pageList.value.isNullOrEmpty()){
            mViewModel.pages(pageIDs).observe(viewLifecycleOwner) {
                // The initial order is ascending pageID, which matches the default sortType
                // PAGE_NUMBER.
                pageList.postValue(it.sortedBy { it.page.pageID })
            }
        }

        pageList.observe(viewLifecycleOwner, this)
        pagesAdapter.selectedItemsLiveData.observe(viewLifecycleOwner, selectedPagesObs)
        // Wraps the single nullable page in a list; a null emission gives an empty list, which
        // removes nothing.
        mViewModel.toDeletePageLiveData.observe(viewLifecycleOwner) {
            onDeletePages(listOfNotNull(it))
        }
    }

    /**
     * This property initializer runs when the fragment is constructed, so it is ready before
     * onViewCreated registers it.
     */
    private val selectedPagesObs = Observer<List<PageInfo>> {
        binding.exportPagereglamentDeleteBtn.isEnabled = it.isNotEmpty()
    }

    private fun setSortType(value: SortType) {
        // sortType is stored before the null check, so the popup still shows the chosen sort even
        // when there is no list to sort yet.
        sortType = value
        val newSort = ArrayList<PageInfo>()
        newSort.addAll(pageList.value ?: return)
        // Example: LAST_UPDATE_DESC skips this branch and sorts by lastDate() with the newest
        // first, while PAGE_NUMBER sorts by ascending pageID.
        if (sortType != SortType.LAST_UPDATE && sortType != SortType.LAST_UPDATE_DESC) {
            when (sortType) {
                SortType.PAGE_NUMBER_DESC -> newSort.sortByDescending { it.page.pageID }
                else -> newSort.sortBy { it.page.pageID }

            }
        } else {
            when (sortType) {
                SortType.LAST_UPDATE_DESC -> newSort.sortByDescending { it.lastDate() }
                else -> newSort.sortBy { it.lastDate() }
            }
        }
        // Posting triggers onChanged, which passes the sorted copy to the adapter; the list it
        // replaces is left unchanged.
        pageList.postValue(newSort)
    }

    private fun setSelecting(value: Boolean) {
        isSelecting = value
        pagesAdapter.isSelecting = isSelecting
        if (isSelecting) {
            binding.exportPagereglamentSelectBtn.setVisibleOrGone(false)
            binding.exportPagereglamentSorteBtn.setVisibleOrGone(false)
            binding.exportPagereglamentCancelBtn.setVisibleOrGone(true)
            binding.exportPagereglamentDeleteBtn.setVisibleOrGone(true)

        } else {
            binding.exportPagereglamentSelectBtn.setVisibleOrGone(true)
            binding.exportPagereglamentSorteBtn.setVisibleOrGone(true)
            binding.exportPagereglamentCancelBtn.setVisibleOrGone(false)
            binding.exportPagereglamentDeleteBtn.setVisibleOrGone(false)
        }
        binding.exportCancel.setVisible(!isSelecting)
        binding.exportProceed.setVisible(!isSelecting)
        // Each switch of mode, on or off, starts with no pages selected.
        pagesAdapter.selectedItems = ArrayList()
    }

    override fun onChanged(value: List<PageInfo>) {
        pagesAdapter.submitList(value)
    }

    /**
     * Nothing is removed until the user confirms. Title and message use the plural strings only
     * when more than one page is selected.
     */
    private fun deletePages(list: List<Page>) {
        requireActivity().showConfirmDialog(
            title = requireActivity().getString(
                if (list.size > 1)
                    R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Pages_Alert_Title
                else
                    R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Page_Alert_Title
            ),
            message = getString(
                if (list.size > 1)
                    R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Pages_Alert_Message
                else
                    R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Page_Alert_Message
            ),
            ok = Pair(getString(R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Pages_Alert_Button_Ok)) {
                onDeletePages(list)
            },
            cancel = Pair(getString(R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Pages_Alert_Button_No)) {}
        )
    }

    private fun onDeletePages(list: List<Page>) {
        val newList = ArrayList<PageInfo>()
        newList.addAll(pageList.value ?: return)
        // Matches by page id. Example: pages with ids [3, 5, 7] minus a deleted page 5 leave [3,
        // 7] in their current order.
        newList.removeAll { it.page.id in list.map { op -> op.id } }
        // If no page is left there is nothing to export, so the screen navigates back instead of
        // showing an empty grid.
        if (newList.isEmpty()){
            findNavController().navigateUp()
        }else{
            pageList.postValue(newList)
            // Clears the selection so the delete button is disabled again through
            // selectedPagesObs.
            pagesAdapter.selectedItemsLiveData.postValue(listOf())
        }
    }

    /**
     * Sends the page ids in the current displayed order, so the export follows the user's
     * arrangement. It returns without navigating if the list was never loaded.
     */
    override fun onExport() {
        exportedFiles.clear()
        val pageIds = pageList.value?.map { it.page.id }?.toIntArray() ?: return
        findNavController().navigate(R.id.action_exportPagesRearrangementFragment_to_exportProcessFragment, bundleOf(
            "page_ids" to pageIds
        ))
    }

    /**
     * The receiver is built here so the lateinit field is set before onStart first registers it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPagePreviewBroadcastReceiver()
    }

    /**
     * Registration in onStart and unregistration in onStop are paired, so preview broadcasts
     * arrive only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        registerPagePreviewBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterPagePreviewBroadcastReceiver()
    }

    private lateinit var pagePreviewCreatedBroadcastReceiver: BroadcastReceiver

    private fun registerPagePreviewBroadcastReceiver() {
        context?.let {
            it.registerReceiverCompat(
                receiver = pagePreviewCreatedBroadcastReceiver,
                filter = IntentFilter("page_created_broadcast_action")
            )
        }
    }

    private fun unregisterPagePreviewBroadcastReceiver() {
        context?.unregisterReceiver(pagePreviewCreatedBroadcastReceiver)
    }

    private fun createPagePreviewBroadcastReceiver(){
        pagePreviewCreatedBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(contextNote: Context?, intent: Intent?) {
                intent?.let {
                    // -1 is the value used when the broadcast carries no page id.
                    val pageID = it.getIntExtra("tag_generated_page_id",-1)
                    (pagesAdapter as PagePreviewAdapter).pagePreviewUpdated(pageID)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls PagePreviewBuilderService.cancelAll when the fragment is destroyed; the receiver
        // has already been unregistered in onStop by then.
        context?.let { PagePreviewBuilderService.cancelAll(it) }
    }

    /**
     * Is an inner class, so its clicks read and change the fragment's sortType directly. Its lazy
     * views are looked up in the contentView inflated by the PopupWindow constructor.
     */
    private inner class SortPopupMenu(context: Context) :
        PopupWindow(LayoutInflater.from(context).inflate(R.layout.sort_popup_menu_pages_rearrangement,null,false),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT) {

        private val byPageNumberBtn: TextView by lazy {
            contentView.findViewById(R.id.export_pagereglament_sorte_by_pagenumber_btn)
        }

        private val byLastUpdateBtn: TextView by lazy {
            contentView.findViewById(R.id.export_pagereglament_sorte_by_lastupdate_btn)
        }

        private val byPageNumberByDesc: ImageView by lazy {
            contentView.findViewById(R.id.export_pagereglament_sorte_by_pagenumber_desc_icon)
        }

        private val byLastUpdateByDesc: ImageView by lazy {
            contentView.findViewById(R.id.export_pagereglament_sorte_by_lastupdate_desc_icon)
        }

        private val byLastUpdateContainer: LinearLayout by lazy {
            contentView.findViewById(R.id.export_pagereglament_sorte_by_lastupdate_container)
        }

        private val byPageNumContainer: LinearLayout by lazy {
            contentView.findViewById(R.id.export_pagereglament_sorte_by_pagenumber_container)
        }

        init {
            isOutsideTouchable = true

            // Tapping the active criterion flips its direction, and tapping the other criterion
            // starts ascending. Example: PAGE_NUMBER becomes PAGE_NUMBER_DESC, while
            // LAST_UPDATE_DESC becomes PAGE_NUMBER.
            byPageNumContainer.setOnClickListener {
                setSortType(
                    value = if (sortType == SortType.PAGE_NUMBER) SortType.PAGE_NUMBER_DESC else SortType.PAGE_NUMBER
                )
                onUpdateView()
            }

            byLastUpdateContainer.setOnClickListener {
                setSortType(
                    value = if (sortType == SortType.LAST_UPDATE) SortType.LAST_UPDATE_DESC else SortType.LAST_UPDATE
                )
                onUpdateView()
            }
        }

        /**
         * Refreshes the indicators every time the popup opens, so they match the current sortType.
         */
        override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
            super.showAsDropDown(anchor, xoff, yoff, gravity)
            onUpdateView()
        }

        /**
         * Puts the check mark on the active criterion and shows a direction icon only next to it.
         * PAGE_NUMBER and LAST_UPDATE get the down icon, and the _DESC values get the up icon.
         */
        private fun onUpdateView(){
            val checkID = R.drawable.ic_check_24dp
            val sortUpImage = R.drawable.ic_notes_sort_to_up
            val sortDownImage = R.drawable.ic_notes_sort_to_down

            if (sortType == SortType.PAGE_NUMBER || sortType == SortType.PAGE_NUMBER_DESC){
                byPageNumberBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(checkID,0,0,0)
                byLastUpdateBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)

                byPageNumberByDesc.setVisible(true)
                byLastUpdateByDesc.setVisible(false)

                byPageNumberByDesc.setImageResource(if (sortType != SortType.PAGE_NUMBER) sortUpImage else sortDownImage)
            }else{
                byPageNumberBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                byLastUpdateBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(checkID,0,0,0)

                byPageNumberByDesc.setVisible(false)
                byLastUpdateByDesc.setVisible(true)

                byLastUpdateByDesc.setImageResource(if (sortType != SortType.LAST_UPDATE) sortUpImage else sortDownImage)
            }


        }
    }

}
