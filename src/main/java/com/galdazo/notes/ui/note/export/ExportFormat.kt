/*
 * Enumerates export formats, each with a fixed English name in nName and a localized title from
 * getTitle. getTitle reads string resources through a nullable Context, and the combined entries
 * join two resource strings with an ampersand. The companion picks the default cloud target and
 * the default target list from FlavorController.isGoogleAvailable, checked again on every read.
 */
package com.galdazo.notes.ui.note.export

import android.content.Context
import com.galdazo.notes.R
import meldeto.FlavorController
import java.io.Serializable

enum class ExportFormat(
    val nName: String
) : Serializable {
    JPG("JPEG"),
    PNG("PNG"),
    TEXT("Text"),
    CURVES("Curves"),
    TEXT_CURVES("Curves & Text"),
    PLAIN_TEXT("Plain text"),
    IMAGE("Image"),
    DIAGRAM("Diagram"),
    DIAGRAM_PLAIN("Diagram & Plain text"),
    GOOGLE_DRIVE("Google Drive"),
    ONE_DRIVE("Microsoft OneDrive"),
    VIDEO_LAPSE("Time-Lapse video"),
    VIDEO_REAL("Real Time video"),
    ;

    /**
     * Single-resource entries give null when context is null, while the video entries give fixed
     * English text whatever the context.
     */
    fun getTitle(context: Context?): CharSequence? = when (this) {
        JPG -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_imageJPG)

        PNG -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_imagePNG)

        TEXT -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_pdfText)

        CURVES -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_pdfCurves)

        // String concatenation on nullable strings writes a missing part as the text "null", so a
        // null context yields "null & null" here rather than null.
        TEXT_CURVES -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_pdfCurves) + " & " + context?.getString(
            R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_pdfText
        )

        PLAIN_TEXT -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_docxPlainText)

        IMAGE -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_pptxImage)

        DIAGRAM -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_docxDiagram)

        DIAGRAM_PLAIN -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_docxDiagram) + " & " + context?.getString(
            R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_docxPlainText
        )

        GOOGLE_DRIVE -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_GDrive)

        ONE_DRIVE -> context?.getString(R.string.LS_ExportDataModule_ContentCell_ContentCellSubtitle_OneDrive)

        VIDEO_LAPSE -> "Time-Lapse" // TODO ("get localized string")
    VIDEO_REAL -> "Real Time" // TODO ("get localized string")
    }

    companion object {
        /**
         * This getter runs the flavor check on each access: Google Drive when Google is available,
         * OneDrive otherwise.
         */
        val default: ExportFormat get() = if (FlavorController.isGoogleAvailable) GOOGLE_DRIVE else ONE_DRIVE
        /**
         * Each read builds a new mutable list: both cloud targets when Google is available, or
         * OneDrive alone.
         */
        val defaultList
            get() = if (FlavorController.isGoogleAvailable) arrayListOf(
                GOOGLE_DRIVE,
                ONE_DRIVE
            ) else arrayListOf(ONE_DRIVE)
    }
}
