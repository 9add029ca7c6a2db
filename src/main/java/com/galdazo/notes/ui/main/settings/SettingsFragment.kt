/*
 * Shows and edits the settings of the pen at penAddress. It observes the pen's info and its online
 * firmware entry from SettingsViewModel and writes them into the data binding. Toggle and spinner
 * listeners forward each change straight to the view model. Sub-screens open in one of two ways:
 * by navigation, or by swapping a child fragment into contentSettings when the layout has that
 * container. onStart asks the pen manager for system info each time the fragment starts.
 */
package com.galdazo.notes.ui.main.settings

import android.app.Activity
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentSettingsBinding
import com.galdazo.notes.ui.component.MenuBtnViewListener
import com.galdazo.notes.ui.component.MenuBtnViewSpinnerListener
import com.galdazo.notes.ui.main.battery.BatteryInfoFragment
import com.galdazo.notes.ui.main.calibrate.CalibrateFragment
import com.galdazo.notes.ui.main.memory.MemoryFragment
import com.galdazo.notes.util.NotificationUtils
import com.galdazo.notes.util.PenFragment
import com.galdazo.notes.util.showConfirmDialog

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class SettingsFragment : PenFragment<FragmentSettingsBinding>() {
    /**
     * Registered as a property initializer so the launcher exists before the fragment is created.
     * Its callback ignores the grant result, so the firmware screen opens whether permission was
     * granted or denied.
     */
    private val notificationPermissionResultLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        startFirmwareFragment()
    }

    private val mViewModel: SettingsViewModel by viewModel()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSettingsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null pen leaves the binding's earlier values in place. penStatus is assigned only when
        // it is non-null, so a pen without a status keeps the previously shown status.
        mViewModel.getPenInfo(penAddress).observe(viewLifecycleOwner) { pen ->
            pen?.let {
                binding.pen = it
                pen.penStatus?.let { penStatus ->
                    binding.penStatus = penStatus
                }
            }
        }

        mViewModel.firmware(penAddress).observe(viewLifecycleOwner) {
            Timber.d(it.toString())
            // A null firmware result clears onlineFwVersion rather than keeping the old value.
            binding.onlineFwVersion = it?.version
        }

        binding.apply {
            // The spinner position and the context menu's item order both reach setShoutDownTime
            // as a zero-based index.
            shutDownOptionsArrayList = R.array.pen_shutdown_time
            onKeepColorListener = object : MenuBtnViewListener {
                override fun onChecked(v: Boolean) {
                    mViewModel.setKeepColorAndThickness(v)
                }
            }
            onSoundStateListener = object : MenuBtnViewListener {
                override fun onChecked(v: Boolean) {
                    mViewModel.setSoundStatus(v)
                }
            }
            onEcoStateListener = object : MenuBtnViewListener {
                override fun onChecked(v: Boolean) {
                    mViewModel.setEcoStatus(v)
                }
            }
            onAutoOnStateListener = object : MenuBtnViewListener {
                override fun onChecked(v: Boolean) {
                    mViewModel.setAuthTurnOnStatus(v)
                }
            }

            onShutDownTimeListener = object : MenuBtnViewSpinnerListener {
                override fun onChanged(position: Int) {
                    mViewModel.setShoutDownTime(position)
                }
            }

            onRemovePen = View.OnClickListener {
                showConfirmDialog(
                    requireActivity(),
                    getString(R.string.LS_Alerts_PenSettings_removePenTitle),
                    getString(
                        R.string.LS_Alerts_PenSettings_removePenDescribe,
                        binding.pen?.penName
                    ),
                    Pair(getString(android.R.string.yes)) { removePen() },
                    Pair(getString(R.string.LS_Wizard_ButtonText_cancel)) {}
                )
            }
            onDisconnectClick = View.OnClickListener {
                disconnectPen()
            }
            // Only the two-pane layout has contentSettings; otherwise sub-screens are navigated to
            if (contentSettings == null) {
                onRenamePen = View.OnClickListener {
                    findNavController().navigate(R.id.action_nav_settingsFragment_to_penNamingFragment)
                }

                onPasswordPen = View.OnClickListener {
                    findNavController().navigate(R.id.action_nav_settingsFragment_to_penPasswordFragment)
                }

                onFirmwarePen = View.OnClickListener {
                    // Navigates at once only when the check returns true. Otherwise navigation
                    // depends on the launcher callback above.
                    if (NotificationUtils.checkOrRequestPermission(
                            requireContext(),
                            notificationPermissionResultLauncher
                        )
                    ) startFirmwareFragment()
                }
                onMemoryClick = View.OnClickListener {
                    findNavController()
                        .navigate(R.id.action_nav_settings_to_memoryFragment)
                }
                onBatteryClick = View.OnClickListener {
                    findNavController()
                        .navigate(R.id.action_nav_settingsFragment_to_batteryFragment)
                }
                onCalibrateClick = View.OnClickListener {
                    findNavController()
                        .navigate(R.id.action_nav_settings_to_calibrateFragment)
                }
                // Opens the menu that onCreateContextMenu builds for settingsShutdownTime, and
                // onContextItemSelected handles the choice.
                onShutDownTimeClick = View.OnClickListener {
                    (context as Activity).openContextMenu(settingsShutdownTime)
                }
                // openContextMenu needs this registration to build a menu for the view. The
                // two-pane branch never registers it.
                registerForContextMenu(settingsShutdownTime)
            } else {
                onRenamePen = View.OnClickListener {
                    setLandFragment(PenNamingFragment())
                }
                onPasswordPen = View.OnClickListener {
                    setLandFragment(PenPasswordFragment())
                }
                onFirmwarePen = View.OnClickListener {
                    setLandFragment(PenFirmwareFragment())
                }
                onMemoryClick = View.OnClickListener {
                    setLandFragment(MemoryFragment())
                }
                onBatteryClick = View.OnClickListener {
                    setLandFragment(BatteryInfoFragment())
                }
                onCalibrateClick = View.OnClickListener {
                    setLandFragment(CalibrateFragment())
                }

                // The two-pane layout opens with the calibration pane already shown.
                setLandFragment(CalibrateFragment())
            }
        }
    }

    private fun startFirmwareFragment() {
        findNavController().navigate(R.id.action_nav_settingsFragment_to_penFirmwareFragment)
    }

    /**
     * Only the two-pane branch calls this, and there contentSettings is non-null, so the !! holds.
     * Panes go through childFragmentManager, so they are tied to this fragment's lifecycle, and
     * each call replaces whichever pane is showing.
     */
    private fun setLandFragment(fragment: Fragment) {
        childFragmentManager
            .beginTransaction()
            .replace(binding.contentSettings!!.id, fragment)
            .commit()
    }

    private fun removePen() {
        // The removal is started before leaving the screen, so leaving does not depend on it
        // finishing.
        mViewModel.removePen()
        findNavController().navigateUp()
    }

    private fun disconnectPen() {
        // The back press runs in the callback, so the screen closes only when the view model
        // invokes it after the disconnect.
        mViewModel.disconnectPen {
            requireActivity().onBackPressed()
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu, v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Every item takes the anchor view's id, so only the order tells the items apart. For
        // example, choosing "40 min" passes order 2 to setShoutDownTime.
        menu.add(Menu.NONE, v.id, 0, "10 min")
        menu.add(Menu.NONE, v.id, 1, "20 min Recommended")
        menu.add(Menu.NONE, v.id, 2, "40 min")
        menu.add(Menu.NONE, v.id, 3, "60 min")
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // No item id is checked, so any context item selected in this fragment is treated as a
        // shutdown time and consumed.
        mViewModel.setShoutDownTime(item.order)
        return true
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from a navigated sub-screen.
        newPenManager.reqSystemInfo(penAddress)
    }
}
