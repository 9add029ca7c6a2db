package com.galdazo.notes.ui.settings

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.Phone
import com.galdazo.notes.R
import com.galdazo.notes.api.tool.ServerHost
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.cloud.GoogleDriveProvider
import com.google.api.services.drive.Drive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The account screen's Google Drive tile opens Google's sign-in (the phone answers with its account); the app comes
 * back signed in, with its Drive client on the Drive replacement. (A real OAuth token for that client needs Google
 * Play services, which this host lacks.) Disconnect on its details signs out and closes them.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class GoogleSignInTest {

    @Test
    fun googleDriveTileSignsIn() {
        val main = AppStart.home()
        AppStart.menu(main, R.id.menu_account)
        AppStart.tap(AppStart.account(main).accountDriveGoogle)
        assertTrue(AppStart.finished(AppStart.follow(main) { it is AccountSettingsActivity && it.isFinishing }))
        val drive = CloudProviderManager.providers.first { it.type == CloudType.GOOGLE_DRIVE } as GoogleDriveProvider
        assertTrue(CloudProviderManager.isSignedIn(CloudType.GOOGLE_DRIVE))
        assertEquals(Phone.GOOGLE_ACCOUNT, drive.userEmail)
        assertEquals(ServerHost.url(Drive.DEFAULT_ROOT_URL), drive.driveService!!.rootUrl)
        // Its details' Disconnect signs out and closes them
        AppStart.tap(AppStart.account(main).accountDriveGoogle)
        val details = AppStart.follow(main) { it is AccountDetailsActivity }
        AppStart.tap(details, R.id.ac_account_details_tv_disconnect)
        assertTrue(AppStart.finished(details) && !CloudProviderManager.isSignedIn(CloudType.GOOGLE_DRIVE))
    }
}
