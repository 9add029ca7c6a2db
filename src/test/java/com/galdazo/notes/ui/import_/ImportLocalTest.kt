package com.galdazo.notes.ui.import_

import android.view.View
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.answer
import com.galdazo.notes.pickFolder
import com.galdazo.notes.sharedStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Menu > Settings > Transfer from this device (the phone turned while the source sheet shows): the folder picked (after a wrong one, refused), Documents/Galdazo,
 * holds the legacy app's folder with two notebooks, each a folder with its zipped .neonotes file; their pages and dots land in the database.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ImportLocalTest {
    /** A legacy notebook [type] in [folder]: NoteInfo.xml, Tag.xml and Data/<page>.page_store/page.data, one stroke of [dots] dots a page. */
    private fun legacyNotebook(folder: File, type: Int, dots: Map<Int, Int>) {
        folder.mkdirs()
        ZipOutputStream(File(folder, "${folder.name}.neonotes").outputStream()).use { zip ->
            fun entry(name: String, bytes: ByteArray) { zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() }
            entry("NoteInfo.xml", "<NoteInfo><notebookId>$type</notebookId><createdDate>1600000000000</createdDate><lastModifiedDate>1600000000000</lastModifiedDate></NoteInfo>".toByteArray())
            entry("Tag.xml", "<Tags></Tags>".toByteArray())
            for ((page, count) in dots) entry("Data/$page.page_store/page.data", ByteBuffer.allocate(67 + 13 * count).order(ByteOrder.LITTLE_ENDIAN).apply {
                put("neo".toByteArray()).putInt(1).putInt(type).putInt(page).putInt(63).putInt(88).putLong(1600000000000).putLong(1600000000000 + page).put(0).putInt(1)
                put(0).putInt(0xFF000000.toInt()).put(2).putInt(count).putLong(1600000000000 + 1000L * page * type)
                repeat(count) { putFloat(10f + it).putFloat(20f).putFloat(0.5f).put(5) }
                put(0).putInt(0)
            }.array())
        }
    }

    @Test
    fun legacyNotebooksAreImported() {
        val folder = AppStart.sharedStorage("Documents/Galdazo/GaldazoNotes(DO NOT MODIFY)")
        legacyNotebook(File(folder, "Trip"), 700, mapOf(1 to 3, 2 to 2))
        legacyNotebook(File(folder, "Work"), 701, mapOf(5 to 4))
        val main = AppStart.home()
        AppStart.menu(main, R.id.menu_settings)
        AppStart.tap(main, R.id.menuSettingsTransfer)
        val opened = AppStart.follow(main) { it is ImportActivity }
        // The phone turns while the source sheet is open: it shows again, and closing it leaves the source as it was.
        AppStart.tap(AppStart.shownViews(opened, View::class.java).first { it.id == R.id.importStartType })
        val import = AppStart.rotated(opened)
        AppStart.tap(AppStart.shownViews(import, View::class.java).first { it.id == R.id.btn_locally })
        AppStart.tap(import, R.id.importBtnNext)
        AppStart.tap(import, R.id.importBtnNext)
        AppStart.pickFolder(import, R.id.localMigrateDetailAccess, "Download")
        assertEquals("Invalid path", ShadowToast.getTextOfLatestToast())
        AppStart.pickFolder(import, R.id.localMigrateDetailAccess, "Documents/Galdazo")
        AppStart.tap(import, R.id.importBtnNext)
        AppStart.tap(import, R.id.importBtnNext)
        AppStart.waitFor { import.findViewById<View>(R.id.textSelect).isShown }
        AppStart.tap(import, R.id.textSelect)
        AppStart.tap(import, R.id.importBtnNext)
        AppStart.answer(import, import.getString(R.string.LS_Alerts_Action_no))
        assertEquals(listOf("Trip, 1, 3", "Trip, 2, 2", "Work, 5, 4"), AppStart.rows("SELECT n.name, p.pageID, COUNT(d.id) FROM notes n " +
            "JOIN Page p ON p.noteID = n.id JOIN stroke s ON s.pageID = p.id JOIN stroke_points d ON d.stroke_id = s.id GROUP BY p.id ORDER BY n.name, p.pageID"))
    }
}
