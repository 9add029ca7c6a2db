/*
 * Bottom sheet with one button, which dismisses it and opens HomeActivity. show is overridden so
 * that adding the sheet does not depend on whether the host has saved its state.
 */
package com.galdazo.notes.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galdazo.notes.R
import com.galdazo.notes.ui.home.HomeActivity

class PenConnectingFailDialog : BottomSheetDialogFragment() {

    /**
     * commitAllowingStateLoss lets a show that comes after the host saved its state still go
     * through. Any IllegalStateException that the transaction raises is swallowed, so a failed
     * show is silent.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().apply {
                add(this@PenConnectingFailDialog, tag)
                commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            //ignore
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_pen_connecting_fail, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With ?. no listener is set if the layout has no view with this id.
        view.findViewById<View?>(R.id.pem_pen_connecting_fail_add_new_btn)?.setOnClickListener {
            dismiss()
            // requireActivity is read after dismiss and throws if the fragment is no longer
            // attached.
            this.startActivity(Intent(requireActivity(),HomeActivity::class.java))
        }
    }


}
