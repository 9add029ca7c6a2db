/*
 * Shows the offline-data transfer progress in a bottom sheet that is driven from outside through
 * updateState and updateProgress. The layout views are found lazily on first use and every access
 * is null-safe. updateProgress fills in the bar, label and report controls. updateState(false)
 * hides them and then dismisses the sheet. onCreateDialog also dismisses the fragment when the
 * user swipes the sheet to hidden.
 */
package com.galdazo.notes.ui

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galdazo.notes.R
import com.galdazo.notes.service.DownloadOfflineDataService
import com.galdazo.notes.util.setVisible
import com.galdazo.notes.util.setVisibleOrGone

class TransferOfflineDataDialog: BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_on_transfer_offline_data, container, false)
    }


    /**
     * Each lazy lookup runs once and keeps its result, even null. If one is first read before
     * onCreateView has produced a view, it stays null, and later updates skip that view.
     */
    private val pbView by lazy {
        view?.findViewById<ProgressBar>(R.id.dialogtransferdata_pb)
    }
    private val pbTxtView by lazy {
        view?.findViewById<TextView>(R.id.dialogtransferdata_pb_txt)
    }

    private val pbReportHintView by lazy {
        view?.findViewById<TextView>(R.id.dialogtransferdata_pb_report_hint)
    }

    private val reportBtnView by lazy {
        view?.findViewById<TextView>(R.id.dialogtransferdata_report_btn)
    }

    fun updateState(isActive: Boolean) {
        Log.d("offlineTransferDialog", "updateState $isActive")
        // Active state needs no extra work here. Only deactivation hides the report controls
        // before the shared visibility calls below.
        when(isActive) {
            true -> {}
            else -> {
                reportBtnView?.setVisible(false)
                pbReportHintView?.setVisible(false)
            }
        }

        pbTxtView?.setVisibleOrGone(isActive)
        pbView?.setVisibleOrGone(isActive)

        // Dismissal comes last, so the views are already hidden. Any exception from dismiss() is
        // swallowed, for example when the fragment is not attached.
        when(isActive) {
            true -> {}
            else -> {
                try {
                    dismiss()
                } catch (e: Throwable) {}
            }
        }
    }

    fun updateProgress(progressData: DownloadOfflineDataService.ProgressData) {
        val progress = progressData.progress
        val maxProgress = progressData.maxProgress

        pbView?.max = maxProgress
        pbView?.progress = progress
        // The bar turns indeterminate exactly when progress equals max. That includes 0 of 0,
        // which also hides the label because maxProgress is not above 0.
        pbView?.isIndeterminate = progress == maxProgress
        pbTxtView?.text = progressData.label
        pbTxtView?.setVisible(maxProgress > 0)

        reportBtnView?.setVisible(progressData.showReport)
        pbReportHintView?.setVisible(progressData.showReport)
        // The listener is replaced on every progress update. It acts only when the host activity
        // is a PenActivity.
        reportBtnView?.setOnClickListener {
            try {
                (activity as? PenActivity)?.reportLongTransfer()
            } catch (e: Throwable) {
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di ->
            val bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
            val behavior = bottomSheetDialog.behavior

            // The callback is attached when the dialog is shown. Hiding the sheet by swipe then
            // also dismisses the fragment instead of leaving it alive behind a hidden sheet.
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }
        return dialog
    }
}
