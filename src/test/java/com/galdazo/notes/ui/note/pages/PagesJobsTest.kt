package com.galdazo.notes.ui.note.pages

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.database.PageInfo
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

/** D1-D8: a written notebook's pages screen, its bottom menu, lock and edit screen with the tag sheet. */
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
        assertTrue(pages.findViewById<View>(R.id.pagelist_share).isShown && AppStart.viewWithText(pages, pages.getString(R.string.action_share)) != null)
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

    /**
     * D5, D1, D6: the notebook is deactivated after its question ("Cancel" first leaves it): it leaves home for the
     * Notebox; opened there, it is activated with no question, as no other notebook of its type is active.
     */
    @Test
    fun aNotebookIsDeactivatedAndActivated() {
        val main = AppStart.started(pen)
        val pages = AppStart.notebookPages(pen, main, 753, 1)
        for ((answer, state) in listOf(R.string.LS_Alerts_Action_cancel to "1", android.R.string.yes to "0")) {
            AppStart.tap(pages, R.id.pagelist_lock)
            AppStart.tapDialogButton(pages.getString(answer))
            assertTrue(AppStart.waitFor { AppStart.rows("SELECT isActive FROM notes") == listOf(state) })
        }
        AppStart.back(pages, main)
        assertTrue(AppStart.waitFor { main.findViewById<View>(R.id.homeTextEmptyNote).isShown })
        AppStart.menu(main, R.id.menu_notebox)
        assertTrue(AppStart.waitFor { main.findViewById<RecyclerView>(R.id.noteboxs_list)?.adapter?.itemCount == 1 })
        AppStart.tapFirstItem(main)
        val archived = AppStart.follow(main) { it is PagesActivity }
        AppStart.tap(archived, R.id.pagelist_lock)
        assertTrue(AppStart.waitFor { AppStart.rows("SELECT isActive FROM notes") == listOf("1") })
    }

    /** D2: a page starred in the selection is the one page under favourites, and leaves them when unstarred. */
    @Test
    fun aStarredPageShowsUnderFavourites() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 2)
        val favourites = pages.findViewById<RecyclerView>(R.id.favouritesAdapter)
        for ((answer, starred) in listOf(R.string.LS_Alerts_AllPages_addToFavourites to 1, R.string.LS_Alerts_AllPages_removeFromFavourites to 0)) {
            AppStart.tap(pages, R.id.pages_select_btn2)
            AppStart.tap(pages.findViewById<RecyclerView>(R.id.recentAdapter).getChildAt(0))
            AppStart.tap(pages, R.id.pagelist_favourite)
            AppStart.tap(pages, pages.getString(answer))
            val shown = { (favourites.adapter as ListAdapter<*, *>).currentList.map { (it as PageInfo).page.id.toString() } }
            assertTrue(AppStart.waitFor { shown().size == starred && shown() == AppStart.rows("SELECT id FROM Page WHERE isFavourite = 1") })
        }
    }

    /** D3: with no date chip, a tag's name finds its page; the "Today" chip alone finds both pages, the untagged one too. */
    @Test
    fun pagesAreFoundByTagAndByDate() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 2)
        AppStart.tap(pages, R.id.pages_select_btn2)
        AppStart.tap(pages.findViewById<RecyclerView>(R.id.recentAdapter).getChildAt(0))
        AppStart.tap(pages, R.id.pagelist_page_tags)
        AppStart.tap(pages, pages.getString(R.string.LS_Alerts_Action_addTags))
        AppStart.pickTags(pages, pages.getString(R.string.red))
        pages.findViewById<View>(R.id.pagesList_EditSearch).requestFocus()
        AppStart.idle(1_000)
        fun found() = (pages.findViewById<RecyclerView>(R.id.pagesFullAdapter).adapter as ListAdapter<*, *>).currentList.map { (it as PageInfo).page.id.toString() }
        AppStart.type(pages, R.id.pagesList_EditSearch, pages.getString(R.string.red))
        assertTrue(AppStart.waitFor { found() == AppStart.rows("SELECT pageID FROM PageTag") })
        AppStart.type(pages, R.id.pagesList_EditSearch, "Tod")
        AppStart.waitFor { AppStart.viewWithText(pages, "Today") != null }
        AppStart.tapRow(pages, "Today")
        assertTrue(AppStart.waitFor { found().size == 2 })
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
