package com.galdazo.notes.cloud

import android.app.Activity
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.server.Servers
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OneDriveProviderTest {

    @Test
    fun signInReadsTheAccountFromGraphAndSignOutForgetsIt() {
        val servers = Servers.start()
        System.setProperty(Servers.PROPERTY, servers.address)
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            GaldazoData.context = activity.application
            val provider = OneDriveProvider(activity.application)

            val signedIn = CompletableFuture<Boolean>()
            provider.signIn(activity) { signedIn.complete(it) }
            assertTrue(signedIn.get(20, TimeUnit.SECONDS))
            assertTrue(provider.isSignedIn)
            assertEquals("user@localhost", provider.userEmail)

            val signedOut = CompletableFuture<Boolean>()
            provider.signOut { signedOut.complete(it) }
            assertTrue(signedOut.get(20, TimeUnit.SECONDS))
            assertFalse(provider.isSignedIn)
        } finally {
            System.clearProperty(Servers.PROPERTY)
            servers.stop()
        }
    }
}
