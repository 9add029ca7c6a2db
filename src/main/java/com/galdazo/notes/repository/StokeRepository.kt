/*
 * Persists strokes with their pen and finger point lists through separate DAOs, deletes them the
 * same way, and removes orphaned rows across pages, strokes and points. Saving and deleting a full
 * stroke each touch three DAOs in a fixed order.
 */
package com.galdazo.notes.repository

import android.util.Log
import com.galdazo.notes.database.DrawPointDao
import com.galdazo.notes.database.FingerDrawPointDao
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.StokeFull
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.StrokeDao

class StokeRepository(
    private val stokeDao: StrokeDao,
    private val drawPointDao: DrawPointDao,
    private val fingerPointDao: FingerDrawPointDao,
    private val pageDao: PageDao
) {

    suspend fun save(stroke:Stroke): Stroke {
        // The value returned by the DAO is written back into the stroke's id, so the same instance
        // is returned carrying that id.
        stroke.id = stokeDao.save(stroke)
        return stroke
    }

    suspend fun save(strokes:List<Stroke>)=stokeDao.save(strokes)

    suspend fun delete(stokeFull: StokeFull) {
        stokeDao.delete(stokeFull.stroke)
        drawPointDao.remove(stokeFull.penPoints)
        fingerPointDao.remove(stokeFull.fingerPoints)
    }

    suspend fun save(stokeFull: StokeFull) {
        stokeDao.save(stokeFull.stroke)
        // Pen points pass through getPenPointsFiltered before saving, while finger points are
        // saved as given.
        drawPointDao.save(stokeFull.getPenPointsFiltered())
        fingerPointDao.save(stokeFull.fingerPoints)
    }

    suspend fun update(stroke: Stroke) {
        stokeDao.update(stroke)
    }

    suspend fun update(strokes:List<Stroke>)=stokeDao.update(strokes)

    /**
     * Calls removePhantoms on the page, stroke, finger point and pen point DAOs in that order,
     * repeating each until it returns 0. onProgress gets the running total after every call,
     * including each final zero call. For example, page calls returning 3 then 0 and stroke calls
     * returning 2 then 0 report 3, 3, 5, 5.
     */
    suspend fun clearPhantomData(onProgress:(removedCount:Int)->Unit):Int {
        var total=0
        // Starting at 1 makes every loop call its DAO at least once.
        var fixed =1
        while (fixed!=0){
            fixed=pageDao.removePhantoms()
            total+=fixed
            onProgress.invoke(total)
        }
        fixed =1
        while (fixed!=0){
            fixed=stokeDao.removePhantoms()
            total+=fixed
            onProgress.invoke(total)
        }
        fixed =1
        while (fixed!=0){
            fixed=fingerPointDao.removePhantoms()
            total+=fixed
            onProgress.invoke(total)
        }
        fixed =1
        while (fixed!=0){
            fixed=drawPointDao.removePhantoms()
            total+=fixed
            onProgress.invoke(total)
        }

        return total
    }

    /**
     * Loads the page's strokes with their points and removes each through delete, so point rows
     * are removed too.
     */
    suspend fun deleteByPageId(id: Int) {
        val list=stokeDao.stokes(id)
        Log.d("DELETE strokes",list.size.toString())
        list.forEach {
            Log.d("DELETE stroke",it.stroke.id.toString())
            delete(it)
        }
    }
}
