package com.galdazo.notes.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.galdazo.notes.GaldazoData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app updated over an install whose database is still version 6: the database opens, and each page gets its notebook's type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteDbUpgradeTest {
    @Test
    fun aVersion6DatabaseIsUpgradedWhenOpened() {
        val app = RuntimeEnvironment.getApplication()
        GaldazoData.context = app
        // Version 6's tables: today's without the columns that versions 7 to 9 add.
        val old = Room.databaseBuilder(app, NoteDB::class.java, "note.db").build()
        runBlocking { old.pageDao.save(Page(pageID = 1, noteID = old.noteDao.save(Note(noteType = 753, cover = null, name = "Notebook", pageCount = 1)).toInt(), noteType = 0)) }
        old.close()
        SQLiteDatabase.openDatabase(app.getDatabasePath("note.db").path, null, 0).use { db ->
            for ((table, column) in listOf("notes" to "cover", "notes" to "calendarIntroShowed", "notes" to "connectedCalendar",
                    "Page" to "noteType", "PageTranscription" to "ignored", "PageCalendar" to "ignored"))
                db.execSQL("ALTER TABLE $table DROP COLUMN $column")
            db.version = 6
        }
        // The database as a new process opens it; the instance is dropped again after, for the tests that follow.
        val instance = NoteDB::class.java.getDeclaredField("instance").apply { isAccessible = true }
        instance.set(null, null)
        val db = NoteDB.getInstance(app)
        assertEquals(listOf(753), db.openHelper.readableDatabase.query("SELECT noteType FROM Page").use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } })
        db.close()
        instance.set(null, null)
    }
}
