/*
 * Renders one note page into full-size ARGB bitmaps or a single-page PdfDocument, sized by default
 * to the screen's pixel dimensions. As an NDrawerZoneImp it supplies the size and paper and
 * background geometry used by the inherited drawPageBackground and drawStroke, and init runs cals
 * with the page's note type and ID before any drawing. drawBg and drawPen each render one layer;
 * createPreview and createPdf combine them.
 */
package com.galdazo.notes.ui.note.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.n_draw.NDrawerZoneImp
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType

class ExportManager(
    override val mContext: Context,
    val pageFull: PageFull,
    private val nWidth: Int = mContext.resources.displayMetrics.widthPixels,
    private val nHeight: Int = mContext.resources.displayMetrics.heightPixels
) : NDrawerZoneImp {
    override fun realHeight() = nHeight

    override fun realWidth() = nWidth
    /**
     * These zero initializers run before init because they are declared above it, so any value
     * cals assigns to them is not overwritten afterward.
     */
    override var paperScaleX = 0f

    override var paperScaleY = 0f

    override var paperWidth = 0f

    override var paperHeight = 0f

    override var paperOffsetX = 0f

    override var paperOffsetY = 0f

    override var paperMarginLeft = 0f

    override var paperMarginTop = 0f

    override var backgroundOffsetX = 0f

    override var backgroundOffsetY = 0f

    override var backgroundWidth = 0

    override var backgroundHeight = 0

    override var pageBitmap: Bitmap? = null

    init {
        cals(pageFull.page.noteType, pageFull.page.pageID)
    }

    val stokeFulls = pageFull.stokes

    fun drawBg(): Bitmap {
        val bitmap = Bitmap.createBitmap(
            realWidth(), realHeight(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawPageBackground(canvas)
        return bitmap
    }

    fun drawPen(type: SmartDrawViewType): Bitmap {
        val bitmap = Bitmap.createBitmap(
            realWidth(), realHeight(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // ALL keeps every stroke; PEN keeps strokes with filtered pen points and MARKUP those with
        // finger points, so a stroke having both appears under either.
        val strokeList = stokeFulls.filter {
            type == SmartDrawViewType.ALL
                    || (it.getPenPointsFiltered().isNotEmpty() && type == SmartDrawViewType.PEN)
                    || (it.fingerPoints.isNotEmpty() && type == SmartDrawViewType.MARKUP)
        }
        strokeList.forEach { strokeFull ->
            drawStroke(canvas, strokeFull)
        }
        return bitmap
    }

    fun createPreview(): Bitmap {
        // Three full-size bitmaps are allocated per preview; at 1080x2400 each takes 1080*2400*4 =
        // 10,368,000 bytes.
        val bitmap = Bitmap.createBitmap(
            realWidth(), realHeight(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(drawBg(), 0f, 0f, null)
        canvas.drawBitmap(drawPen(SmartDrawViewType.ALL), 0f, 0f, null)
        return bitmap
    }

    fun createPdf(layers: List<ExportLayer>, pageNumber: Int = 1): PdfDocument {
        val document = PdfDocument()
        // The page size uses the pixel width and height as PDF units; the returned document is
        // still open, so the caller writes and closes it.
        val pageInfo = PdfDocument.PageInfo.Builder(realWidth(), realHeight(), pageNumber).create()
        val page = document.startPage(pageInfo)
        if (layers.contains(ExportLayer.BACKGROUND)) {
            page.canvas.drawBitmap(drawBg(), 0f, 0f, null)
        }
        for (elem in stokeFulls) {
            if (elem.getPenPointsFiltered().isNotEmpty() && layers.contains(ExportLayer.PEN)) {
                drawStroke(page.canvas, elem)
            }
            if (elem.fingerPoints.isNotEmpty() && layers.contains(ExportLayer.MARKUP)) {
                drawStroke(page.canvas, elem)
            }
        }
        document.finishPage(page)
        return document
    }
}
