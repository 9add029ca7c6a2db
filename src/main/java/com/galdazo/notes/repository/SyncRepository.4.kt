package com.galdazo.notes.repository

import com.example.log_sender.Logger
import com.galdazo.notes.api.api.SyncApi
import com.galdazo.notes.api.sync.Ack
import com.galdazo.notes.api.sync.BaseOperation
import com.galdazo.notes.api.sync.OperationNameImp
import com.galdazo.notes.api.sync.OperationNote
import com.galdazo.notes.api.sync.OperationPage
import com.galdazo.notes.api.sync.RemoveEntity
import com.galdazo.notes.api.sync.SyncRequest
import com.galdazo.notes.api.sync.data.PageData
import com.galdazo.notes.api.tool.ServerTime
import com.galdazo.notes.database.NoteConflict
import com.galdazo.notes.database.NoteConflictDao
import com.galdazo.notes.database.NoteDao
import com.galdazo.notes.database.PageConflict
import com.galdazo.notes.database.PageConflictDao
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.SyncDao
import com.galdazo.notes.database.SyncData
import timber.log.Timber

class SyncRepository(
    private val noteDao: NoteDao,
    private val pageDao: PageDao,
    private val syncDao: SyncDao,
    private val noteConflictDao: NoteConflictDao,
    private val pageConflictDao: PageConflictDao,
    private val syncApi: SyncApi
) : SyncProcessor() {

    private suspend fun syncFull() {
        val itemsToSend = syncDao.list()
        val notes = itemsToSend.filter {
            OperationNameImp.isNote(it.operation)
        }
        val pages = itemsToSend.filter {
            OperationNameImp.isPage(it.operation)
        }

        // Notes go before pages so a page's parentSequenceNumber can point at its note's earlier
        // position in this request.
        val syncList = mutableListOf<SyncData>().also {
            it.addAll(notes)
            it.addAll(pages)
        }


        Logger.syncStart(syncList.size)

        Timber.d("start sync notes size is ${syncList.size}")
        val token = "Bearer ${userTokenPref()}"
        val request = SyncRequest(getSyncInstant())
        syncList.forEachIndexed { index, syncData ->
            operation(syncData, index, syncList)?.let { request.add(it) }
        }

        val response = syncApi.sync(token, request)

        processAcks(response.acks ?: emptyList(), syncList)

        Logger.syncProcessResponse(
            response.acks?.size ?: 0,
            response.changes.size
        )

        // An audio failure is only logged, so server changes are still applied.
        try {
            startAudio()
        }catch (e : Exception){
            Timber.e(e)
        }

        processUpdates(response.changes)

        // Reached only if every step above succeeded; a thrown error keeps the old sync instant,
        // so the next sync asks from the same point.
        SyncRepositoryImp.setHasUnSyncedData(false)
        setSyncInstant(response.syncInstant)
    }

    private suspend fun operation(
        syncData: SyncData,
        index: Int,
        syncList: List<SyncData>
    ): BaseOperation? {
        return try {
            val name = syncData.operation
            // Delete operations send only the entity ID and the current time converted to server
            // time, with no local data lookup.
            val entity = if (syncData.operation.contains("Delete")) {
                RemoveEntity(
                    syncData.entityID,
                    ServerTime.phoneToServer(System.currentTimeMillis())
                )
            } else {
                when (syncData.findOperation()) {
                    is OperationNote -> noteData(syncData.dataID)
                    is OperationPage -> pageData(syncData.dataID.toInt())
                    else -> throw Exception("No found data for operation")
                }
            }

            val operation = BaseOperation(name, index, entity)

            // A page whose note has no server ID yet points to that note's position in this request
            (operation.entity as? PageData)?.apply {
                if (serverNoteID == null) {
                    pageDao.pageSimple(syncData.dataID.toInt())?.let {
                        // indexOfFirst gives -1 when the note is not queued in this sync.
                        val index = syncList.indexOfFirst { sync -> sync.dataID == it.noteID }
                        operation.parentSequenceNumber = index
                    }
                }
            }
            operation

        } catch (e: Throwable) {
            // Any failure while building an operation leaves it out of the request instead of
            // aborting the whole sync.
            null
        }
    }

    private suspend fun processAcks(acks: List<Ack>, changes: List<SyncData>) {
        // The ack at position i is taken as the answer for syncList[i], so acks must come back in
        // request order.
        acks.forEachIndexed { index, ack ->
            if (ack.isConflict) {
                val data = changes[index]
                if (OperationNameImp.isNote(data.operation))
                    noteConflictDao.add(NoteConflict(0L, data.dataID.toInt(), -10))
                else if (OperationNameImp.isPage(data.operation))
                    pageConflictDao.add(PageConflict(0L, data.dataID.toInt(), -10))
                return@forEachIndexed
            }
            // A failed ack leaves the local row without a server ID.
            if (!ack.isSuccess) {
                Timber.e("act $ack is not success for operation ${changes[index]}")
                return@forEachIndexed
            }
            val syncData = changes[index]
            // Deleted entities get no server ID written back.
            if (!syncData.operation.contains("Delete")) {
                updateServerID(syncData, ack.entityId)
            }
        }


    }

    private suspend fun updateServerID(syncData: SyncData, serverID: String): Int {
        when (syncData.findOperation()) {
            is OperationNote -> {
                val note = noteDao.note(syncData.dataID.toInt())
                note.serverID = serverID
                noteDao.update(note)
            }
            is OperationPage ->
                pageDao.pageSimple(syncData.dataID.toInt())?.let {
                    it.serverID = serverID
                    pageDao.update(it)
                }
            else -> throw Exception("No found operation")
        }
        // Always returns 0.
        return 0
    }

}
