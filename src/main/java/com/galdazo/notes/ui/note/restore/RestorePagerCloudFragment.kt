/*
 * Lets the user pick Google Drive or OneDrive as the restore source and stores the choice in the
 * view model shared with the other wizard pages. Each row shows whether its provider is signed in,
 * taken from CloudProviderManager when the view is created. The two click listeners make the rows
 * act like radio buttons. When FlavorController reports Google as unavailable, the Google row and
 * its divider are hidden.
 */
package com.galdazo.notes.ui.note.restore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.widget.DriveItemView
import meldeto.FlavorController
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RestorePagerCloudFragment : Fragment() {
    /**
     * Scoped to the host activity, so the other pages read the same cloudType.
     */
    private val mViewModel: RestoreViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pager_restore_cloud, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val googleView = view.findViewById<DriveItemView>(R.id.viewGoogleDrive)
        // The Google row starts checked, but cloudType is written only by the click listeners
        // below.
        googleView.isChecked = true
        googleView.title = getString(R.string.LS_AccountsSettingsModule_CloudPlatforms_google)
        googleView.isConnected = CloudProviderManager.isSignedIn(CloudType.GOOGLE_DRIVE)
        googleView.visibility = if (FlavorController.isGoogleAvailable) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.dividerGoogle).visibility = if (FlavorController.isGoogleAvailable) View.VISIBLE else View.GONE

        val microsoftView = view.findViewById<DriveItemView>(R.id.viewOneDrive)
        microsoftView.isChecked = false
        microsoftView.title = getString(R.string.LS_AccountsSettingsModule_CloudPlatforms_microsoft)
        microsoftView.isConnected = CloudProviderManager.isSignedIn(CloudType.ONE_DRIVE)
        microsoftView.imageResId = R.drawable.ic_one_drive

        googleView.setOnClickListener {
            // Unchecking the other row before checking this one leaves exactly one row checked.
            microsoftView.isChecked = false
            googleView.isChecked = true
            mViewModel.cloudType = CloudType.GOOGLE_DRIVE
        }

        microsoftView.setOnClickListener {
            googleView.isChecked = false
            microsoftView.isChecked = true
            mViewModel.cloudType = CloudType.ONE_DRIVE
        }
    }
}
