/*
 * A simulated pen starts the app and fills two notebooks. Each is moved to the trash from its
 * pages screen, and the test polls the notes table until both rows show isExits 0. In the trash
 * bin's select mode, the first row is restored. The remaining row is then cleared: the prompt is
 * answered Cancel once and ok once. The final SQL checks that one page is left in total, and that
 * it belongs to the restored notebook.
 */
package com.galdazo.notes.ui.menu.notetrash

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.ui.note.pages.PagesActivity
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Two notebooks moved to the trash from their pages screens; in the trash bin one is restored, one cleared. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class NoteTrashTest {
    @Test
    fun aTrashedNotebookIsRestoredAndAnotherCleared() {
        val pen = SimulatedPen("9C:7B:D2:17:00:03", "9C:7B:D2:17:00:03", true)
        val main = AppStart.started(pen)
        // Taps remove, confirms with the delete string and waits for the pages screen to finish;
        // the result of finished is not asserted here.
        fun trash(pages: Activity) {
            AppStart.tap(pages, R.id.pagelist_remove)
            AppStart.tapDialogButton(pages.getString(R.string.LS_RecentlyDeletedPages_delete))
            AppStart.finished(pages)
        }
        trash(AppStart.notebookPages(pen, main, 753, 1))
        AppStart.write(pen, 700, 1)
        // The first notebook came through notebookPages; this one is reached by its cover on the
        // main screen, which the test waits on before tapping.
        AppStart.waitFor { main.findViewById<android.view.View>(R.id.note_image)?.isShown == true }
        AppStart.tap(main, R.id.note_image)
        trash(AppStart.follow(main) { it is PagesActivity })
        assertTrue(AppStart.waitFor { AppStart.rows("SELECT isExits FROM notes") == listOf("0", "0") })

        AppStart.menu(main, R.id.menu_trashbin)
        val list = main.findViewById<RecyclerView>(R.id.notetrash_list)
        AppStart.tap(main, R.id.notetrash_select_btn)
        AppStart.tap(list.getChildAt(0))
        AppStart.tap(main, R.id.notetrash_restore)
        AppStart.waitFor { list.childCount == 1 }
        AppStart.tap(list.getChildAt(0))
        // Clear is tapped twice, first answered with cancel and then with ok, so the cancelling
        // path runs before the one that removes the row.
        for (answer in listOf(R.string.LS_Alerts_Action_cancel, R.string.LS_Alerts_Action_ok)) {
            AppStart.tap(main, R.id.notetrash_clear)
            AppStart.tapDialogButton(main.getString(answer))
        }
        // Inner joins keep only notes that still own a page, so a cleared notebook with no pages
        // left drops out of this result entirely.
        val kept = "SELECT n.isExits, COUNT(p.id) FROM notes n JOIN Page p ON p.noteID = n.id GROUP BY n.id"
        assertTrue(AppStart.waitFor { AppStart.rows("SELECT COUNT(*) FROM Page") == listOf("1") })
        // One row "1, 1": only the restored notebook remains, with isExits back at 1 and its
        // single page.
        assertEquals(listOf("1, 1"), AppStart.rows(kept))
    }
}
