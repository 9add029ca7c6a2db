/*
 * Base for view-binding export screens: it reads the target page ids from the host activity's
 * intent, shares one activity-scoped ExportViewModel with sibling fragments, and puts export
 * behind a confirmation dialog whose OK button calls onExport.
 */
package com.galdazo.notes.ui.note.export

import androidx.viewbinding.ViewBinding
import com.galdazo.notes.R
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.util.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class SmartExportBindingFragment<VB : ViewBinding> : BaseViewBindingFragment<VB>() {

    protected val mViewModel: ExportViewModel by activityViewModel<ExportViewModel>()
    /**
     * Sorted ascending, so pageID picks the smallest id; empty when the extra is absent.
     */
    protected val pageIDs: List<Int> by lazy {
        //如果有page_ids优先使用
        requireActivity().intent?.getIntArrayExtra("page_ids")?.sorted() ?: emptyList<Int>()
    }

    /**
     * Without page_ids, a missing page_id extra yields 0, so the exception fires only when the
     * activity has no intent.
     */
    protected val pageID: Int by lazy {
        //查询当前需操作笔记id
        pageIDs.firstOrNull() ?: requireActivity().intent?.getIntExtra("page_id", 0) ?: throw IllegalStateException("page_id not found")
    }

    fun onStartExport() {
        requireActivity().showConfirmDialog(
            title = getString(R.string.LS_ExportDataModule_Start_Alert_Warning_Title),
            message = getString(R.string.LS_ExportDataModule_Start_Alert_Warning_Message),
            ok = Pair(
                getString(R.string.LS_ExportDataModule_Start_Alert_Warning_Button_Ok)
            ) { onExport() },
            cancel = Pair(
                getString(R.string.LS_ExportDataModule_Start_Alert_Warning_Button_Cancel)
            ) { },
        )
    }

    /**
     * Does nothing by default; subclasses override it to run the export once the user confirms.
     */
    open fun onExport() {

    }
}
