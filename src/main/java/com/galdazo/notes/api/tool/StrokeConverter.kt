/*
 * Converts stroke lists to and from a little-endian binary blob. The blob starts with an int
 * stroke count. Each stroke has a 22-byte header (type byte, color int, thickness byte, constant
 * float, start date long, point count int) followed by 13-byte points (x, y and pressure floats,
 * then a one-byte date delta). The writer stores each point's time as the difference from the
 * previous point. The reader rebuilds the times by adding deltas to the header date, and it checks
 * every count against the bytes left before looping.
 */
package com.galdazo.notes.api.tool

import com.galdazo.notes.api.sync.data.StrokeData
import com.galdazo.notes.api.sync.data.StrokePoint
import com.galdazo.notes.util.LittleEndianInputStream
import com.galdazo.notes.util.LittleEndianOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import timber.log.Timber

object StrokeConverter {
    // type, color, thickness, fixed float, date, points count
    private const val STROKE_HEADER_SIZE = 1 + 4 + 1 + 4 + 8 + 4
    // x, y, pressure, date delta
    private const val POINT_SIZE = 4 + 4 + 4 + 1

    /**
     * The header date is the earliest point date, or 0 with no points. The reader starts from it,
     * so times come back exactly when the first point holds that minimum and each delta fits
     * 0..255. Example: dates 1000, 1005, 1012 give header 1000 and deltas 0, 5, 7.
     */
    fun strokesToBlob(strokesData: List<StrokeData>): ByteArray {
        val baos = ByteArrayOutputStream()
        LittleEndianOutputStream(baos).use { les ->
            les.writeInt(strokesData.size)
            for (strokeData in strokesData) {
                les.writeByte(strokeData.type)
                les.writeInt(strokeData.color)
                les.writeByte(strokeData.thinkess)
                les.writeFloat(1.0F) // fixed value, skipped when reading
                val moment: List<Long> = strokeData.points.map {
                    it.date
                }
                les.writeLong(moment.minOrNull() ?: 0L) // date
                les.writeInt(strokeData.points.size)
                var x = 0
                for (point in strokeData.points) {
                    les.writeFloat(point.pageX)
                    les.writeFloat(point.pageY)
                    // Pressure 255 is stored as 1.0f, and the reader multiplies by 255 and
                    // truncates.
                    les.writeFloat(point.penPressure.toFloat() / 255.0f)
                    // The first point's delta is 0, so on read it takes the header date itself.
                    val delta = if (x == 0) {
                        0
                    } else {
                        (strokeData.points[x].date - strokeData.points[x - 1].date).toInt()
                    }
                    les.writeByte(delta) // date delta
                    x ++
                }
            }
        }
        return baos.toByteArray()
    }

    @Throws(IOException::class)
    fun blobToStrokes(byteArrayEnc: ByteArray): List<StrokeData> {
        val retValue: ArrayList<StrokeData> = ArrayList()
        val input = ByteArrayInputStream(byteArrayEnc)
        LittleEndianInputStream(input).use { les ->
            val blocks = les.readInt()
            // Each stroke needs at least a full header, so with 50 bytes left at most 2 strokes
            // pass. A negative count passes this check but makes the loop run zero times.
            if (blocks > input.available() / STROKE_HEADER_SIZE) {
                throw IOException("Invalid stroke count: $blocks")
            }
            for (strokeIndex in 0..< blocks) {
                val type = les.readUnsignedByte()
                val color = les.readInt()
                val thickness = les.readUnsignedByte()
                les.readFloat() // fixed value, ignored
                var date = les.readLong()
                val pointsCount = les.readInt()
                // Checked after the header is read, so only bytes for points remain in the count;
                // each point needs 13.
                if (pointsCount > input.available() / POINT_SIZE) {
                    throw IOException("Invalid point count: $pointsCount")
                }
                val strokePoints: ArrayList<StrokePoint> = ArrayList()
                // The stroke is built first and its points list is then filled in place.
                val strokeData = StrokeData(
                    thinkess = thickness,
                    color = color,
                    type = type,
                    points = strokePoints,
                    editedDate = date
                )
                for (pointIndex in 0..< pointsCount) {
                    // A failed point read is logged and the loop goes on to the next index instead
                    // of aborting the stroke.
                    try {
                        val point = StrokePoint(
                            pageX = les.readFloat(),
                            pageY = les.readFloat(),
                            penPressure = (les.readFloat() * 255).toInt(),
                            date = date
                        )
                        // The running date includes this point's delta, and the point is then
                        // given that accumulated value.
                        date += les.readUnsignedByte() // date delta
                        try {
                            point.date = date
                            strokeData.points.add(point)
                        } catch (ex: Exception) {
                            Timber.e(ex)
                        }
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
                }
                // The stroke is kept even when some of its points failed to read.
                retValue.add(strokeData)
            }
        }
        return retValue
    }
}
