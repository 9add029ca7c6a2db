/*
 * Two tests drive the app through AppStart helpers and check the outcome through
 * CloudProviderManager and WorkManager. The first checks the settings activity's result code and
 * the OneDrive account's address after sign-in. The second signs in, turns the details switch on
 * and then the sync switch, and writes pages with a simulated pen. Uploads are counted as the work
 * WorkManager holds under CloudUploadWorker's class name. A page written after the sync switch is
 * tapped a second time must add no work.
 */
package com.galdazo.notes.ui.settings

import android.app.Activity
import android.view.View
import androidx.work.NetworkType
import androidx.work.WorkManager
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.service.CloudUploadWorker
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The account screen's OneDrive tile signs in through the MSAL stand-in and reads the account from the Graph
 * replacement (the stand-in has no refusal, so the sign-in's failure branch can't be reached here). The account
 * screen's "auto-upload off" and "Wi-Fi only" switches decide whether a written page's upload is queued, and how.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class CloudAccountsTest {

    @Test
    fun oneDriveTileSignsIn() {
        val main = AppStart.home()
        val settings = AppStart.signInOneDrive(main)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        assertTrue(CloudProviderManager.isSignedIn(CloudType.ONE_DRIVE))
        // The !! fails the test with a NullPointerException if no ONE_DRIVE provider is
        // registered.
        assertEquals("user@localhost", CloudProviderManager.getProvider(CloudType.ONE_DRIVE)!!.userEmail)
    }

    @Test
    fun autoUploadSwitchesDecideWhetherAnUploadIsQueued() {
        val pen = SimulatedPen("9C:7B:D2:17:00:41", "9C:7B:D2:17:00:41", true)
        val main = AppStart.started(pen)
        AppStart.signInOneDrive(main)
        AppStart.tap(AppStart.account(main).accountDriveMS)
        val details = AppStart.follow(main) { it is AccountDetailsActivity }
        AppStart.tap(details, R.id.ac_account_details_sw_auto_upload)
        AppStart.tap(details, R.id.toolbar_back)
        AppStart.finished(details)
        val account = AppStart.account(main)
        // A lambda, so each call queries WorkManager again; get() blocks until the tag's work list
        // is ready.
        val uploads = { WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(CloudUploadWorker::class.java.name).get() }
        AppStart.tap(account.accountSync)
        // Page 1 is written with Wi-Fi only on and page 2 with it off. Waiting until the count
        // equals the page number (1, then 2) shows that each page adds exactly one work item.
        for ((page, wifiOnly) in listOf(1 to true, 2 to false)) {
            // The switch is tapped only when its state differs from the wanted one, so the loop
            // holds whatever the switch starts as.
            if (account.accountWifi.isChecked != wifiOnly) AppStart.tap(account.accountWifi)
            AppStart.write(pen, 753, page)
            AppStart.waitFor { uploads().size == page }
        }
        // A second tap reverses the sync switch, so page 3 goes through with uploads off. The
        // 7-second idle gives a queued item time to appear, and the count staying at 2 shows none
        // did.
        AppStart.tap(account.accountSync)
        AppStart.write(pen, 753, 3)
        AppStart.idle(7_000)
        // Wi-Fi only gives UNMETERED and its absence NOT_REQUIRED, one item each.
        assertEquals(setOf(NetworkType.UNMETERED, NetworkType.NOT_REQUIRED), uploads().map { it.constraints.requiredNetworkType }.toSet())
        assertEquals(2, uploads().size)
    }
}
