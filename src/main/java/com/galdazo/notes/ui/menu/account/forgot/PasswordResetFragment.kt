package com.galdazo.notes.ui.menu.account.forgot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPasswordResetBinding
import com.galdazo.notes.ui.BaseViewBindingFragment

/**
 * Shown once the new password is set; OK goes on to sign in with it.
 */
class PasswordResetFragment : BaseViewBindingFragment<FragmentPasswordResetBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPasswordResetBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonOk.setOnClickListener {
            findNavController().navigate(R.id.signInFragment)
        }
    }
}
