/*
 * Room DAO for stored pens, with operator shortcuts and per-pen setting lookups keyed by SPP
 * address. Each setting is offered as LiveData that follows table changes and as a suspend read
 * that returns null when no pen has that address.
 */
package com.galdazo.notes.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PenDao {
    /**
     * Lets callers write dao += pen; REPLACE overwrites a pen with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend operator fun plusAssign(e: Pen) // insert

    /**
     * dao -= pen deletes the row matching the pen's primary key.
     */
    @Delete
    suspend operator fun minusAssign(e: Pen)

    /**
     * dao() returns every pen, the same rows as penList.
     */
    @Query("select * from Pen")
    suspend operator fun invoke(): List<Pen>

    @Query("select * from Pen ")
    fun penListLive(): LiveData<List<Pen>>

    @Query("select * from Pen ")
    suspend fun penList(): List<Pen>

    /**
     * Emits null while no pen has this address.
     */
    @Query("select Pen.is_pressure_lock from Pen  where sppAddress = :sppAddress")
    fun isPressureLock(sppAddress: String): LiveData<Boolean>

    @Query("select  is_pressure_lock from pen  where sppAddress = :sppAddress")
    suspend fun isPressureStatic(sppAddress: String): Boolean?


    @Query("select Pen.pen_color from Pen  where sppAddress = :sppAddress")
    fun penColor(sppAddress: String): LiveData<Int>

    @Query("select  pen_color from pen  where sppAddress = :sppAddress")
    suspend fun penColorStatic(sppAddress: String): Int?

    @Query("select Pen.pen_size from Pen  where sppAddress = :sppAddress")
    fun penSize(sppAddress: String): LiveData<Float>

    /**
     * Matches sppAddress only, as penByAddress does; penByAnyAddress also matches physicalAddress.
     */
    @Query("select Pen.* from Pen  where sppAddress = :macAddress")
    fun penByAddressLive(macAddress: String): LiveData<Pen>

    @Query("select Pen.pen_size from Pen  where sppAddress = :sppAddress")
    suspend fun penSizeStatic(sppAddress: String): Float?

    @Query("Select Pen.* from Pen where sppAddress = :macAddress")
    suspend fun penByAddress(macAddress: String): Pen?

    @Query("Select Pen.* from Pen where physicalAddress = :macAddress or sppAddress = :macAddress")
    suspend fun penByAnyAddress(macAddress: String): Pen?

    @Query("select * from Pen where isActive = 0")
    fun otherPens(): LiveData<List<Pen>>

}
