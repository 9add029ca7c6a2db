/*
 * Builds an in-memory index of every note and its pages, then answers search queries against it by
 * text, page number, tag and date. init loads the notes from the repository on the IO dispatcher
 * and attaches each note's banner. It then flattens the pages into a second list, with each page's
 * note set to its owner, and loads the user tags. quaryFull runs quaryPage and quaryNote and posts
 * their results to the LiveData fields. Each query gathers one merged entry per page or note
 * through the addN extensions, then keeps only the entries whose recorded criteria equal all the
 * requested ones.
 */
package com.galdazo.notes.ui.main.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.database.PageTranscription
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.database.repository.NoteRepository
import com.galdazo.notes.database.repository.NoteTool
import com.galdazo.notes.database.repository.UserTagRepository
import com.galdazo.notes.util.ClearDate
import com.galdazo.notes.util.LastDate
import com.galdazo.notes.util.StringToDateObj
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SearchViewModel(
        private val noteRepository: NoteRepository,
        private val userTagRepository: UserTagRepository
) : ViewModel() {

    val pageSearchLive = MutableLiveData<List<PageSearch>>()
    val noteSearchLive = MutableLiveData<List<NoteSearch>>()
    val userTags = MutableLiveData<List<UserTagModel>>()

    /**
     * Flattened pages of all notes, refilled by init; each page's note field points to its owning
     * note.
     */
    private val fullPagesList = ArrayList<PageInfo>()
    private val fullNoteList = ArrayList<FullNote>()

    /**
     * Runs on the IO dispatcher; onDone, which touches the screen, runs on the main thread after
     * both lists are rebuilt and empty results posted.
     */
    fun init(onDone: () -> Unit) = GlobalScope.launch(Dispatchers.IO) {
        // Both lists are cleared first, so a repeated init replaces their contents rather than
        // appending to them.
        fullNoteList.clear()
        fullPagesList.clear()
        fullNoteList.addAll(noteRepository.fullNotes())
        fullNoteList.forEach {
            it.banner =
                    NoteTool.getNoteBanner(GaldazoData.context, it.note)
        }
        fullNoteList.forEach { fn ->
            val l = fn.pages.map { it.also { it.note = fn.note } }
            fullPagesList.addAll(l)
        }
        initUserTags()
        // Empty results are posted so observers start from a cleared search.
        pageSearchLive.postValue(listOf())
        noteSearchLive.postValue(listOf())
        withContext(Dispatchers.Main) { onDone() }
    }

    /**
     * postValue delivers asynchronously, so userTags.value, which nameToTag reads, can still be
     * null right after this returns.
     */
    suspend fun initUserTags() {
        val l = arrayListOf<UserTagModel>()
        l.addAll(userTagRepository.all())
        userTags.postValue(l)
    }

    fun quaryFull(
            search: String, date: StringToDateObj?,
            tag: UserTagModel?
    ) = GlobalScope.launch(Dispatchers.IO) {
        val sNotes = HashSet<NoteSearch>()
        // With no text, date or tag, both result lists are posted empty and neither query runs.
        if ((search.isEmpty() || search.isBlank()) && date == null && tag == null) {
            pageSearchLive.postValue(listOf())
            noteSearchLive.postValue(sNotes.toList())
            return@launch
        }
        pageSearchLive.postValue(quaryPage(search, date, tag))
        noteSearchLive.postValue(quaryNote(search, date, tag))

    }

    /**
     * Scans each note for a tag match and for case-insensitive substring matches in its name and
     * description, merging the hits per note id.
     */
    fun quaryNote(
            search: String,
            date: StringToDateObj?,
            tag: UserTagModel?
    ): List<NoteSearch> {
        val sNotes = HashSet<NoteSearch>()
        // Iterates a copy of the list taken at this point.
        fullNoteList.toList().forEach { nr ->
            if (tag != null && tag in nr.userTags()) {
                sNotes.addN(NoteSearch(nr, tag = tag))
            }
            if (search.isNotBlank()) {
                if (nr.note.name.lowercase()
                                .contains(search.lowercase())
                ) {
                    sNotes.addN(
                            NoteSearch(
                                    nr, name = nr.note.name,
                                    search = search
                            )
                    )
                }
                if (nr.note.description.lowercase()
                                .contains(search.lowercase())
                ) {
                    sNotes.addN(
                            NoteSearch(
                                    nr,
                                    description = nr.note.description, search = search
                            )
                    )
                }
            }
        }
        val returnHere = arrayListOf<NoteSearch>()

        // Keep only results matching every active criterion
        sNotes.toList().forEach {
            // An entry is kept only if each criterion it recorded equals the request; a blank
            // search ignores the search field.
            if (it.search == search || search.isBlank()) {
                if (it.date == date
                        && it.tag == tag
                )
                    returnHere.add(it)
            }
        }

        return returnHere
    }

    /**
     * Same scheme for pages: a date match, a tag match by id, and either a page-number prefix or
     * transcription text, merged per page id.
     */
    fun quaryPage(
            search: String,
            date: StringToDateObj?,
            tag: UserTagModel?
    ): List<PageSearch> {
        val sPages = HashSet<PageSearch>()
        fullPagesList.toList().forEach { pr ->
            if (date != null) {
                val returnFlag = quaryDate(date, pr)
                if (returnFlag) {
                    sPages.addN(PageSearch(pr, date = date))
                }
            }
            if (tag != null && pr.userTags().map { it.id }
                            .contains(tag.id)) {
                sPages.addN(
                        PageSearch(
                                pr, tag = tag
                        )
                )
            }
            if (search.isNotBlank()) {
                // A numeric query matches page numbers, anything else matches transcriptions
                if (TextUtils.isDigitsOnly(search)) {
                    // This is a prefix match on the id's text, so search "12" matches pages 12,
                    // 120 and 1234.
                    if (pr.page.pageID.toString()
                                    .startsWith(search)
                    ) {
                        sPages.addN(
                                PageSearch(
                                        pr, search = search
                                )
                        )
                    }
                } else {
                    // Only the first transcription that contains the text is recorded for the
                    // page.
                    val pt = pr.transcriptions.find {
                        it.text.lowercase().contains(search.lowercase())
                    }
                    if (pt != null) {
                        sPages.addN(
                                PageSearch(
                                        pr, pt, search = search
                                )
                        )
                    }

                }
            }
        }
        val returnHere = arrayListOf<PageSearch>()
        // Keep only results matching every active criterion
        sPages.toList().forEach {
            // Example: search "cat" with tag T keeps a page whose transcription contains "cat" and
            // which carries T, since both hits merge into one entry. A page that only matches
            // "cat" is dropped, because the tag merge never ran for it and its tag differs from T.
            if (it.date == date && it.tag == tag) {
                if (it.search == search || search.isBlank()) {
                    returnHere.add(it)
                }
            }
        }
        return returnHere
    }

    /**
     * Both times are truncated to midnight in the default calendar, so only the calendar day is
     * compared. LastDate accepts pages whose lastDate falls on or after that day, and ClearDate
     * accepts only that exact day.
     */
    private fun quaryDate(date: StringToDateObj, page: PageInfo): Boolean {
        val pagecal = Calendar.getInstance()
        pagecal.timeInMillis = page.lastDate()
        pagecal[Calendar.HOUR_OF_DAY] = 0
        pagecal[Calendar.MINUTE] = 0
        pagecal[Calendar.SECOND] = 0
        pagecal[Calendar.MILLISECOND] = 0

        val datecal = Calendar.getInstance()
        datecal.timeInMillis = date.date.time
        datecal[Calendar.HOUR_OF_DAY] = 0
        datecal[Calendar.MINUTE] = 0
        datecal[Calendar.SECOND] = 0
        datecal[Calendar.MILLISECOND] = 0

        // The when has no else branch, so it relies on LastDate and ClearDate covering every
        // StringToDateObj.
        return when (date) {
            is LastDate -> {
                pagecal.time.time >= datecal.time.time
            }
            is ClearDate -> {
                pagecal.time == datecal.time
            }
        }

    }


    /**
     * Returns the first loaded tag whose name matches exactly, or null when none matches or the
     * tags are not loaded yet.
     */
    fun nameToTag(name: String): UserTagModel? {
        val list = userTags.value ?: return null
        list.forEach {
            if (it.name == name) {
                return it
            }
        }
        return null
    }

    // Merges the match into an existing entry for the same page, otherwise adds it
    private fun HashSet<PageSearch>.addN(pageSearch: PageSearch) {
        // Lookup is a linear scan by page id. Non-null fields of the new match overwrite those of
        // the stored entry, and null fields leave it unchanged.
        if (this.any { it.page.page.pageID == pageSearch.page.page.pageID }) {
            first { it.page.page.pageID == pageSearch.page.page.pageID }.let {
                if (pageSearch.transcription != null) {
                    it.transcription = pageSearch.transcription
                }
                if (pageSearch.date != null) {
                    it.date = pageSearch.date
                }
                if (pageSearch.search != null) {
                    it.search = pageSearch.search
                }
                if (pageSearch.tag != null) {
                    it.tag = pageSearch.tag
                }
            }
        } else {
            this.add(pageSearch)
        }


    }

    // Merges the match into an existing entry for the same note, otherwise adds it
    private fun HashSet<NoteSearch>.addN(noteSearch: NoteSearch) {
        // Same merge as for pages, keyed on the note's id.
        if (this.any { it.note.note.id == noteSearch.note.note.id }) {
            first { it.note.note.id == noteSearch.note.note.id }.let {
                if (noteSearch.description != null) {
                    it.description = noteSearch.description
                }
                if (noteSearch.name != null) {
                    it.name = noteSearch.name
                }
                if (noteSearch.date != null) {
                    it.date = noteSearch.date
                }

                if (noteSearch.search != null) {
                    it.search = noteSearch.search
                }

                if (noteSearch.tag != null) {
                    it.tag = noteSearch.tag
                }
            }
        } else {
            this.add(noteSearch)
        }
    }
}
