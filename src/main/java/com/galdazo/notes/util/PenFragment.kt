package com.galdazo.notes.util

import androidx.viewbinding.ViewBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import msk.note.sdk.NewPenManager
import org.koin.android.ext.android.getKoinScope

abstract class PenFragment<VB: ViewBinding> : BaseViewBindingFragment<VB>() {

    open val newPenManager: NewPenManager by lazy {
        getKoinScope().get()
    }

    val penAddress: String by lazy {
        // Argument first, then the current pen, then a placeholder. Fixed at first access.
        arguments?.getString("penAddress") ?: newPenManager.currentPenAddress ?: "0000000"
    }

    override fun onStop() {
        super.onStop()

        hideKeyboard(this)
    }

    override fun onStart() {
        super.onStart()

        // Re-requests pen status on every start.
        newPenManager.reqPenStatus(penAddress)
    }
}
