/*
 * Brings one page backup folder and one audio metadata file back into the database as extension
 * functions on RestoreViewModel, both on the IO dispatcher. restorePage reads the folder's stroke
 * list, picks the page image (.svg before .xml), saves a page for the note, places the image there
 * and rebuilds each stroke line as a stroke with its points. A per-note counter in the view
 * model's pagesId map goes up once for each restored page. restoreAudio saves the comma-separated
 * .ameta file's entries as Audio records under the given notebook.
 */
package com.galdazo.notes.ui.note.restore

import androidx.core.graphics.ColorUtils
import com.galdazo.notes.database.Note
import com.galdazo.notes.util.ZipUtils
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// restorePage and restoreAudio as RestoreViewModel held them: they read a .note_data/.svg/.xml page
// backup and audio metadata through classes that exist nowhere (FriExtra, PenUtilService, Audio,
// convertMlfpToSvg, storePoints). startRestore reads the page.data and .ameta files that
// BackupViewModel writes, through RestorePageTask and restoreAudioTask.

    private suspend fun RestoreViewModel.restorePage(dbNote: Note, pageDir: File) = withContext(Dispatchers.IO) {
        // Only the first name ending in .note_data, with case ignored, is used; a folder without
        // one gives no page.
        val noteDataFile = pageDir.listFiles()?.filter { it.name.lowercase().endsWith(".note_data") }?.firstOrNull()
        if (noteDataFile == null)
        {
            return@withContext
        }
        // "page_12.note_data" gives pageID "12"; toInt below needs it to be digits.
        val pageId = noteDataFile.name.replace("page_", "")
        val pageID = pageId.replace(".note_data", "")
        val distinct = noteDataFile.readLines().distinct()
        val size = distinct.filter { it.startsWith(ZipUtils.EXTRA_SYMBOL) }.size
        // Lines starting with EXTRA_SYMBOL are extra lines. A file whose distinct lines are two
        // extra lines and one stroke line has size 2 > 1 and 3 > 2, so the whole page is skipped.
        if (size > 1 && distinct.size > size)
        {
            return@withContext
        }
        val pageMSK = File(pageDir, "$pageID.svg")
        val pageMlfp = File(pageDir, "$pageID.xml")
        val pageReal = if (pageMSK.exists()) {
            pageMSK
        } else {
            pageMlfp
        }

        if (pageDir.absolutePath.endsWith("7_0") && pageMlfp.exists()) {
            noteRepository.moveToTrash(dbNote.id, dbNote.noteType == 0)
        }

        val file = pageReal

        if (file.exists()) {

            var layer: Int
            // The first restored page of a note starts the count at 1; the increment further down
            // stores 2 for the next one.
            val currentLayer = pagesId[dbNote.id]
            if (currentLayer == null) {
                layer = 1
                pagesId.put(dbNote.id, 1)
            } else {
                layer = currentLayer
            }
            val page = savePage(
                dbNote,
                dbNote.noteType,
                pageID.toInt(),
                isTrash = false,
                isFavorite = false
            )
            // From here pageDir is the saved page's directory, not the backup folder.
            val pageDir = File(page.directory)
            // An .xml page is converted into the page's SVG path and its source removed; an .svg
            // page overwrites any file already at pagePath.
            if (pageReal == pageMlfp)
            {
                val svg = File(page.pageSVGPath)
                convertMlfpToSvg(file, svg, page)
                file.delete()
            } else
            {
                file.copyTo(File(page.pagePath), true)
            }

            layer++
            pagesId.put(dbNote.id, layer)

            // The file is read again, so duplicate stroke lines that distinct dropped above are
            // each restored.
            noteDataFile.readLines().forEach {
                if (it.startsWith(ZipUtils.EXTRA_SYMBOL))
                {
                    return@forEach
                }
                // Fields as used: 0 is the time, 4 the colour int, 5 the thickness rounded, 6 the
                // first int given to createStoke.
                val data = it.split(",")
                // Alpha 127, from 127.5 truncated, so 0xFF112233 becomes 0x7F112233 on highlighter
                // notes.
                val color = ColorUtils.setAlphaComponent(
                    Integer.parseInt(data[4]),
                    (255 * 0.5).toInt()
                )

                val stoke = createStoke(
                    dbNote,
                    Integer.parseInt(data[6]),
                    data[5].toFloat().roundToInt(),
                    if (dbNote.isHighlighter == 0) {
                        Integer.parseInt(data[4])
                    } else {
                        color
                    },
                    data[0].toLong()
                )
                storePoints(stoke, data, data.size, pageDir.absolutePath, dbNote)
            }
        }
    }

    private suspend fun RestoreViewModel.restoreAudio(notebookId: Int, it: File) {
        withContext(Dispatchers.IO) {
            // "GaldazoRecording_12_3.ameta" gives "123", since every underscore is removed.
            val noteId = it.name.replace("GaldazoRecording_", "").replace(".ameta", "").replace("\\_*".toRegex(), "")
            val page = it.readText().split(",")

            val friExtra = FriExtra(context, PenUtilService::class.java)

            // A file with fewer than four comma-separated fields restores nothing.
            if (page.size < 4) {
                return@withContext
            }

            val contentFile = friExtra.objectWithFileName(noteId)

            contentFile.map {

                val filePath = makeAudioFileName(it.filePath)
                Timber.d(filePath)

                // Every entry is saved under notebookId, whatever notebook id it carries.
                val audio = Audio(
                    versionFile = it.versionFile.toInt(),
                    length = it.length.toInt(),
                    title = it.title,
                    filePath = filePath,
                    fileName = File(filePath).name,
                    timeStamp = it.timeStamp,
                    fileCreateTime = it.fileCreateTime,
                    eventViewEnabled = it.eventViewEnabled,
                    noteBookId = it.noteBookId.toInt(),
                    sectionId = it.sectionId,
                    ownerId = it.ownerId,
                    pageNumber = it.pageNumber,
                    isCompleted = true
                ).also { audioEntity -> audioEntity.noteBookId = notebookId }
                pageAudioRepository.save(audio)
                // The notebook is looked up again for each entry; only noteType 0 skips the sync
                // queue.
                if (noteRepository.fullNote(notebookId).noteType != 0) {
                    syncRepository.addSyncAudio(audio)
                }

                return@map it

            }
        }
    }
