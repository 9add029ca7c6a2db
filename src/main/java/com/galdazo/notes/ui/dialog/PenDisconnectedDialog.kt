/*
 * Bottom sheet with two data-binding handlers. One turns on the binding's load flag, and the other
 * leaves for HomeActivity and closes the host activity.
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
import com.galdazo.notes.databinding.FragmentDialogPenDisconnectedBinding
import com.galdazo.notes.ui.home.HomeActivity

class PenDisconnectedDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and first read in onViewCreated, which the lifecycle calls afterwards.
     * Reading it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binder: FragmentDialogPenDisconnectedBinding

    /**
     * Same shape as a plain show, but with commitAllowingStateLoss, so showing after the state is
     * saved does not throw. An IllegalStateException is swallowed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().apply {
                add(this@PenDisconnectedDialog, tag)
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
        binder = FragmentDialogPenDisconnectedBinding.inflate(inflater, container, false)
        return binder.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Connect again only sets the binding's load flag to true, and the sheet stays open.
        binder.setOnConnectAgain {
            binder.setOnLoad(true)
        }

        binder.setOnConnectNew {
            dismiss()
            startActivity(Intent(activity, HomeActivity::class.java))
            // Finishing the host after the launch removes it from the back stack. If activity is
            // null, ?. skips finish.
            activity?.finish()
        }
    }
}
