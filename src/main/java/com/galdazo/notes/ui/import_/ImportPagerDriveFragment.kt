/*
 * Wizard page that shows whether the Google provider is signed in and reports that to the host
 * through onDriveSigned. Tapping the button first signs out an existing session and then opens the
 * account settings activity. When that activity returns, the state is read again. initState runs
 * on every resume and after each settings result, so the button label, description, email row and
 * callback stay in step with the provider.
 */
package com.galdazo.notes.ui.import_

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.example.log_sender.Logger
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.databinding.ItemPagerImportDriveBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.settings.AccountSettingsActivity

class ImportPagerDriveFragment(private val onDriveSigned: (Boolean) -> Unit) :
    BaseViewBindingFragment<ItemPagerImportDriveBinding>() {

    /**
     * Registered at field initialisation, before the fragment starts, as activity-result launchers
     * require. The result code is ignored, so a cancelled sign-in also logs success and refreshes
     * the state.
     */
    private val rqSettingsResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        Logger.migrationSignInGoogleOk()
        initState()
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = ItemPagerImportDriveBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.textConnect.setOnClickListener {
            Logger.migrationSignInGoogle()
            Logger.migrationConnectingToGDrive()
            startSignIn()
        }
    }

    override fun onResume() {
        super.onResume()
        initState()
    }

    private fun initState() {
        Logger.migrationConnectingToGDrive()
        // A missing Google provider counts as signed out.
        val signedIn = CloudProviderManager.getGoogleProvider()?.isSignedIn == true
        binding.textConnect.setText(
            if (signedIn) {
                R.string.LS_MigrationWizard_Fifth_buttonText
            } else {
                R.string.LS_MigrationWizard_Fourth_buttonText
            },
        )
        binding.message.setText(
            if (signedIn) {
                R.string.LS_MigrationWizard_Fifth_description
            } else {
                R.string.LS_MigrationWizard_Fourth_description
            },
        )
        // The email is assigned in both states but is only shown when signed in.
        binding.textUser.text = CloudProviderManager.getGoogleProvider()?.userEmail
        binding.textUser.visibility =
            if (signedIn) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (signedIn) Logger.migrationConnectedToGDrive()
        // Invoked on every refresh, even when the value has not changed since the last call.
        onDriveSigned(signedIn)
    }

    /**
     * When already signed in, the signOut callback calls this method again. The second pass sees a
     * signed-out provider and launches settings, so a tap always re-authenticates.
     */
    private fun startSignIn() {
        if (CloudProviderManager.getGoogleProvider()?.isSignedIn == true) {
            CloudProviderManager.getGoogleProvider()!!.signOut {
                Logger.migrationReConnectingToGDrive()
                startSignIn()
            }
            return
        }
        val intent = Intent(requireContext(), AccountSettingsActivity::class.java).also { it.putExtra("google_extra_param_import", true) }
        rqSettingsResult.launch(intent)
    }
}
