/*
 * Builds a two-part styled label from a title and a description, and shows a calendar dialog. The
 * dialog's choose button runs the shared onChooseCalendar callback, so a caller must set that
 * callback before showing the dialog.
 */
package com.galdazo.notes.ui

import android.content.Context
import android.text.Html
import android.text.Spanned
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galdazo.notes.R

/**
 * This is top-level state that every calendar dialog reads when its choose button is clicked;
 * while it is null, choose invokes nothing.
 */
var onChooseCalendar:(()->Unit)? = null

fun createLabelBtnText(title: String, desc: String): Spanned{
    // The title is rendered above a grey, smaller description; both strings are inserted as raw
    // HTML, so any markup they contain is parsed.
    return Html.fromHtml(
        """<span style="display: block; color: #101010; margin-bottom: 14px;">$title</span>
		<p><span style="display: block; color: #878789;"><small>$desc</small></span></p>""",
        Html.FROM_HTML_MODE_COMPACT // for Android 7.0 and above
    )

}

fun showCalendarDialog(context: Context){
    MaterialAlertDialogBuilder(context)
        .setTitle(context.getString(R.string.LS_Alerts_Canvas_calendarTitle))
        .setMessage(R.string.LS_Alerts_Canvas_calendarDescribe)
        .setNegativeButton(context.getString(R.string.LS_Alerts_Action_cancel)){ dialog, which ->
            dialog.dismiss()
        }
        .setPositiveButton(context.getString(R.string.LS_MigrationWizard_ButtonText_choose)){ dialog, which ->
            onChooseCalendar?.invoke()
        }
        .show()
}
