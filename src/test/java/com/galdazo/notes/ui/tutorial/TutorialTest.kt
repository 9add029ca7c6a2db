package com.galdazo.notes.ui.tutorial

import com.galdazo.notes.AppHostRunner
import com.galdazo.notes.AppStart
import com.galdazo.notes.R
import kr.neolab.sdk.pen.SimulatedPen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The onboarding survey and the feature tutorials, from the app's start; what the user did is stored. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class TutorialTest {
    /** After the pen's registration the survey opens; a page left without a choice stays for next time. */
    @Test
    fun surveyAfterRegistrationStoresTheAnswers() {
        var (main, survey) = AppStart.registered(SimulatedPen("9C:7B:D2:17:00:21", "9C:7B:D2:17:00:21", true))
        AppStart.tap(survey, "Next")
        AppStart.tapRow(survey, "Student")
        AppStart.tap(survey, "Next")
        assertNull(AppStart.viewWithText(survey, "For professionals"))
        AppStart.tap(survey, "Done")
        assertTrue(AppStart.finished(survey))
        assertEquals(listOf(false, true), listOf(AppStart.flag("prefTutorialSurvey"), AppStart.flag("prefTutorialIdentifySurvey")))

        AppStart.menu(main, R.id.menu_support)
        AppStart.tap(main, R.id.tutorialSurvey)
        survey = AppStart.follow(main) { it is TutorialSurveyActivity }
        AppStart.tapRow(survey, "Yes")
        AppStart.tap(survey, "Next")
        AppStart.tap(survey, "Done")
        assertTrue(AppStart.finished(survey))
        assertEquals(listOf(true, true), listOf(AppStart.flag("prefTutorialSurvey"), AppStart.flag("prefTutorialIdentifySurvey")))
    }

    /**
     * The toolbar's "?" opens the home tutorial, done is stored ("Don't show again" cancelled keeps it open); the
     * planner tutorial of the About list shows its page and, left with "Don't show again", stores that no tutorial shows
     * any more.
     */
    @Test
    fun toolbarTutorialIsStoredAsDone() {
        val main = AppStart.home()
        AppStart.tap(main, R.id.toolbar_menu_tutorial)
        val tutorial = AppStart.follow(main) { it is TutorialActivity }
        AppStart.tap(tutorial, main.getString(R.string.LS_Alerts_Action_dontShowTutorialAnymore))
        AppStart.tapDialogButton(main.getString(R.string.LS_Wizard_ButtonText_cancel))
        assertTrue(!tutorial.isFinishing && !AppStart.flag("prefTutorialAll"))
        repeat(9) { if (AppStart.viewWithText(tutorial, "Done") == null) AppStart.tap(tutorial, "Next") }
        AppStart.tap(tutorial, "Done")
        assertTrue(AppStart.finished(tutorial))
        assertEquals(listOf(true, false), listOf(AppStart.flag("prefTutorialMain"), AppStart.flag("prefTutorialAll")))

        AppStart.menu(main, R.id.menu_support)
        AppStart.tap(main, R.id.tutorialSmartPlanner)
        val planner = AppStart.follow(main) { it is TutorialActivity }
        assertTrue(AppStart.waitFor { AppStart.viewWithText(planner, main.getString(R.string.tutorial_planner_write_title)) != null })
        AppStart.tap(planner, main.getString(R.string.LS_Alerts_Action_dontShowTutorialAnymore))
        AppStart.tapDialogButton(main.getString(R.string.LS_Alerts_OnBoarding_skipTutorialTitle))
        assertTrue(AppStart.finished(planner))
        assertEquals(listOf(true, true), listOf(AppStart.flag("prefTutorialPlanner"), AppStart.flag("prefTutorialAll")))
    }
}
