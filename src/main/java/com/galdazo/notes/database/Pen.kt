/*
 * Stores a paired pen's settings and last known state as a Room row keyed by its address, with
 * type converters turning SDK status, note lists and calibration into columns. It also derives
 * display values: a connection date, a battery icon, a model name and remaining-battery text. Both
 * battery text methods share one estimate that scales the time since connectedTime by the battery
 * change since connectedBatteryValue, so both fields need to be set at connection time. isNotify
 * folds status, pending note data and the password into one flag.
 */
package com.galdazo.notes.database

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.galdazo.notes.R
import com.galdazo.notes.database.converters.DataNoteConvector
import com.galdazo.notes.database.converters.DataNotePageConvector
import com.galdazo.notes.database.converters.PenCalibrateConvector
import com.galdazo.notes.database.converters.PenStatusConvector
import msk.note.sdk.PenStatus
import msk.note.sdk.model.DataNote
import msk.note.sdk.model.DataNotePage
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The four converters cover the PenStatus, DataNote list, DataNotePage list and PenCalibrate
 * fields, which Room cannot store as plain columns.
 */
@Entity
@TypeConverters(PenStatusConvector::class, DataNoteConvector::class, DataNotePageConvector::class, PenCalibrateConvector::class)
data class Pen(
    /**
     * Adress of pair pen
     * __REAL MacAddress of it has to be requested__
     */
    @PrimaryKey @ColumnInfo(name = "sppAddress")
    var address: String,

    @ColumnInfo(name = "physicalAddress")
    var macAddress: String,

    /**
     * optional pen name. Can be set after successful connection
     */
    var penName: String,

    /**
     * Model name given by Manufacturer
     */
    var penModelName: String,

    /**
     * Marketing Name of Pen
     */
    var penSubName: String,

    /**
     * Index of the selected pen color
     */
    var penColorIndex: Int = -1,

    @ColumnInfo(name = "pen_size")
    var penSize: Float = 0.75f,

    var penColorHistory: String = "",

    var penPassword: String = "",

    var connectedTime: Long = 0,

    var protocolVersion: Int = 1,

    var connectedBatteryValue: Int = 100,

    var penStatus: PenStatus? = null,

    var isKeepColorThickness: Boolean = true,

    var isAutoUpdateFirmware: Boolean = true,

    var dataNoteList: List<DataNote>? = null,

    var dataNotePageList: List<DataNotePage>? = null,

    var isTransferStrokesAuto: Boolean = true,

    var calibrates: PenCalibrate? = null,

    var isActive: Boolean = true,
    @ColumnInfo(name = "pen_color")
    var penColor: Int = Color.BLACK,
    @ColumnInfo(name = "is_pressure_lock")
    var pressureLock: Boolean = false,
    var isV5: Boolean = false,
) : Serializable {

    /**
     * connectedTime is read as epoch milliseconds, so 0 gives the epoch start.
     */
    private val lastConnectedDate: Date
        get() = Date(connectedTime)

    val lastConnectedDateString: String
        get() {
            // A formatter is built on each read with the default locale, giving day.month.year.
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            return sdf.format(lastConnectedDate)
        }


    /**
     * The icon comes from the tens digit of battery. For example, 95 gives 9 and the 90 icon, and
     * 100 gives the full icon. Null, values below 30 and values of 110 or more fall through to the
     * 20 icon.
     */
    fun getBatteryIcon(context: Context, battery: Int?): Drawable {
        var drawRes = R.drawable.ic_battery_20_black_24dp
        when (battery?.div(10)) {
            10 -> drawRes = R.drawable.ic_battery_full_black_24dp
            9 -> drawRes = R.drawable.ic_battery_90_black_24dp
            8 -> drawRes = R.drawable.ic_battery_80_black_24dp
            7, 6 -> drawRes = R.drawable.ic_battery_60_black_24dp
            5, 4 -> drawRes = R.drawable.ic_battery_50_black_24dp
            3 -> drawRes = R.drawable.ic_battery_30_black_24dp
        }

        return ContextCompat.getDrawable(context, drawRes)!!
    }

    /**
     * The absolute battery change divides 100 by integer division, and that result multiplies the
     * elapsed milliseconds. From 100 to 80 after 1,800,000 ms this gives 100 / 20 = 5, so
     * 9,000,000 ms. An unchanged level returns 0 before any division by zero.
     */
    private fun getBatteryReamingMillySeconds(battery: Int): Long {
        if (Math.abs(connectedBatteryValue - battery) == 0) return 0
        return (100 / Math.abs(connectedBatteryValue - battery)) * (System.currentTimeMillis() - connectedTime)
    }

    val baseModelName: String
        get() {

            // Version 1 maps to one fixed model, version 2 is split by isV5, and any other version
            // falls back to penSubName.
            return when {
                protocolVersion == 1 -> "NWP-F110"
                protocolVersion == 2 && isV5 -> "NWP-F130"
                protocolVersion == 2 && !isV5 -> "NWP-F70"
                else -> this.penSubName
            }

        }

    fun getBatteryCalcTime(context: Context, battery: Int): String {
        val time = getBatteryReamingMillySeconds(battery)
        var remainingStr = ""
        // A zero estimate, meaning no battery change since connection, yields an empty string.
        if (time == 0L) {
            return remainingStr
        }

        // Whole minutes: 5,400,000 ms becomes 90, shown as 1 h and 30 min.
        val remainingMin: Int = (time / 1000 / 60).toInt()
        val remainingHour = remainingMin / 60
        if (remainingHour > 0) {
            remainingStr += remainingHour.toString() + " " + context.getString(
                if (remainingHour > 1) R.string.LS_PenSettings_Description_Battery_hs else R.string.LS_PenSettings_Description_Battery_h
            ) + " "
        }
        // Minutes are appended even when zero, so exactly two hours reads as the hour text
        // followed by 0 min.
        remainingStr += remainingMin % 60
        remainingStr += " " + context.getString(R.string.LS_PenSettings_Description_Battery_min) + " "
        remainingStr += context.getString(R.string.LS_EditPenSettings_Battery_accordingToLast)
        return remainingStr
    }

    /**
     * This uses the same estimate as getBatteryCalcTime. Anything under one minute, including no
     * change, shows the calculating text instead, and a zero minute part is left out.
     */
    fun getBatteryRemainingTime(context: Context, battery: Int): String {
        val time = getBatteryReamingMillySeconds(battery)
        var remainingStr = ""
        val remainingMin: Int = (time / 1000 / 60).toInt()
        val remainingHour = remainingMin / 60
        if (remainingHour == 0 && remainingMin == 0) {
            return context.getString(R.string.LS_EditPenSettings_Battery_Calculating)
        }
        if (remainingHour > 0) {

            remainingStr += remainingHour.toString() + " " + context.getString(
                if (remainingHour > 1) R.string.LS_PenSettings_Description_Battery_hs else R.string.LS_PenSettings_Description_Battery_h
            ) + " "
        }
        val lastTimeStampMins = remainingMin % 60
        if (lastTimeStampMins > 0) {

            remainingStr += lastTimeStampMins.toString() + " " + context.getString(R.string.LS_PenSettings_Description_Battery_min) + " "
        }
        remainingStr += context.getString(R.string.LS_PenSettings_Description_Battery_remaining)
        return remainingStr

    }

    fun isNotify(): Boolean {
        // Elvis binds tighter than the comparisons, so a null penStatus counts as battery 100 and
        // memory 0 and trips neither check. Notes or pages in the lists, or the password "0000",
        // raise the flag on their own.
        if (penStatus?.battery ?: 100 <= 20
            || penStatus?.usedMemory ?: 0 >= 70
            || dataNoteList?.size ?: 0 > 0
            || dataNotePageList?.size ?: 0 > 0
            || penPassword == "0000"
        ) {
            return true
        }
        return false
    }

    @Ignore
    val shoutDownTimeOptions = R.array.pen_shutdown_time

    /**
     * This replaces data-class equality with a field check that leaves out macAddress, penSubName,
     * calibrates, isActive, penColor, pressureLock and isV5.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Pen

        if (address != other.address) return false
        if (penName != other.penName) return false
        if (penModelName != other.penModelName) return false
        if (penColorIndex != other.penColorIndex) return false
        if (penSize != other.penSize) return false
        if (penColorHistory != other.penColorHistory) return false
        if (penPassword != other.penPassword) return false
        if (connectedTime != other.connectedTime) return false
        if (protocolVersion != other.protocolVersion) return false
        if (connectedBatteryValue != other.connectedBatteryValue) return false
        if (penStatus != other.penStatus) return false
        if (isKeepColorThickness != other.isKeepColorThickness) return false
        if (isAutoUpdateFirmware != other.isAutoUpdateFirmware) return false
        if (dataNoteList != other.dataNoteList) return false
        if (dataNotePageList != other.dataNotePageList) return false
        if (isTransferStrokesAuto != other.isTransferStrokesAuto) return false
        if (shoutDownTimeOptions != other.shoutDownTimeOptions) return false

        return true
    }

    /**
     * The hash mixes the same fields as equals with multiplier 31. penSize enters truncated to
     * Int, so the default 0.75f adds 0.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + penName.hashCode()
        result = 31 * result + penModelName.hashCode()
        result = 31 * result + penColorIndex
        result = 31 * result + penSize.toInt()
        result = 31 * result + penColorHistory.hashCode()
        result = 31 * result + penPassword.hashCode()
        result = 31 * result + connectedTime.hashCode()
        result = 31 * result + protocolVersion
        result = 31 * result + connectedBatteryValue
        result = 31 * result + (penStatus?.hashCode() ?: 0)
        result = 31 * result + isKeepColorThickness.hashCode()
        result = 31 * result + isAutoUpdateFirmware.hashCode()
        result = 31 * result + (dataNoteList?.hashCode() ?: 0)
        result = 31 * result + (dataNotePageList?.hashCode() ?: 0)
        result = 31 * result + isTransferStrokesAuto.hashCode()
        result = 31 * result + shoutDownTimeOptions
        return result
    }

    /**
     * Shutdown times 10, 20, 40 and 60 map to list positions 0 to 3. Any other value falls back to
     * position 0.
     */
    fun getShutDownTimeOptionPosition(shotDownTIme: Int): Int {
        return when (shotDownTIme) {
            10 -> 0
            20 -> 1
            40 -> 2
            60 -> 3
            else -> 0
        }
    }

}
