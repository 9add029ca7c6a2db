package com.galdazo.notes.repository

import androidx.lifecycle.LiveData
import com.galdazo.notes.database.FullPageAudio
import com.galdazo.notes.database.PageAudio

interface PageAudioRepository {

    suspend fun save(pagesWithAudio: List<PageAudio>): LongArray
    suspend fun save(pageWithAudio: PageAudio): Long
    fun stopRecording()
    fun startRecording(pageId: Int): Boolean
    fun recordTime(): LiveData<Long>
    suspend fun getLastPosition(): Int

    suspend fun allowPageAudioDelete(pageId: List<Int>) : Boolean
    suspend fun allowNoteAudioDelete(noteId : List<Int>) : Boolean

    //Todo: Adicionar verificação em caso de audio ser usado em mais de um look por exemplo
    suspend fun deleteAudio(data: PageAudio)
    /**
     * Unlike the PageAudio overload, deleting by path reports its outcome as a Boolean the caller
     * should check.
     */
    suspend fun deleteAudio(path: String) : Boolean

    suspend fun deleteAudioNotTransaction(data: PageAudio)
    fun setAudioRecordPage(pageId: Int)

    suspend fun audiosByPageID(pageId: Int) : List<PageAudio>

    suspend fun editAudio(pageAudio : PageAudio, startTime : Long, endTime : Long) : Boolean

    suspend fun updatePosition(pos : Int, path: String)

    /**
     * Recording state and elapsed time are exposed as LiveData, so observers follow changes
     * without polling.
     */
    fun isRecordLive(): LiveData<Boolean>

    suspend fun getCurrentRecordPage(): Pair<Int, Int>

    fun liveRecordsPage(pageId : Int) : LiveData<List<FullPageAudio>>

    suspend fun recordsPage(pageId : Int) : List<FullPageAudio>

    suspend fun listAudiosByNote(id : Int): List<FullPageAudio>

    //TODO: Aqui o path deve ser o path interno original, caso seja um audio cortado, deve-se obter o id do audio original.
    suspend fun pagesByAudioPath(path : String) : List<FullPageAudio>

    /**
     * Same lookup by audio path as pagesByAudioPath, limited to pages of one note.
     */
    suspend fun audioPagesForNote(path: String, noteId : Int) : List<FullPageAudio>
}
