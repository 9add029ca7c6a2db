/*
 * Turns pen page coordinates from the pen SDK's page metadata into view coordinates, and loads a
 * page background image sized to fit the view. cals must run first, with the view already sized.
 * It fills the paper size, margins, offsets and scales, then the background size and centering
 * offsets, and every conversion method reads those fields. Dot and widget conversions subtract the
 * paper offset, multiply by nScale and add the background offset. Bubble-symbol conversions
 * subtract the margins and scale by background size over paper size instead.
 */
package com.galdazo.notes.n_draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.RectF
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.repository.MyScriptConf
import com.galdazo.notes.util.Const
import com.galdazo.notes.util.GlobalValue
import java.io.File
import java.io.FileInputStream
import kr.neolab.sdk.metadata.MetadataCtrl

interface NDrawerCalc {
    val metadataCtrl: MetadataCtrl
        get() = MetadataCtrl.getInstance()
    /**
     * The smaller axis scale keeps the whole page inside the view. For example, a 1000x1000 view
     * with 100x200 paper gives scales 10 and 5, so nScale is 5.
     */
    val nScale: Float
        get() = minOf(paperScaleX, paperScaleY)
    /**
     * Gives a blank bitmap the size of the view until cals has stored a scaled one.
     */
    val pageBg: Bitmap
        get() = pageBitmap ?: Bitmap.createBitmap(realWidth(), realHeight(), Bitmap.Config.ARGB_8888)

    var backgroundWidth: Int
    var backgroundHeight: Int
    var paperWidth: Float
    var paperHeight: Float
    var paperScaleX: Float
    var paperScaleY: Float
    var backgroundOffsetX: Float
    var backgroundOffsetY: Float
    var paperMarginLeft: Float
    var paperMarginTop: Float
    var paperOffsetX: Float // non scaled paper offset
    var paperOffsetY: Float // non scaled paper offset
    var pageBitmap: Bitmap?
    val mContext: Context

    fun realWidth(): Int
    fun realHeight(): Int
    /**
     * Does nothing while the view has no width or height, so every field keeps its previous value.
     */
    fun cals(noteType: Int, pageType: Int) {
        if (realHeight() > 0 && realWidth() > 0) {
            paperWidth = metadataCtrl.getPageWidth(noteType, pageType)
            paperHeight = metadataCtrl.getPageHeight(noteType, pageType)
            paperMarginLeft = metadataCtrl.getPageMarginLeft(noteType, pageType)
            paperMarginTop = metadataCtrl.getPageMarginTop(noteType, pageType)
            val nOffsectLeft = metadataCtrl.getNoteOffsetLeft(noteType)
            val nOffsectTop = metadataCtrl.getNoteOffsetTop(noteType)
            // Offsets are margin minus the note offset, in unscaled paper units.
            paperOffsetX = paperMarginLeft - nOffsectLeft
            paperOffsetY = paperMarginTop - nOffsectTop
            paperScaleX = realWidth() / paperWidth
            paperScaleY = realHeight() / paperHeight
            var bgFile = findPageBitmap(mContext, noteType, pageType)
            if (bgFile == null)
                // With no image for this exact page type, it falls back to the image for type 2
                // (even pages) or type 1 (odd pages).
                bgFile = findPageBitmap(mContext, noteType, if (pageType % 2 == 0) 2 else 1)
            val bitmap = if (bgFile != null) {
                val inputStream = try {
                    FileInputStream(bgFile)
                } catch (e: Exception) {
                    // Returns with the paper fields already updated but the background fields and
                    // pageBitmap unchanged.
                    return
                }
                val bmp = BitmapFactory.decodeStream(inputStream)
                inputStream.close()
                bmp ?: Bitmap.createBitmap(realWidth(), realHeight(), Bitmap.Config.ARGB_8888)
            } else Bitmap.createBitmap(realWidth(), realHeight(), Bitmap.Config.ARGB_8888)
            // Here bitmap.width cancels out, so the width is paperWidth * nScale whatever the
            // image size. Paper 100x200 with nScale 5 gives 500x1000, and a 1000x1000 view then
            // centers it at offsets 250 and 0 (integer division).
            backgroundWidth = (bitmap.width * (nScale / (bitmap.width / paperWidth))).toInt()
            backgroundHeight = (bitmap.height * (nScale / (bitmap.height / paperHeight))).toInt()
            backgroundOffsetX = ((realWidth() - backgroundWidth) / 2).toFloat()
            backgroundOffsetY = ((realHeight() - backgroundHeight) / 2).toFloat()
            if (backgroundHeight > 0 && backgroundWidth > 0) {
                pageBitmap =
                    Bitmap.createScaledBitmap(bitmap, backgroundWidth, backgroundHeight, true)
                if (pageBitmap == null)
                    pageBitmap = Bitmap.createBitmap(realWidth(), realHeight(), Bitmap.Config.ARGB_8888)
            }
        }
    }

    /**
     * Example: pageX 20, paperOffsetX 10, nScale 5 and backgroundOffsetX 250 give 300.
     */
    fun getDotX(dot: DrawPoint): Float =
        (dot.pageX - paperOffsetX) * nScale + backgroundOffsetX

    fun getDotY(dot: DrawPoint): Float =
        (dot.pageY - paperOffsetY) * nScale + backgroundOffsetY

    fun getWidgetX(x: Float): Float =
        (x - paperOffsetX) * nScale + backgroundOffsetX

    fun getWidgetY(y: Float): Float =
        (y - paperOffsetY) * nScale + backgroundOffsetY

    /**
     * Finger coordinates are only scaled; no paper or background offset is applied.
     */
    fun getFingerDotX(x: Float): Float =
        x * nScale

    fun getFingerDotY(y: Float): Float =
        y * nScale

    fun getWidgetHeight(height: Float): Float =
        height * nScale

    fun getWidgetWidth(width: Float): Float =
        width * nScale

    /**
     * Measures from the page margin rather than paperOffsetX. backgroundWidth / paperWidth equals
     * nScale except for the Int truncation of backgroundWidth.
     */
    fun getBubbleSymbolX(x: Float): Float =
        (x - paperMarginLeft) * (backgroundWidth / paperWidth) + backgroundOffsetX

    fun getBubbleSymbolY(y: Float): Float =
        (y - paperMarginTop) * (backgroundHeight / paperHeight) + backgroundOffsetY

    fun getBubbleSymbolWidth(width: Float): Float =
        width * (backgroundWidth / paperWidth)

    fun getBubbleSymbolHeight(height: Float): Float =
        height * (backgroundHeight / paperHeight)


    /**
     * The cell rectangle is mapped from the margin origin, while the word center is mapped from
     * the paper-offset origin. Both then use the background scale.
     */
    fun isCalendarCellContainsMyScriptWord(
        rectF: RectF,
        wordCenterDot: PointF
    ): Boolean {
        val recF = RectF(
            getBubbleSymbolX(rectF.left),
            getBubbleSymbolY(rectF.top),
            getBubbleSymbolX(rectF.right),
            getBubbleSymbolY(rectF.bottom)
        )
        return recF.contains(
            (wordCenterDot.x - paperOffsetX) * (backgroundWidth / paperWidth) + backgroundOffsetX,
            (wordCenterDot.y - paperOffsetY) * (backgroundHeight / paperHeight) + backgroundOffsetY
        )
    }

    /**
     * Reverses only the scaling, not the offsets added by getWidgetX.
     */
    fun screenXToPageX(x: Float): Float =
        x / nScale

    fun screenYToPageY(y: Float): Float =
        y / nScale

    /**
     * Any index outside the thickness table uses 1. The size is scaled by view width over display
     * width, so a 540px view on a 1080px display halves it.
     */
    fun getPenThinkenss(index: Int): Float {
        val penSize = if (index > -1 && index < Const.PEN_THICKNESS_LEVEL_VALUE.size)
            Const.PEN_THICKNESS_LEVEL_VALUE[index].toFloat()
        else 1f
        return (penSize * realWidth()) / GaldazoData.context.resources.displayMetrics.widthPixels
    }

    /**
     * A locked stroke gets a fixed width from its thickness level. Otherwise the width follows pen
     * pressure, scaled by paperScaleX.
     */
    fun penPointWidth(point: DrawPoint, stroke: Stroke): Float =
        if (stroke.isLockThickness)
            getPenThinkenss(stroke.thinkess)
        else
            GlobalValue.getPressureFactor(point.penPressure) * paperScaleX *
                Const.PEN_THICKNESS_LEVEL_VALUE[stroke.thinkess] * GlobalValue.LINE_THICKNESS_SCALE

    /**
     * Returns the first file in listing order, inside the note type's folder, whose name matches
     * the pattern with three digits and the page type. Returns null if that folder does not exist.
     */
    private fun findPageBitmap(mContext: Context, noteType: Int, pageType: Int): File? {
        val suRoot = File(MyScriptConf.notesDir(mContext), noteType.toString())
        if (!suRoot.exists()) return null
        val files = suRoot.listFiles()
        for (file in files) {
            val name = file.name
            val regex = "3_27_\\d\\d\\d_$pageType.jpg".toRegex()
            if (regex.matches(name))
                return file
        }
        return null
    }
}
