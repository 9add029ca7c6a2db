/*
 * Returns a LiveData builder block that deletes each stroke in order, queues a sync delete for its
 * note and page, then emits true once, even for an empty list.
 */
package com.galdazo.notes.n_draw

import androidx.lifecycle.LiveDataScope

import com.galdazo.notes.database.StokeFull

fun removeStrokesTask(strokes: List<StokeFull>, model: NDrawerViewModel): suspend LiveDataScope<Boolean>.() -> Unit = {
    strokes.forEach { stroke ->
        model.strokeRepository.delete(stroke)
        model.syncRepository.addSyncStroke(
            stroke.stroke.noteID,
            stroke.stroke.pageID,
            isDelete = true,
        )
    }
    emit(true)
}
