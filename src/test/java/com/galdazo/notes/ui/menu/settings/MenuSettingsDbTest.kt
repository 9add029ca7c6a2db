/*
 * Both tests start from twoWrittenNotebooks and use the settings screen's database entry. A tap
 * opens a chooser. The test pulls the stream Uri out of the chooser's wrapped intent and reads the
 * file with that name from filesDir as a zip. It then opens the extracted note.db with SQLite to
 * read the notebook types. A long press asks before cleaning. The test adds one extra row to each
 * of four tables, cancels once and finds nothing removed. It then confirms and expects every count
 * to fall back to its written value.
 */
package com.galdazo.notes.ui.menu.settings

import android.content.Intent
import android.net.Uri
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.database.Page
import com.galdazo.notes.twoWrittenNotebooks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipInputStream

/** Menu > Settings' database entry: a tap shares the database and its config, a long press cleans up phantom rows. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class MenuSettingsDbTest {
    @Test
    fun sharedZipHoldsTheDatabaseAndConfig() {
        val main = AppStart.twoWrittenNotebooks(SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true))
        AppStart.menu(main, R.id.menu_settings)
        AppStart.tap(main, R.id.menuSettingsBackupDb, 3_000)
        // The started activity is the chooser; the share intent sits in its EXTRA_INTENT, and the
        // zip's Uri sits in that intent's EXTRA_STREAM.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val zip = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val entries = mutableMapOf<String, ByteArray>()
        // generateSequence stops when nextEntry returns null; readBytes reads only the entry the
        // stream is positioned on.
        ZipInputStream(File(main.filesDir, zip.lastPathSegment!!).inputStream()).use { z -> generateSequence { z.nextEntry }.forEach { entries[it.name] = z.readBytes() } }
        // Set equality: exactly these two entries, neither missing nor extra.
        assertEquals(setOf("note.db", "config.txt"), entries.keys)
        val copy = File.createTempFile("shared", ".db").apply { writeBytes(entries["note.db"]!!) }
        // List(c.count) steps the cursor once per row before reading column 0; ORDER BY makes the
        // comparison independent of insertion order.
        val notes = android.database.sqlite.SQLiteDatabase.openDatabase(copy.path, null, 0)
            .use { db -> db.rawQuery("SELECT noteType FROM notes ORDER BY noteType", null).use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } } }
        assertEquals(listOf(700, 701), notes)
    }

    /**
     * A long press on the same entry; backing out of its question removes nothing, "ok" removes the phantom rows (a
     * trashed page never edited, a stroke's double, pen and finger points with short ids) and keeps the written ones.
     */
    @Test
    fun cleanupRemovesOnlyPhantomRows() {
        val main = AppStart.twoWrittenNotebooks(SimulatedPen("9C:7B:D2:17:00:06", "9C:7B:D2:17:00:06", true))
        // Four counts in a fixed table order, so the lists below compare table by table.
        val count = { listOf("Page", "stroke", "stroke_points", "finger_stroke_points").map { AppStart.rows("SELECT COUNT(*) FROM $it").single().toInt() } }
        val written = count()
        val db = NoteDB.getInstance(RuntimeEnvironment.getApplication())
        runBlocking(Dispatchers.IO) {
            // The stroke is saved again with id 0, which must add a row: the check after the
            // cancel expects every table at written plus one.
            val stroke = db.stokeDao.stokes(AppStart.rows("SELECT pageID FROM stroke LIMIT 1").single().toInt()).first().stroke
            db.stokeDao.save(stroke.copy(id = 0))
            db.pageDao.save(Page(pageID = 9, noteID = stroke.noteID, noteType = 700, editDate = 5, cloudTime = 5, isTrash = true))
            db.drawPointDao.save(DrawPoint(42, stroke.id, 1f, 1f, 18, 200))
            db.fingerDrawPointDao.save(FingerDrawPoint(7, stroke.id, 1f, 1f, 18))
        }
        AppStart.menu(main, R.id.menu_settings)
        val entry = main.findViewById<android.view.View>(R.id.menuSettingsBackupDb)
        entry.performLongClick()
        // The wait lets the question dialog show; cancelling it is the back-out path.
        AppStart.idle(500)
        ShadowDialog.getLatestDialog().cancel()
        AppStart.idle(1_000)
        assertEquals(written.map { it + 1 }, count())
        entry.performLongClick()
        AppStart.idle(500)
        AppStart.tapDialogButton("ok")
        // Four phantom rows, one per table, give the expected message count.
        assertTrue(AppStart.waitFor { "4 items deleted from db" in AppStart.dialogTexts() })
        assertEquals(written, count())
    }
}
