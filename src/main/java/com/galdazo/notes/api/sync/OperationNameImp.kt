/*
 * Tests whether a name exactly matches, case-sensitively, one of an enum's nName values.
 */
package com.galdazo.notes.api.sync

object OperationNameImp {
    fun isNote(operation: String) = OperationNote.entries.map { it.nName }.contains(operation)
    fun isPage(operation: String) = OperationPage.entries.map { it.nName }.contains(operation)
}
