package com.galdazo.notes.ui.note.export

import android.view.View
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A notebook's three pages exported all in one, arranged by page number downwards and page 2 removed in its preview
 * (a first "No" keeps it): back on the arranged list no progress shows, and the text file lists pages 3 and 1. The all-in-one PDF can't run here: Robolectric's
 * PdfDocument makes no native document ("document is closed!"), so the page list is read from the text export.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ExportRearrangeTest {
    @Test
    fun arrangedPagesAreExportedInThatOrder() {
        val pen = SimulatedPen("9C:7B:D2:17:00:05", "9C:7B:D2:17:00:05", true)
        val export = AppStart.exportScreen(AppStart.notebookPages(pen, AppStart.started(pen), 700, 3))
        AppStart.exportAs(export, export.getString(R.string.LS_ExportDataModule_MainCellTitle_text))
        AppStart.tap(export, R.id.export_pagereglament_sorte_btn)
        AppStart.tap(AppStart.shownViews(export, View::class.java).first { it.id == R.id.export_pagereglament_sorte_by_pagenumber_container })
        assertEquals(listOf("3", "2", "1"), AppStart.visibleTexts(export).filter { it.toIntOrNull() != null })
        AppStart.tapRow(export, "2")
        AppStart.tap(export, R.id.export_proceed)
        AppStart.tapDialogButton(export.getString(R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Pages_Alert_Button_No))
        assertNotNull(AppStart.viewWithText(export, "${export.getString(R.string.LS_Draw_page)} 2"))
        AppStart.tap(export, R.id.export_proceed)
        AppStart.tapDialogButton(export.getString(R.string.LS_ExportDataModule_MultiPage_Action_PagesRearrangement_Delete_Pages_Alert_Button_Ok))
        assertTrue(AppStart.waitFor { AppStart.shownViews(export, View::class.java).any { it.id == R.id.export_pagereglament_pageslist } })
        assertTrue(AppStart.shownViews(export, View::class.java).none { it.id == R.id.export_pagereglament_pb })
        AppStart.tap(export, R.id.export_proceed)
        AppStart.tapDialogButton(export.getString(R.string.LS_ExportDataModule_Start_Alert_Warning_Button_Ok))
        val text = { export.cacheDir.walk().firstOrNull { it.name.endsWith(".txt") && it.length() > 0 } }
        AppStart.waitFor(60_000) { text() != null }
        assertEquals(listOf("Page 3", "Page 1"), text()!!.readLines().filter { it.startsWith("Page ") })
    }
}
