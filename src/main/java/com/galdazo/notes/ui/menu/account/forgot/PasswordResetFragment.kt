package com.galdazo.notes.ui.menu.account.forgot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPasswordResetBinding
import com.galdazo.notes.ui.BaseViewBindingFragment

/**
 * Shown once the new password is set; OK goes on to sign in with it, the reset screens off the back stack, as from
 * Menu > Account.
 */
class PasswordResetFragment : BaseViewBindingFragment<FragmentPasswordResetBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPasswordResetBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonOk.setOnClickListener {
            with(findNavController()) {
                navigate(R.id.nav_home, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph_main, true).build())
                navigate(R.id.menuFragment)
                navigate(R.id.action_menuFragment_to_accountFragment)
                navigate(R.id.action_accountFragment_to_MAccountFragment)
                navigate(R.id.action_MAccountFragment_to_signInFragment)
            }
        }
    }
}
