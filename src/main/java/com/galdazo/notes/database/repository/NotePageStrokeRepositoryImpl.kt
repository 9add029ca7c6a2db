/*
 * Implements NotePageStrokeRepository by forwarding each call straight to DrawPointDao or
 * FingerDrawPointDao. It holds no state of its own and adds no checks or thread switching, so each
 * call runs on whatever coroutine context the caller uses.
 */
package com.galdazo.notes.database.repository

import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.DrawPointDao
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.FingerDrawPointDao

class NotePageStrokeRepositoryImpl(
        private val drawPointDao: DrawPointDao,
        private val fingerDrawPointDao: FingerDrawPointDao) : NotePageStrokeRepository{



    override suspend fun insertDrawPoint(drawPoint: DrawPoint) {
        drawPointDao.save(drawPoint)
    }

    override suspend fun insertDrawPoints(drawPoints: List<DrawPoint>):List<Long> {
        // Passes the DAO's List<Long> result back unchanged.
        return drawPointDao.save(drawPoints)
    }

    override suspend fun saveFingers(fingerDrawPoints: List<FingerDrawPoint>):List<Long> {
        return fingerDrawPointDao.save(fingerDrawPoints)
    }

    override suspend fun saveFinger(fingerDrawPoint: FingerDrawPoint) {
        fingerDrawPointDao.save(fingerDrawPoint)
    }

    override suspend fun listFingers(strokeID: Long): List<FingerDrawPoint> {
        // The stroke id goes to listAll as given; any filtering is left to the DAO.
        return fingerDrawPointDao.listAll(strokeID)
    }



}
