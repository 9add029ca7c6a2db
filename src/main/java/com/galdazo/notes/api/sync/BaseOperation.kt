/*
 * Wraps one sync operation's name with its entity and sequence numbers, and resolves the name to a
 * typed OperationNote or OperationPage value.
 */
package com.galdazo.notes.api.sync

data class BaseOperation(
    val operation: String,
    val sequenceNumber: Int = 0,
    val entity: BaseEntity,
    var parentSequenceNumber: Int? = null
) {
    @Throws(Exception::class)
    fun findOperation(): OperationName {
        // Note names are checked before page names; for example, ".PageAdd" fails isNote, passes
        // isPage and yields PAGE_ADD.
        return if (OperationNameImp.isNote(operation)) {
            OperationNote.entries.find { it.nName == operation }
                ?: throw Exception("No found note operation")
        } else if (OperationNameImp.isPage(operation)) {
            OperationPage.entries.find { it.nName == operation }
                ?: throw Exception("No found note operation")
        } else {
            throw Exception("No found operation")
        }
    }
}
