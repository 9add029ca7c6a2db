/*
 * Opens the export screen for a simulated pen that has a PIN and a device name, then exports as
 * SVG. It then polls the shown dialogs until the warning text appears.
 */
package com.galdazo.notes.ui.note.export

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A written page exported as SVG, which the handwriting engine refuses, ends in the failure alert. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ExportFailureTest {

    @After
    fun stop() {
        // Koin is stopped after each test so the next test can start its own container; starting
        // it while one is still running throws.
        stopKoin()
    }

    @Test
    fun aRefusedExportShowsTheFailureAlert() {
        val export = AppStart.exportScreen(SimulatedPen("C0:FF:EE:00:01:01", "C0:FF:EE:00:01:02", true).apply { pin = "1234"; deviceName = "Smart Pen" })
        AppStart.exportAs(export, export.getString(R.string.LS_ExportDataModule_MainCellTitle_svg))
        val failed = export.getString(R.string.LS_ExportDataModule_Alert_Warning)
        // With no time given, waitFor polls until its own limit, and the assertion fails if the
        // warning never shows.
        assertTrue(AppStart.waitFor { failed in AppStart.dialogTexts() })
    }
}
