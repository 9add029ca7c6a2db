package com.galdazo.notes.ui.menu.settings

import android.content.Intent
import android.net.Uri
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.twoWrittenNotebooks
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.zip.ZipInputStream

/** I5: Menu > Settings' database entry shares the database (with the two written notebooks) and its config as a zip. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class MenuSettingsDbTest {
    @Test
    fun sharedZipHoldsTheDatabaseAndConfig() {
        val main = AppStart.twoWrittenNotebooks(SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true))
        AppStart.menu(main, R.id.menu_settings)
        AppStart.tap(main, R.id.menuSettingsBackupDb, 3_000)
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val zip = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val entries = mutableMapOf<String, ByteArray>()
        ZipInputStream(File(main.filesDir, zip.lastPathSegment!!).inputStream()).use { z -> generateSequence { z.nextEntry }.forEach { entries[it.name] = z.readBytes() } }
        assertEquals(setOf("note.db", "config.txt"), entries.keys)
        val copy = File.createTempFile("shared", ".db").apply { writeBytes(entries["note.db"]!!) }
        val notes = android.database.sqlite.SQLiteDatabase.openDatabase(copy.path, null, 0)
            .use { db -> db.rawQuery("SELECT noteType FROM notes ORDER BY noteType", null).use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } } }
        assertEquals(listOf(700, 701), notes)
    }
}
