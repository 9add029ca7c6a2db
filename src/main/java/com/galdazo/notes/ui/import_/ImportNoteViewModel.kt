package com.galdazo.notes.ui.import_

import androidx.core.util.valueIterator
import com.example.log_sender.Logger
import com.google.gson.Gson
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.FingerDrawPoint
import com.galdazo.notes.database.Note
import com.galdazo.notes.ui.note.edit.PenType
import kr.neolab.sdk.ink.structure.DotType
import kr.neolab.sdk.metadata.MetadataCtrl
import timber.log.Timber
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal suspend fun ImportNoteViewModel.restorePage(note: Note, pageDir: File) {

    val nId = note.id
    // The directory name without ".page_store" must be an integer; otherwise toInt throws here,
    // before the try block, so the failure is not wrapped or logged.
    val pId = pageDir.name.replace(".page_store", "").toInt()
    val file = File(pageDir, "page.data")
    RandomAccessFile(file, "r").use { raf ->

        //read the page data file through its channel
        raf.channel.use { memoryChannel ->
            try {
                // The whole file is read into one heap buffer, and the size is cut to Int.
                val fSize: Int = memoryChannel.size().toInt()
                val buffer = ByteBuffer.allocate(fSize)
                memoryChannel.read(buffer)
                // Flip switches the buffer from filling to reading, so the header reads start at
                // offset 0.
                buffer.flip()

                //read page
                val page = NotePage()
                // Header fields are read in file order, each consuming exactly its array's length.
                // Reordering them shifts every later read, and a short file throws
                // BufferUnderflowException, which the catch below wraps.
                buffer[page.fileId]
                buffer[page.fileVersion]
                buffer.get(page.noteId, 0, page.noteId.size)
                buffer.get(page.pageId, 0, page.pageId.size)
                buffer.get(page.noteWidth, 0, page.noteWidth.size)
                buffer.get(page.noteHeight, 0, page.noteHeight.size)
                buffer[page.createdTime]
                buffer[page.modifiedTime]
                buffer[page.dirtyBit]
                buffer[page.numberOfStroke]

                val dbPage = savePage(
                    note,
                    page.optNoteId(),
                    page.optPageId(),
                    page.optModifiedTime()
                )

                pagesId.append(pId, dbPage)

                Timber.e("Note==$nId Page=$dbPage")

                // Only version 3 multiplies coordinates by the larger page dimension. For example,
                // x 0.25 on a 400x600 page becomes 150; other versions keep raw values.
                val scale = if (page.optFileVersion() == 3) {
                    maxOf(
                        MetadataCtrl.getInstance().getPageWidth(note.noteType, page.optPageId()),
                        MetadataCtrl.getInstance().getPageHeight(note.noteType, page.optPageId())
                    ).toFloat()
                } else {
                    1f
                }
                //draw strokes
                Timber.e("dbPage==${dbPage.id}")
                val audios = arrayListOf<VoiceMemo>()
                for (numberStroke in 0 until page.optNumberOfStroke()) {
                    val pos1 = buffer.position()
                    Timber.d("pos1==$pos1")
                    val strokeType = ByteArray(1)
                    buffer[strokeType]
                    val type = ByteBuffer.wrap(strokeType)
                        .order(ByteOrder.LITTLE_ENDIAN).get()

                    // type 1 marks a voice memo record, anything else a stroke
                    if (type != 0x01.toByte()) {
                        val stroke = PageStroke()
                        stroke.type = type
                        buffer[stroke.color]
                        buffer[stroke.thickness]
                        buffer[stroke.numberDot]
                        buffer[stroke.startTime]

                        val dStroke = createStoke(
                            note,
                            dbPage.id,
                            stroke.optThickness(),
                            stroke.optColor(),
                            stroke.optStartTime()
                        )

                        val dList = mutableListOf<StrokeDot>()
                        // Dot times are cumulative: a start of 1000 with diffs 5 and 7 gives 1005
                        // and 1012.
                        var preTime = stroke.optStartTime()
                        for (numberDot in 0 until stroke.optNumberDot()) {
                            val dot = StrokeDot()
                            buffer[dot.x]
                            buffer[dot.y]
                            buffer[dot.pressure]
                            buffer[dot.diffTime]
                            dot.drawType = DotType.PEN_ACTION_MOVE.value
                            preTime += dot.optDiffTime()
                            dot.realTime = preTime.toLong()
                            dList.add(dot)
                        }

                        // Extra data follows the dots. A value above 0 adds a pen-type byte, and 2
                        // adds one more byte that is read only to keep the position aligned for
                        // the next record.
                        buffer[stroke.extraData]

                        val strokeType =
                            if (stroke.optStrokeExtra() > 0) {
                                buffer[stroke.extraDataPenType]
                                val penType = stroke.optStrokePenType()
                                if (stroke.optStrokeExtra() == 2) {
                                    buffer[stroke.extraDataStrokeType]
                                }
                                penType
                            } else {
                                0
                            }
                        // A stroke type of 0, including when there is no extra data, is stored as
                        // pen points; anything else becomes finger points.
                        if (strokeType == 0.toByte()) {
                            val list = mutableListOf<DrawPoint>()
                            dList.forEach {
                                // Pressure is scaled by 255 and truncated, so 0.5 becomes 127.
                                val point = DrawPoint(
                                    id = System.currentTimeMillis() + it.realTime,
                                    dStroke.id,
                                    x = it.optX() * scale,
                                    y = it.optY() * scale,
                                    it.drawType,
                                    (it.optPressure() * 255).toInt(),
                                    timeStamp = it.realTime
                                )
                                list.add(point)
                            }

                            if (list.isNotEmpty()) {
                                // With a single dot, the same point is set to DOWN and then UP, so
                                // it ends as UP.
                                list.first().drawType = DotType.PEN_ACTION_DOWN.value
                                list.last().drawType = DotType.PEN_ACTION_UP.value
                                drawRepository.insertDrawPoints(list)
                            }
                        } else {
                            val list = mutableListOf<FingerDrawPoint>()
                            dList.forEachIndexed { index, it ->
                                val point = FingerDrawPoint(
                                    id = System.currentTimeMillis() + it.realTime + index,
                                    noteStroke = dStroke.id,
                                    x = it.optX() * scale,
                                    y = it.optY() * scale,
                                    type = it.drawType,
                                    timeStamp = it.realTime,
                                    penType = if (stroke.optStrokePenType().toInt() == 1) {
                                        // Only pen type 1 maps to Pen; every other value maps to
                                        // Brush.
                                        PenType.Pen.ordinal
                                    } else {
                                        PenType.Brush.ordinal
                                    }
                                )
                                list.add(point)
                            }

                            if (list.size > 1) {
                                // Sorting happens before marking, so DOWN and UP land on the
                                // earliest and latest points.
                                list.sortBy { it.timeStamp }
                            }
                            if (list.isNotEmpty()) {
                                list.first().drawType = DotType.PEN_ACTION_DOWN.value
                                list.last().drawType = DotType.PEN_ACTION_UP.value
                                drawRepository.saveFingers(list)
                            }
                        }
                    } else {
                        // A voice memo record has no dots or extra data, only these fields in this
                        // order.
                        val voiceMemo = VoiceMemo()
                        voiceMemo.type = type
                        buffer[voiceMemo.startTime]
                        buffer[voiceMemo.fileName]
                        buffer[voiceMemo.status]
                        buffer[voiceMemo.noteBookId]
                        buffer[voiceMemo.noteBookUUID]
                        buffer[voiceMemo.pageNumber]
                        audios.add(voiceMemo)
                    }
                }

                if (audios.isNotEmpty()) {
                    val audioFolder =
                        File(
                            context.filesDir
                                .absolutePath, "${"Audio".lowercase()}/$nId"
                        )
                    audioFolder.mkdirs()

                    val audioList = audios.map {
                        Audio(it, nId, pId)
                    }
                    val json = Gson().toJson(audioList)
                    val audioFile = File(audioFolder, "$pId.json")
                    // One JSON file per page under audio/<note id>; writeText replaces any earlier
                    // file for the same page.
                    audioFile.writeText(json)
                }
                // The trailing GUID length is consumed after all records; its value is not used
                // here.
                buffer.get(page.lengthGuidString, 0, page.lengthGuidString.size)

                Logger.backupParserPageMigrated(pId, page.optNumberOfStroke().toInt())
            } catch (e: Exception) {
                Timber.e("Parsing failed $pId ${e.message}")
                Logger.backupParserGetting("Parsing failed $pId ${e.message}")
                throw RuntimeException("Exception occurred while parsing the file", e)
            }
        }
    }
    // This walks every page collected in pagesId so far, not just this one. The check keeps each
    // page id in toTranscribePages only once.
    pagesId.valueIterator().forEach {
        pageRepository.clearPreview(context, it.id)
        if (toTranscribePages.none { p -> p.id == it.id }) {
            toTranscribePages.add(it)
        }
    }
}
