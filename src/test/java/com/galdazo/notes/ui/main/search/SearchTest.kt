package com.galdazo.notes.ui.main.search

import androidx.databinding.DataBindingUtil
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.databinding.SearchFragmentBinding
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the home search box, a name finds both written notebooks and a number the pages it begins; the "Today"
 * suggestion is offered for three letters, not for two, and lists the three pages written today.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SearchTest {
    @Test
    fun homeSearchFindsNotebooksAndPages() {
        val pen = SimulatedPen("9C:7B:D2:17:00:04", "9C:7B:D2:17:00:04", true)
        val main = AppStart.started(pen)
        for ((note, page) in listOf(753 to 1, 700 to 12, 700 to 3)) AppStart.back(AppStart.openedPage(pen, main, note, page), main)
        AppStart.tap(main, R.id.homeInputSearch)
        val search = DataBindingUtil.findBinding<SearchFragmentBinding>(main.findViewById(R.id.searc_edittext))!!
        for ((text, notes, pages) in listOf(Triple("Notebook", 2, 0), Triple("1", 0, 2))) {
            AppStart.type(main, R.id.searc_edittext, text)
            assertTrue(AppStart.waitFor { search.noteCount == notes && search.pageCount == pages })
        }
        AppStart.type(main, R.id.searc_edittext, "To")
        AppStart.idle(1_000)
        assertNull(AppStart.viewWithText(main, "Today"))
        AppStart.type(main, R.id.searc_edittext, "Tod")
        assertTrue(AppStart.waitFor { AppStart.viewWithText(main, "Today") != null })
        AppStart.tapRow(main, "Today")
        assertTrue(AppStart.waitFor { search.pageCount == 3 })
    }
}
