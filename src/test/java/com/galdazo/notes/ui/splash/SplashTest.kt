package com.galdazo.notes.ui.splash

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.repository.MyScriptConf
import com.galdazo.notes.server.Servers
import com.galdazo.notes.ui.main.MainActivity
import kr.neolab.sdk.metadata.MetadataCtrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.ServerSocket

/**
 * The first start finds no archive server (HTTP and its FTP fallback refuse, as with no network): the splash shows
 * its connection error; with the servers back, "Try again" unpacks the paper metadata and "Skip" leads home.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SplashTest {
    @Test
    fun noServerThenTryAgainUnpacksTheMetadata() {
        val app = RuntimeEnvironment.getApplication()
        val host = System.getProperty(Servers.PROPERTY)
        // a free port with a free next one: nothing listens on either
        val closed = generateSequence { ServerSocket(0).use { it.localPort } }.first { p -> runCatching { ServerSocket(p + 1).close() }.isSuccess }
        System.setProperty(Servers.PROPERTY, "127.0.0.1:$closed")
        val tryAgain = app.getString(R.string.LS_Splash_error_connection_Try_again_btn_Title)
        val splash = try {
            AppStart.follow(AppStart.launcher()) { AppStart.viewWithText(it, tryAgain) != null }
        } finally {
            System.setProperty(Servers.PROPERTY, host)
        }
        assertNotNull(AppStart.viewWithText(splash, app.getString(R.string.Splash_Error_ask_support)))
        assertTrue(AppStart.visibleTexts(splash).any { it.startsWith(app.getString(R.string.LS_Splash_error_connection)) })
        assertFalse(MyScriptConf.notesDir(app).exists())

        val skip = app.getString(R.string.LS_Splash_skipButtonText)
        AppStart.tap(splash, tryAgain) { AppStart.viewWithText(it, skip) != null }
        assertEquals(app.getString(R.string.notes_dir_size), MyScriptConf.notesDir(app).walk().filter { it.isFile }.sumOf { it.length() }.toString())
        for (note in listOf(700, 753)) assertTrue(MetadataCtrl.getInstance().getTotalPages(note) > 0)
        assertTrue(AppStart.tap(splash, skip) { it is MainActivity } is MainActivity)
    }
}
