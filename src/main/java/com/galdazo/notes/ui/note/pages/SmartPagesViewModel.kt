/*
 * Backs a screen that lists the pages of one note and runs bulk actions on a user-selected subset
 * of them. The list queries and the note itself are fetched once from the repositories and cached
 * as LiveData. selectPage and the select-all methods fill selectingPages. The bulk methods then
 * read that list on a background coroutine, write the changes, queue sync entries through
 * SyncRepository, and finally clear the selection, leave selecting mode and reset onLoading. Many
 * actions read noteLive's current value and quietly return when it is still null, so note() must
 * have been called and have delivered a value first.
 */
package com.galdazo.notes.ui.note.pages

import android.content.Context
import android.content.SharedPreferences
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galdazo.notes.database.Note
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.database.PageTags
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.PageTagRepository
import com.galdazo.notes.database.repository.UserTagRepository
import com.galdazo.notes.repository.PageAudioRepository
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.SyncRepository
import com.galdazo.notes.ui.main.search.SearchViewModel

import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmartPagesViewModel(
    private val noteRepository: NoteRepository,
    internal val pageRepository: PageRepository,
    private val syncRepository: SyncRepository,
    private val pageTagRepository: PageTagRepository,
    private val userTagRepository: UserTagRepository,
    private val sharedPreferences: SharedPreferences,
    private val pagesAudioRepository: PageAudioRepository
) : SearchViewModel(noteRepository, userTagRepository) {

    /**
     * Created on the first note() call and reused afterwards, so the noteID passed to later calls
     * is ignored.
     */
    private var noteLive: LiveData<Note>? = null

    /**
     * Like the other list caches, this is built on the first request and kept, so a later call
     * with another noteID still returns the first note's list.
     */
    private var pagesFullLive: LiveData<List<PageInfo>>? = null
    private var pagesFullByNumLive: LiveData<List<PageInfo>>? = null

    private var pagesFavouriteLive: LiveData<List<PageInfo>>? = null
    private var pagesFavouriteByNumLive: LiveData<List<PageInfo>>? = null

    private var pagesTrashLive: LiveData<List<PageInfo>>? = null

    /**
     * Every bulk action posts false here once it finishes.
     */
    val isSelectingMode = MutableLiveData(false)
    /**
     * selectPage edits this list object in place and then reposts it, so observers see the same
     * instance with new contents.
     */
    val selectingPages = MutableLiveData<ArrayList<PageInfo>>(arrayListOf())
    /**
     * Starts true and is cleared by initSearch once the user tags are loaded.
     */
    val onLoading = MutableLiveData(true)

    var onSelectAllClick: (() -> Unit)? = null
    val doSearchLiveData = MutableLiveData<SearchData>()

    /**
     * Size of the list from the last select-all load; -1 matches no list size, so the first
     * select-all always loads. It is shared by selectAll, selectAllFavourite and selectAllTrash.
     */
    var allPagesSize = -1

    /**
     * Persisted in SharedPreferences and read on each quary call, so the value survives the
     * ViewModel.
     */
    var isFavouriteOnly: Boolean
        get() = sharedPreferences.getBoolean("isFavouriteOnly", false)
        set(value) {
            val ed = sharedPreferences.edit()
            ed.putBoolean("isFavouriteOnly", value)
            ed.apply()
        }

    /**
     * Persisted the same way and also passed to each search.
     */
    var isAudioOnly: Boolean
        get() = sharedPreferences.getBoolean("isAudioOnly", false)
        set(value) {
            val ed = sharedPreferences.edit()
            ed.putBoolean("isAudioOnly", value)
            ed.apply()
        }

    /**
     * Loads the user tags on the IO dispatcher and only then posts onLoading false.
     */
    fun initSearch(noteID: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            initUserTags()
            onLoading.postValue(false)
        }
    }

    @Synchronized
    fun quary(search: String, date: Pair<Long, Long>?, tag: UserTagModel?): LiveData<List<PageInfo>> {
        // Without a date range, the whole range is searched.
        val startDate = date?.first ?: 0L
        val endDate = date?.second ?: Long.MAX_VALUE
        // Falls back to id 0 while the note has not been loaded.
        val noteID = noteLive?.value?.id ?: 0

        // The favourite and audio filters are read at call time, so changing them takes effect
        // only on the next quary call.
        return pageRepository.search(noteID, search, startDate, endDate, tag, isFavouriteOnly, isAudioOnly)

    }

    /**
     * Both orderings are created on the first call, whichever one is asked for. isByNum picks the
     * by-number variant, and both fields are non-null after the checks above.
     */
    fun pagesFull(noteID:Int, isByNum: Boolean = false): LiveData<List<PageInfo>> {
        if (pagesFullLive == null) {
            pagesFullLive = pageRepository.pagesInfoFullPaged(noteID)
        }
        if (pagesFullByNumLive == null) {
            pagesFullByNumLive = pageRepository.pagesInfoFullPagedByNum(noteID)
        }

        return if (isByNum) {
            pagesFullByNumLive!!
        } else pagesFullLive!!
    }

    /**
     * Same lazy two-variant caching as pagesFull, over the favourite pages.
     */
    fun pagesFavourite(noteID:Int, isByNum: Boolean = false): LiveData<List<PageInfo>> {
        if (pagesFavouriteLive == null) {
            pagesFavouriteLive = pageRepository.pagesInfoFavouriteFullPaged(noteID)
        }

        if (pagesFavouriteByNumLive == null) {
            pagesFavouriteByNumLive = pageRepository.pagesInfoFavouriteFullPagedByNum(noteID)
        }
        return if (isByNum) {
            pagesFavouriteByNumLive!!
        } else pagesFavouriteLive!!
    }

    /**
     * Built once and then reused, like the other list caches.
     */
    fun trashPagesList(noteID: Int): LiveData<List<PageInfo>> {
        if (pagesTrashLive == null) {
            pagesTrashLive = pageRepository.pagesInfoTrashFullPaged(noteID)
        }
        return pagesTrashLive!!
    }

    fun note(noteID:Int): LiveData<Note> {
        if (noteLive == null) {
            noteLive = noteRepository.noteLive(noteID)
        }
        return noteLive!!
    }

    /**
     * Reports false while the note has not been loaded.
     */
    fun isActive() = this.noteLive?.value?.isActive ?: false

    /**
     * Runs on viewModelScope's default dispatcher; noteType is passed as null when the note is not
     * loaded yet.
     */
    fun hasActiveSameType(onResult: (hasActive: Boolean) -> Unit) {
        viewModelScope.launch {
            val noteType = this@SmartPagesViewModel.noteLive?.value?.noteType
            onResult(noteRepository.hasActiveNoteByType(noteType))
        }
    }

    /**
     * Flips isActive on the Note object held by the LiveData, writes it, and queues a sync entry
     * with flag false. Nothing happens if the note is not loaded.
     */
    fun lockNote() = GlobalScope.launch(Dispatchers.IO) {
        this@SmartPagesViewModel.noteLive?.value?.apply {
            isActive = !isActive
            noteRepository.update(this)
            syncRepository.addSync(this, false)
        }
    }

    /**
     * Same toggle-update-sync sequence as lockNote, applied to isExits.
     */
    fun trashNote() = GlobalScope.launch(Dispatchers.IO) {
        this@SmartPagesViewModel.noteLive?.value?.apply {
            isExits = !isExits
            noteRepository.update(this)
            syncRepository.addSync(this, false)
        }
    }

    fun trashSelectedPages() = GlobalScope.launch(Dispatchers.IO) {

        // Takes the selection as it stands when the coroutine starts; a null selection ends the
        // job before onLoading is touched.
        val selectedPages =
            this@SmartPagesViewModel.selectingPages.value?.map { it.page } ?: return@launch

        onLoading.postValue(true)
        // Each page is trashed and then queued for sync with flag true.
        for (page in selectedPages) {
            pageRepository.trashPage(page)
            syncRepository.addSync(page, true)
        }
        selectingPages.postValue(arrayListOf())
        isSelectingMode.postValue(false)
        onLoading.postValue(false)
    }

    /**
     * Toggles membership: a page already in the list is removed, otherwise it is added. contains
     * and remove depend on PageInfo equality.
     */
    fun selectPage(page: PageInfo) {
        val pages = this@SmartPagesViewModel.selectingPages.value ?: arrayListOf()
        if (pages.contains(page)) {
            pages.remove(page)
        } else {
            pages.add(page)
        }
        selectingPages.postValue(pages)
    }


    /**
     * Only pages that were favourites are queued for sync, but all selected pages are written back
     * in a single update call.
     */
    fun removePagesFromFavourites() = GlobalScope.launch(Dispatchers.IO) {
        val selectedPages =
            this@SmartPagesViewModel.selectingPages.value?.map { it.page } ?: return@launch

        onLoading.postValue(true)
        for (page in selectedPages) {
            if (page.isFavourite) {
                page.isFavourite = false
                syncRepository.addSync(page, false)
            }
        }
        pageRepository.update(selectedPages)
        selectingPages.postValue(arrayListOf())
        isSelectingMode.postValue(false)
        onLoading.postValue(false)
    }

    /**
     * Mirrors removePagesFromFavourites: only pages that change are queued for sync, and every
     * selected page is written back.
     */
    fun addPagesFromFavourites() = GlobalScope.launch(Dispatchers.IO) {
        val selectedPages =
            this@SmartPagesViewModel.selectingPages.value?.map { it.page } ?: return@launch

        onLoading.postValue(true)
        for (page in selectedPages) {
            if (!page.isFavourite) {
                page.isFavourite = true
                syncRepository.addSync(page, false)
            }
        }
        pageRepository.update(selectedPages)
        selectingPages.postValue(arrayListOf())
        isSelectingMode.postValue(false)
        onLoading.postValue(false)
    }

    /**
     * Gathers every PageTags row of every selected page and deletes them in one call after each
     * page has been updated.
     */
    fun removeTagsFromPages() = GlobalScope.launch(Dispatchers.IO) {
        val selectedPages =
            this@SmartPagesViewModel.selectingPages.value ?: return@launch

        onLoading.postValue(true)

        val tagsToDelete = arrayListOf<PageTags>()
        selectedPages.forEach {
            tagsToDelete.addAll(it.tags.map { tag -> tag.pageTags })
            pageRepository.update(it.page)
        }
        pageTagRepository.delete(tagsToDelete)

        selectingPages.postValue(arrayListOf())
        isSelectingMode.postValue(false)
        onLoading.postValue(false)
    }

    /**
     * For each page, tagsToDelete ends up holding the page's existing tag rows plus one new row
     * with id 0 for each given user tag id, and that whole list goes to saveAndDelete. For
     * example, a page with 2 tags and 3 ids passed in sends 5 rows.
     */
    fun addTagsToPages(userTagsIds: List<String>) = GlobalScope.launch(Dispatchers.IO) {
        val selectedPages = this@SmartPagesViewModel.selectingPages.value ?: return@launch

        onLoading.postValue(true)
        selectedPages.forEach { pageInfo ->
            val page = pageInfo.page
            val tagsToDelete = arrayListOf<PageTags>()
            tagsToDelete.addAll(pageInfo.tags.map { tag -> tag.pageTags })
            for (tag in userTagsIds) {
                tagsToDelete.add(PageTags(0, tag, page.id, page.noteID))
            }
            pageTagRepository.saveAndDelete(tagsToDelete, page.id, page.noteID)
            // The edit time is stamped before the page is written, so the update carries it.
            page.editDate = System.currentTimeMillis()
            pageRepository.update(page)
        }

        selectingPages.postValue(arrayListOf())
        isSelectingMode.postValue(false)
        onLoading.postValue(false)
    }

    fun recoverSelectedPages() = GlobalScope.launch(Dispatchers.IO) {
        val selectedPages =
            this@SmartPagesViewModel.selectingPages.value?.map { it.page } ?: return@launch

        // Needs the loaded note; the page list is read once here, before any page below is
        // changed.
        val currentNote = noteLive?.value ?: return@launch
        val allPages = pageRepository.fullPages(currentNote.id)

        onLoading.postValue(true)
        val recoverPages = arrayListOf<Page>()
        for (page in selectedPages) {
            // Only pages already in trash are handled. Their serverID is cleared, and the page,
            // its strokes and each of its audios are queued for sync.
            if (page.isTrash) {
                page.isTrash = false
                page.serverID = null
                pageRepository.update(page)
                syncRepository.addSync(page, false)
                syncRepository.addSyncStroke(page.noteID, page.id)

                val audios = pagesAudioRepository.audiosByPageID(page.id)
                for(audio in audios){
                    syncRepository.addSyncAudio(audio.id, audio.pageID, audio.path, false)
                }

                // In non-default notes, the page sharing this pageID is moved to trash
                val noteToAddPageTo = noteRepository.note(page.noteID)
                // For a noteType other than 0, the first page in the earlier list with the same
                // pageID is collected; if none matches, continue moves on to the next selected
                // page.
                if (noteToAddPageTo.noteType != 0) {
                    val recoverPage =
                        allPages.firstOrNull { it.page.pageID == page.pageID }?.page ?: continue
                    recoverPages.add(recoverPage)
                }
            }
        }

        // Collected pages are queued with flag true and trashed only after the loop has finished.
        for (page in recoverPages) {
            syncRepository.addSync(page, true)
            pageRepository.trashPage(page)
        }

        selectingPages.postValue(arrayListOf())
        isSelectingMode.postValue(false)
        onLoading.postValue(false)
    }

    /**
     * Only pages already in trash are deleted; the others are skipped, yet the selection is still
     * cleared.
     */
    fun deleteSelectedPages() = GlobalScope.launch(Dispatchers.IO) {
        val selectedPages =
            this@SmartPagesViewModel.selectingPages.value?.map { it.page } ?: return@launch

        onLoading.postValue(true)
        for (page in selectedPages) {
            if (page.isTrash) {
                pageRepository.delete(page)
            }
        }

        selectingPages.postValue(arrayListOf())
        isSelectingMode.postValue(false)
        onLoading.postValue(false)
    }

    /**
     * Works as a toggle. If the selection size equals allPagesSize it is cleared; otherwise all
     * favourite pages are loaded and selected. For example, after 4 favourites are loaded and
     * selected, a second call finds 4 == 4 and clears.
     */
    fun selectAllFavourite() = viewModelScope.launch(Dispatchers.IO) {
        val currentPages = this@SmartPagesViewModel.selectingPages.value ?: return@launch

        if (currentPages.size == allPagesSize) {
            selectingPages.postValue(arrayListOf())
            return@launch
        }
        val currentNote = noteLive?.value ?: return@launch
        val pages = pageRepository.pagesInfoFavourite(currentNote.id)
        allPagesSize = pages.size

        val postPages = arrayListOf<PageInfo>()
        postPages.addAll(pages)
        selectingPages.postValue(postPages)
    }

    /**
     * Same toggle as selectAllFavourite, over all pages of the note. Because allPagesSize is
     * shared, the comparison uses whichever select-all ran last.
     */
    fun selectAll() = viewModelScope.launch(Dispatchers.IO) {
        val currentPages = this@SmartPagesViewModel.selectingPages.value ?: return@launch

        if (currentPages.size == allPagesSize) {
            selectingPages.postValue(arrayListOf())
            return@launch
        }
        val currentNote = noteLive?.value ?: return@launch
        val pages = pageRepository.pagesInfo(currentNote.id)
        allPagesSize = pages.size

        val postPages = arrayListOf<PageInfo>()
        postPages.addAll(pages)
        selectingPages.postValue(postPages)
    }

    /**
     * onReady runs on an IO thread, and it is never called if the note has not been loaded.
     */
    fun getAllPagesIds(onReady: (IDS: IntArray) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val currentNote = noteLive?.value ?: return@launch
            val pages = pageRepository.pagesInfo(currentNote.id).map { it.page.id }
            onReady(pages.toIntArray())
        }
    }

    /**
     * Same toggle again, over the note's trashed pages.
     */
    fun selectAllTrash() = viewModelScope.launch(Dispatchers.IO) {
        val currentPages = this@SmartPagesViewModel.selectingPages.value ?: return@launch

        if (currentPages.size == allPagesSize) {
            selectingPages.postValue(arrayListOf())
            return@launch
        }
        val currentNote = noteLive?.value ?: return@launch
        val pages = pageRepository.pagesInfoTrash(currentNote.id)
        allPagesSize = pages.size

        val postPages = arrayListOf<PageInfo>()
        postPages.addAll(pages)
        selectingPages.postValue(postPages)
    }


    /**
     * Six worker threads for building page previews. This ViewModel owns the pool and closes it in
     * onCleared.
     */
    private val dispatcherPreview = Executors.newFixedThreadPool(6).asCoroutineDispatcher()

    /**
     * Builds the preview on the pool, then broadcasts the page id. Any Throwable from either step
     * is swallowed, so a failed build sends no broadcast.
     */
    fun buildPagePreview(context: Context, pageId:Int) = viewModelScope.launch {
        withContext(dispatcherPreview) {
            try {
                pageRepository.buildPreviewSync(context, pageId)
                context.sendBroadcast(
                    Intent("page_created_broadcast_action").putExtra(
                        "tag_generated_page_id",
                        pageId
                    )
                )
            } catch (p: Throwable) {
                // preview build failures are ignored
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closing shuts down the pool's threads; previews cannot be built after the ViewModel is
        // cleared.
        dispatcherPreview.close()
    }
}
