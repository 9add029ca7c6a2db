/*
 * Builds the main menu screen: each entry either navigates by a navigation action ID or, for
 * notebooks, sends a back press to the host activity. The view model is injected through Koin, and
 * its signed-in user decides whether the named account block or the plain account button is shown.
 */
package com.galdazo.notes.ui.menu.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentMenuBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuFragment : BaseViewBindingFragment<FragmentMenuBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMenuBinding.inflate(inflater, container, false)

    private val mViewModel: MenuViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.menuTrashbin.setOnClickListener {
            findNavController().navigate(R.id.action_menuFragment_to_nav_trashbin)
        }

        binding.menuNotebooks.setOnClickListener {
            // Notebooks uses the activity's back handling instead of a navigation action, so where
            // it lands depends on the current back stack.
            requireActivity().onBackPressed()
        }

        binding.menuNotebox.setOnClickListener {
            findNavController().navigate(R.id.action_menuFragment_to_noteBoxsFragment)
        }

        binding.menuAccount.setOnClickListener {
            findNavController().navigate(R.id.action_menuFragment_to_accountFragment)
        }

        binding.menuSettings.setOnClickListener {
            findNavController().navigate(R.id.action_menuFragment_to_menuSettingsFragment)
        }

        binding.menuPen.setOnClickListener {
            findNavController().navigate(R.id.action_menuFragment_to_menuPenFragment)
        }

        binding.menuSupport.setOnClickListener {
            findNavController().navigate(R.id.action_menuFragment_to_menuSupportFragment)
        }

        binding.menuAccountBlock.setOnClickListener {
            // callOnClick runs the account button's own listener even while that button is GONE,
            // so both views lead to the same destination.
            binding.menuAccount.callOnClick()
        }

        // The user getter reads the repository each time, but this check runs only when the view
        // is created, so a later sign-in or sign-out is not reflected until then.
        if (mViewModel.user != null) {
            binding.menuAccountBlock.visibility = View.VISIBLE
            binding.menuAccount.visibility = View.GONE
            binding.menuAccountBlockName.text = mViewModel.user?.userName
        } else {
            binding.menuAccountBlock.visibility = View.GONE
            binding.menuAccount.visibility = View.VISIBLE
        }
    }

}
