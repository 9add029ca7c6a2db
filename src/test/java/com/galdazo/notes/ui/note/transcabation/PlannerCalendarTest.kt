package com.galdazo.notes.ui.note.transcabation

import android.view.View
import androidx.work.WorkManager
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.answer
import com.galdazo.notes.calendarOf
import com.galdazo.notes.plannerPage
import com.galdazo.notes.tapLast
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Each planner notebook gets its calendar from the page's first "Choose": the phone's, or Outlook once signed in. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PlannerCalendarTest {
    private val pen = SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true)

    @Test
    fun eachPlannerNotebookGetsItsOwnCalendar() {
        AppStart.signInOneDrive(AppStart.home())
        val note = AppStart.plannerPage(pen)
        AppStart.tapLast(note, "Phone")
        AppStart.waitFor { AppStart.calendarOf(753) == "Phone" }
        assertEquals("Phone", AppStart.calendarOf(753))
        // Notebook 752: the user leaves the list by its back arrow without choosing and is asked again; then Outlook.
        AppStart.write(pen, 752, 1)
        AppStart.answer(note, "Choose")
        AppStart.tap(AppStart.shownViews(note, View::class.java).first { it.id == R.id.backButton })
        AppStart.answer(note, "Choose")
        AppStart.tapLast(note, "user@localhost")
        AppStart.waitFor { AppStart.calendarOf(752) == "user@localhost" }
        assertEquals(listOf("Phone", "user@localhost"), listOf(AppStart.calendarOf(753), AppStart.calendarOf(752)))
    }

    /**
     * The pen turns the planner to page 2 while the calendar list shows; back from another app, the calendar chosen
     * has page 2 transcribed, the page shown, not page 1 that the screen opened on.
     */
    @Test
    fun theCalendarChosenTranscribesThePageShown() {
        val note = AppStart.plannerPage(pen)
        AppStart.write(pen, 753, 2)
        AppStart.covered(note)
        AppStart.uncovered(note)
        val (first, second) = AppStart.rows("SELECT id FROM Page ORDER BY pageID")
        fun queued(page: String) = WorkManager.getInstance(note).getWorkInfosForUniqueWork(page).get().size
        // Each page's own transcription, 5 s after the pen's last dot on it, is queued first.
        assertTrue(AppStart.waitFor { queued(first) == 1 && queued(second) == 1 })
        AppStart.tapLast(note, "Phone")
        AppStart.waitFor { queued(first) + queued(second) > 2 }
        assertEquals("transcriptions queued for pages 1 and 2", listOf(1, 2), listOf(queued(first), queued(second)))
    }
}
