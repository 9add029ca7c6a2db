/*
 * Export base for fragments without view binding: page ids and the all_in_one_force flag come
 * lazily from the host activity's intent, and onStartExport asks for confirmation before calling
 * the overridable onExport.
 */
package com.galdazo.notes.ui.note.export

import androidx.fragment.app.Fragment
import com.galdazo.notes.R
import com.galdazo.notes.util.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class SmartExportFragment : Fragment() {

    /**
     * Activity-scoped, so every export fragment in the same activity sees the same state.
     */
    protected val mViewModel: ExportViewModel by activityViewModel<ExportViewModel>()
    protected val pageIDs: List<Int> by lazy {
        //如果有page_ids优先使用
        requireActivity().intent?.getIntArrayExtra("page_ids")?.sorted() ?: emptyList<Int>()
    }

    /**
     * The first of the sorted page_ids wins; otherwise page_id defaults to 0, and only a null
     * intent throws.
     */
    protected val pageID: Int by lazy {
        //查询当前需操作笔记id
        pageIDs.firstOrNull() ?: requireActivity().intent?.getIntExtra("page_id", 0) ?: throw IllegalStateException("page_id not found")
    }

    /**
     * False when the extra or the intent is missing.
     */
    protected val isAllInOneForce: Boolean by lazy {
        requireActivity().intent?.getBooleanExtra("all_in_one_force", false) ?: false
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
     * Cancelling the dialog skips this; subclasses override it to do the actual export.
     */
    open fun onExport() {

    }
}
