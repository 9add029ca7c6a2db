/*
 * Declares the suspend operations for saving DrawPoint and FingerDrawPoint records, singly or in
 * batches, and for listing the finger points for one stroke id.
 */
package com.galdazo.notes.database.repository

import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint

interface NotePageStrokeRepository {

    suspend fun insertDrawPoint(drawPoint: DrawPoint)

    suspend fun insertDrawPoints(drawPoints: List<DrawPoint>):List<Long>

    suspend fun saveFingers(fingerDrawPoints: List<FingerDrawPoint>):List<Long>

    suspend fun saveFinger(fingerDrawPoint: FingerDrawPoint)

    suspend fun listFingers(strokeID:Long):List<FingerDrawPoint>




}
