/*
 * Each test writes a notebook of type 753 with the simulated pen, opens its pages screen and
 * drives buttons, dialogs and lists through AppStart. Results are read back from the database with
 * raw SQL through AppStart.rows, which gives each row as one comma-joined string. They are also
 * read from the RecyclerView adapters' current lists. Since the app's work finishes off the test
 * thread, most checks poll with waitFor before asserting. The private row helper turns a page
 * number into the view bound for it.
 */
package com.galdazo.notes.ui.note.pages

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.n_draw.NDrawerFragments
import com.galdazo.notes.ui.note.SmartNoteActivity
import com.galdazo.notes.ui.note.trash.TrashPreviewPageActivity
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

/** A written notebook's pages screen, its bottom menu, lock and edit screen with the tag sheet. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PagesJobsTest {
    /**
     * Each test hands this one pen to both started and notebookPages, so the pages written belong
     * to it.
     */
    private val pen = SimulatedPen("9C:7B:D2:17:00:02", "9C:7B:D2:17:00:02", true)

    /** Both pages selected are exported (not with none selected), favoured, tagged and trashed. */
    @Test
    fun selectedPagesAreExportedFavouredTaggedAndTrashed() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 2)
        // The application's shadow records the activities started from it, the share intent
        // included.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // selectAll enters selection and then selects every page; the test calls it again before
        // tagging and before trashing.
        fun selectAll() = AppStart.tap(pages, R.id.pages_select_btn2).also { AppStart.tap(pages, R.id.pages_select_all_btn) }
        // Drains the activities already started while the notebook was built, so the peek and next
        // below see only what sharing starts.
        while (started.nextStartedActivity != null) Unit
        AppStart.tap(pages, R.id.pages_select_btn2)
        AppStart.tap(pages, R.id.pagelist_share)
        // Selection is on but no page is selected, so sharing must start nothing.
        assertNull(started.peekNextStartedActivity())
        AppStart.tap(pages, R.id.pages_select_all_btn)
        assertTrue(pages.findViewById<View>(R.id.pagelist_share).isShown && AppStart.viewWithText(pages, pages.getString(R.string.action_share)) != null)
        AppStart.tap(pages, R.id.pagelist_share)
        val ids = AppStart.rows("SELECT id FROM Page ORDER BY pageID").map { it.toInt() }
        // The page_ids extra must list both page ids in page order, e.g. [id of page 1, id of page
        // 2].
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
        // Each row reads pageID, isFavourite, isTrash and tagID: both pages end favoured, trashed
        // and tagged Red, with one row a page from the PageTag join.
        val done = listOf("1, 1, 1, Red", "2, 1, 1, Red")
        val sql = "SELECT p.pageID, p.isFavourite, p.isTrash, t.tagID FROM Page p JOIN PageTag t ON t.pageID = p.id ORDER BY p.pageID"
        // This wait is not asserted; if the rows never match, the assertEquals below reports the
        // actual rows.
        AppStart.waitFor { AppStart.rows(sql) == done }
        assertEquals(done, AppStart.rows(sql))
    }

    /**
     * The notebook is deactivated after its question ("Cancel" first leaves it): it leaves home for the Notebox; opened
     * there, it is activated with no question, as no other notebook of its type is active.
     */
    @Test
    fun aNotebookIsDeactivatedAndActivated() {
        val main = AppStart.started(pen)
        val pages = AppStart.notebookPages(pen, main, 753, 1)
        // Cancel comes first, so isActive must still read 1; yes follows, after which it reads 0.
        for ((answer, state) in listOf(R.string.LS_Alerts_Action_cancel to "1", android.R.string.yes to "0")) {
            AppStart.tap(pages, R.id.pagelist_lock)
            AppStart.tapDialogButton(pages.getString(answer))
            assertTrue(AppStart.waitFor { AppStart.rows("SELECT isActive FROM notes") == listOf(state) })
        }
        AppStart.back(pages, main)
        // With its one notebook inactive, home shows its empty text.
        assertTrue(AppStart.waitFor { main.findViewById<View>(R.id.homeTextEmptyNote).isShown })
        AppStart.menu(main, R.id.menu_notebox)
        // The Notebox list must hold exactly the one inactive notebook before its first item is
        // tapped.
        assertTrue(AppStart.waitFor { main.findViewById<RecyclerView>(R.id.noteboxs_list)?.adapter?.itemCount == 1 })
        AppStart.tapFirstItem(main)
        val archived = AppStart.follow(main) { it is PagesActivity }
        // No dialog is answered after this tap, and isActive returns to 1.
        AppStart.tap(archived, R.id.pagelist_lock)
        assertTrue(AppStart.waitFor { AppStart.rows("SELECT isActive FROM notes") == listOf("1") })
    }

    /** A page starred in the selection is the one page under favourites, and leaves them when unstarred. */
    @Test
    fun aStarredPageShowsUnderFavourites() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 2)
        val favourites = pages.findViewById<RecyclerView>(R.id.favouritesAdapter)
        // starred is the count the favourites list must reach after each pass: 1 after adding the
        // first recent row, then 0 after removing it.
        for ((answer, starred) in listOf(R.string.LS_Alerts_AllPages_addToFavourites to 1, R.string.LS_Alerts_AllPages_removeFromFavourites to 0)) {
            AppStart.tap(pages, R.id.pages_select_btn2)
            AppStart.tap(pages.findViewById<RecyclerView>(R.id.recentAdapter).getChildAt(0))
            AppStart.tap(pages, R.id.pagelist_favourite)
            AppStart.tap(pages, pages.getString(answer))
            // Page ids are compared as strings with the database's favoured ids, so the list and
            // the table must agree.
            val shown = { (favourites.adapter as ListAdapter<*, *>).currentList.map { (it as PageInfo).page.id.toString() } }
            assertTrue(AppStart.waitFor { shown().size == starred && shown() == AppStart.rows("SELECT id FROM Page WHERE isFavourite = 1") })
        }
    }

    /** With no date chip, a tag's name finds its page; the "Today" chip alone finds both pages, the untagged one too. */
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
        // found reads the page ids shown by the full list, as strings, to compare them with rows.
        fun found() = (pages.findViewById<RecyclerView>(R.id.pagesFullAdapter).adapter as ListAdapter<*, *>).currentList.map { (it as PageInfo).page.id.toString() }
        AppStart.type(pages, R.id.pagesList_EditSearch, pages.getString(R.string.red))
        // The tag's name must narrow the list to the tagged page alone, matched against PageTag's
        // pageID.
        assertTrue(AppStart.waitFor { found() == AppStart.rows("SELECT pageID FROM PageTag") })
        // Typing part of the word brings up the Today chip; with it both pages are found, as both
        // were written during the test.
        AppStart.type(pages, R.id.pagesList_EditSearch, "Tod")
        AppStart.waitFor { AppStart.viewWithText(pages, "Today") != null }
        AppStart.tapRow(pages, "Today")
        assertTrue(AppStart.waitFor { found().size == 2 })
    }

    /** Name and description are stored when the edit screen closes; a blank name keeps the old one. */
    @Test
    fun theNotebookNameAndDescriptionAreEdited() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 1)
        // Pass 1 stores Trip with Lisbon; pass 2 types a blank name, so the name stays Trip while
        // the description becomes Porto. The description typed is the part of stored after the
        // comma.
        for ((name, stored) in listOf("Trip" to "Trip, Lisbon", " " to "Trip, Porto")) {
            AppStart.tap(pages, R.id.pagelist_page_tags)
            // Waits until the name field shows the stored name before typing over it.
            AppStart.waitFor { pages.findViewById<EditText>(R.id.editnote_name)?.text?.isNotEmpty() == true }
            AppStart.type(pages, R.id.editnote_name, name)
            AppStart.type(pages, R.id.editnote_desc, stored.substringAfter(", "))
            // Leaving by back is what saves, so the database is then polled for the one notes row.
            pages.onBackPressed()
            assertTrue(AppStart.waitFor { AppStart.rows("SELECT name, description FROM notes") == listOf(stored) })
        }
    }

    /** Two new tags are made in the tag sheet (a one-letter name is refused) and picked for the notebook. */
    @Test
    fun tagsAreCreatedAndPicked() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 1)
        AppStart.tap(pages, R.id.pagelist_page_tags)
        AppStart.tap(pages, R.id.editnote_tags_container)
        // A has one letter and is refused, so only Work and Home reach UserTag.
        for (name in listOf("Work", "A", "Home")) {
            AppStart.tapRow(pages, pages.getString(R.string.LS_Tags_View_addNewTag))
            AppStart.typeInDialog(name)
            AppStart.tapDialogButton(pages.getString(R.string.LS_Tags_View_save))
        }
        assertTrue(AppStart.waitFor { AppStart.viewWithText(pages, "Home") != null })
        // The query names all three candidates, so a stored A would show up here.
        assertEquals(listOf("Home", "Work"), AppStart.rows("SELECT id FROM UserTag WHERE id IN ('Work', 'A', 'Home') ORDER BY id"))
        AppStart.pickTags(pages, "Work", "Home")
        assertTrue(AppStart.waitFor { AppStart.rows("SELECT tagID FROM NoteTag ORDER BY tagID") == listOf("Home", "Work") })
    }

    /** Page 2 tapped in the notebook's list opens on the page screen; a swipe shows the next written page, two more the previous ones. */
    @Test
    fun aListedPageOpensAndSwipesToTheNextAndPrevious() {
        // Three pages give page 2 a neighbour on each side.
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 3)
        // row looks the page up by pageID 2, not by adapter position 2.
        AppStart.tap(row(pages.findViewById(R.id.recentAdapter), 2))
        val opened = AppStart.follow(pages) { it is SmartNoteActivity } as SmartNoteActivity
        assertTrue(AppStart.waitFor { opened.currentPage?.page?.pageID == 2 })
        val pager = opened.findViewById<View>(R.id.n_drawer_viewpager)
        // shownStrokes counts the strokes of the resumed drawer fragment on the current page, or 0
        // if none matches. The wait therefore also needs the page drawn with its strokes.
        fun shownStrokes() = opened.supportFragmentManager.fragments.filterIsInstance<NDrawerFragments>()
            .singleOrNull { it.isResumed && it.page?.page?.pageID == opened.currentPage?.page?.pageID }?.strokes?.size ?: 0
        // The pager's place in the window, so the touch coordinates land on it.
        val at = IntArray(2).also { pager.getLocationInWindow(it) }
        // Each triple holds the start and end x as fractions of the pager's width, and the page
        // then expected. 0.8 to 0.1 swipes left to page 3, and two swipes right go back to 2 and
        // then 1.
        for ((from, to, shown) in listOf(Triple(0.8f, 0.1f, 3), Triple(0.1f, 0.8f, 2), Triple(0.1f, 0.8f, 1))) {
            val down = SystemClock.uptimeMillis()
            // Six events 20 ms apart: DOWN at step 0, MOVE at steps 1 to 4 and UP at step 5,
            // halfway down the pager. x moves evenly; from 0.8 to 0.1, step 1 lands at 0.8 − 0.7 ×
            // 1/5 = 0.66 of the width.
            for (step in 0..5) opened.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * step,
                when (step) { 0 -> MotionEvent.ACTION_DOWN; 5 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE },
                at[0] + pager.width * (from + (to - from) * step / 5), at[1] + pager.height / 2f, 0))
            // The host draws no frames, so the pager's settling scroll is stepped as each frame would.
            assertTrue("not on page $shown", AppStart.waitFor { pager.computeScroll(); opened.currentPage?.page?.pageID == shown && shownStrokes() > 0 })
        }
    }

    /** The trashed pages show under Recently deleted, one's preview opens, Recover brings it back, Delete forever (after one Cancel) removes the other with its strokes. */
    @Test
    fun trashedPagesArePreviewedRecoveredAndDeletedForever() {
        val pages = AppStart.notebookPages(pen, AppStart.started(pen), 753, 2)
        // first is page 1's id and second is page 2's.
        val (first, second) = AppStart.rows("SELECT id FROM Page ORDER BY pageID")
        AppStart.tap(pages, R.id.pages_select_btn2)
        AppStart.tap(pages, R.id.pages_select_all_btn)
        AppStart.tap(pages, R.id.pagelist_remove)
        AppStart.tapDialogButton(pages.getString(R.string.LS_RecentlyDeletedPages_delete))
        // The recently deleted button shows only once some page is in the trash.
        assertTrue(AppStart.waitFor { pages.findViewById<View>(R.id.pages_recently_deleted_btn).isShown })
        AppStart.tap(pages, R.id.pages_recently_deleted_btn)
        val trash = pages.findViewById<RecyclerView>(R.id.pagestrah_list)
        assertTrue(AppStart.waitFor { trash.adapter?.itemCount == 2 })
        // Page 1's row opens its preview, whose drawer fragment must show page 1.
        AppStart.tap(row(trash, 1))
        val preview = AppStart.follow(pages) { it is TrashPreviewPageActivity } as TrashPreviewPageActivity
        val shown = preview.supportFragmentManager.findFragmentById(R.id.trash_preview_container) as NDrawerFragments
        assertTrue(AppStart.waitFor { shown.page?.page?.id?.toString() == first })
        AppStart.back(preview, pages)
        // In trash selection page 1 is picked and recovered, which leaves page 2 as the one
        // trashed row.
        AppStart.tap(pages, R.id.pages_select_btn2)
        AppStart.tap(row(trash, 1))
        AppStart.tap(pages, R.id.pagestrash_recover_btn)
        assertTrue(AppStart.waitFor { AppStart.rows("SELECT id FROM Page WHERE isTrash = 0") == listOf(first) })
        assertTrue(AppStart.waitFor { trash.adapter?.itemCount == 1 })
        AppStart.tap(pages, R.id.pages_select_btn2)
        AppStart.tap(row(trash, 2))
        // Cancel first must leave page 2; OK then deletes it for good.
        for (answer in listOf(R.string.LS_Wizard_ButtonText_cancel, android.R.string.ok)) {
            AppStart.tap(pages, R.id.pagestrash_delete_btn)
            AppStart.tapDialogButton(pages.getString(answer))
        }
        // The left join keeps pages that have no strokes, so only the first page's id may remain.
        val left = "SELECT p.id, COUNT(s.id) FROM Page p LEFT JOIN Stroke s ON s.pageID = p.id GROUP BY p.id"
        assertTrue(AppStart.waitFor { AppStart.rows(left).map { it.substringBefore(",") } == listOf(first) })
        // The second page's strokes must be gone too; its id is passed as a bind argument.
        assertEquals(listOf("0"), AppStart.rows("SELECT COUNT(*) FROM Stroke WHERE pageID = ?", second))
    }

    /** The row of [list] that shows page [pageID]. */
    private fun row(list: RecyclerView, pageID: Int): View {
        // Finds the adapter position by pageID and returns that holder's view. If the page is
        // missing or its row is not laid out, no holder is found and the !! throws.
        val position = (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as PageInfo).page.pageID == pageID }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
