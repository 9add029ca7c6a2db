package com.galdazo.notes.ui.note.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.n_draw.NDrawerZoneImp
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType

/**
 * Width and height default to the screen size. Every bitmap and the PDF page use these dimensions.
 */
class ExportManager(
    override val mContext: Context,
    val pageFull: PageFull,
    private val nWidth: Int = mContext.resources.displayMetrics.widthPixels,
    private val nHeight: Int = mContext.resources.displayMetrics.heightPixels
) : NDrawerZoneImp {
    override fun realHeight() = nHeight

    override fun realWidth() = nWidth
    /**
     * These fields are declared above init so their 0 defaults are set before cals runs. Moved
     * below init, their initializers would overwrite what cals stores.
     */
    private var paperScaleX = 0f
    override fun getPaperScaleX() = paperScaleX
    override fun setPaperScaleX(paperScaleX: Float) {
        this.paperScaleX = paperScaleX
    }

    private var paperScaleY = 0f
    override fun getPaperScaleY() = paperScaleY
    override fun setPaperScaleY(paperScaleY: Float) {
        this.paperScaleY = paperScaleY
    }

    private var paperWidth = 0f
    override fun getPaperWidth() = paperWidth
    override fun setPaperWidth(paperWidth: Float) {
        this.paperWidth = paperWidth
    }

    private var paperHeight = 0f
    override fun getPaperHeight() = paperHeight
    override fun setPaperHeight(paperHeight: Float) {
        this.paperHeight = paperHeight
    }

    private var paperOffsetX = 0f
    override fun getPaperOffsetX() = paperOffsetX
    override fun setPaperOffsetX(paperOffsetX: Float) {
        this.paperOffsetX = paperOffsetX
    }

    private var paperOffsetY = 0f
    override fun getPaperOffsetY() = paperOffsetY
    override fun setPaperOffsetY(paperOffsetY: Float) {
        this.paperOffsetY = paperOffsetY
    }

    private var paperMarginLeft = 0f
    override fun getPaperMarginLeft() = paperMarginLeft
    override fun setPaperMarginLeft(paperMarginLeft: Float) {
        this.paperMarginLeft = paperMarginLeft
    }

    private var paperMarginTop = 0f
    override fun getPaperMarginTop() = paperMarginTop
    override fun setPaperMarginTop(paperMarginTop: Float) {
        this.paperMarginTop = paperMarginTop
    }

    private var backgroundOffsetX = 0f
    override fun getBackgroundOffsetX() = backgroundOffsetX
    override fun setBackgroundOffsetX(backgroundOffsetX: Float) {
        this.backgroundOffsetX = backgroundOffsetX
    }

    private var backgroundOffsetY = 0f
    override fun getBackgroundOffsetY() = backgroundOffsetY
    override fun setBackgroundOffsetY(backgroundOffsetY: Float) {
        this.backgroundOffsetY = backgroundOffsetY
    }

    private var backgroundWidth = 0
    override fun getBackgroundWidth() = backgroundWidth
    override fun setBackgroundWidth(backgroundWidth: Int) {
        this.backgroundWidth = backgroundWidth
    }

    private var backgroundHeight = 0
    override fun getBackgroundHeight() = backgroundHeight
    override fun setBackgroundHeight(backgroundHeight: Int) {
        this.backgroundHeight = backgroundHeight
    }

    private var pageBitmap: Bitmap? = null
    override fun getPageBitmap() = pageBitmap
    override fun setPageBitmap(pageBitmap: Bitmap?) {
        this.pageBitmap = pageBitmap
    }

    /**
     * Runs before stokeFulls is assigned, because initializers run in declaration order.
     */
    init {
        cals(pageFull.page.noteType, pageFull.page.pageID)
    }

    val stokeFulls = pageFull.stokes

    /**
     * Each call allocates a new full-size ARGB_8888 bitmap, 4 bytes per pixel: 1080x1920 is about
     * 8.3 MB.
     */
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
        // ALL keeps every stroke. PEN keeps strokes with filtered pen points, and MARKUP keeps
        // strokes with finger points.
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

    /**
     * Always shows background plus all strokes, regardless of the selected layers. It allocates
     * three full-size bitmaps.
     */
    fun createPreview(): Bitmap {
        val bitmap = Bitmap.createBitmap(
            realWidth(), realHeight(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(drawBg(), 0f, 0f, null)
        canvas.drawBitmap(drawPen(SmartDrawViewType.ALL), 0f, 0f, null)
        return bitmap
    }

    /**
     * The caller owns the returned document and must write and close it.
     */
    fun createPdf(layers: List<ExportLayer>, pageNumber: Int = 1): PdfDocument {
        val document = PdfDocument()
        // Page size uses the pixel dimensions directly as PDF points, e.g. a 1080x1920 screen
        // gives a 1080x1920-point page.
        val pageInfo = PdfDocument.PageInfo.Builder(realWidth(), realHeight(), pageNumber).create()
        val page = document.startPage(pageInfo)
        // Background goes first so strokes paint over it.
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
