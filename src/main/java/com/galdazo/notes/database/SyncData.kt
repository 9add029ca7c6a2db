/*
 * Room entity recording one pending sync operation against a data item. The operation is kept as a
 * String, and findOperation turns it back into a typed OperationName.
 */
package com.galdazo.notes.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galdazo.notes.api.sync.OperationName
import com.galdazo.notes.api.sync.OperationNameImp
import com.galdazo.notes.api.sync.OperationNote
import com.galdazo.notes.api.sync.OperationPage

@Entity
data class SyncData(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var operation: String,
    val dataID: Long,
    val type: String,
    val entityID: String? = null
) {

    /**
     * Checks the note family first, then the page family. A name assigned to a family that matches
     * none of its entries throws instead of falling through.
     */
    fun findOperation(): OperationName {

        if (OperationNameImp.isNote(operation)) {
            val operationNote = OperationNote.entries.find {
                it.nName == operation
            } ?: throw Exception("No found note operation")

            return operationNote
        }

        if (OperationNameImp.isPage(operation)) {

            val operationNote = OperationPage.entries.find {
                it.nName == operation
            } ?: throw Exception("No found note operation")

            return operationNote
        }

        // Reached only when the string belongs to neither family.
        throw Exception("No found operation")
    }


}
