package com.galdazo.notes.ui.main

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.galdazo.notes.R
import com.galdazo.notes.util.showConfirmDialog
import msk.note.sdk.blechecker.BluetoothActivity

/**
 * Each failure callback shows a dialog or toast, and onSuccessCallback runs only from onSuccess.
 */
fun BluetoothActivity.initAllInteractive(onSuccessCallback: () -> Unit) = initAll(callbacks = object : BluetoothActivity.Callbacks {
    // request is invoked only from OK; Cancel leaves the screen through onBackPressed.
    override fun onBluetoothPermissionsNeeded(request: () -> Unit) {
        showConfirmDialog(
            context = this@initAllInteractive,
            title = getString(R.string.LS_Bluetooth_Ask_Permissions_Dialog_Title),
            message = getString(R.string.LS_Bluetooth_Ask_Permissions_Dialog_Message),
            onOk = Pair(
                first = getString(R.string.LS_Bluetooth_Ask_Permissions_Dialog_Ok_Btn),
                second = { request() }
            ),
            onCancel = Pair(
                first = getString(R.string.LS_Bluetooth_Ask_Permissions_Dialog_Cancel_Btn),
                second = { onBackPressed() }
            )
        )
    }
    
    override fun onBluetoothPermissionsDenied() {
        showConfirmDialog(
            context = this@initAllInteractive,
            title = getString(R.string.LS_Bluetooth_Dined_Permissions_Dialog_Title),
            message = getString(R.string.LS_Bluetooth_Dined_Permissions_Dialog_Message),
            onOk = Pair(
                first = getString(R.string.LS_Bluetooth_Dined_Permissions_Dialog_Ok_Btn),
                second = {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
                    finish()
                }
            ),
            onCancel = Pair(
                first = getString(R.string.LS_Bluetooth_Dined_Permissions_Dialog_Cancel_Btn),
                second = { onBackPressed() }
            )
        )
    }
    
    // This only shows a toast: nothing retries and onSuccessCallback is not called.
    override fun onBluetoothUnavailable() {
        Toast.makeText(
            this@initAllInteractive,
            getString(R.string.permission_alert_bluetooth_not_enabled),
            Toast.LENGTH_LONG
        ).show()
    }
    
    // Same as Bluetooth: a toast only, with no retry and no success callback.
    override fun onLocationUnavailable() {
        Toast.makeText(
            this@initAllInteractive,
            getString(R.string.permission_alert_location_not_enabled),
            Toast.LENGTH_LONG
        ).show()
    }
    
    override fun onSuccess() = onSuccessCallback()
})
