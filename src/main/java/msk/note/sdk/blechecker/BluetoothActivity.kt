/*
 * Runs the permission, location and Bluetooth checks needed before BLE work, as a base activity
 * whose subclasses start it with initAll. Control moves in a fixed chain: permissions, then
 * location services, then the Bluetooth adapter. Each system dialog answers through an
 * activity-result launcher that resumes the chain. The Callbacks set passed to initAll is the
 * shared state: the first terminal outcome reports to it and clears it, so a run reports one
 * result.
 */
package msk.note.sdk.blechecker

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

open class BluetoothActivity : AppCompatActivity() {

    /**
     * Set by initAll and reset to null after any outcome, so launcher results arriving after a
     * report reach no one.
     */
    private var callbacks: Callbacks? = null

    /**
     * All launchers are property initializers because AndroidX requires registerForActivityResult
     * to be called before the activity is started.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // ignore result
        }

    private val bluetoothPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Пустой результат считается разрешением
            if (it.values.any { isGranted -> !isGranted }) {
                // A single false fails the whole set, so {FINE: true, SCAN: false} reports denial
                // and ends the run.
                callbacks?.onBluetoothPermissionsDenied()
                callbacks = null
            } else {
                // With every permission granted, the chain resumes at the location step.
                initLocation()
            }
        }

    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // RESULT_OK means the user agreed to turn Bluetooth on, and cancelling ends the run as
            // unavailable.
            if (it.resultCode == Activity.RESULT_OK) {
                onSuccess()
            } else {
                onBluetoothUnavailable()
            }
        }

    private val enableLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // The location resolution dialog was accepted, so the chain moves on to the Bluetooth
            // step.
            if (it.resultCode == Activity.RESULT_OK) {
                initBluetooth()
            } else {
                onLocationUnavailable()
            }
        }

    /**
     * Включение Bluetooth
     */
    private fun initBluetooth() {
        val bluetoothManager = ContextCompat.getSystemService(this, BluetoothManager::class.java)
        val bluetoothAdapter = bluetoothManager?.adapter

        // A missing manager or adapter means no Bluetooth. An adapter that is already on finishes
        // the run at once. Otherwise the system enable dialog is shown, and its answer goes to
        // enableBluetoothLauncher.
        if (bluetoothAdapter == null) {
            onBluetoothUnavailable()
        } else if (bluetoothAdapter.isEnabled) {
            onSuccess()
        } else {
            enableBluetoothLauncher.launch(bluetoothRequestIntent)
        }
    }

    /**
     * Включение геолокации и перезапуск процесса включения Bluetooth
     */
    private fun initLocation() {
        val locationManager = ContextCompat.getSystemService(this, LocationManager::class.java)

        if (locationManager == null) {
            onLocationUnavailable()
        } else if (LocationManagerCompat.isLocationEnabled(locationManager)) {
            initBluetooth()
        } else {
            // Location is off, so Play services checks the settings against
            // locationSettingsRequest. A success whose states are missing or not usable still
            // counts as unavailable.
            LocationServices.getSettingsClient(this)
                .checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener { locationSettingsResponse ->
                    val locationSettingsStates =
                        locationSettingsResponse.locationSettingsStates
                    if (locationSettingsStates != null && locationSettingsStates.isLocationUsable) {
                        initBluetooth()
                    } else {
                        onLocationUnavailable()
                    }
                }
                .addOnFailureListener { exception ->
                    if (exception is ResolvableApiException) {
                        try {
                            // A resolvable failure carries a system dialog that can switch
                            // location on, and its answer arrives in enableLocationLauncher.
                            val intentSenderRequest = IntentSenderRequest
                                .Builder(exception.resolution.intentSender)
                            enableLocationLauncher.launch(intentSenderRequest.build())
                        } catch (sendException: IntentSender.SendIntentException) {
                            onLocationUnavailable()
                        }
                    } else {
                        onLocationUnavailable()
                    }
                }
        }
    }

    /**
     * Each outcome helper forwards once, then clears callbacks so the run reports a single result.
     */
    private fun onBluetoothUnavailable() {
        callbacks?.onBluetoothUnavailable()
        callbacks = null
    }

    private fun onLocationUnavailable() {
        callbacks?.onLocationUnavailable()
        callbacks = null
    }

    private fun onSuccess() {
        callbacks?.onSuccess()
        callbacks = null
    }

    /**
     * Процесс включения Bluetooth
     */
    fun initAll(callbacks: Callbacks) {
        // Replaces the callbacks of any earlier run that had not yet reported.
        this.callbacks = callbacks

        // Значение не важно, просто запрашиваем пермишен
        @Suppress("KotlinConstantConditions")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Requested on API 33 and later only, and its answer does not affect the chain.
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        if (areBluetoothPermissionsGranted(this)) {
            initLocation()
        } else {
            // The caller decides when the system prompt appears by invoking this lambda, and the
            // result goes to bluetoothPermissionsLauncher.
            callbacks.onBluetoothPermissionsNeeded { bluetoothPermissionsLauncher.launch(bluetoothPermissions) }
        }
    }

    companion object {

        /**
         * API 31 and later add BLUETOOTH_CONNECT and BLUETOOTH_SCAN to the two location
         * permissions, so four are checked there and two below.
         */
        private val bluetoothPermissions: Array<String> = if (Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.S
        ) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        }

        private val bluetoothRequestIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

        /**
         * Asks for high-accuracy updates every 30000 ms, at most every 5000 ms. It only feeds the
         * settings check.
         */
        private val locationRequest: LocationRequest = LocationRequest
            .Builder(30000L)
            .setMinUpdateIntervalMillis(5000L)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()

        /**
         * setNeedBle asks the settings check to also cover BLE.
         */
        private val locationSettingsRequest: LocationSettingsRequest = LocationSettingsRequest
            .Builder()
            .addLocationRequest(locationRequest)
            .setNeedBle(true)
            .setAlwaysShow(true)
            .build()

        /**
         * True only when every entry of bluetoothPermissions is granted. For example, on API 33
         * with SCAN denied it returns false. It takes any Context, so it works without this
         * activity.
         */
        fun areBluetoothPermissionsGranted(context: Context): Boolean {
            return bluetoothPermissions.all { permission ->
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    /**
     * Implemented by the caller of initAll. One of the last four methods ends a run, while
     * onBluetoothPermissionsNeeded only hands over the prompt.
     */
    interface Callbacks {
        fun onBluetoothPermissionsNeeded(request: () -> Unit)
        fun onBluetoothPermissionsDenied()
        fun onBluetoothUnavailable()
        fun onLocationUnavailable()
        fun onSuccess()
    }
}
