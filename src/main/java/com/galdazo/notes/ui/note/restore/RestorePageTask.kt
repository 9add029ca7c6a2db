/*
 * Rebuilds one page in the database by reading a little-endian page file strictly in its stored
 * order and handing each part to repositories reached through the view model. The page row is
 * saved first, because every stroke, transcription and tag link needs its database id. Strokes
 * follow, each created through createStoke before its points are written. The transcription comes
 * next, then tags and their page links. There are no offsets in the file, so every read must match
 * the layout or all later fields shift.
 */
package com.galdazo.notes.ui.note.restore

import com.galdazo.notes.api.sync.data.PageData
import com.galdazo.notes.api.sync.data.StrokePoint
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.PageTags
import com.galdazo.notes.database.UserTagModel
import com.galdazo.notes.ui.note.edit.PenType
import com.galdazo.notes.util.LittleEndianInputStream

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import kr.neolab.sdk.ink.structure.DotType

import timber.log.Timber

// Restores one page from its "page.data" file: header, strokes with their points, transcription and tags.
internal class RestorePageTask(
    private val dbNote: Note,
    private val pageDir: File,
    private val viewModel: RestoreViewModel
) {
    /**
     * On success the result is the last value of the use block; if an exception is caught, it is
     * the Unit from the logging call.
     */
    suspend operator fun invoke(
        fragmentScope: CoroutineScope
    ): Any {
        val noteId = dbNote.id
        val pageIdStr = pageDir.name
        // A directory named "12.page_store" gives 12; this runs before the try, so a non-numeric
        // name throws to the caller instead of being logged.
        val pageId = pageIdStr.replace(".page_store", "").toInt()
        val pageFile = File(pageDir, "page.data")
        // The file size is the upper bound checkedSize applies to every stored count and length
        // below.
        val fileLength = pageFile.length()
        return try {
            LittleEndianInputStream(FileInputStream(pageFile)).use { input ->
                val file = input.readString(3)
                val version = input.readInt()
                val noteType = input.readInt()
                val pageNo = input.readInt() // pageNo
                val pageWidth = input.readFloat()
                val pageHeight = input.readFloat()
                val check = input.readLong()
                val createTime = input.readLong()
                val isTrash = input.readUnsignedByte()
                val isFavorite = input.readUnsignedByte()

                Timber.e("page noteType= $noteType pageNo=$pageNo")

                // Only a stored flag byte of exactly 1 counts as true; 0, 2 or 255 all give false.
                val findPage = viewModel.savePage(
                    dbNote,
                    noteType = noteType,
                    pageID = pageNo,
                    pageDate = createTime,
                    isTrash = isTrash == 1,
                    isFavorite = isFavorite == 1
                )
                Timber.d("page file= $file findPage=$findPage")
                // Records which database page id the page number from the directory name became.
                viewModel.pagesId[pageId] = findPage.id
                Timber.d("page file ID= $pageId dbId=${findPage.id}")
                // Stroke count; a negative value or one larger than the file size aborts the whole
                // page through the catch below.
                val pointNum = checkedSize(input.readInt(), fileLength)
                repeat(pointNum) {
                    // Each stroke is a pen-type byte, color int, thickness byte, opacity float,
                    // time long and point count, followed by its points.
                    val penType = input.readUnsignedByte()
                    val color = input.readInt()
                    val thickness = input.readUnsignedByte()
                    val opacity = input.readFloat()
                    val time = input.readLong()
                    val pointCount = checkedSize(input.readInt(), fileLength)
                    val stroke = viewModel.createStoke(
                        dbNote,
                        findPage.id,
                        thickness, color, time
                    )
                    val strokePoints = ArrayList<StrokePoint>()
                    repeat(pointCount) {
                        // Each point is three floats and one byte, 13 bytes; if a read fails, the
                        // error is logged and the loop goes on to the next point.
                        try {
                            val x = input.readFloat()
                            val y = input.readFloat()
                            // The stored pressure is a float scaled to 0..255 and truncated, so
                            // 0.5 becomes 127.
                            val p = (input.readFloat() * 255).toInt()
                            // Every point of a stroke gets the same date, the stroke time plus
                            // 100.
                            val point = StrokePoint(x, y, p, time + 100)
                            // The time-gap byte is not used but must be read to reach the next point.
                            val timeGap = input.readUnsignedByte()
                            strokePoints += point
                        } catch (e: Exception) {
                            Timber.e(e)
                        }

                    }

                    // Pen type 0 gives pressure-carrying DrawPoints; 1 gives finger points with
                    // PenType.Pen; any other value gives PenType.Brush.
                    if (penType == 0) {

                        val actionMoves = strokePoints.map { point ->
                            DrawPoint(
                                id = System.nanoTime(),
                                stokeID = stroke.id,
                                pageX = point.pageX,
                                pageY = point.pageY,
                                drawType = DotType.PEN_ACTION_MOVE.value,
                                penPressure = point.penPressure,
                                date = point.date,
                            )
                        }.toMutableList()
                        // The first point is marked DOWN, the last UP, and the rest stay MOVE;
                        // with a single point, first and last are the same object, so it ends as
                        // UP.
                        if (actionMoves.isNotEmpty()) {
                            actionMoves.first().drawType = DotType.PEN_ACTION_DOWN.value
                            actionMoves.last().drawType = DotType.PEN_ACTION_UP.value
                            viewModel.drawRepository.insertDrawPoints(actionMoves)
                        }
                    } else {
                        val fingerPoints = strokePoints.map { point ->
                            val toolType = if (penType == 1) {
                                PenType.Pen
                            } else PenType.Brush
                            FingerDrawPoint(
                                id = System.nanoTime(),
                                stokeID = stroke.id,
                                pageX = point.pageX,
                                pageY = point.pageY,
                                drawType = DotType.PEN_ACTION_MOVE.value,
                                date = point.date,
                                penType = toolType.ordinal,

                                )
                        }.toMutableList()
                        if (fingerPoints.isNotEmpty()) {
                            // All dates in a stroke are equal and sortBy is stable, so the points
                            // keep their file order.
                            if (fingerPoints.size > 1) fingerPoints.sortBy { point -> point.date }
                            fingerPoints.first().drawType = DotType.PEN_ACTION_DOWN.value
                            fingerPoints.last().drawType = DotType.PEN_ACTION_UP.value
                            val list = viewModel.drawRepository.saveFingers(fingerPoints)
                            Timber.e("save fingerPoints  ${fingerPoints.size} == ${list.size}")

                        }
                    }
                }

                // The transcription timestamp is read only to reach the length and text that
                // follow it.
                val timeTranscription = input.readLong()
                val transLen = checkedSize(input.readInt(), fileLength)
                val transcription = input.readString(transLen)
                val transcriptions = PageData.htmlToPageTranscriptions(transcription, findPage)
                Timber.d("transcriptionToHtml Restore $transcription")

                viewModel.transcriptionRepository.save(transcriptions)
                val tagCount = checkedSize(input.readInt(), fileLength)
                val listTags = ArrayList<UserTagModel>()
                repeat(tagCount) {
                    val tagDrawType = input.readInt()
                    val tagNameLen = checkedSize(input.readInt(), fileLength)
                    val tagName = input.readString(tagNameLen)
                    Timber.d("tagCount Restore $tagCount")
                    // The tag name serves as both name and id, so two entries with the same name
                    // get the same id.
                    listTags.add(
                        UserTagModel(
                            name = tagName.toString(),
                            color = tagDrawType,
                            id = tagName.toString()
                        )
                    )
                }
                viewModel.tagRepository.save(listTags)

                val pageTags = listTags.map {
                    PageTags(
                        tagId = it.id,
                        pageId = findPage.id,
                        noteId = noteId
                    )
                }

                // toSet drops PageTags entries that are equal under that class's own equality
                // before they are saved.
                viewModel.pageTagRepository.save(pageTags.toSet().toList())

                fragmentScope.async {
                }


            }
        } catch (e: Exception) {
            // Rows saved before the failure are kept; only the remainder of the page is skipped.
            Timber.e("Exception $e")
        }
    }

    // A length or count stored in the page file can never exceed the size of the file itself.
    private fun checkedSize(value: Int, limit: Long): Int {
        // For a 4096-byte file, a count of 5000 or of -1 throws IOException, while 4096 itself
        // passes.
        if (value < 0 || value > limit) throw IOException("Invalid size $value")
        return value
    }

}
