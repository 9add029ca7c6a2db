/*
 * One test saves a notebook whose connectedCalendar holds an Outlook calendar item as Gson JSON.
 * It then signs in to OneDrive from the account screen and disconnects from the OneDrive details.
 * Finally it reads the notebook back from NoteDao, which it takes from Koin's global context.
 */
package com.galdazo.notes.ui.settings

import android.view.View
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.model.CalendarItem
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Disconnecting OneDrive from its account details unlinks the notebooks' Outlook calendars. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class DisconnectOneDriveTest {

    @After
    fun stop() {
        // Koin's startKoin throws while a context is still running, so stopping it here lets a
        // later test start the app again.
        stopKoin()
    }

    @Test
    fun disconnectUnlinksOutlookCalendars() {
        val main = AppStart.home()
        val notes = GlobalContext.get().get<NoteDao>()
        val outlook = Gson().toJson(CalendarItem.createOutlookItem("me@example.test"))
        AppStart.menu(main, R.id.menu_account)
        // save is a suspend call, hence runBlocking; noteType 701 and pageCount 0 just give a
        // valid Note to link the calendar to.
        runBlocking { notes.save(Note(noteType = 701, cover = null, name = "Plans", pageCount = 0, connectedCalendar = outlook)) }
        AppStart.tap(AppStart.account(main).accountDriveMS)
        // While OneDrive is signed out, the tile opens AccountSettingsActivity, and the test needs
        // it to finish after sign-in.
        assertTrue(AppStart.finished(AppStart.follow(main) { it is AccountSettingsActivity }))
        assertTrue(CloudProviderManager.isSignedIn(CloudType.ONE_DRIVE))
        // Now that OneDrive is signed in, the same tile opens AccountDetailsActivity instead.
        AppStart.tap(AppStart.account(main).accountDriveMS)
        val details = AppStart.follow(main) { it is AccountDetailsActivity }
        details.findViewById<View>(R.id.ac_account_details_tv_disconnect).performClick()
        assertTrue(AppStart.finished(details))
        // single throws unless exactly one active note is named "Plans", so a duplicate or a lost
        // note also fails the test.
        assertNull(runBlocking { notes.actives() }.single { it.name == "Plans" }.connectedCalendar)
    }
}
