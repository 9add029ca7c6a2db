package com.galdazo.notes.ui.note.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.database.Page
import com.galdazo.notes.databinding.FragmentExportPagePreviewBinding
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showConfirmDialog

class ExportPagePreview : SmartExportBindingFragment<FragmentExportPagePreviewBinding>() {

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExportPagePreviewBinding =
        FragmentExportPagePreviewBinding.inflate(inflater, container, false)

    private val pageIDToPreview by lazy {
        // The key must match ExportPagePreviewArgs. The !! only catches missing arguments, because
        // a missing key makes getInt return 0.
        arguments?.getInt("page_id_to_preview")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
                exportCancel.setOnClickListener {
                    findNavController().navigateUp()
                }

        }
        val pageLive = mViewModel.page(pageIDToPreview)

        pageLive.observe(
            viewLifecycleOwner
        ) { page ->
                if (page == null) {
                    // A null page leaves the screen as is until a non-null value arrives.
                    return@observe
                }
                binding.apply {
                     // The title shows pageID, while the bitmap below is looked up by id.
                     fragmentExportTitle.text = "${getString(R.string.LS_Draw_page)} ${page.page.pageID}"
                         exportpagepreviewPb.setVisibleOrGone(false)
                         // A placeholder stays until the bitmap callback delivers a non-null
                         // image.
                         exportpagepreviewImage.setImageResource(R.drawable.note_page_selection_wallpaper)

                        mViewModel.getPageBitmap(pageID = page.page.id) {
                            if (it != null) {
                                 // Posting to the view applies the bitmap on the UI thread,
                                 // whichever thread the callback runs on.
                                 exportpagepreviewImage.post {
                                     exportpagepreviewImage.setImageBitmap(it)
                                }

                            }
                        }
                     // Rebound on each emission, so delete targets the latest page.
                     exportProceed.setOnClickListener {
                         deletePage(page.page)
                     }
                }

        }
    }


    private fun deletePage(page: Page) {
        requireActivity().showConfirmDialog(
            title = getString(R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Page_Alert_Title),
            message = getString(R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Page_Alert_Message),
            ok = getString(R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Pages_Alert_Button_Ok) to {
                mViewModel.toDeletePageLiveData.postValue(page)
                // Reuses the cancel handler to navigate up after handing the page to the view
                // model.
                binding.exportCancel.callOnClick()
            },
            cancel = getString(R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Pages_Alert_Button_No) to {
            },
        )
    }


}
