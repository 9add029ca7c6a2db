/*
 * Returns a LiveData builder block that saves each stroke in order, queues a sync entry for it,
 * then emits true once, even when empty.
 */
package com.galdazo.notes.n_draw

import androidx.lifecycle.LiveDataScope

import com.galdazo.notes.database.StokeFull

fun saveStrokesTask(strokes: List<StokeFull>, model: NDrawerViewModel): suspend LiveDataScope<Boolean>.() -> Unit = {
    strokes.forEach { stroke ->
        model.strokeRepository.save(stroke)
        // isDelete is left at its default here, unlike the removal task.
        model.syncRepository.addSyncStroke(
            stroke.stroke.noteID,
            stroke.stroke.pageID,
        )
    }
    emit(true)
}
