/*
 * Walks a fresh home screen through the navigation drawer to the language settings and finds the
 * German pack in the list of packs not yet installed. It starts that pack's download, then checks
 * that its row moves into the installed list and that its configuration file appears under the
 * app's files directory. stopKoin after the test clears the dependency container before the next
 * test.
 */
package com.galdazo.notes.ui.main.settings

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Menu → Settings → Language lists the served packs with their sizes; one is downloaded, unpacked and installed. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class TranscribeLangTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun aServedLanguageIsDownloadedAndShownInstalled() {
        val main = AppStart.home()
        AppStart.tapToolbarNavigation(main)
        AppStart.tap(main, R.id.menu_settings)
        AppStart.tap(main, R.id.menuSettingsLang)
        val german = "German (Germany)"
        val row = AppStart.scrolledTo(main, R.id.gridOtherLang, german)
        AppStart.report(main, "f3-languages")
        assertTrue(row != null)
        assertTrue(AppStart.visibleTexts(main).any { it.endsWith(" MB") })

        // The row's Download button
        (row!!.parent as ViewGroup).findViewById<View>(R.id.img_setup).performClick()
        val installed = main.findViewById<RecyclerView>(R.id.gridLang)
        // The pack counts as installed once the third ancestor of its text view is the
        // installed-language RecyclerView.
        assertTrue(AppStart.waitFor { AppStart.viewWithText(main, german)?.parent?.parent?.parent === installed })
        assertTrue(File(main.filesDir, "myscript/en_US/recognition-assets/conf/de_DE.conf").exists())
        AppStart.report(main, "f3-installed")
    }
}
