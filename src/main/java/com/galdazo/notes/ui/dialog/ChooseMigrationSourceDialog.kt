package com.galdazo.notes.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galdazo.notes.R

/**
 * Each button runs its callback first and then dismisses the sheet. A sheet that the fragment
 * manager restores is built without arguments, so its buttons only dismiss it.
 */
class ChooseMigrationSourceDialog(private val onGoogle: () -> Unit = {}, private val onLocal: () -> Unit = {}) :
    BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the bottom-sheet theme applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_choose_migration_source, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable lookup means a layout without this button is skipped instead of failing.
        view.findViewById<View?>(R.id.btn_locally)?.setOnClickListener {
            onLocal()
            dismiss()
        }
        view.findViewById<View?>(R.id.btn_google_drive)?.setOnClickListener {
            onGoogle()
            dismiss()
        }
    }
}
