/*
 * Shows the user's account screen and sends each action to SignUpViewModel. Change password opens
 * another screen. Delete account asks for confirmation first, while sign-out starts at once. Both
 * show a progress bar until the view model's result emits, then go back. The username is saved
 * when Enter is pressed and again when the fragment stops.
 */
package com.galdazo.notes.ui.menu.account.user

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentUserBinding
import com.galdazo.notes.ui.menu.account.signup.SignUpViewModel
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showConfirmDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserFragment : Fragment() {
    private lateinit var binding: FragmentUserBinding
    private val mViewModel: SignUpViewModel by  viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Fills the lateinit binding before onViewCreated reads it; false leaves attaching the
        // root to the fragment manager.
        binding = FragmentUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the layout's user variable once each time the view is created.
        binding.user = mViewModel.getUser()
        binding.textChangePassword.setOnClickListener {
            findNavController().navigate(R.id.action_userFragment_to_UserChangePasswordFragment)
        }

        binding.textDeleteAccount.setOnClickListener {
            requireActivity().showConfirmDialog(
                getString(R.string.LS_AccountsSettingsModule_Title_deleteAcc),
                getString(R.string.LS_AccountsSettingsModule_Title_deleteAcc_desc),
                ok = getString(android.R.string.ok) to {
                    binding.pbDeleteAccount.setVisibleOrGone(true)
                    // Observing with viewLifecycleOwner ends the callback when the view is
                    // destroyed; the emitted value is ignored, so any emission hides the spinner
                    // and leaves the screen.
                    mViewModel.deleteAccount().observe(viewLifecycleOwner) {
                        binding.pbDeleteAccount.setVisibleOrGone(false)
                        activity?.onBackPressed()
                    }
                },
                cancel = getString(R.string.LS_Wizard_ButtonText_cancel) to {}
            )
        }

        binding.textSignOut.setOnClickListener {
            binding.pbSignOut.setVisibleOrGone(true)
            // As with delete, any emitted value counts as done.
            mViewModel.signOut().observe(viewLifecycleOwner) {
                binding.pbSignOut.setVisibleOrGone(false)
                activity?.onBackPressed()
            }
        }

        binding.textUserName.apply {
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    setUserName()
                    true
                } else false
            }
        }
    }

    private fun setUserName() {
        mViewModel.setUserName(binding.textUserName.text.toString()).observe(viewLifecycleOwner, Observer {
            // A true result shows an OK toast; false puts an error on the name field.
            if (it) {
                Toast.makeText(requireContext(), getString(android.R.string.ok), Toast.LENGTH_SHORT).show()
            } else {
                binding.textUserName.error = "Error"
            }
        })
    }

    override fun onStop() {
        // Submits the field's current text whenever the fragment stops, so a name typed without
        // pressing Enter is still sent.
        setUserName()
        super.onStop()
    }
}
