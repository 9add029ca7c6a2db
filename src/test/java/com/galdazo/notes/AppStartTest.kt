package com.galdazo.notes

import com.galdazo.notes.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app started as a phone starts it (README: "Run the app"): GaldazoApp from the manifest, the launcher's
 * SplashActivity, which unpacks the paper metadata from the archive replacement and, with no pen stored, offers
 * "Add pen" and "Skip"; Skip leads to MainActivity's home screen.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AppStartTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun startsFromTheLauncherAndReachesTheHomeScreen() {
        val skip = RuntimeEnvironment.getApplication().getString(R.string.LS_Splash_skipButtonText)
        var screen = AppStart.follow(AppStart.launcher()) {
            it is MainActivity || AppStart.viewWithText(it, skip) != null
        }
        AppStart.report(screen, "1-splash")
        if (screen !is MainActivity) {
            AppStart.viewWithText(screen, skip)!!.performClick()
            screen = AppStart.follow(screen) { it is MainActivity }
        }
        AppStart.idle(2_000)
        AppStart.report(screen, "2-home")
        assertTrue(screen is MainActivity)
    }
}
