/*
 * Records microphone audio into the app's Audio folder and links each finished recording to the
 * note pages that were being written on while it ran. Callers drive it by calling startRecording
 * and then stopRecording: startRecording builds the MediaRecorder on an IO coroutine, and
 * stopRecording reads the session fields (file, page, position, start time) and then saves
 * database rows in the background. saveRecord and the delete-permission checks find those pages by
 * asking StrokeDao for strokes made between the start time encoded in the file name and the end of
 * the recording. Saving or deleting a row for a note whose noteType is not 0 also queues a
 * SyncAudio entry and raises the shared SyncRepositoryImp unsynced-data flag.
 */
package com.galdazo.notes.repository

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galdazo.notes.database.FullPageAudio
import com.galdazo.notes.database.PageAudio
import com.galdazo.notes.database.PageAudioDao
import com.galdazo.notes.database.PageDao
import com.galdazo.notes.database.StrokeDao
import com.galdazo.notes.database.SyncAudio
import com.galdazo.notes.database.SyncAudioDao
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PageAudioRepositoryImpl(
    private val context: Context,
    private val pageAudioDao: PageAudioDao,
    private val strokeDao: StrokeDao,
    private val pageDao: PageDao,private val syncAudioDao: SyncAudioDao
) : PageAudioRepository {
    /**
     * True from the moment the recording timer starts until stopRecording runs or setup fails;
     * observed through isRecordLive.
     */
    private val isRecording = MutableLiveData(false)
    /**
     * Whole seconds since the current recording began, posted once a second by TimeAudioTask and
     * exposed by recordTime().
     */
    private val recordTime = MutableLiveData(0L)
    /**
     * Returns the row id the DAO assigns, which callers store as the PageAudio id or use as the
     * SyncAudio audioID.
     */
    override suspend fun save(pageWithAudio: PageAudio): Long {
         val id= pageAudioDao.addAudio(pageWithAudio)

        return id
    }

    override suspend fun save(pagesWithAudio: List<PageAudio>):LongArray {
      return   pageAudioDao.addAudio(pagesWithAudio)
    }

    override fun liveRecordsPage(pageId: Int): LiveData<List<FullPageAudio>> {
        return pageAudioDao.liveRecordsPage(pageId)
    }
    override suspend fun pagesByAudioPath(path:String):List<FullPageAudio>{
      return   pageAudioDao.relatedPage(path)
    }

    /**
     * Needs an active session: audioFile!! throws when nothing is recording. The window runs from
     * the start time parsed from the file name up to now. It returns true at once if any page in
     * pageIds had strokes in that window and the current page is not in pageIds. Otherwise it
     * counts the pages with strokes in the window, plus the current page if the DAO reports it as
     * active for this file, and returns true only if more than one of them are in pageIds.
     */
    override suspend fun allowPageAudioDelete(pageIds: List<Int>): Boolean {
       val startTime= getStartTime(audioFile!!.name)
        val endTime=System.currentTimeMillis()
        val findAllPages=strokeDao.findAllPagesByTimeRecord(startTime,endTime)
        val allPageIds=findAllPages.intersect(pageIds)
        val strokeDeleteCurrent=allPageIds.isNotEmpty() && !pageIds.contains(currentPageId)
        if(strokeDeleteCurrent){
            return true
        }
        val findPagesByTimeRecord= mutableSetOf<Int>()
        strokeDao.findPagesByTimeRecord(startTime,endTime).forEach {
            findPagesByTimeRecord.add(it.pageId)
        }
        if( pageAudioDao.isCurrentPageActive(audioFile?.path?:"")>0){
            findPagesByTimeRecord.add(currentPageId)
        }
        val findPagesByTimeRecordPageIds=findPagesByTimeRecord.intersect(pageIds)
        // Example: strokes on pages 3 and 5 with pageIds [3,5] give an intersection of 2, so the
        // result is true; with pageIds [3] the result is false.
        return findPagesByTimeRecordPageIds.size>1

    }

    /**
     * Same window and page collection as allowPageAudioDelete, again throwing when no recording is
     * active. The result is true when the DAO maps those pages to more than one entry.
     */
    override suspend fun allowNoteAudioDelete(noteIds: List<Int>): Boolean {
        val startTime= getStartTime(audioFile!!.name)
        val endTime=System.currentTimeMillis()
        val findPagesByTimeRecord= mutableSetOf<Int>()
        strokeDao.findPagesByTimeRecord(startTime,endTime).forEach {
            findPagesByTimeRecord.add(it.pageId)
        }
        if( pageAudioDao.isCurrentPageActive(audioFile?.path?:"")>0){
            findPagesByTimeRecord.add(currentPageId)
        }
        val allPageIds= pageAudioDao.allPagesInNote(findPagesByTimeRecord)

        return allPageIds.size>1

    }

    override  fun isRecordLive(): MutableLiveData<Boolean> = isRecording

    /**
     * Runs on the IO dispatcher because it reads file metadata and file sizes for every row.
     */
    override suspend fun recordsPage(pageId: Int): List<FullPageAudio> {
        return withContext(Dispatchers.IO) {
            val records=  pageAudioDao.recordsPage(pageId)
                records.forEachIndexed { index, it ->
                    it.duration =
                        getDuration(File(it.pageAudio.path))
                    it.size = File(it.pageAudio.path).length()
                    // Position is the row's index in the order the DAO returns, not the stored
                    // position column.
                    it.position=index

            }
            records
        }
    }

    override suspend fun audiosByPageID(pageId: Int): List<PageAudio> {
        return pageAudioDao.audiosByPageID(pageId)

    }

    override suspend fun deleteAudio(data: PageAudio) {
        pageAudioDao.delete(data)
    }

    override suspend fun deleteAudioNotTransaction(data: PageAudio) {
        pageAudioDao.deleteNotTransaction(data)
    }


    override suspend fun deleteAudio(path: String):Boolean {
      return  pageAudioDao.deleteByPath(path)>0
    }
    /**
     * Trims a recording's page links to a window. startTime and endTime are seconds, measured from
     * the earliest startAudioTime among the rows that share this file path. The call throws if no
     * such rows exist, because first() is called on an empty list. It always returns true.
     */
    override suspend fun editAudio(
        pageAudio: PageAudio, startTime: Long,
        endTime: Long
    ): Boolean {
        val allPageAudio=pageAudioDao.relatedPage(pageAudio.path).sortedBy { it.pageAudio.startAudioTime }
        val minTimStore=allPageAudio.first().pageAudio.startAudioTime

        // A row is removed when the next row starts before the trim start, so the row that covers
        // the trim start is kept. Example: rows at +0, +10000 and +25000 ms with startTime 12 give
        // a threshold of +12000, so only the first row is deleted.
        allPageAudio.forEachIndexed { index, fullPageAudio ->
            val mustDelete=index+1<allPageAudio.size &&
                    allPageAudio[index+1].pageAudio.startAudioTime<startTime*1000+minTimStore

            if(mustDelete){
                Timber.e("Delete pageAudio ${pageAudio.pageID} ${pageAudio.id} ${pageAudio.id}")
                val fullPageAudio=allPageAudio[index].pageAudio
                pageAudioDao.delete(fullPageAudio)

                val isNote=pageAudioDao.getNoteByAudioPage(fullPageAudio.pageID)
                if(isNote != null && isNote.noteType != 0){
                    syncAudioDao.save(
                        SyncAudio(
                            audioID = fullPageAudio.id,
                            pageID = fullPageAudio.pageID,
                            audioServerID = fullPageAudio.serverID,
                            path=fullPageAudio.path,
                            isDelete = true
                        )
                    )
                    // The flag is checked first so the LiveData is posted only when it changes
                    // from false to true.
                    if(!SyncRepositoryImp.hasUnSyncedData){
                        SyncRepositoryImp.hasUnSyncedDataUpdated.postValue(true)
                        SyncRepositoryImp.hasUnSyncedData=true

                    }
                }
            }

        }
        // Removes rows that start after the trim end. Unlike the first pass, this pass queues a
        // SyncAudio deletion for every removed row without looking up the note type.
        allPageAudio.forEachIndexed { index, fullPageAudio ->
          val isOverSize= allPageAudio[index].pageAudio.startAudioTime>endTime*1000+minTimStore
            if(isOverSize){
                val fullPageAudio=allPageAudio[index].pageAudio
                pageAudioDao.delete(fullPageAudio)
                syncAudioDao.save(
                    SyncAudio(
                        audioID = fullPageAudio.id,
                        pageID = fullPageAudio.pageID,
                        audioServerID = fullPageAudio.serverID,
                        path=fullPageAudio.path,
                        isDelete = true
                    )
                )
                if(!SyncRepositoryImp.hasUnSyncedData){
                    SyncRepositoryImp.hasUnSyncedDataUpdated.postValue(true)
                    SyncRepositoryImp.hasUnSyncedData=true

                }
            }
        }
        return true
    }
    /**
     * Timer base in milliseconds, set by getRecordTime when counting starts.
     */
    var time=0L

    private var recorder: MediaRecorder? = null
    /**
     * The current session's output file; null when no recording session is open. saveRecord clears
     * it.
     */
    private var audioFile: File? = null
    private var timer: Timer? = null
    private var recordStartTime: Long = 0L
    /**
     * One more than the highest position stored by the DAO; it is also part of the file name.
     */
    private var position = 1
    /**
     * -1 means no page is tied to a session.
     */
    private var currentPageId: Int = -1
    /**
     * Volatile because the calling thread sets it while the setup coroutine reads it on an IO
     * thread.
     */
    @Volatile private var stopRequested = false
    /**
     * The returned value is whatever isRecording holds right now. The coroutine's own
     * postValue(true) arrives later, so the result does not tell whether this start succeeded.
     */
    override fun startRecording(pageId: Int): Boolean {
        recorder?.release()
        try {
            val directoryPath = context.filesDir.absolutePath + "/Audio"
            val directory = File(directoryPath)
            directory.mkdirs()
            stopRequested = false
            GlobalScope.launch(Dispatchers.IO) {
              var newRecorder: MediaRecorder? = null
              try {

                position = pageAudioDao.lastRecordingPosition() + 1

                recordStartTime = System.currentTimeMillis()
                // The name has the form "<start ms>_<position>.m4a". getStartTime reads the start
                // time back from the part before the first underscore.
                val audioFile = File(directory, "${recordStartTime}_$position.m4a")
                Timber.e("startRecording $pageId file=${audioFile.name} ")
                newRecorder = MediaRecorder()
                recorder = newRecorder.apply {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setAudioEncodingBitRate(384000)
                    setAudioSamplingRate(44100)
                    setOutputFile(audioFile.absolutePath)
                    // 7,200,000 ms, a two-hour limit; reaching it fires the info listener below.
                    setMaxDuration(7200000)
                    prepare()
                    start()
                    setOnInfoListener { mr, what, extra ->
                        when (what) {
                            MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED,
                            MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED -> {
                                // Stopping here follows the normal path, so the recording so far
                                // is still saved.
                                stopRecording()
                                // Notify the user that the recording has stopped
                                Toast.makeText(
                                    context,
                                    "Maximum audio duration reached.",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
                Timber.d("Start record ${audioFile.name}")
                // The session fields are set only after start() succeeds, so a failed setup leaves
                // the previous values in place.
                this@PageAudioRepositoryImpl.audioFile = audioFile
                currentPageId = pageId
                getRecordTime()
                // A stop that arrived while the recorder was being set up is applied now.
                if (stopRequested) stopRecording()
              } catch (e: Exception) {
                newRecorder?.release()
                // Clears the field only if it still holds this attempt's recorder, so a newer
                // recorder is not dropped.
                if (recorder === newRecorder) recorder = null
                isRecording.postValue(false)
                Timber.e(e)
              }
            }

        } catch (e: Exception) {
            isRecording.postValue(false)
            Timber.e(e)
        }
        return isRecording.value?:false
    }

    /**
     * The first tick comes after one second and then one every second. The Timer is replaced here
     * without cancelling any earlier one; stopRecording cancels the current one.
     */
    private fun getRecordTime() {
        isRecording.postValue(true)
        timer=Timer()
        time = System.currentTimeMillis()
        timer?.schedule(
            TimeAudioTask(recordTime,time),
            1000,
            1000
        )
    }


    /**
     * Sets stopRequested before anything else so that a setup coroutine still in progress stops
     * itself once its recorder has started.
     */
    override fun stopRecording() {
        Timber.e("stopRecording ")
        stopRequested = true
        isRecording.postValue(false)
        timer?.cancel()

        try {

            // stop() can throw, for example when it is called right after start with no data
            // written. The catch keeps the save in finally running.
            recorder?.apply {
                stop()
                reset()
                release()
                Timber.i("REC/ Released")
            }
        } catch (e: Exception) {
            Timber.e("StopRecording failed $e")
        } finally {
            // The session is read now, so a recording started before the save below runs keeps
            // its own file, page and position.
            val file = audioFile
            val pageId = currentPageId
            val pos = position
            val startTime = recordStartTime
            // Only files longer than 1000 ms of readable duration are saved. A file shorter than
            // that, or one whose metadata cannot be read (duration 0), gets no rows.
            if (file != null && getDuration(file) > 1000) {
                GlobalScope.launch(Dispatchers.IO) {
                    val audiopath = file.path
                    val audioId = save(
                        PageAudio(
                            pageID = pageId,
                            position = pos,
                            startAudioTime = startTime,
                            path = audiopath
                        )
                    )
                    val isNote=pageAudioDao.getNoteByAudioPage(pageId)
                    if(isNote != null && isNote.noteType != 0) {
                        syncAudioDao.save(
                            SyncAudio(
                                audioID = audioId,
                                pageID = pageId,
                                path = audiopath,
                                isDelete = false
                            )
                        )
                        if(!SyncRepositoryImp.hasUnSyncedData){
                            SyncRepositoryImp.hasUnSyncedDataUpdated.postValue(true)
                            SyncRepositoryImp.hasUnSyncedData=true

                        }
                    }
                    // Runs after the current page's row is saved, so the other pages reuse the
                    // same file path and position.
                    saveRecord(file, pageId, pos)
                }
            }
            recorder = null
        }
    }
    override fun recordTime():LiveData<Long> = recordTime

    /**
     * The window runs from the start time in the file name to start + duration. Each page with
     * strokes in that window, other than the recording page, gets its own PageAudio row whose
     * start is that page's timePageStart.
     */
    suspend fun saveRecord(audioFile: File, pageId: Int, pos: Int) {
        val startTime= getStartTime(audioFile.name)
        val duration = getDuration(audioFile)
        val endTime = startTime + duration
         Timber.d("saveRecord file=${audioFile.name}  startTime= $startTime endTime= $endTime")
        val findPagesByTimeRecord= strokeDao.findPagesByTimeRecord(startTime, endTime)
        findPagesByTimeRecord.forEachIndexed { _, recording ->
            if(recording.pageId!= pageId){
                val pageAudio = PageAudio(
                    pageID = recording.pageId,
                    position = pos,
                    startAudioTime = recording.timePageStart,
                    path = audioFile.path
                )
                pageAudio.id = save(pageAudio)
                val isNote=pageAudioDao.getNoteByAudioPage(pageAudio.pageID)
                if(isNote != null && isNote.noteType != 0) {
                    syncAudioDao.save(
                        SyncAudio(
                            audioID = pageAudio.id,
                            pageID = pageAudio.pageID,
                            isDelete = false,
                            path = pageAudio.path
                        )
                    )
                    if(!SyncRepositoryImp.hasUnSyncedData){
                        SyncRepositoryImp.hasUnSyncedDataUpdated.postValue(true)
                        SyncRepositoryImp.hasUnSyncedData=true

                    }
                }

            }

        }
        // Clearing these ends the session, unless a newer recording has already replaced it.
        if (this.audioFile == audioFile) {
            this.audioFile = null
            currentPageId = -1
        }
    }

    /**
     * Returns milliseconds, or 0 when the duration key is missing or any step throws. The
     * retriever is released in every case.
     */
    private fun getDuration(audioFile: File): Long {
        return try {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(context, Uri.parse(audioFile.absolutePath))
                val durationStr =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                durationStr?.toLong() ?: 0L
            } finally {
                mmr.release()
            }
        } catch (e: Exception) {
            Timber.e("MediaMetadataRetriever Exception $e")
            0L
        }
    }

    /**
     * Needs an active session, because audioFile!! throws otherwise. The last page in the stroke
     * query's result wins; with no strokes it falls back to currentPageId. The note id is 0 when
     * the page or its note is not found.
     */
    override suspend fun getCurrentRecordPage(): Pair<Int, Int> {
        val audioFile = audioFile!!
        val startTime = getStartTime(audioFile.name)
        val duration = getDuration(audioFile)
        val endTime = startTime + duration
        Timber.d("getCurrentRecordPage file=${audioFile.name}  startTime= $startTime endTime= $endTime")

        val pages = strokeDao.findPagesByTimeRecord(startTime, System.currentTimeMillis())
        val lastPageId=if(pages.isNotEmpty())pages.last().pageId else currentPageId
        val lastPage = pageDao.pageNull(lastPageId)
        return Pair(lastPage?.note?.id?:0,lastPageId )
    }

    /**
     * Example: "1000_4.m4a" gives 1000. A name with a non-numeric first part gives -1; only
     * NumberFormatException is caught.
     */
    private fun getStartTime(file: String): Long {
        return try {
            // file name is ${recordStartTime}_${position}.m4a
            file.split("_")[0].toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1L
        }
    }

    /**
     * Only logs; currentPageId is set only by startRecording and cleared only by saveRecord.
     */
    override fun setAudioRecordPage(pageId: Int) {
        Timber.d("onPage Audio change $pageId old ${currentPageId}")

    }

    override suspend fun getLastPosition(): Int {
        return pageAudioDao.lastRecordingPosition()
    }

    override suspend fun updatePosition(pos: Int, path: String) {
        return pageAudioDao.updatePosition(position = pos,path)
    }

    override suspend fun listAudiosByNote(id: Int): List<FullPageAudio> {
      return  pageAudioDao.listAudiosByNote(id)
    }

    override  suspend fun audioPagesForNote(path: String,noteId:Int): List<FullPageAudio> {
       return pageAudioDao.relatedPageNote(path,noteId)
    }
    /**
     * Integer division gives whole seconds, so 2500 ms elapsed is posted as 2.
     */
    class TimeAudioTask(private val recordTime: MutableLiveData<Long>,val startTime:Long) : TimerTask() {
        override fun run() {
            Timber.d("Start record broadcast")
            // Post the seconds elapsed since the recording started
            recordTime.postValue((System.currentTimeMillis()-startTime)/1000)
        }
    }
}
