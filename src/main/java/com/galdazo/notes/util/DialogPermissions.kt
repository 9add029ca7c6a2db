/*
 * Extension helpers that build and show modal dialogs. showAlertDialog is the shared AlertDialog
 * builder, and the confirm dialog and the plain error dialog delegate to it. The styled error
 * variant builds its own dialog, and the bottom-sheet confirm hands its buttons to
 * BottomConfirmDialog. Buttons are passed as label-to-callback pairs, and the top-level @JvmName
 * functions let Java callers pass the activity as an argument.
 */
package com.galdazo.notes.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.galdazo.notes.R

/**
 * Callbacks return Any so lambdas with any result fit, and their results are ignored. The negative
 * button exists only when cancel is non-null.
 */
fun Context.showAlertDialog(@StyleRes styleRes: Int = R.style.alertStyle,
                            title: String,
                            message: String,
                            ok: Pair<String, () -> Any>,
                            cancel: Pair<String, () -> Any>? = null,
                            cancelable: Boolean = false) {
    AlertDialog.Builder(this, styleRes).apply {
        setMessage(message)
        // With the default false, back press and outside touches do not dismiss, so only a button
        // closes the dialog.
        setCancelable(cancelable)
        setPositiveButton(ok.first) { _, _ ->
            ok.second.invoke()
        }
        cancel?.also {
            setNegativeButton(it.first) { _, _ -> cancel.second.invoke() }
        }
        // An empty title yields a message-only dialog rather than a blank title bar.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
    }.create().show()
}

fun Activity.showConfirmDialog(title: String,
                               message: String,
                               ok: Pair<String, () -> Any>,
                               cancel: Pair<String, () -> Any>? = null) {
    // Always uses the alertStyle theme and is non-cancelable.
    showAlertDialog(
            R.style.alertStyle,
            title, message,
            ok,
            cancel,
            false)
}

fun Activity.showErrorDialog(message: String, action: () -> Unit) {
    // Title comes from the general_error string, and the single button carries the literal label
    // "OK" with no cancel button.
    showAlertDialog(
            R.style.alertStyle,
            getString(R.string.general_error),
            message,
            "OK" to action)
}

fun Activity.showErrorDialog(@StyleRes styleRes: Int,
                             title: String,
                             message: String,
                             action: () -> Unit) {
    // Built directly rather than through showAlertDialog, using the AppCompat min-width dialog
    // theme and a button label from the LS_Alerts_Action_ok string resource.
    AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_MinWidth).apply {
        setMessage(message)
        setCancelable(false)
        setPositiveButton(R.string.LS_Alerts_Action_ok) { _, _ -> action() }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
    }.create().show()
}

fun FragmentActivity.showBottomConfirmDialog(title: String,
                                             message: String,
                                             ok: Pair<String, () -> Any>,
                                             no: Pair<String, () -> Any>? = null) {
    // ok is wrapped in a one-element list, and the fragment is shown under the tag
    // "BottomSheetDialogFragment".
    BottomConfirmDialog.newInstance(title, message, arrayListOf(ok), no)
            .show(supportFragmentManager, "BottomSheetDialogFragment")
}

/**
 * The same dialogs, called with the activity as the first argument.
 */
@JvmName("showConfirmDialogFor")
fun showConfirmDialog(activity: Activity, title: String, message: String, ok: Pair<String, () -> Any>, cancel: Pair<String, () -> Any>? = null) =
    activity.showConfirmDialog(title, message, ok, cancel)

@JvmName("showBottomConfirmDialogFor")
fun showBottomConfirmDialog(activity: FragmentActivity, title: String, message: String, ok: Pair<String, () -> Any>, no: Pair<String, () -> Any>? = null) =
    activity.showBottomConfirmDialog(title, message, ok, no)
