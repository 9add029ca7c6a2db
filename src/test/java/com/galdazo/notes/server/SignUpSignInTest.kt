package com.galdazo.notes.server

import android.app.Application
import androidx.room.Room
import com.galdazo.notes.api.body.UserSignInBody
import com.galdazo.notes.api.body.UserSignUpBody
import com.galdazo.notes.api.sync.SecureStorage
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.repository.UserRepositoryImp
import com.galdazo.notes.util.prefs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpSignInTest {
    private val servers = startServers()

    @After
    fun stop() = servers.stop()

    @Test
    fun signsUpAndSignsIn() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        SecureStorage.init(context)
        context.prefs().edit().putString("userDeviceID", "phone-2").commit()
        val db = Room.inMemoryDatabaseBuilder(context, NoteDB::class.java).build()
        val users = UserRepositoryImp(context, db.noteDao, db.noteConflictDao, db.pageConflictDao)

        assertTrue(users.signUp(UserSignUpBody("ann@example.com", "secret", "Ann", "phone-1", false, true, false, true)))
        assertFalse("the same email twice", users.signUp(UserSignUpBody("ann@example.com", "other", "Ann", "phone-1", false, true, false, true)))
        users.signOut()
        assertFalse("wrong password", users.signIn(UserSignInBody("ann@example.com", "wrong", "phone-2")))
        assertTrue(users.signIn(UserSignInBody("ann@example.com", "secret", "phone-2")))
        assertEquals("Ann", users.getUser()?.userName)
        assertNotNull(SecureStorage.userToken())
        assertEquals(true, users.refreshToken(context))
        db.close()
    }
}
