/*
 * Keeps the stored pen rows in PenDao in step with the live pen session that NewPenManager drives.
 * Plain reads go straight to the DAO, and connection and hardware settings go straight to the
 * manager. The password flows call the manager first and only touch the database when it answers
 * AUTH or PASSRESET. Color, stroke width and pressure lock live in the shared PenManagerTips
 * state: setters change it at once and save the row in a background coroutine, and getters return
 * its LiveData while a coroutine reloads the stored value.
 */
package com.galdazo.notes.database.repository

import androidx.lifecycle.LiveData
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.PenCalibrate
import com.galdazo.notes.database.PenDao
import com.galdazo.notes.util.AnalyticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.neolab.sdk.pen.bluetooth.lib.OutOfRangeException
import kr.neolab.sdk.pen.bluetooth.lib.ProtocolNotSupportedException
import msk.note.sdk.ConnectionState
import msk.note.sdk.DownloadState
import msk.note.sdk.NewPenManager
import msk.note.sdk.PenManagerTips
import msk.note.sdk.model.DataNotePage
import timber.log.Timber

class PenRepositoryImpl(private val penDao: PenDao, override val newPenManager: NewPenManager) : PenRepository {
    override suspend fun penByMacAddress(sppAddress: String): Pen? {
        return penDao.penByAddress(sppAddress)
    }

    override suspend fun penByAnyAddress(address: String): Pen? {
        return penDao.penByAnyAddress(address)
    }

    /**
     * Runs on the IO dispatcher, and the lookup has to come before the write: once the row exists,
     * the add-pen analytics event would no longer fire.
     */
    override suspend fun insert(pen: Pen) {
        withContext(Dispatchers.IO) {
            Timber.i("insert pen $pen")
            // log analytics only when the pen is not stored yet
            if (penDao.penByAddress(pen.address) == null) {
                AnalyticsHelper.logAddNewPenEvent(pen.baseModelName)
            }
            penDao += (pen)
        }

    }

    override suspend fun insertNew(sppAddress: String, macAddress: String) {
        withContext(Dispatchers.IO) {
            // Goes through insert, so a pen created here with the "0000" password still logs the
            // add-pen event the first time.
            insert(createPen(sppAddress, "0000"))
        }
    }

    /**
     * The row is removed before the disconnect, and the Boolean returned comes from the disconnect
     * alone.
     */
    override suspend fun deletePen(pen: Pen): Boolean {
        return withContext(Dispatchers.IO) {
            penDao -= pen
            disconnectPen(pen.address)
        }
    }

    override suspend fun listPen(): List<Pen> {
        return penDao.invoke()
    }

    override suspend fun connectPen(
        macAddress: String,
        sppAddress: String,
        isV2: Boolean
    ): ConnectionState {
        // Both addresses are registered with GaldazoData before the manager is asked to connect.
        GaldazoData.connectPen(macAddress)
        GaldazoData.connectPen(sppAddress)
        return newPenManager.connection(macAddress, sppAddress, isV2)
    }

    override fun passwordTryCont(sppAddress: String): Int {
        return newPenManager.getTryContForPassword(sppAddress)
    }

    override fun passwordResetCount(sppAddress: String): Int {
       return newPenManager.getResetContForPassword(sppAddress)
    }

    /**
     * The manager's state is returned unchanged. With AUTH, the try counter is reset and the
     * existing row gets a fresh connection time, battery (100 when it has no status), the password
     * and the active flag; with no row, a new pen is built instead, and either result is saved
     * through insert. With PASSRESET, only an existing row's password goes back to "0000". Any
     * other state leaves the database as it is.
     */
    override suspend fun inputPassword(sppAddress: String, password: String): ConnectionState {
        return newPenManager.enterPassword(sppAddress, password).also {
            if (it == ConnectionState.AUTH) {
                newPenManager.resetPasswordCount(sppAddress)
                withContext(Dispatchers.IO) {
                    penDao.penByAddress(sppAddress)?.apply {
                        connectedTime = System.currentTimeMillis()
                        connectedBatteryValue = penStatus?.battery ?: 100
                        penPassword = password
                        isActive = true
                    } ?: createPen(sppAddress, password)
                }.let {
                    insert(it)
                }
                // Asked once the row holds the new password: the status answer rewrites the row.
                newPenManager.reqPenStatus(sppAddress)
            } else if (it == ConnectionState.PASSRESET) {
                penDao.penByAddress(sppAddress)?.apply {
                    penPassword = "0000"
                }?.let {
                    insert(it)
                }
            }
        }
    }

    /**
     * The manager's current password is sent as the old one. On AUTH the row is updated as in
     * inputPassword, except that the try counter is not reset here.
     */
    override suspend fun setPassword(sppAddress: String, password: String): ConnectionState {
        return newPenManager.setPassword(sppAddress, newPenManager.getPenPassword(sppAddress), password).also {
            if (it == ConnectionState.AUTH) {
                withContext(Dispatchers.IO) {
                    penDao.penByAddress(sppAddress)?.apply {
                        connectedTime = System.currentTimeMillis()
                        connectedBatteryValue = penStatus?.battery ?: 100
                        penPassword = password
                        isActive = true
                    } ?: createPen(sppAddress, password)
                }.let {
                    insert(it)
                }
                newPenManager.reqPenStatus(sppAddress)
            }
        }
    }

    override suspend fun disconnectPen(sppAddress: String): Boolean {
        return newPenManager.disconnectPen(sppAddress)
    }

    override suspend fun disconnectPenWithoutSlideEffect(sppAddress: String): Boolean {
        return newPenManager.disconnectPenIgnoreSideEffect(sppAddress)
    }

    override suspend fun setSoundState(sppAddress: String, state: Boolean): Boolean {
        return newPenManager.setPenBeep(sppAddress, state)
    }

    override suspend fun setEcoState(sppAddress: String, state: Boolean): Boolean {
        // The flag is inverted into a number: eco true sends 0 to setPerStep, eco false sends 1.
        return newPenManager.setPerStep(sppAddress, if (!state) 1 else 0)
    }

    override suspend fun setAutoTurnOnState(sppAddress: String, state: Boolean): Boolean {
        return newPenManager.setPenAutoTurnOn(sppAddress, state)
    }

    override suspend fun setShoutDownTime(sppAddress: String, time: Int): Boolean {
        return newPenManager.setPenShoutDownTime(sppAddress, time)
    }

    /**
     * Asks for a fresh status and, in the background, pushes any stored calibration factor back to
     * the manager, then returns the DAO's LiveData, which does not wait for either step.
     */
    override fun penByMacAddressLive(sppAddress: String): LiveData<Pen> {
        newPenManager.reqPenStatus(sppAddress)
        GlobalScope.launch(Dispatchers.IO) {
            penByMacAddress(sppAddress)?.calibrates?.apply {
                newPenManager.setCalibrate(sppAddress, factor)
            }
        }
        return penDao.penByAddressLive(sppAddress)
    }

    override val currentPenAddress: String
        get() = newPenManager.getCurrentPenAddress() ?: "000000000"

    override fun resetPasswordTryCount(sppAddress: String) {
        newPenManager.resetPasswordCount(sppAddress)
    }

    /**
     * The listed exceptions pass through to the caller without being caught here.
     */
    @Throws(OutOfRangeException::class, ProtocolNotSupportedException::class)
    override suspend fun downloadDataNotePageOfPen(
        sppAddress: String,
        dataNote: DataNotePage
    ): DownloadState {
        return newPenManager.reqOfflineDataPage(sppAddress, dataNote)
    }

    override suspend fun calibrates(sppAddress: String): PenCalibrate? {
        return penDao.penByAddress(sppAddress)?.calibrates
    }

    /**
     * Does nothing for an address with no row. Otherwise the calibration is saved first and then
     * applied to the manager.
     */
    override suspend fun saveCalibrate(sppAddress: String, calibrate: PenCalibrate) {
        penDao.penByAddress(sppAddress)?.apply {
            this.calibrates = calibrate
            insert(this)
            newPenManager.setCalibrate(sppAddress, calibrate.factor)
        }


    }

    /**
     * Builds the pen from the name, model, MAC, protocol, status and V5 flag that the manager
     * reports, with battery 100 as a placeholder. It also starts a coroutine that turns eco off,
     * which sends setPerStep 1.
     */
    private fun createPen(
        sppAddress: String,
        password: String = newPenManager.getPenPassword(sppAddress)
    ): Pen {
        GlobalScope.launch(Dispatchers.IO) {
            setEcoState(sppAddress, false)
        }
        return Pen(
            address = sppAddress,
            macAddress = newPenManager.getMacAddressFromSpp(sppAddress),
            penSubName = newPenManager.getPenName(sppAddress),
            penName = newPenManager.getPenName(sppAddress),
            penModelName = newPenManager.getPenModelName(sppAddress),
            connectedTime = System.currentTimeMillis(),
            protocolVersion = newPenManager.getPenProtocolVersion(sppAddress),
            penPassword = password,
            connectedBatteryValue = 100,
            penStatus = newPenManager.getPenStatus(sppAddress),
            isV5 = newPenManager.isV5(sppAddress)
        )
    }

    override suspend fun penList(): List<Pen> {
        return penDao.penList()
    }

    override fun penListLive(): LiveData<List<Pen>> {
        return penDao.penListLive()
    }

    override val otherPens: LiveData<List<Pen>>
        get() = penDao.otherPens()

    override fun requestPenStatus(penAddress: String) {
        newPenManager.reqPenStatus(penAddress)
    }

    /**
     * The shared color changes right away even when no row matches, while the database write
     * happens later, off the calling thread.
     */
    override fun setPenColor(penAddress: String, color: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            penDao.penByAddress(penAddress)?.let {
                it.penColor = color
                penDao += (it)
            }
        }
        PenManagerTips.currentPenColor = color
    }

    /**
     * Returns the shared LiveData straight away. If the stored color is null, the !! in
     * getPenColorStatic throws, the catch absorbs it, and the current color stays.
     */
    override fun getPenColor(penAddress: String): LiveData<Int> {
        GlobalScope.launch {
            try {
                PenManagerTips.currentPenColor = getPenColorStatic(penAddress)
            } catch (e: Exception) {
                // keep the current color when the stored one can't be read
            }
        }
        return PenManagerTips.penColorLive
    }

    override suspend fun getPenColorStatic(penAddress: String): Int {
        // Throws NullPointerException when the DAO has no color for this address.
        return penDao.penColorStatic(penAddress)!!
    }

    /**
     * Works like getPenColor, for stroke width.
     */
    override fun getPenSize(penAddress: String): LiveData<Float> {
        GlobalScope.launch {
            try {
                PenManagerTips.manualStrokeWidth = getPenSizeStatic(penAddress)
            } catch (e: Exception) {
                // keep the current width when the stored one can't be read
            }
        }
        return PenManagerTips.penStrokeWidthLive
    }

    private suspend fun getPenSizeStatic(penAddress: String): Float {
        return penDao.penSizeStatic(penAddress)!!
    }

    /**
     * The shared width is set first, so drawing uses it before the row is saved.
     */
    override fun setPenSize(currentPenAddress: String, penSize: Float) {
        PenManagerTips.manualStrokeWidth = penSize
        GlobalScope.launch(Dispatchers.IO) {
            penDao.penByAddress(currentPenAddress)?.let {
                it.penSize = penSize
                penDao += (it)
            }
        }
    }

    override fun setLockPenPressure(currentPenAddress: String, isLock: Boolean) {
        PenManagerTips.isLockPressure = isLock
        GlobalScope.launch(Dispatchers.IO) {
            penDao.penByAddress(currentPenAddress)?.let {
                it.pressureLock = isLock
                penDao += (it)
            }
        }

    }

    /**
     * With no stored value, the shared flag is reset to false rather than left as it was.
     */
    override fun getLockPenPressure(currentPenAddress: String): LiveData<Boolean>  {
        GlobalScope.launch (Dispatchers.IO){
            penDao.isPressureStatic(currentPenAddress)?.let {
                PenManagerTips.isLockPressure = it
            } ?: run { PenManagerTips.isLockPressure = false }
        }
        return PenManagerTips.penisLockPressureLive
    }

    /**
     * Writes the row directly, skipping insert's lookup and analytics event.
     */
    override suspend fun updateMe(pen: Pen) {
        penDao += (pen)
    }


}
