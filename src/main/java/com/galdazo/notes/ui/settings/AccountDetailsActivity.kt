/*
 * Shows and edits one connected cloud account, chosen by the cloud_type intent extra. onCreate
 * turns that extra into the view model's cloud type and finds the matching provider in
 * CloudProviderManager, then builds the toolbar and the UI. The auto-upload switch writes straight
 * to the provider. Disconnect signs out, runs the view model's unlink step, then closes the
 * screen.
 */
package com.galdazo.notes.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textview.MaterialTextView
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProvider
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.databinding.ActivityAccountDetailsBinding
import com.galdazo.notes.ui.BaseActivity
import com.galdazo.notes.ui.note.restore.CloudSignOutViewModel
import com.galdazo.notes.util.AnalyticsHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

open class AccountDetailsActivity : BaseActivity() {

    private val mViewModel: CloudSignOutViewModel by viewModel()
    private lateinit var viewBinding: ActivityAccountDetailsBinding
    private var cloudProvider: CloudProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAccountDetailsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // CloudType.valueOf needs the extra to match a constant name exactly; a missing extra
        // becomes an empty string, which valueOf rejects with an exception.
        mViewModel.cloudType = (
            CloudType.valueOf(
                intent.getStringExtra("cloud_type") ?: ""
            )
        )
        // first throws if no registered provider has this type, so the provider list must already
        // hold one before this screen opens.
        cloudProvider =
            CloudProviderManager.providers.first {
                (it.type) == CloudType.valueOf(
                    intent.getStringExtra("cloud_type") ?: ""
                )
            }
        initToolbar()
        initUI()
    }

    private fun initUI() {
        cloudProvider?.let { provider ->
            viewBinding.acAccountDetailsTvEmail.text = provider.userEmail
            viewBinding.acAccountDetailsTvType.text = provider.type.stringValue
            viewBinding.acAccountDetailsSwAutoUpload.text =
                getString(R.string.LS_CloudManagment_CloudManagmentSwitchCellSubtitle_autoUpload)
            viewBinding.acAccountDetailsSwAutoUpload.setChecked(provider.isAutoUpload)
            // Analytics is logged only when the switch turns on, while both on and off are stored
            // on the provider at once, with no separate save step here.
            viewBinding.acAccountDetailsSwAutoUpload.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    AnalyticsHelper.logEnableAutoUploadEvent(
                        CloudType.valueOf(
                            intent.getStringExtra(
                                "cloud_type"
                            ) ?: ""
                        )
                    )
                }
                provider.isAutoUpload = isChecked
            }
            viewBinding.acAccountDetailsTvDisconnect.setOnClickListener {
                handleDisconnect(provider, this, it)
            }
        }
    }

    private fun handleDisconnect(
        provider: CloudProvider,
        activity: AccountDetailsActivity,
        view: View
    ) {
        // The activity closes only after sign-out succeeds and the view model's unlink callback
        // runs; on failure the screen stays open and shows a short toast.
        provider.signOut { success ->
            if (success) {
                activity.mViewModel.unlinkOneDriveCalendars {
                    activity.finish()
                }
            } else {
                Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initToolbar() {
        val toolbar = findViewById<View>(R.id.tbAccount) as Toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) supportActionBar!!.setDisplayShowTitleEnabled(false)
        if (supportActionBar != null) supportActionBar!!.setDisplayShowCustomEnabled(true)
        toolbar.setPadding(0, 0, 0, 0)
        toolbar.setContentInsetsAbsolute(0, 0)
        val toolbarTitle: MaterialTextView = toolbar.findViewById(R.id.toolbar_title)
        // This reads cloudProvider, which is why initToolbar runs only after onCreate has resolved
        // the provider.
        toolbarTitle.text = cloudProvider?.type?.stringValue
        toolbar.findViewById<View>(R.id.toolbar_back).setOnClickListener { finish() }
    }

}
