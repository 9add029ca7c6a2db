/*
 * One test submits an idea from the Suggestions screen twice. Before the first submit, the
 * cannyUserPef preference is overwritten with "unknown", so the send ends in an error dialog.
 * Before the second, userFindOrCreate is called again, and the title is then awaited among the
 * visible texts. CannyRepository comes from Koin's global context, which the @After step stops.
 */
package com.galdazo.notes.ui.suggestion

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.repository.canny.CannyRepository
import com.galdazo.notes.util.prefs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * An idea sent from Support > Suggestions shows with its title in the list of ideas. A first send, while the server
 * doesn't know the author, shows the error with the progress hidden.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SuggestionsTest {

    @After
    fun stop() {
        // startKoin throws while a context is running, so Koin is stopped for the next app start.
        stopKoin()
    }

    @Test
    fun sentIdeaShowsInTheList() {
        val main = AppStart.home()
        // What the Google sign-in leads to: the Canny user of the signed-in Google account.
        runBlocking { GlobalContext.get().get<CannyRepository>().userFindOrCreate("User", "l6@example.test") }
        AppStart.menu(main, R.id.menu_support)
        AppStart.tap(main, R.id.textSuggestion)
        val screen = AppStart.follow(main) { it is SuggestionActivity }
        // The screen's content may still be loading when it is followed, so the submit button is
        // waited for before typing.
        AppStart.waitFor { screen.findViewById<android.view.View>(R.id.btn_suggestion_submit) != null }
        AppStart.type(screen, R.id.text_suggestion_title, "Dark paper")
        AppStart.type(screen, R.id.text_suggestion_detail, "A dark page colour")
        // commit() writes at once rather than in the background, so the submit that follows
        // already reads "unknown" under cannyUserPef.
        screen.prefs().edit().putString("cannyUserPef", "unknown").commit()
        AppStart.tap(screen, R.id.btn_suggestion_submit)
        AppStart.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        // The progress bar is looked up inside content_frame. It must not be shown while the error
        // dialog is up.
        assertFalse(screen.findViewById<android.view.View>(R.id.content_frame).findViewById<android.view.View>(R.id.progress_bar).isShown)
        AppStart.tapDialog()
        runBlocking { GlobalContext.get().get<CannyRepository>().userFindOrCreate("User", "l6@example.test") }
        // The second submit reuses the title and detail typed before the first. The dialog it
        // brings up is tapped away before the title is looked for.
        AppStart.tap(screen, R.id.btn_suggestion_submit)
        AppStart.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        AppStart.tapDialog()
        AppStart.waitFor { AppStart.viewWithText(screen, "Dark paper") != null }
        AppStart.report(screen, "l6-suggestions")
        assertNotNull(AppStart.viewWithText(screen, "Dark paper"))
    }
}
