package com.galdazo.notes.ui.note.export

import android.app.Application
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.room.Room
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.database.DrawPoint
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.NoteDB
import com.galdazo.notes.database.Page
import com.galdazo.notes.database.Stroke
import com.galdazo.notes.database.repository.NotePageStrokeRepositoryImpl
import com.galdazo.notes.database.repository.NoteRepositoryImpl
import com.galdazo.notes.database.repository.PenRepositoryImpl
import com.galdazo.notes.repository.PageAudioRepositoryImpl
import com.galdazo.notes.repository.PageRepository
import com.galdazo.notes.repository.StokeRepository
import com.galdazo.notes.repository.TranscriptionRepositoryImp
import com.galdazo.notes.server.Servers
import com.galdazo.notes.util.GlobalValue
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import kr.neolab.sdk.metadata.MetadataCtrl
import msk.note.sdk.NewPenManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, NoteDB::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun pagesExportedAsImages() {
        GaldazoData.context = app
        // The pressure tables the strokes are drawn with, as the app's start builds them
        GlobalValue.getInstance()
        // The paper metadata gives the page size, as the splash loads it from the archive
        MetadataCtrl.getInstance().loadFile(File(Servers.DATA, "archive/753/753.nproj"))
        // Joined as di/AppModule joins them
        val noteRepository = NoteRepositoryImpl(db.noteDao, db.removeEntityDao)
        val stokeRepository = StokeRepository(db.stokeDao, db.drawPointDao, db.fingerDrawPointDao, db.pageDao)
        val pageAudioRepository = PageAudioRepositoryImpl(app, db.pageAudioDao, db.stokeDao, db.pageDao, db.syncAudioDao)
        val pageRepository = PageRepository(db.pageDao, db.removeEntityDao, pageAudioRepository, stokeRepository)
        val pageIds = runBlocking {
            val note = noteRepository.save(Note(noteType = 753, cover = null, name = "Trip", pageCount = 0))
            (1..2).map { pageID ->
                val page = pageRepository.save(Page(pageID = pageID, noteID = note.id, noteType = note.noteType))
                val stroke = stokeRepository.save(Stroke(noteID = note.id, pageID = page.id))
                NotePageStrokeRepositoryImpl(db.drawPointDao, db.fingerDrawPointDao).insertDrawPoints(listOf(10L, 20L).map {
                    DrawPoint(stokeID = stroke.id, pageX = 10f + it, pageY = 20f, drawType = 18, penPressure = 255, date = it)
                })
                page.id
            }
        }
        val model = ExportViewModel(
            pageRepository,
            TranscriptionRepositoryImp(app, db.pageTranscriptionDao, db.pageCalendarDao, db.noteDao),
            noteRepository,
            PenRepositoryImpl(db.penDao, NewPenManager(app))
        )

        var result: Pair<Boolean, List<File>>? = null
        model.exportSeparate(pageIds, app, ExportFile.IMAGE, ExportFormat.PNG, listOf(ExportLayer.PEN)).observeForever { result = it }
        val until = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val (done, files) = result!!
        assertEquals(true, done)
        // One image a page, named after the notebook and the page number
        assertEquals(listOf("TripPage 1", "TripPage 2"), files.map { it.name.substringBefore("__") })
        files.forEach { file ->
            val bytes = file.readBytes()
            val png = ByteBuffer.wrap(bytes)
            assertEquals(0x89504E47.toInt(), png.getInt(0))
            // The page size of the paper, ten pixels a unit (63 x 88), with the pen layer's stroke
            // on a white page
            assertEquals(listOf(630, 880), listOf(png.getInt(16), png.getInt(20)))
            val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
            assertTrue(pixels.any { it == Color.WHITE })
            assertTrue(pixels.any { it != Color.WHITE })
        }
    }
}
