/*
 * Loads a one-per-type note list and the pen list into shared mutable lists when created, reports
 * MyScript language details, and runs a cancellable phantom-data cleanup. The loads run on the IO
 * dispatcher and write the lists on the main thread. The language-count callback runs on IO, while
 * the cleanup callbacks run on viewModelScope's main dispatcher.
 */
package com.galdazo.notes.ui.main.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galdazo.notes.database.Note
import com.galdazo.notes.database.Pen
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.PenRepository
import com.galdazo.notes.repository.MyScriptRepository
import com.galdazo.notes.repository.StokeRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import msk.note.sdk.NewPenManager

/**
 * Both lists start empty. They are loaded on the IO dispatcher and filled later on the main
 * thread, and nothing signals when either load finishes.
 */
class AboutSettingsViewModel(private val myScriptRepo: MyScriptRepository, private val penRepository: PenRepository,private val noteRepository: NoteRepository,internal val stokeRepository: StokeRepository,private val newPenManager: NewPenManager) :
    ViewModel() {


    /**
     * Only the latest cleanup job is kept, so cancelRemove reaches just the newest one.
     */
    private var removeJob: Job? = null

    var notes = ArrayList<Note>()
    val pens = ArrayList<Pen>()

    init {
        loadNotes()
        loadPen()
    }

    fun getActiveLanguagesCount(onReady: (Int) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {

            // initLangs must run first so that langList is filled before the entries with isExist
            // set are counted.
            myScriptRepo.initLangs()

            val activeLangCount = myScriptRepo.langList.filter { it.isExist }

            onReady.invoke(activeLangCount.size)
        }

    }

    fun getActiveLang(): String {

        return myScriptRepo.getActiveLang()?.name ?: "English"

    }

    private fun loadNotes() {
        viewModelScope.launch(Dispatchers.IO) {
            // The first note of each noteType is kept, then the result is sorted: types [2, 1, 2]
            // give one type-1 note and one type-2 note, in that order.
            val loadedNotes = noteRepository.notes().distinctBy {
                it.noteType
            }.sortedBy {
                it.noteType
            }
            // The lists are read on the main thread (the shared backup's config text), so they
            // are filled there too.
            withContext(Dispatchers.Main) { notes.addAll(loadedNotes) }

        }
    }

    fun cancelRemove() {
        try {
            removeJob?.cancel()
        } catch (err: Throwable) {
        }
    }

    fun removePhantoms(
        onProgress: (Int) -> Unit,
        onReady: (Int) -> Unit
    ) {

        removeJob = viewModelScope.launch {
            // Any throwable yields a removed count of 0, so onReady still runs, with 0.
            val removedCount = try {
                stokeRepository.clearPhantomData(onProgress)
            } catch (err: Throwable) {
                err.printStackTrace()
                0
            }
            onReady.invoke(removedCount)
        }

    }

    private fun loadPen() {

        // Read on the calling thread; with no current pen, a fixed fallback address is queried
        // instead.
        val macAddress = newPenManager.getCurrentPenAddress() ?: "0000000"

        viewModelScope.launch(Dispatchers.IO) {

            val activePen = penRepository.penByMacAddress(macAddress)
            val loadedPens = penRepository.penList()

            withContext(Dispatchers.Main) {
                pens.addAll(loadedPens)

                // Move the current pen to the top of the list
                pens.removeIf { it.address == activePen?.address }

                activePen?.let {
                    // [A, B, C] with B active becomes [B, A, C]; when no active pen is found,
                    // nothing is inserted.
                    pens.add(0, activePen!!)
                }
            }

        }
    }

}
