/*
 * Declares the contract for pen storage and pen control. It covers saved pen records (insert,
 * list, lookup by address), connecting and disconnecting, per-pen drawing settings, device
 * settings, password handling and calibration. Drawing settings come in pairs: a getter that
 * returns LiveData for observers and a plain setter. Most device calls are suspend functions that
 * report success as a Boolean or a ConnectionState.
 */
package com.galdazo.notes.database.repository

import androidx.lifecycle.LiveData
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.PenCalibrate
import kr.neolab.sdk.pen.bluetooth.lib.OutOfRangeException
import kr.neolab.sdk.pen.bluetooth.lib.ProtocolNotSupportedException
import msk.note.sdk.ConnectionState
import msk.note.sdk.DownloadState
import msk.note.sdk.NewPenManager
import msk.note.sdk.model.DataNotePage

interface PenRepository {
    val otherPens: LiveData<List<Pen>>
    val currentPenAddress: String
    val newPenManager: NewPenManager
    suspend fun updateMe(pen: Pen)

    suspend fun insert(pen: Pen)

    suspend fun insertNew(sppAddress: String,macAddress:String)

    suspend fun listPen(): List<Pen>

    suspend fun penByMacAddress(sppAddress: String): Pen?

    suspend fun penByAnyAddress(address: String): Pen?

    fun penByMacAddressLive(sppAddress: String): LiveData<Pen>

    /**
     * Takes both addresses plus a protocol flag, and returns the resulting ConnectionState instead
     * of a Boolean.
     */
    suspend fun connectPen(macAddress:String,sppAddress: String,isV2:Boolean): ConnectionState

    suspend fun disconnectPen(sppAddress: String):Boolean

    suspend fun disconnectPenWithoutSlideEffect(sppAddress: String):Boolean

    fun requestPenStatus(penAddress: String)

    /**
     * Kotlin has no checked exceptions, so this annotation lets Java callers see and catch these
     * two exceptions from the download.
     */
    @Throws(OutOfRangeException::class, ProtocolNotSupportedException::class)
    suspend fun downloadDataNotePageOfPen(sppAddress: String, dataNote: DataNotePage): DownloadState

    /**
     * Paired with setLockPenPressure. Observers read through LiveData, while writes take a plain
     * value.
     */
    fun getLockPenPressure(currentPenAddress: String): LiveData<Boolean>

    fun setLockPenPressure(currentPenAddress: String, isLock: Boolean)

    fun getPenSize(penAddress: String): LiveData<Float>

    fun setPenSize(currentPenAddress: String, penSize: Float)

    fun setPenColor(penAddress: String, color: Int)

    fun getPenColor(penAddress: String): LiveData<Int>

    /**
     * A one-shot suspend read of the same color that getPenColor exposes as LiveData, for callers
     * that need a value now.
     */
    suspend fun getPenColorStatic(penAddress: String): Int

    suspend fun setEcoState(sppAddress: String, state: Boolean): Boolean

    suspend fun setAutoTurnOnState(sppAddress: String, state: Boolean): Boolean

    suspend fun setShoutDownTime(sppAddress: String, time: Int): Boolean

    suspend fun setSoundState(sppAddress: String, state: Boolean): Boolean

    suspend fun deletePen(pen: Pen): Boolean

    /**
     * The reset count and try count are plain synchronous reads. resetPasswordTryCount clears the
     * try count.
     */
    fun passwordResetCount(sppAddress: String): Int

    fun passwordTryCont(sppAddress: String): Int

    fun resetPasswordTryCount(sppAddress: String)

    /**
     * Setting and entering a password both return a ConnectionState, so callers learn the
     * connection outcome of the attempt.
     */
    suspend fun setPassword(sppAddress: String, password: String): ConnectionState

    suspend fun inputPassword(sppAddress: String, password: String): ConnectionState

    suspend fun penList(): List<Pen>

    fun penListLive(): LiveData<List<Pen>>

    /**
     * The nullable return lets an implementation report that no calibration is stored for the
     * address.
     */
    suspend fun calibrates(sppAddress: String): PenCalibrate?

    suspend fun saveCalibrate(sppAddress: String, calibrate: PenCalibrate)
}
