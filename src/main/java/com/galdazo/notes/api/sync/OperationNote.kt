/*
 * Notebook operation names, matched exactly against BaseOperation.operation through nName.
 */
package com.galdazo.notes.api.sync

enum class OperationNote(val nName: String): OperationName {
    NOTE_ADD(".NotebookAdd"),
    NOTE_UPDATE(".NotebookUpdate"),
    NOTE_DELETE(".NotebookDelete");
}
