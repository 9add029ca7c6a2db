/*
 * Shows the account menu and sends the user to sign-up or sign-in when the matching button is
 * tapped. Both listeners call findNavController, so this fragment must be hosted in a navigation
 * graph that defines these action ids.
 */
package com.galdazo.notes.ui.menu.account.maccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentMaccountBinding
import com.galdazo.notes.ui.BaseViewBindingFragment

class MAccountFragment : BaseViewBindingFragment<FragmentMaccountBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMaccountBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentMaccountBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.menuSignupBtn.setOnClickListener {
            findNavController().navigate(R.id.action_MAccountFragment_to_signUpFragment)
        }
        binding.menuSigninBtn.setOnClickListener {
            findNavController().navigate(R.id.action_MAccountFragment_to_signInFragment)
        }
    }
}
