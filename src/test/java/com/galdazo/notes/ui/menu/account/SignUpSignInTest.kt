/*
 * Runs sign-up and sign-in through the account screens for two users each and checks the result in
 * two places: the server's answer to the stored token, and the host server's account table. Each
 * pass of a loop ends by signing out from Menu > Account, so the next user starts signed out. Only
 * the first user of each loop also meets the refusal path, a weak password on sign-up or a wrong
 * one on sign-in.
 */
package com.galdazo.notes.ui.menu.account

import android.view.View
import android.widget.TextView
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.server.HostServers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Sign-up and sign-in from Menu > Account, each for two users, signed out in between. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SignUpSignInTest {

    private val main = AppStart.home()

    /** The server's answer to the app's token: the signed-in user's email. */
    private fun signedInAs(): String? = SecureStorage.userToken()?.let { runBlocking { AppStart.users.getUserName("Bearer $it").email } }

    /**
     * Types the same password into a field and its retype field, so the two always match and only
     * the password's strength is being tested.
     */
    private fun password(id: Int, retypeId: Int, password: String) {
        AppStart.type(main, id, password)
        AppStart.type(main, retypeId, password)
    }

    @Test
    fun signUpRefusesAWeakPassword() {
        for ((name, email) in listOf("Ann" to "k1a@example.test", "Bo" to "k1b@example.test")) {
            AppStart.signUpScreen(main)
            AppStart.type(main, R.id.signup_name_edittext, name)
            AppStart.type(main, R.id.signup_email_edittext, email)
            AppStart.tap(main, R.id.signup_check_agree4)
            if (name == "Ann") {
                password(R.id.signup_password_edittext, R.id.signup_retype_password_edittext, "secret12")
                // The weak password differs from the accepted one only by its lower-case first
                // letter; it must disable the button and put the error on the password field.
                assertFalse(main.findViewById<View>(R.id.signup_signup_btn).isEnabled)
                assertEquals(main.getString(R.string.LS_Signup_error_password), main.findViewById<TextView>(R.id.signup_password_edittext).error)
                AppStart.report(main, "k1-weak-password")
            }
            password(R.id.signup_password_edittext, R.id.signup_retype_password_edittext, "Secret12")
            AppStart.tap(main, R.id.signup_signup_btn)
            // The sign-up button leaving the view tree marks that the sign-up screen closed.
            AppStart.waitFor { main.findViewById<View>(R.id.signup_signup_btn) == null }
            // The host server keeps its users by email, and getValue fails the test if no account
            // was created for it.
            assertEquals(name, HostServers.servers.accounts.users.getValue(email).userName)
            assertEquals(email, signedInAs())
            AppStart.menu(main, R.id.menu_account)
            AppStart.signOut(main)
        }
    }

    @Test
    fun signInShowsTheWrongPasswordError() {
        for (email in listOf("k2a@example.test", "k2b@example.test")) {
            // Each user is registered on the server directly, so only sign-in goes through the
            // screens.
            AppStart.register(email, "Secret12")
            AppStart.signInScreen(main)
            AppStart.type(main, R.id.signin_email_edittext, email)
            if (email == "k2a@example.test") {
                // A password one character off must show the error view and leave no token, so
                // signedInAs yields null.
                AppStart.type(main, R.id.signin_password_edittext, "Secret13")
                AppStart.tap(main, R.id.signin_signin_btn)
                AppStart.waitFor { main.findViewById<View>(R.id.signin_error).isShown }
                assertTrue(main.findViewById<View>(R.id.signin_error).isShown)
                assertNull(signedInAs())
            }
            AppStart.type(main, R.id.signin_password_edittext, "Secret12")
            AppStart.tap(main, R.id.signin_signin_btn)
            // The sign-in button leaving the view tree marks a successful sign-in, after which the
            // token must belong to this email.
            AppStart.waitFor { main.findViewById<View>(R.id.signin_signin_btn) == null }
            assertEquals(email, signedInAs())
            AppStart.menu(main, R.id.menu_account)
            AppStart.signOut(main)
        }
    }
}
