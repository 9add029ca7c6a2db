/*
 * Drives the pen firmware screen: it shows the pen's installed version beside the version fetched
 * online, and lets the user check for, download and install an update. Taps go to
 * PenFirmwareViewModel. Its LiveData streams for pen, fetched firmware, progress, upgrade status
 * and errors are observed in setupObserver and pushed into the data binding. A successful upgrade
 * navigates to the success screen with the online version in a Bundle. Test mode is a flag kept
 * both here and in newPenManager.
 */
package com.galdazo.notes.ui.main.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.fragment.findNavController
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentPenFirmwareBinding
import com.galdazo.notes.ui.component.MenuBtnViewListener
import com.galdazo.notes.util.NotificationUtils
import com.galdazo.notes.util.PenFragment
import com.galdazo.notes.util.showErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class PenFirmwareFragment : PenFragment<FragmentPenFirmwareBinding>() {
    private val viewModel: PenFirmwareViewModel by viewModel()
    /**
     * Counts taps on the version text for the life of this fragment instance and is never reset.
     */
    private var tryCount: Int = 0
    /**
     * Read from newPenManager when the fragment is constructed, and written back to it by the
     * version-text tap handler.
     */
    private var isTest = newPenManager.isTestFirmWare

    override fun initViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentPenFirmwareBinding {
        return FragmentPenFirmwareBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Picks one action per tap. With no fetched firmware yet, or with the pen already on the
        // online version outside test mode, it only re-checks. With battery at 20 or below it
        // warns and stays on screen, so 20 blocks and 21 proceeds. Otherwise it starts the
        // download.
        binding.setOnCheckFirmware(View.OnClickListener {
            if (viewModel.firmwareLiveData.value == null) {
                getFirmware()
            } else if (binding.pen!!.penStatus!!.firmwareVersion == binding.onlineFwVersion && !isTest) {
                getFirmware()
            } else if (binding.pen!!.penStatus!!.battery!! <= 20) {
                requireActivity().showErrorDialog(
                    getString(R.string.LS_PenSettings_Description_Battery_charge)
                ) {}
            } else {
                Timber.d("firmware loading")
                binding.setOnLoad(true)
                binding.setFileProgress(0)

                viewModel.downloadFirmware(requireActivity(), penAddress)

            }
        })

        binding.setOnFwAutoUpdateListener(object : MenuBtnViewListener {
            override fun onChecked(isChecked: Boolean) {
                viewModel.setFwAutoUpdate(isChecked)
            }
        })

        // Tapping the version text repeatedly switches to test firmware
        binding.fwTextVersion.setOnClickListener {
            // The first tap gives tryCount 1 and isTest false, the second gives 2 and true, and
            // every later tap keeps it true; each tap also refetches.
            isTest = ++tryCount >= 2
            newPenManager.isTestFirmWare = isTest
            getFirmware()
        }

        setupObserver()
    }

    private fun showUpdatedNotification(
        fragment: PenFirmwareFragment, view: View
    ) {
        val notificationManager = NotificationManagerCompat.from(fragment.requireActivity())
        val b = fragment.getProgressNotification().apply {
            setContentText(fragment.getString(R.string.LS_EditPenSettings_Firmware_penUpdated))
            setProgress(0, 0, false)
            setOngoing(false)
            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
            setVibrate(longArrayOf(100))
        }
        if (NotificationUtils.checkNotificationEnabledAndPermission(
                fragment.requireActivity(), notificationManager
            )
        ) {
            notificationManager.notify(1, b.build())
        }
    }

    private fun getProgressNotification(): NotificationCompat.Builder =
        NotificationCompat.Builder(requireActivity(), "channel_fw_id").apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle(getString(R.string.LS_EditPenSettings_Firmware_updating))
            setContentText("...")
            setOnlyAlertOnce(true)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setVibrate(longArrayOf(100))
            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
            setProgress(100, 0, false)
        }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannelCompat.Builder(
                "channel_fw_id",
                NotificationManagerCompat.IMPORTANCE_DEFAULT
            )
                .setName("channel_fw_id")
                .setDescription(getString(R.string.LS_Notification_Transfer_Stroke_Fail_Message))
                .build()
            NotificationManagerCompat.from(requireActivity()).createNotificationChannel(channel)
        }
    }

    private fun getFirmware() {
        // Marks the screen as checking; the firmwareLiveData observer and the error observer both
        // clear the flag.
        binding.setIsFwCheck(true)
        viewModel.getFirmware()
        Timber.d("firmware check=${binding.isFwCheck}")
    }

    private fun setupObserver() {
        viewModel.getPen(penAddress).observe(viewLifecycleOwner) { pen ->
            pen?.let {
                Timber.d("firmware check  pen ${pen.penStatus!!.firmwareVersion}")
                binding.setPen(it)
            }
        }

        viewModel.firmwareLiveData.observe(viewLifecycleOwner) { firmware ->
            firmware?.let {
                // In test mode from the third tap on (tryCount above 2), a fixed version string
                // replaces the fetched one, and that string is what the click handler compares and
                // what navigateToSuccess passes on.
                binding.setOnlineFwVersion(
                    if(isTest && tryCount >2) "1.07" else firmware.version
                )
                Timber.d("firmware check ow=${binding.onlineFwVersion}")
            }
            // Runs even when firmware is null, so the checking state always ends once a value
            // arrives.
            binding.setIsFwCheck(false)
        }

        // Only positive values are applied; the bar's reset to 0 comes from the click handler.
        viewModel.progress.observe(viewLifecycleOwner) { progress ->
            if (progress > 0) binding.setFileProgress(progress)
        }

        viewModel.upgradeStatus.observe(viewLifecycleOwner) { status ->
            Timber.d("firmware Observer=$status")
            // DOWNLOAD_SUCCESS and UPGRADE_PROGRESS both switch the view into upgrade mode.
            // Failures show a dialog whose dismissal leaves the screen, and other statuses change
            // nothing.
            when (status) {
                FirmwareStatus.DOWNLOAD_PROGRESS -> {
                    binding.setOnLoad(true)
                }

                FirmwareStatus.DOWNLOAD_FAIL -> {
                    showErrorDialog(getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain))
                }

                FirmwareStatus.DOWNLOAD_SUCCESS, FirmwareStatus.UPGRADE_PROGRESS -> {
                    binding.setOnLoad(true)
                    binding.setIsUpgrade(true)
                }


                FirmwareStatus.UPGRADE_SUCCESS -> {
                    navigateToSuccess()
                }

                FirmwareStatus.UPGRADE_FAIL -> {
                    showErrorDialog(getString(R.string.notifications_upgrade_fw_download_msg))
                }

                else -> {}
            }
        }

        // Any non-null error clears both loading and checking and shows a network toast, whatever
        // step failed.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            error?.let {
                binding.setOnLoad(false)
                binding.setIsFwCheck(false)
                Toast.makeText(
                    requireContext(),
                    R.string.LS_Alerts_PenSettings_Firmware_problemWithNetwork,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Started once per view, after every observer is attached; onDestroyView calls close to
        // match it.
        viewModel.observeFirmware(requireActivity(), penAddress)
    }

    override fun onDestroyView() {
        viewModel.close(requireContext())
        super.onDestroyView()
    }

    private fun navigateToSuccess() {
        val b = Bundle()
        // The success screen receives the online version that was just installed.
        b.putString(getString(R.string.args_fw_version), binding.onlineFwVersion)
        findNavController().navigate(
            R.id.action_nav_penFirmware_to_penFirmwareSuccess,
            b
        )
    }

    /**
     * Unlike the battery warning in the click handler, dismissing this dialog navigates up, and
     * the one-argument calls in setupObserver resolve to this member.
     */
    private fun showErrorDialog(errorMessage: String) {
        requireActivity().showErrorDialog(errorMessage) {
            findNavController().navigateUp()
        }
    }

}
