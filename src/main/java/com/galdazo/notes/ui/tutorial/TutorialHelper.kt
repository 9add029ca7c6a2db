/*
 * Launches the tutorial screen for a given tutorial id and decides whether a tutorial popup should
 * still be offered. Each id constant is both the value passed under TUTORIAL_ID and the tag
 * TutorialPopup matches when it sets that tutorial's boolean preference to true after a tap.
 */
package com.galdazo.notes.ui.tutorial

import android.content.Context
import android.content.Intent
import com.galdazo.notes.util.BooleanPref

class TutorialHelper {
    companion object {
        /**
         * Extra key under which runTutorial passes one of the ids below to TutorialActivity.
         */
        const val TUTORIAL_ID = "tutorial_id"

        const val TUTORIAL_MAIN = "main"
        const val TUTORIAL_NOTE = "note"
        const val TUTORIAL_PAGE = "page"
        const val TUTORIAL_EXPORT = "export"
        const val TUTORIAL_DRAW_EDIT = "draw_edit"
        const val TUTORIAL_COMMENTS = "comments"
        const val TUTORIAL_TRANSCRIPT = "transcript"
        const val TUTORIAL_PLANNER = "planner"

        /**
         * The param is passed on as given, so any string reaches the activity, not only the ids
         * below.
         */
        fun runTutorial(context: Context, param: String) {
            context.startActivity(Intent(context, TutorialActivity::class.java).putExtra(TUTORIAL_ID, param))
        }

        // The pref key comes from the name of the delegated local variable
        fun isShowPopup(context: Context, param: String): Boolean {
            // Returns the negation of the stored flag, so a tutorial is offered until storePref in
            // TutorialPopup sets its flag to true. An unknown id returns false and is never
            // offered. Each branch's variable name matches the one used for the same id in
            // storePref.
            when (param) {
                TUTORIAL_MAIN -> {
                    val prefTutorialMain by BooleanPref(context)
                    return !prefTutorialMain
                }
                TUTORIAL_NOTE -> {
                    val prefTutorialNote by BooleanPref(context)
                    return !prefTutorialNote
                }
                TUTORIAL_PAGE -> {
                    val prefTutorialPage by BooleanPref(context)
                    return !prefTutorialPage
                }
                TUTORIAL_EXPORT -> {
                    val prefTutorialExport by BooleanPref(context)
                    return !prefTutorialExport
                }
                TUTORIAL_DRAW_EDIT -> {
                    val prefTutorialDrawEdit by BooleanPref(context)
                    return !prefTutorialDrawEdit
                }
                TUTORIAL_COMMENTS -> {
                    val prefTutorialComments by BooleanPref(context)
                    return !prefTutorialComments
                }
                TUTORIAL_TRANSCRIPT -> {
                    val prefTutorialTranscript by BooleanPref(context)
                    return !prefTutorialTranscript
                }
                TUTORIAL_PLANNER -> {
                    val prefTutorialPlanner by BooleanPref(context)
                    return !prefTutorialPlanner
                }
                else -> return false
            }
        }
    }
}
