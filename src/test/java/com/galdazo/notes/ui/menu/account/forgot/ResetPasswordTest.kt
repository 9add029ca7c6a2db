package com.galdazo.notes.ui.menu.account.forgot

import android.app.Activity
import android.view.View
import androidx.navigation.findNavController
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.server.HostServers
import com.galdazo.notes.api.body.EmailBody
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The mailed reset link leads to the new-password screen with its token, opened while the app runs or cold; its OK
 * leads to sign-in, which returns to the account.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ResetPasswordTest {

    @After
    fun stop() {
        stopKoin()
    }

    /** The link of the last mail that the server sent. */
    private fun mailedLink(): String = HostServers.servers.accounts.outbox.last().link

    private fun setPassword(screen: Activity, password: String) {
        AppStart.type(screen, R.id.editUserNewPassword, password)
        AppStart.type(screen, R.id.editUserRetypePassword, password)
        AppStart.tap(screen, R.id.btnChangePassword)
        assertTrue(AppStart.waitFor { AppStart.passwordWorks(EMAIL, password) })
    }

    @Test
    fun resetLinkLeadsToTheNewPassword() {
        val main = AppStart.home()
        AppStart.register(EMAIL, "Secret123")
        // Sign in > forgot password, then the link opened while the app runs.
        AppStart.signInScreen(main)
        AppStart.tap(main, R.id.signin_forgot_btn)
        AppStart.type(main, R.id.signup_email_edittext, EMAIL)
        AppStart.tap(main, R.id.signin_signin_btn)
        assertTrue(AppStart.waitFor { main.findViewById<View>(R.id.emailsent_open_inbox) != null })
        setPassword(AppStart.openLink(mailedLink(), main), "Warm1234")
        // OK, then sign in with it: back on the account, the reset screens gone
        AppStart.tap(main, R.id.buttonOk)
        AppStart.type(main, R.id.signin_email_edittext, EMAIL)
        AppStart.type(main, R.id.signin_password_edittext, "Warm1234")
        AppStart.tap(main, R.id.signin_signin_btn)
        assertTrue(AppStart.waitFor { main.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.MAccountFragment })
        // Another mail, its link opened once the app is closed.
        runBlocking { AppStart.users.restorePassword(EmailBody(EMAIL)) }
        main.finish()
        assertTrue(AppStart.finished(main))
        setPassword(AppStart.openLink(mailedLink()), "Cold1234")
    }

    companion object {
        const val EMAIL = "k3@example.test"
    }
}
