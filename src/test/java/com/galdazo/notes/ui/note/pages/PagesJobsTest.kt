package com.galdazo.notes.ui.note.pages

import android.widget.EditText
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** D4, D5, D7, D8: a written notebook's pages screen, its bottom menu, lock and edit screen with the tag sheet. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PagesJobsTest {
    private val pen = SimulatedPen("9C:7B:D2:17:00:02", "9C:7B:D2:17:00:02", true)

    /** D4: both pages selected are exported (not with none selected), favoured, tagged and trashed. */
    @Test
    fun selectedPagesAreExportedFavouredTaggedAndTrashed() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 2)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        fun selectAll() = AppStart.tap(pages, R.id.pages_select_btn2).also { AppStart.tap(pages, R.id.pages_select_all_btn) }
        while (started.nextStartedActivity != null) Unit
        AppStart.tap(pages, R.id.pages_select_btn2)
        AppStart.tap(pages, R.id.pagelist_share)
        assertNull(started.peekNextStartedActivity())
        AppStart.tap(pages, R.id.pages_select_all_btn)
        AppStart.tap(pages, R.id.pagelist_share)
        val ids = AppStart.rows("SELECT id FROM Page ORDER BY pageID").map { it.toInt() }
        assertEquals(ids, started.nextStartedActivity.getIntArrayExtra("page_ids")!!.toList())
        AppStart.tap(pages, R.id.pagelist_favourite)
        AppStart.tap(pages, pages.getString(R.string.LS_Alerts_AllPages_addToFavourites))
        selectAll()
        AppStart.tap(pages, R.id.pagelist_page_tags)
        AppStart.tap(pages, pages.getString(R.string.LS_Alerts_Action_addTags))
        AppStart.pickTags(pages, pages.getString(R.string.red))
        selectAll()
        AppStart.tap(pages, R.id.pagelist_remove)
        AppStart.tapDialogButton(pages.getString(R.string.LS_RecentlyDeletedPages_delete))
        val done = listOf("1, 1, 1, Red", "2, 1, 1, Red")
        val sql = "SELECT p.pageID, p.isFavourite, p.isTrash, t.tagID FROM Page p JOIN PageTag t ON t.pageID = p.id ORDER BY p.pageID"
        AppStart.waitFor { AppStart.rows(sql) == done }
        assertEquals(done, AppStart.rows(sql))
    }

    /** D5: the notebook is deactivated, then activated; each asks first, and a "Cancel" between leaves it as it is. */
    @Test
    fun aNotebookIsDeactivatedAndActivated() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 1)
        for ((answer, state) in listOf(android.R.string.yes to "0", R.string.LS_Alerts_Action_cancel to "0", android.R.string.yes to "1")) {
            AppStart.tap(pages, R.id.pagelist_lock)
            AppStart.tapDialogButton(pages.getString(answer))
            assertTrue(AppStart.waitFor { AppStart.rows("SELECT isActive FROM notes") == listOf(state) })
        }
    }

    /** D7: name and description are stored when the edit screen closes; a blank name keeps the old one. */
    @Test
    fun theNotebookNameAndDescriptionAreEdited() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 1)
        for ((name, stored) in listOf("Trip" to "Trip, Lisbon", " " to "Trip, Porto")) {
            AppStart.tap(pages, R.id.pagelist_page_tags)
            AppStart.waitFor { pages.findViewById<EditText>(R.id.editnote_name)?.text?.isNotEmpty() == true }
            AppStart.type(pages, R.id.editnote_name, name)
            AppStart.type(pages, R.id.editnote_desc, stored.substringAfter(", "))
            pages.onBackPressed()
            assertTrue(AppStart.waitFor { AppStart.rows("SELECT name, description FROM notes") == listOf(stored) })
        }
    }

    /** D8: two new tags are made in the tag sheet (a one-letter name is refused) and picked for the notebook. */
    @Test
    fun tagsAreCreatedAndPicked() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 1)
        AppStart.tap(pages, R.id.pagelist_page_tags)
        AppStart.tap(pages, R.id.editnote_tags_container)
        for (name in listOf("Work", "A", "Home")) {
            AppStart.tapRow(pages, pages.getString(R.string.LS_Tags_View_addNewTag))
            AppStart.typeInDialog(name)
            AppStart.tapDialogButton(pages.getString(R.string.LS_Tags_View_save))
        }
        assertTrue(AppStart.waitFor { AppStart.viewWithText(pages, "Home") != null })
        assertEquals(listOf("Home", "Work"), AppStart.rows("SELECT id FROM UserTag WHERE id IN ('Work', 'A', 'Home') ORDER BY id"))
        AppStart.pickTags(pages, "Work", "Home")
        assertTrue(AppStart.waitFor { AppStart.rows("SELECT tagID FROM NoteTag ORDER BY tagID") == listOf("Home", "Work") })
    }
}
