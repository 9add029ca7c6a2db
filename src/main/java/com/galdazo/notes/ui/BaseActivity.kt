/*
 * Gives activities a phone-portrait lock and Bluetooth on/off hooks. While the activity is
 * resumed, a navigation listener either drops or restarts a Bluetooth state subscription,
 * depending on the destination. When Bluetooth turns off, the current pen is disconnected and
 * onBluetoothDisable runs. initListener must run before onResume for the listener to attach at
 * all.
 */
package com.galdazo.notes.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.galdazo.notes.R
import com.polidea.rxandroidble3.RxBleClient
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import msk.note.sdk.NewPenManager
import org.koin.android.ext.android.inject

open class BaseActivity : BaseCrashSensitiveActivity() {

    val newPenManager by inject<NewPenManager>()

    private lateinit var navController: NavController

    private var bluetoothStateJob: Disposable? = null

    /**
     * On splash, pen registration and firmware screens the Bluetooth subscription is disposed. Any
     * other destination resubscribes.
     */
    private val listener = NavController.OnDestinationChangedListener { controller, destination, arguments ->
        if (destination.id == R.id.nav_splash_fragment ||
            destination.id == R.id.nav_pen_register_start_fragment ||
            destination.id == R.id.nav_pen_register_search_fragment ||
            destination.id == R.id.nav_pen_register_fail_fragment ||
            destination.id == R.id.nav_pen_firmware_fragment ||
            destination.id == R.id.nav_pen_firmware_success_fragment
        ) {
            bluetoothStateJob?.dispose()
            return@OnDestinationChangedListener
        }
        subscribeBtListener()
    }

    /**
     * Kotlin's infix and binds tighter than >=, so the masked screen size is compared, and the
     * result is true for large and xlarge screens.
     */
    val isTablet get() = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * Falls back to a fixed string when the manager reports no pen address.
     */
    val currentPenAddress: String
        get() = newPenManager.getCurrentPenAddress() ?: "0000000"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("WrongConstant")
        requestedOrientation = if (isTablet) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun initListener() {
        navController = findNavController(R.id.nav_host_fragment)
    }

    override fun onResume() {
        super.onResume()
        // If initListener was never called, the lateinit navController throws here and the empty
        // catch swallows it, leaving no listener attached.
        try {
            navController.addOnDestinationChangedListener(listener)
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            navController.removeOnDestinationChangedListener(listener)
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bluetoothStateJob?.dispose()
    }

    /**
     * Disposing first keeps at most one live subscription. States other than not-enabled and ready
     * are ignored.
     */
    private fun subscribeBtListener() {
        bluetoothStateJob?.dispose()
        bluetoothStateJob = RxBleClient
            .create(this)
            .observeStateChanges()
            .doOnNext {
                when (it) {
                    RxBleClient.State.BLUETOOTH_NOT_ENABLED -> {
                        // Runs in GlobalScope on IO, so the disconnect is not cancelled when this
                        // activity is destroyed.
                        GlobalScope.launch(Dispatchers.IO) { newPenManager.disconnectPen(currentPenAddress) }
                        onBluetoothDisable()
                    }
                    RxBleClient.State.READY -> onBluetoothEnable()

                    else -> {}
                }
            }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    open fun isExitsConnectedPen(): Boolean {
        return newPenManager.isExitsConnectedPen()
    }

    open fun onBluetoothEnable() {
    }

    open fun onBluetoothDisable() {
    }

}
