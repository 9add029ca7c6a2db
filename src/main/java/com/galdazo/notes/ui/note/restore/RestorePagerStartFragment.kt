package com.galdazo.notes.ui.note.restore

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galdazo.notes.databinding.PagerRestoreStartBinding
import com.galdazo.notes.ui.BaseViewBindingFragment

/**
 * First page of the restore wizard: it only introduces the steps; RestoreActivity's buttons move on.
 */
class RestorePagerStartFragment : BaseViewBindingFragment<PagerRestoreStartBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PagerRestoreStartBinding.inflate(inflater, container, false)
}
