/*
 * Shows a bottom sheet with one side of a sync conflict: the page name, cloud or local origin,
 * newer or older status, and a preview image. Callers create it with newInstance and pass data and
 * click callbacks through setup. onViewCreated reads those fields, so setup must come before the
 * view is created. Each button runs its callback and then dismisses the sheet.
 */
package com.galdazo.notes.ui.confilct.note

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPreviewDialogBinding

class ConflictPreviewDialogFragment() : BottomSheetDialogFragment() {

    /**
     * Both default to no-ops, so a sheet shown without setup still dismisses on click.
     */
    private var onDoneClick: () -> Unit = {}
    private var onKeepThisClick: () -> Unit = {}

    private var mBitmap: Bitmap? = null
    private var mName: String? = null
    /**
     * A null flag reads as false in onViewCreated, which gives the local and older labels and the
     * red color.
     */
    private var mIsNewer: Boolean? = null
    private var mIsCloud: Boolean? = null
    /**
     * Fraction of the visible window height given to the sheet, e.g. a 2000 px frame gives a 1900
     * px sheet.
     */
    private var minimumHeightPercent: Float = .95f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the custom theme
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Casts the view's parent to a view inside a CoordinatorLayout. If any cast or lookup
            // fails, the catch keeps the default sheet size, and the labels below are still
            // filled.
            val layoutParams = ((view.parent) as View).layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)

            // Stretch the sheet to most of the visible window height and open it expanded
            val displayFrame = Rect()
            val window = requireActivity().window
            window.decorView.getWindowVisibleDisplayFrame(displayFrame)
            val sheetHeight = (displayFrame.height() * minimumHeightPercent).toInt()
            // Sizing runs only when a dialog exists. Setting peekHeight to the full height
            // together with STATE_EXPANDED opens the sheet fully, with no shorter collapsed stop.
            dialog?.let {
                view.layoutParams?.height = sheetHeight
                (it as? BottomSheetDialog)?.behavior?.apply {
                    peekHeight = sheetHeight
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
                view.requestLayout()
            }
        } catch (e: Throwable) {

        }

        with(FragmentPreviewDialogBinding.bind(view)) {
            pageLocation.text = buildString {
                append("- ")
                // Together with newerLabel the line reads "- <cloud or local>," then " <newer or
                // older>", with the second part colored green or red.
                append(if (mIsCloud == true) context?.getString(R.string.SyncConflict_ChoosePage_cloud) else context?.getString(R.string.SyncConflict_ChoosePage_local))
                append(",")
            }
            newerLabel.text = buildString {
                append(" ")
                append(if (mIsNewer == true) context?.getString(R.string.SyncConflict_ChoosePage_newer) else context?.getString(R.string.SyncConflict_ChoosePage_older))
            }
            newerLabel.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (mIsNewer == true) R.color.green else R.color.red
                )
            )
            pageName.text = mName
            // The image is set in a post, which runs later on the UI thread and then hides the
            // spinner. Without a bitmap the spinner stays visible and no image is shown.
            if (mBitmap != null) {
                preview.post {
                    preview.setImageBitmap(mBitmap)
                    progress.isVisible = false
                }
            } else {
                progress.isVisible = true
            }

            keepThis.setOnClickListener {
                onKeepThisClick()
                tryDismiss()
            }

            done.setOnClickListener {
                onDoneClick()
                tryDismiss()
            }
        }

    }

    /**
     * Any throwable from dismiss(), for example once state has been saved, is swallowed so it does
     * not escape the click listener.
     */
    private fun tryDismiss() {
        try {
            dismiss()
        } catch (ignore: Throwable) {

        }
    }

    fun setup(
        pageName: String,
        isCloud: Boolean,
        isNewer: Boolean,
        preview: Bitmap?,
        onDone: () -> Unit,
        onKeepThis: () -> Unit
    ) {
        // Only stores values and touches no views, so calling this after onViewCreated has no
        // visible effect.
        onDoneClick = onDone
        onKeepThisClick = onKeepThis
        mBitmap = preview
        mName = pageName
        mIsNewer = isNewer
        mIsCloud = isCloud
    }

    companion object {
        fun newInstance() = ConflictPreviewDialogFragment()
    }

}
