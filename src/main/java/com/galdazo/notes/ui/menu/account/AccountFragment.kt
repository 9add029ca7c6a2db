/*
 * Shows the account screen, with the last sync time, buttons for the cloud drives and switches for
 * sync options, and sends taps on it to navigation, a sync start or a settings activity.
 * onViewCreated wires the binding callbacks and loads the User from a JSON string preference,
 * writing it back on each switch change. It also observes LiveData for sign-in state, the last
 * sync date and unsynced data. updateSyncView draws the short sync time, a long press opens a
 * popup with the full timestamp, and process opens an activity whose result refreshes the provider
 * bindings. The popup lives in syncPopup and is cleared on pause, on sync now and after a timeout.
 */
package com.galdazo.notes.ui.menu.account

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.databinding.FragmentAccountBinding
import com.galdazo.notes.model.User
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.repository.SyncRepositoryImp
import com.galdazo.notes.ui.settings.AccountDetailsActivity
import com.galdazo.notes.ui.settings.AccountSettingsActivity
import com.galdazo.notes.ui.tutorial.SyncPopup
import com.galdazo.notes.util.StringPref
import com.example.log_sender.Logger
import com.galdazo.notes.api.sync.SecureStorage
import meldeto.FlavorController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AccountFragment : Fragment() {
    private val syncRepository: SyncRepository by inject()

    /**
     * Null until onViewCreated parses the preference; the switch listeners use safe calls, so a
     * null user keeps its flags unchanged but is still serialized back.
     */
    private var user: User? = null
    /**
     * The popup currently shown, if any; replaced on each long press and cleared by onPause, by
     * sync now and by the delayed auto-dismiss.
     */
    private var syncPopup: SyncPopup? = null

    private lateinit var binding: FragmentAccountBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Google-only sections are hidden when FlavorController reports Google as unavailable.
        val isAvailable = FlavorController.isGoogleAvailable
        binding.myAccountSection.isVisible = isAvailable
        binding.accountDriveGoogle.isVisible = isAvailable

        binding.setOnSignIn {
            findNavController().navigate(R.id.action_accountFragment_to_MAccountFragment)
        }

        binding.setOnUserInfo {
            findNavController().navigate(R.id.action_accountFragment_to_UserFragment)
        }

        binding.syncStateView.setOnLongClickListener {
            showSyncTimePopup()
            true
        }

        // Dismisses any popup, then on the IO dispatcher starts a sync only when a user token is
        // stored; without one the tap does nothing.
        binding.setOnSyncNow {
            syncPopup?.dismiss()
            lifecycleScope.launch(Dispatchers.IO) {
                if (SecureStorage.userToken() != null) {
                    Logger.syncStartOnClick()
                    syncRepository.start()
                }
            }
        }

        binding.setProvider(CloudProviderManager)

        binding.accountDriveMS.setOnClickListener { process(CloudType.ONE_DRIVE) }
        binding.accountDriveGoogle.setOnClickListener { process(CloudType.GOOGLE_DRIVE) }

        // User settings are persisted as JSON in a string preference
        var userDataPref by StringPref(requireContext())

        // Each switch sets one flag on user and rewrites the whole user as JSON, so the stored
        // copy follows every change.
        binding.setOnSyncStateListener { _, value ->
            user?.isSynced = value
            userDataPref = Gson().toJson(user)
        }

        binding.setOnAudioSyncStateListener { _, value ->
            user?.isSyncAudio = value
            userDataPref = Gson().toJson(user)
        }

        binding.setOnSyncConflictResolveListener { _, value ->
            user?.isManualConflictsResolution = value
            userDataPref = Gson().toJson(user)
        }

        val userStr = userDataPref
        user = Gson().fromJson(userStr, User::class.java)
        binding.user = user

        val signedInStateLD = syncRepository.getSignedInStateLD()
        // Removes observers tied to this view's lifecycle owner before adding one, so only one
        // observer is left for this view.
        signedInStateLD.removeObservers(viewLifecycleOwner)
        signedInStateLD.observe(viewLifecycleOwner) {
            // Runs only when the signed-in state turns false and a user was loaded: the user is
            // read again from the preference, and executePendingBindings applies it now rather
            // than on the next frame.
            if (user != null && !it) {
                user = Gson().fromJson(userDataPref, User::class.java)
                binding.user = user
                binding.executePendingBindings()
            }
        }

        val lastSyncLD = SyncRepositoryImp.lastSyncDate
        lastSyncLD.removeObservers(viewLifecycleOwner)
        // Both this and the unsynced-data observer call updateSyncView, which reads both values,
        // so either change redraws the whole sync state.
        lastSyncLD.observe(viewLifecycleOwner) {
            updateSyncView()
        }

        val unSyncedLD = SyncRepositoryImp.hasUnSyncedDataUpdated
        unSyncedLD.removeObservers(viewLifecycleOwner)
        unSyncedLD.observe(viewLifecycleOwner) {
            updateSyncView()
        }

        binding.wifiOnly = CloudProviderManager.isWifiOnly(requireContext())
        binding.setOnWiFiStateListener { _, checked ->
            CloudProviderManager.setWifiOnlyWifiOnly(requireContext(), checked)
        }

        binding.isOffAutoUploadAllPlatforms = CloudProviderManager.isOffAutoUploadAllPlatforms(requireContext())

        binding.onOffAutoUploadAllPlatforms = onOffAutoUploadAllPlatforms
    }

    /**
     * Kept as a property so the same listener can be set again after a settings result; setting
     * binding.provider again makes bindings that depend on the provider re-evaluate.
     */
    private val onOffAutoUploadAllPlatforms = CompoundButton.OnCheckedChangeListener { _, checked ->
        CloudProviderManager.setOffAutoUploadAllPlatforms(requireContext(), checked)
        binding.provider = CloudProviderManager
    }

    /**
     * Registered during initialization, as the Activity Result API requires; the callback
     * refreshes the provider and the auto-upload switch whatever the result code is.
     */
    private val rqSettingsResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        binding.provider = CloudProviderManager
        binding.isOffAutoUploadAllPlatforms = CloudProviderManager.isOffAutoUploadAllPlatforms(requireContext())
        binding.onOffAutoUploadAllPlatforms = onOffAutoUploadAllPlatforms
    }

    private fun updateSyncView() {
        val renderColor = ContextCompat.getColor(
                requireContext(),
                if (SyncRepositoryImp.hasUnSyncedData) R.color.colorDisabled else R.color.text_green
        )

        // A last sync time of 0 ms hides the view and skips the rest of the drawing.
        if (SyncRepositoryImp.lastSyncDate.value?.time == 0L) {
            binding.syncStateView.isVisible = false
            return
        } else {
            binding.syncStateView.isVisible = true
        }

        // The text is green when nothing is waiting to sync, and in the disabled colour when
        // unsynced data exists.
        binding.syncStateView.setTextColor(renderColor)

        binding.syncStateView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), if (SyncRepositoryImp.hasUnSyncedData) R.drawable.ic_cloud_not_synced else R.drawable.ic_cloud_synced),
                null, null, null
        )
        binding.syncStateView.text = SyncRepositoryImp.lastSyncDate.value?.let { toSyncDateShort(it) }
    }

    private fun toSyncDateShort(date: Date): String {
        // For example, 300,000 ms elapsed is under 600,000 and gives the minutes-ago text, and
        // 1,800,000 ms gives the hour-ago text; from one hour on, calendar days decide.
        val elapsed = System.currentTimeMillis() - date.time
        return if (elapsed < 60_000L) {
            getString(R.string.Accounts_Sync_datetime_just_now).capitalized()
        } else if (elapsed < 600_000L) {
            getString(R.string.Accounts_Sync_datetime_minutes_ago).capitalized()
        } else if (elapsed < 3_600_000L) {
            getString(R.string.Accounts_Sync_datetime_hour_ago).capitalized()
        } else if (DateUtils.isToday(date.time)) {
            getString(R.string.Accounts_Sync_datetime_today).capitalized()
        } else if (DateUtils.isToday(date.time + DateUtils.DAY_IN_MILLIS)) {
            getString(R.string.Accounts_Sync_datetime_yesterday).capitalized()
        } else {
            // The fallback is formatted in the default time zone, like the today and yesterday
            // checks.
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).apply {
                timeZone = TimeZone.getDefault()
            }.format(date)
        }
    }

    /**
     * Uppercases only a lowercase first character, by titlecase in the default locale, so "just
     * now" becomes "Just now"; an empty string comes back as is.
     */
    private fun String.capitalized(): String {
        return if (isNotEmpty()) {
            buildString {
                val firstChar = this@capitalized.first()
                append(if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar.toString())
                append(this@capitalized.substring(1))
            }
        } else {
            this@capitalized
        }
    }

    /**
     * The full form with seconds, on a 24-hour clock, used only for the long-press popup.
     */
    private fun toSyncDateFull(date: Date): String {
        return SimpleDateFormat("dd MMM yyyy 'at' HH:mm:ss", Locale.getDefault()).format(date)
    }

    override fun onPause() {
        super.onPause()
        binding.syncStateView
        syncPopup?.dismiss()
        syncPopup = null
    }

    private fun showSyncTimePopup() {
        // Any open popup is closed first, so at most one is shown.
        if (syncPopup != null) {
            syncPopup?.dismiss()
            syncPopup = null
        }
        val updateTime = SyncRepositoryImp.lastSyncDate.value?.let { toSyncDateFull(it) }
        // No popup is made when there is no last sync date.
        if (updateTime != null) {
            syncPopup = SyncPopup(requireContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, updateTime)
            val syncStateView = binding.syncStateView
            // Showing is posted so the view has been laid out; it is skipped if the activity is
            // finishing or the fragment is detached, and the pointer is placed in a further post
            // after the drop-down is positioned.
            syncStateView.post {
                if (activity?.isFinishing == true || !isAdded) return@post
                syncPopup?.showAsDropDown(syncStateView)
                syncStateView.post { syncPopup?.computePointerLocation(syncStateView) }
            }
            // Auto-dismisses after 10 seconds, only if this popup is still the current one.
            val shownPopup = syncPopup
            syncStateView.postDelayed({
                // Comparing by identity keeps this delayed dismiss from closing a newer popup
                // opened after this one.
                if (syncPopup === shownPopup) {
                    syncPopup?.dismiss()
                    syncPopup = null
                }
            }, 10000)
        }
    }

    private fun process(cloudType: CloudType) {
        // Not signed in opens the settings activity with the cloud type and the main-login flag;
        // signed in opens the details activity with the cloud type as a string. Both go through
        // rqSettingsResult, so coming back refreshes the provider state.
        if (!CloudProviderManager.isSignedIn(cloudType)) {
            rqSettingsResult.launch(
                    Intent(requireContext(), AccountSettingsActivity::class.java)
                            .putExtra("extra_param_cloud_type", cloudType)
                            .putExtra("extra_param_main_login", true)
            )
        } else {
            rqSettingsResult.launch(Intent(requireContext(), AccountDetailsActivity::class.java)
                    .putExtra("cloud_type", cloudType.toString()))
        }
    }
}
