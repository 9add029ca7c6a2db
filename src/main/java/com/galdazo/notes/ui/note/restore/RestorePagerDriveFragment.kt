/*
 * Shows the restore wizard page where the user connects a cloud account. Each resume fills the
 * logo, header, button label and account email from the shared RestoreViewModel's cloudType and
 * the CloudProviderManager sign-in state, then tells RestoreActivity whether an account is signed
 * in. Tapping the button either signs out and re-enters the sign-in flow, or opens
 * AccountSettingsActivity through a result launcher. An OK result from that launcher refreshes the
 * page.
 */
package com.galdazo.notes.ui.note.restore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.example.log_sender.Logger
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.databinding.PagerRestoreDriveBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.settings.AccountSettingsActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RestorePagerDriveFragment : BaseViewBindingFragment<PagerRestoreDriveBinding>() {

    private val mViewModel by activityViewModel<RestoreViewModel>()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PagerRestoreDriveBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textConnect.setOnClickListener {
            Logger.restoreConnected(mViewModel.cloudType.name)
            startSignIn()
        }
    }

    override fun onResume() {
        view?.visibility = View.GONE
        initState()
        view?.visibility = View.VISIBLE
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Clears the logo and header while the page is not visible. initState refills them on the
        // next resume.
        binding.imageDrive.setImageResource(0)
        binding.importDoneHeader.text = ""
    }

    private fun initState() {
        binding.imageDrive.setImageResource(
            if (mViewModel.cloudType == CloudType.ONE_DRIVE)
                R.drawable.ic_one_drive_big
            else
                R.drawable.ic_import_drive
        )
        binding.importDoneHeader.text =
            getString(
                R.string.LS_RestoreWizard_ChooseAccount_header,
                when (mViewModel.cloudType) {
                    CloudType.ONE_DRIVE -> requireContext().getString(R.string.LS_AccountsSettingsModule_CloudPlatforms_microsoft)
                    CloudType.GOOGLE_DRIVE -> requireContext().getString(R.string.LS_AccountsSettingsModule_CloudPlatforms_google)
                }
            )
        // A single sign-in check drives the button label, the email visibility and the flag handed
        // to RestoreActivity, so all three agree.
        val isMobileSignedIn = CloudProviderManager.isSignedIn(mViewModel.cloudType)
        binding.textConnect.setText(
            if (isMobileSignedIn) R.string.LS_MigrationWizard_Fourth_change_account
            else R.string.LS_MigrationWizard_Fourth_buttonText
        )
        binding.textUser.setText(CloudProviderManager.getProvider(mViewModel.cloudType)?.userEmail)
        binding.textUser.setVisibility(if (isMobileSignedIn) View.VISIBLE else View.GONE)

        (activity as RestoreActivity).isSignedAcc = isMobileSignedIn
    }

    private fun startSignIn() {
        // When already signed in, a successful sign-out callback calls startSignIn again, which
        // then takes the not-signed-in path. A failed sign-out stops without retrying.
        if (CloudProviderManager.isSignedIn(mViewModel.cloudType)) {
            // Changing account: sign out first, then start sign-in again
            CloudProviderManager.getProvider(mViewModel.cloudType)!!
                .signOut { success ->
                    if (!success) return@signOut
                    (mViewModel as CloudSignOutViewModel).unlinkOneDriveCalendars()
                    Logger.restoreReconnect(mViewModel.cloudType.name)
                    startSignIn()
                }
        }

        // Re-checks the sign-in state instead of reusing the first check. When not signed in, it
        // opens AccountSettingsActivity with the cloud type and a main-login flag. Otherwise it
        // only logs the connection.
        if (!CloudProviderManager.isSignedIn(mViewModel.cloudType)) {
            Logger.restoreConnecting(mViewModel.cloudType.name)
            accountSettingsActivityLauncher.launch(
                Intent(requireContext(), AccountSettingsActivity::class.java)
                    .putExtra("extra_param_cloud_type", mViewModel.cloudType)
                    .putExtra("extra_param_main_login", true)
            )
        } else {
            Logger.restoreConnected(mViewModel.cloudType.name)
        }
    }

    /**
     * Registered in a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. RESULT_OK reruns initState to show the new account. Any other
     * result logs the returned extras.
     */
    private val accountSettingsActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK)  {
                Logger.restoreConnected(mViewModel.cloudType.name)
                initState()
            } else {
                Logger.restoreConnectingFail(mViewModel.cloudType.name, result.data?.extras.toString())
            }
        }
}
