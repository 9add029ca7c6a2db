/*
 * Signs a user in from the home screen, waits for the first sync, and then exercises the account
 * and user screens against the server that AppStart.users reaches. syncedAccount is the common
 * entry, and userScreen builds on it by opening the user info screen. Each test signs in with a
 * different email, so an account changed, signed out or deleted by one test is not the one another
 * test uses. stopKoin after each test clears the dependency container.
 */
package com.galdazo.notes.ui.menu.account

import androidx.databinding.DataBindingUtil
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.databinding.FragmentAccountBinding
import com.galdazo.notes.databinding.FragmentUserBinding
import com.galdazo.notes.util.StringPref
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The account and user screens, from the app's start with a signed-in user whose sync has run. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AccountJobsTest {

    /**
     * Built when the class is instantiated, which JUnit does once per test method, so each test
     * starts on a fresh home screen.
     */
    private val main = AppStart.home()

    @After
    fun stop() {
        stopKoin()
    }

    /** Signs [email] in; once its first sync has run, the account screen shows when. */
    private fun syncedAccount(email: String): FragmentAccountBinding {
        AppStart.signIn(main, email, PASSWORD)
        val account = AppStart.account(main)
        // An empty sync-state text means the first sync has not reported yet.
        AppStart.waitFor { account.syncStateView.text.isNotEmpty() }
        return account
    }

    private fun userScreen(email: String): FragmentUserBinding {
        AppStart.tap(syncedAccount(email).accountBtnUserInfo)
        // The user screen's binding is found through its sign-out text view.
        return DataBindingUtil.findBinding(main.findViewById(R.id.textSignOut))!!
    }

    @Test
    fun syncStatusAndSwitches() {
        val account = syncedAccount("k8@example.test")
        AppStart.report(main, "k8-account")
        // Right after the first sync, the state reads as just now.
        assertEquals("Just now", account.syncStateView.text.toString())
        AppStart.tap(account.accountSyncPref)
        // The delegated property reads the stored user data from the application's preferences;
        // after the switch is tapped, that JSON must carry isSynced false.
        val userDataPref by StringPref(RuntimeEnvironment.getApplication())
        assertTrue(userDataPref!!.contains("\"isSynced\":false"))
    }

    @Test
    fun changePassword() {
        AppStart.tap(userScreen("k4@example.test").textChangePassword)
        AppStart.type(main, R.id.editUserPassword, PASSWORD)
        AppStart.type(main, R.id.editUserNewPassword, "Changed123")
        AppStart.type(main, R.id.editUserRetypePassword, "Changed123")
        AppStart.tap(main, R.id.btnChangePassword)
        // The change-password screen closes on success, so the button vanishing marks the end of
        // the request.
        AppStart.waitFor { main.findViewById<android.view.View>(R.id.btnChangePassword) == null }
        assertTrue(AppStart.passwordWorks("k4@example.test", "Changed123"))
    }

    @Test
    fun editUserName() {
        val user = userScreen("k5@example.test")
        user.textUserName.setText("Renamed")
        // Enter is sent as a key event to submit the name, and the idle lets the request finish
        // before the server is asked.
        user.textUserName.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        AppStart.idle(2_000)
        // The server's answer for the stored token must carry the new name.
        assertEquals("Renamed", runBlocking { AppStart.users.getUserName("Bearer ${SecureStorage.userToken()}").userName })
    }

    @Test
    fun signOutAndDelete() {
        AppStart.tap(userScreen("k6@example.test").textSignOut)
        AppStart.waitFor { SecureStorage.userToken() == null }
        assertNull(SecureStorage.userToken())
        // After sign-out the account screen comes back, and its sign-in button must show.
        AppStart.waitFor { main.findViewById<android.view.View>(R.id.account_sync_now) != null }
        assertTrue(AppStart.account(main).accountBtnSingIn.isShown)
        // A second account is signed in, so the deletion is tested on a user other than the one
        // just signed out.
        AppStart.signIn(main, "k6b@example.test", PASSWORD)
        AppStart.tap(AppStart.account(main).accountBtnUserInfo)
        AppStart.tap(main, R.id.textDeleteAccount)
        AppStart.tapDialog()
        // Once the account is deleted, its password must no longer be accepted.
        AppStart.waitFor { !AppStart.passwordWorks("k6b@example.test", PASSWORD) }
        assertFalse(AppStart.passwordWorks("k6b@example.test", PASSWORD))
    }

    companion object {
        const val PASSWORD = "Secret123"
    }
}
