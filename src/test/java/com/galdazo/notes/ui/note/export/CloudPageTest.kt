/*
 * Signs in to OneDrive from home, then opens the export screen for a simulated pen. It taps the
 * Cloud cell and picks OneDrive in the storage list after Google Drive, then proceeds twice. It
 * waits for the screen to finish and checks that the provider lists exactly one notebook.
 */
package com.galdazo.notes.ui.note.export

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The export screen's "Cloud", its storage set to OneDrive: the written page's notebook lands in OneDrive's backup folder. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class CloudPageTest {
    @Test
    fun pageSavedToOneDrive() {
        AppStart.signInOneDrive(AppStart.home())
        val export = AppStart.exportScreen(SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true))
        var cloud: android.view.View = AppStart.viewWithText(export, export.getString(R.string.LS_ExportDataModule_MainCellTitle_drive))!!
        // The found view holds the label text rather than taking the tap, so the loop climbs
        // parents until it reaches the ExportTypeBtn; a parent that is not a View ends the climb
        // with a cast exception.
        while (cloud !is ExportTypeBtn) cloud = cloud.parent as android.view.View
        AppStart.tap(cloud)
        AppStart.tapRow(export, "Google Drive")
        AppStart.tapRow(export, "OneDrive")
        AppStart.tap(export, R.id.export_proceed)
        AppStart.tap(export, R.id.export_proceed)
        // The provider's notes are listed on a new thread that is joined at once, so each call of
        // saved blocks until the names are read. It is called only after the screen has finished.
        val saved = { var names: List<String> = emptyList()
            Thread { names = CloudProviderManager.getProvider(CloudType.ONE_DRIVE)!!.listNotes.map { it.name } }.apply { start(); join() }
            names }
        // The result of this wait is not asserted; a slow upload shows up as a wrong count in the
        // assertion below.
        AppStart.waitFor(60_000) { export.isFinishing }
        assertEquals(1, saved().size)
    }
}
