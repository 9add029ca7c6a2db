/*
 * Bottom-sheet confirmation dialog with an optional title and message, one button per action, an
 * optional "no" button and a cancel button. The title and message travel in the fragment
 * arguments. The action lambdas are instead kept in companion fields that every instance shares,
 * so the latest newInstance call decides the buttons of whichever dialog builds its view next.
 * Each button runs its action and then dismisses the dialog.
 */
package com.galdazo.notes.util

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.galdazo.notes.R

class BottomConfirmDialog : BottomSheetDialogFragment() {

    private val mTitle: String? by lazy {
        arguments?.getString(TAG_TITLE)
    }

    private val mMessage: String? by lazy {
        arguments?.getString(TAG_MESSAGE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // A dialog restored from saved state closes itself at once, so it never shows with lambdas
        // left over from another newInstance call.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //title visibility
        if (mTitle.isNullOrEmpty()) {
            view.findViewById<View>(R.id.confirmdialog_title).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.confirmdialog_title).text = mTitle
        }
        //message visibility
        if (mMessage.isNullOrEmpty()) {
            view.findViewById<View>(R.id.confirmdialog_desc).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.confirmdialog_desc).text = mMessage
        }
        //buttons
        (mActions?: emptyList()).forEach { action ->
            val btn = createBtn(action)
            // Action buttons are appended in list order below any views already in the layout's
            // list.
            view.findViewById<LinearLayout>(R.id.dialogconfig_btnlist).addView(btn)
        }

        //no button
        if (mNoActions != null) {
            // The pair's first value is the label and its second value is the callback, which runs
            // before the dialog is dismissed.
            view.findViewById<MaterialButton>(R.id.confirmdialog_no_btn).text = mNoActions!!.first
            view.findViewById<MaterialButton>(R.id.confirmdialog_no_btn).setOnClickListener {
                mNoActions!!.second.invoke()
                dismiss()
            }
        } else {
            view.findViewById<MaterialButton>(R.id.confirmdialog_no_btn).visibility = View.GONE
        }

        // Cancel only dismisses, with no callback.
        view.findViewById<MaterialButton>(R.id.confirmdialog_cancel_btn).setOnClickListener {
            dismiss()
        }

    }

    /**
     * Builds a full-width 56dp button with a 16dp top gap, using the bottom-sheet color as its
     * fill so it blends with the sheet.
     */
    private fun createBtn(action: Pair<String, () -> Any>): MaterialButton {
        return MaterialButton(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                56.dp
            ).apply {
                setMargins(0, 16.dp, 0, 0)
            }
            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.bottomSheet
                )
            )
            // Clearing the state list animator removes the default press elevation change.
            stateListAnimator = null
            isAllCaps = true
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.textColorPrimary
                )
            )
            cornerRadius = 10.dp
            text = action.first
            setOnClickListener {
                action.second.invoke()
                dismiss()
            }
        }
    }

    companion object {
        private const val TAG_TITLE = "title"
        private const val TAG_MESSAGE = "message"

        /**
         * Static, so these survive across instances and are not kept in the arguments bundle.
         */
        private var mActions: List<Pair<String, () -> Any>>? = null
        private var mNoActions: Pair<String, () -> Any>? = null

        fun newInstance(
            title: String,
            message: String,
            actions: List<Pair<String, () -> Any>>,
            noAction: Pair<String, () -> Any>? = null
        ): BottomConfirmDialog {
            // Must run before the fragment is shown, because onViewCreated reads these shared
            // fields.
            mActions = actions
            mNoActions = noAction
            val args = Bundle()
            args.putString(TAG_TITLE, title)
            args.putString(TAG_MESSAGE, message)
            val fragment = BottomConfirmDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
