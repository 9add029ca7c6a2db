package com.galdazo.notes.ui.menu.account.forgot

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.databinding.FragmentEmeilSentBinding
import com.galdazo.notes.ui.BaseViewBindingFragment

/**
 * Tells the user that the reset link is on its way and opens the mail app. When the app comes back
 * with the link's token in the activity intent, the new password is asked for.
 */
class EmailSentFragment : BaseViewBindingFragment<FragmentEmeilSentBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEmeilSentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailsentOpenInbox.setOnClickListener {
            try {
                startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL))
            } catch (e: ActivityNotFoundException) {
                // No mail app on the device: the link is opened from another one.
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (requireActivity().intent.data?.getQueryParameter("token") != null) {
            findNavController().navigate(EmailSentFragmentDirections.actionEMailSentPasswordToChangePasswordFragment())
        }
    }
}
