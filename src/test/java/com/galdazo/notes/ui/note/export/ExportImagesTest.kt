package com.galdazo.notes.ui.note.export

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Switch
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import java.nio.ByteBuffer
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A notebook's two written pages exported as separate PNG images of the pen layer (with no layer on, the layers screen
 * can't proceed): the share sheet gets one image a page, named after the notebook and page, the paper's size.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ExportImagesTest {
    @Test
    fun pagesExportedAsImages() {
        val pen = SimulatedPen("9C:7B:D2:17:00:06", "9C:7B:D2:17:00:06", true)
        val export = AppStart.exportScreen(AppStart.notebookPages(pen, AppStart.started(pen), 753, 2))
        AppStart.tapRow(export, export.getString(R.string.LS_ExportDataModule_MainCellTitle_image))
        AppStart.tapRow(export, export.getString(R.string.LS_ExportDataModule_LayerCell_layersTitle) + ":")
        AppStart.tap(export, R.id.fragment_dialog_export_layers_sw_all)
        assertFalse(export.findViewById<View>(R.id.export_proceed).isEnabled)
        AppStart.tap(AppStart.shownViews(export, Switch::class.java).first { it.text == export.getString(R.string.LS_ExportDataModule_LayerCell_penPLus) })
        AppStart.tap(export, R.id.export_proceed)
        AppStart.tapRow(export, export.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellTitle_format) + ":")
        AppStart.tapRow(export, ExportFormat.PNG.getTitle(export).toString())
        AppStart.tap(export, R.id.export_proceed)
        AppStart.tap(export, R.id.export_proceed)
        AppStart.tapDialogButton(export.getString(R.string.LS_ExportDataModule_Start_Alert_Warning_Button_Ok))
        AppStart.waitFor(60_000) { export.isFinishing }
        val shared = shadowOf(export).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        val notebook = AppStart.rows("SELECT name FROM notes").single()
        // One image a page, named after the notebook and the page number
        assertEquals(listOf("${notebook}Page 1", "${notebook}Page 2"), shared.map { it.lastPathSegment!!.substringBefore("__") })
        shared.forEach { uri ->
            val bytes = java.io.File(export.cacheDir, uri.lastPathSegment!!).readBytes()
            val png = ByteBuffer.wrap(bytes)
            assertEquals(0x89504E47.toInt(), png.getInt(0))
            // The page size of the paper, ten pixels a unit (63 x 88), with the pen's stroke on a white page
            assertEquals(listOf(630, 880), listOf(png.getInt(16), png.getInt(20)))
            val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
            assertTrue(pixels.any { it == Color.WHITE })
            assertTrue(pixels.any { it != Color.WHITE })
        }
    }
}
