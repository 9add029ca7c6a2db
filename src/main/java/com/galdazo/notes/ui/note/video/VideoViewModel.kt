/*
 * Loads one full page by id for the video screen: each call to page starts a new LiveData on the
 * IO dispatcher that emits the repository result, which may be null.
 */
package com.galdazo.notes.ui.note.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.galdazo.notes.database.PageFull
import com.galdazo.notes.repository.PageRepository
import kotlinx.coroutines.Dispatchers

class VideoViewModel(private val pageRepository: PageRepository) : ViewModel() {
    fun page(id: Int): LiveData<PageFull?> = liveData(Dispatchers.IO) {
        emit(pageRepository.fullPage(id))
    }
}
