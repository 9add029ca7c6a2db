/*
 * Room DAO that reads, inserts and removes the voice memos of one note page.
 */
package com.galdazo.notes.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface VoiceMemoWidgetDao {

    @Query("select * from VoiceMemoWidget where noteID=:noteID AND pageID =:pageID")
    suspend fun voiceMemosOfPage(noteID: Int, pageID: Int) : List<VoiceMemoWidget>

    /**
     * With no onConflict strategy, inserting a memo whose id, noteID and pageID already exist
     * aborts with a constraint error.
     */
    @Insert
    suspend fun addVoiceMemo(voiceMemoWidget: List<VoiceMemoWidget>)

    @Insert
    suspend fun addVoiceMemo(voiceMemoWidget: VoiceMemoWidget)

    @Delete
    suspend fun removeVoiceMemo(data: List<VoiceMemoWidget>)

}
