/*
 * Exposes user tags to the tag screens and writes them off the main thread. list returns the
 * repository's live query as it is. Each save and deleteTag starts a GlobalScope coroutine on the
 * IO dispatcher, so the work is not cancelled with this ViewModel. The save overloads return their
 * Job so a caller can wait for the write.
 */
package com.galdazo.notes.ui.note.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.database.repository.PageTagRepository
import com.galdazo.notes.database.repository.UserTagRepository
import com.galdazo.notes.repository.NoteTagRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserTagListViewModel(
        private val userTagRepository: UserTagRepository,
        private val pageTagRepository: PageTagRepository,
        private val noteTagRepository:NoteTagRepository) : ViewModel() {

    fun list(): LiveData<List<UserTagModel>> {
        return userTagRepository.allLive()
    }

    /**
     * A call with only a name picks this overload, since Kotlin prefers the candidate that needs
     * no default argument.
     */
    fun save(name: String): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            userTagRepository.save(UserTagModel(name))
        }
    }

    fun save(name: String, color: Int? = null): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            // Writes within this job, so the returned Job completes after the tag is written.
            userTagRepository.save(UserTagModel(name, color))
        }
    }

    fun save(tag: UserTagModel): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            userTagRepository.save(tag)
        }
    }

    fun deleteTag(tag: UserTagModel){
        GlobalScope.launch(Dispatchers.IO){
            // Deletes the tag row, then the page and note links that use its id, one after another
            // in this coroutine.
            userTagRepository.delete(tag)
            pageTagRepository.delete(tag.id)
            noteTagRepository.deleteTag(tag.id)
        }
    }
}
