/*
 * Base fragment that lazily gets NewPenManager from the Koin scope, requests the pen's status on
 * every start, and calls hideKeyboard on every stop.
 */
package com.galdazo.notes.util

import androidx.viewbinding.ViewBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import msk.note.sdk.NewPenManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

abstract class PenFragment<VB: ViewBinding> : BaseViewBindingFragment<VB>() {

    @OptIn(KoinInternalApi::class)
    open val newPenManager: NewPenManager by lazy {
        getKoinScope().get()
    }

    val penAddress: String by lazy {
        // Uses the argument first, then the manager's current pen, then a fixed default, and is
        // computed only once.
        arguments?.getString("penAddress") ?: newPenManager.getCurrentPenAddress() ?: "0000000"
    }

    override fun onStop() {
        super.onStop()

        hideKeyboard()
    }

    override fun onStart() {
        super.onStart()

        newPenManager.reqPenStatus(penAddress)
    }
}
