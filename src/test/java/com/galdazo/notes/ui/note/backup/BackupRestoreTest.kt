/*
 * Both tests run on twoWrittenNotebooks and share oneDriveBackup. That helper signs in to
 * OneDrive, opens the backup settings, moves the cloud choice to OneDrive and proceeds, leaving
 * the backup screen open. The first test snapshots each page's stroke and point counts and backs
 * them up. It empties every table, steps through the restore wizard from OneDrive, and waits until
 * the snapshot reappears. The second test first locks one notebook so the two notebooks differ in
 * isActive. It picks the notebook kinds, turns the trash switch, runs the backup and reads the
 * progress counter.
 */
package com.galdazo.notes.ui.note.backup

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.twoWrittenNotebooks
import com.galdazo.notes.ui.note.restore.RestoreActivity
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Two written notebooks backed up to OneDrive (Menu > Settings > Backup, its cloud set to OneDrive), then restored
 * from there (Menu > Settings > Restore) into the emptied database: the same notebooks, pages and strokes.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class BackupRestoreTest {
    /**
     * One row per page with its notebook type, page number, stroke count and point count; inner
     * joins omit pages without strokes and strokes without points.
     */
    private val written = "SELECT n.noteType, p.pageID, COUNT(DISTINCT s.id), COUNT(d.id) FROM notes n JOIN Page p ON p.noteID = n.id " +
        "JOIN Stroke s ON s.pageID = p.id JOIN stroke_points d ON d.stroke_id = s.id GROUP BY p.id ORDER BY n.noteType"

    /** Signed in to OneDrive, Menu > Settings > Backup with its cloud set to OneDrive: the backup's settings. */
    private fun oneDriveBackup(main: android.app.Activity): android.app.Activity {
        // Sign-in comes first; the backup screen opened after it is expected to offer OneDrive.
        AppStart.signInOneDrive(main)
        AppStart.menu(main, R.id.menu_settings)
        AppStart.tap(main, R.id.menuSettingsBackup)
        val backup = AppStart.follow(main) { it is BackupActivity }
        // Google Drive is tapped before OneDrive, so the choice ends on OneDrive.
        AppStart.tapRow(backup, "Google Drive")
        AppStart.tapRow(backup, "OneDrive")
        AppStart.tap(backup, R.id.export_proceed)
        return backup
    }

    @Test
    fun notebooksBackedUpToOneDriveRestoreIntoAnEmptyDatabase() {
        val pen = SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true)
        val main = AppStart.twoWrittenNotebooks(pen)
        val before = AppStart.rows(written)
        val backup = oneDriveBackup(main)
        // Before its proceed button, the progress panel must still be hidden.
        assertFalse(backup.findViewById<android.view.View>(R.id.backup_progress_panel).isShown)
        AppStart.tap(backup, R.id.backup_button_proceed)
        // The wait for the success toast is not asserted; the restore below shows whether the
        // backup arrived.
        AppStart.waitFor(60_000) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == backup.getString(R.string.LS_Export_Drive_success) }

        // clearAllTables runs on its own thread, joined at once, so the tables are empty before
        // the restore starts.
        Thread { NoteDB.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }.apply { start(); join() }
        AppStart.waitFor { AppStart.rows(written).isEmpty() }
        // The main screen is still on Settings, left there by oneDriveBackup.
        AppStart.tap(main, R.id.menuSettingsRestore)
        val restore = AppStart.follow(main) { it is RestoreActivity }
        AppStart.tap(restore, R.id.restoreBtnNext)
        AppStart.tap(restore, R.id.viewOneDrive)
        AppStart.tap(restore, R.id.restoreBtnNext)
        // The third Next is given 3_000; the selection text is then awaited before it is tapped.
        AppStart.tap(restore, R.id.restoreBtnNext, 3_000)
        AppStart.waitFor { restore.findViewById<android.view.View>(R.id.textSelect).isShown }
        AppStart.tap(restore, R.id.textSelect)
        AppStart.tap(restore, R.id.restoreBtnNext)
        // The OneDrive replacement keeps other tests' backups too; all are restored.
        AppStart.waitFor(60_000) { AppStart.rows(written).containsAll(before) }
        // containsAll, not equality, since extra restored rows are allowed.
        assertTrue(AppStart.rows(written).containsAll(before))
    }

    /** One notebook moved to the Notebox (its pages' lock button): a backup of Notebooks and Notebox, the trash left out, sends both. */
    @Test
    fun eachChosenKindOfNotebookIsBackedUp() {
        val main = AppStart.twoWrittenNotebooks(SimulatedPen("9C:7B:D2:17:00:0B", "9C:7B:D2:17:00:0B", true))
        AppStart.tap(main, R.id.note_image)
        val pages = AppStart.follow(main) { it is com.galdazo.notes.ui.note.pages.PagesActivity }
        // Confirming the lock leaves the two notes rows with isActive 0 and 1, one each.
        AppStart.tap(pages, R.id.pagelist_lock)
        AppStart.tapDialogButton(pages.getString(android.R.string.yes))
        assertTrue(AppStart.waitFor { AppStart.rows("SELECT isActive FROM notes ORDER BY isActive") == listOf("0", "1") })
        AppStart.back(pages, main)
        val backup = oneDriveBackup(main)
        // The kinds row's label is the title string followed by a colon.
        AppStart.tapRow(backup, backup.getString(R.string.LS_ExportDataModule_LayerCell_typeNoteTitle) + ":")
        val trash = backup.getString(R.string.LS_ExportDataModule_LayerCell_noteTrash)
        // The switch labelled with the trash string is the one toggled to leave the trash out.
        AppStart.tap(AppStart.shownViews(backup, android.widget.Switch::class.java).first { it.text == trash })
        AppStart.tap(backup, R.id.export_proceed)
        AppStart.tap(backup, R.id.backup_button_proceed)
        AppStart.waitFor(60_000) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == backup.getString(R.string.LS_Export_Drive_success) }
        // The last word of the progress text, "(2/2)", shows both notebooks were sent.
        assertEquals("(2/2)", backup.findViewById<android.widget.TextView>(R.id.backup_progress_text).text.split(' ').last())
    }
}
