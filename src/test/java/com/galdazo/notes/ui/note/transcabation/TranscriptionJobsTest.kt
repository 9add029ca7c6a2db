/*
 * Each test writes with a simulated pen and checks what follows recognition: the queued
 * WorkManager jobs for each page, the log file, the page's transcription text, the language menu
 * and the planner's calendar rows. Recognised lines are supplied with recognised, giving a
 * notebook type and its lines. Results are read from the database, the clipboard, preferences and
 * the phone and Outlook event lists. Jobs run in the background, so most checks poll with waitFor
 * first.
 */
package com.galdazo.notes.ui.note.transcabation

import android.app.Activity
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import com.galdazo.notes.answer
import com.galdazo.notes.openPage
import com.galdazo.notes.calendarOf
import com.galdazo.notes.leavePlanner
import com.galdazo.notes.outlookEvents
import com.galdazo.notes.phoneEvents
import com.galdazo.notes.plannerList
import com.galdazo.notes.plannerPage
import com.galdazo.notes.recognised
import com.galdazo.notes.tapInRow
import com.galdazo.notes.tapLast
import com.galdazo.notes.twoWrittenNotebooks
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.galdazo.notes.ui.note.transcabation.lang.MyScriptLangActivity
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Handwriting recognition (up to the engine's licence check) and what the page screen does with its result. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class TranscriptionJobsTest {
    /**
     * Every test here writes with this one pen.
     */
    private val pen = SimulatedPen("9C:7B:D2:17:00:01", "9C:7B:D2:17:00:01", true)

    /** Each written page is handed to the engine 5 s after its last dot, which refuses the licence; a planner page not yet set up is not. */
    @Test
    fun eachWrittenPageReachesTheEngineWhichRefusesItsLicence() {
        // Three pages in all, each with unique work named by its id. The engine's refusal is
        // logged only twice, so one job finishes without reaching it.
        AppStart.twoWrittenNotebooks(pen)
        AppStart.write(pen, 753, 1)
        val app = RuntimeEnvironment.getApplication()
        val pages = AppStart.rows("SELECT id FROM Page")
        // singleOrNull gives null while a page has no work or more than one, which keeps the wait
        // going.
        fun states() = pages.map { WorkManager.getInstance(app).getWorkInfosForUniqueWork(it).get().singleOrNull()?.state }
        assertTrue(AppStart.waitFor { states().all { it?.isFinished == true } })
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), states())
        // The logSender folder must hold exactly one file.
        val log = File(app.filesDir, "logSender").listFiles()!!.single().readLines()
        assertEquals(2, log.count { it.endsWith("MyScript: Start transcriptioninvalid certificate: the engine can't verify it") })
        // After the refusal, PageTranscription and PageCalendar both stay empty.
        assertEquals(listOf("0", "0"), listOf(AppStart.rows("SELECT COUNT(*) FROM PageTranscription").single(), AppStart.rows("SELECT COUNT(*) FROM PageCalendar").single()))
    }

    /**
     * The page's two lines are shown and copied; the user picking the active language again is asked nothing, and
     * picking German has the page transcribed again.
     */
    @Test
    fun theTranscriptionIsShownCopiedAndAskedForAgainInAnotherLanguage() {
        val page = AppStart.openPage(pen, 701)
        // Supplies the two recognised lines for the page of type 701 before its transcribe button
        // is tapped.
        AppStart.recognised(701, "Buy milk", "Call Anna")
        AppStart.tap(page, R.id.toolbar_note_transcribe_btn, 2_000)
        AppStart.tap(page, R.id.pageEditModeEdit, 2_000)
        AppStart.report(page, "f2-text")
        val text = AppStart.shownViews(page, EditText::class.java).single()
        assertEquals("Buy milk\nCall Anna", text.text.toString())
        // Select-all and copy go through the EditText's own context-menu actions, so the clipboard
        // gets the shown text with its newline.
        text.onTextContextMenuItem(android.R.id.selectAll)
        text.onTextContextMenuItem(android.R.id.copy)
        assertEquals("Buy milk\nCall Anna", page.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        // language opens the tools language menu, taps its transcription-language button, then the
        // named entry, and returns the activity that the tap gives. If the button is missing, the
        // checkNotNull message lists the visible texts.
        fun language(name: String): Activity {
            AppStart.tap(page, R.id.toolbar_tools_lang)
            AppStart.tap(checkNotNull(AppStart.shownViews(page, MaterialButton::class.java).firstOrNull { it.text.contains(page.getString(R.string.LS_Transcribing_MoreModule_transcriptionLanguage)) }) { AppStart.visibleTexts(page).toString() })
            return AppStart.tap(page, name)
        }
        language("English (United States)")
        // Picking English again raises no retranscribe question.
        assertNull(AppStart.viewWithText(page, page.getString(R.string.LS_Alerts_Transcribing_retranscribe)))
        val languages = language(page.getString(R.string.LS_Transcribing_manageLanguages))
        AppStart.covered(page)
        // scrolledTo gives German's label in the other-languages grid. The setup icon in the
        // label's parent row is clicked next, and the German conf file appearing marks the install
        // done.
        val german = AppStart.scrolledTo(languages, R.id.gridOtherLang, "German (Germany)")
        AppStart.report(languages, "f2-languages")
        (german!!.parent as ViewGroup).findViewById<View>(R.id.img_setup).performClick()
        AppStart.waitFor { File(page.filesDir, "myscript/en_US/recognition-assets/conf/de_DE.conf").exists() }
        AppStart.back(languages, page)
        language("German (Germany)")
        // Yes to the question queues unique work named retranscribe- plus the page id, and sets
        // prefActiveLang to de_DE.
        AppStart.tapDialogButton(page.getString(android.R.string.yes))
        // The id of the one page of type 701.
        val pageId = AppStart.rows("SELECT p.id FROM Page p JOIN notes n ON p.noteID = n.id WHERE n.noteType = 701").single()
        assertTrue(AppStart.waitFor { WorkManager.getInstance(page).getWorkInfosForUniqueWork("retranscribe-$pageId").get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED })
        assertEquals("de_DE", PreferenceManager.getDefaultSharedPreferences(page).getString("prefActiveLang", null))
    }

    /**
     * Planner rows added to the phone's calendar, updated (a title that the user empties is not taken), ignored and
     * removed; then on Outlook.
     */
    @Test
    fun plannerRowsGoToTheChosenCalendar() {
        // Signing in first lists the Outlook account as a calendar for notebook 752 later.
        AppStart.signInOneDrive(AppStart.home())
        val note = AppStart.plannerPage(pen)
        AppStart.tapLast(note, "Phone")
        AppStart.waitFor { AppStart.calendarOf(753) == "Phone" }
        AppStart.recognised(753, "Dentist", "Gym")
        var list = AppStart.plannerList(note)
        AppStart.report(note, "f4-planner")
        // Switching on both rows' calendar switch adds Dentist and Gym to the phone's calendar.
        for (row in 0..1) AppStart.tapInRow(list, row, R.id.switchAddCalendar)
        assertTrue(AppStart.waitFor { AppStart.phoneEvents() == listOf("Dentist", "Gym") })
        // Row 0 is retitled and row 1 emptied. After the planner is left, the empty title is not
        // taken, so Gym stays.
        for ((row, title) in listOf(0 to "Dentist 9:30", 1 to ""))
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextInputLayout>(R.id.textField).editText!!.setText(title)
        AppStart.leavePlanner(note)
        assertEquals(listOf("Dentist 9:30", "Gym"), AppStart.phoneEvents())
        list = AppStart.plannerList(note)
        // Deleting row 1 and switching off row 0 empties the phone calendar. The table keeps both
        // rows with no eventID, and Gym is marked ignored.
        AppStart.tapInRow(list, 1, R.id.delete)
        AppStart.tapInRow(list, 0, R.id.switchAddCalendar)
        assertTrue(AppStart.waitFor { AppStart.phoneEvents().isEmpty() })
        assertEquals(listOf("Dentist 9:30, null, 0", "Gym, null, 1"), AppStart.rows("SELECT text, eventID, ignored FROM PageCalendar ORDER BY dateStart"))
        AppStart.leavePlanner(note)
        // Notebook 752 gets the Outlook account from its first Choose. Its one row's switch adds
        // Standup to Outlook, and a second tap removes it.
        AppStart.write(pen, 752, 1)
        AppStart.answer(note, "Choose")
        AppStart.tapLast(note, "user@localhost")
        AppStart.waitFor { AppStart.calendarOf(752) == "user@localhost" }
        AppStart.recognised(752, "Standup")
        list = AppStart.plannerList(note)
        AppStart.tapInRow(list, 0, R.id.switchAddCalendar)
        assertTrue(AppStart.waitFor { "Standup" in AppStart.outlookEvents() })
        AppStart.tapInRow(list, 0, R.id.switchAddCalendar)
        assertTrue(AppStart.waitFor { "Standup" !in AppStart.outlookEvents() })
    }
}
