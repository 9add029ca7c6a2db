/*
 * General extension helpers for the UI layer: dp conversion from the system display density,
 * keyboard hiding, time and color formatting, receiver registration, resource lookup by name,
 * opening links, popup dimming and capitalization. The functions are independent, except that both
 * hideKeyboard extensions funnel into hideKeyboard(View) and Context.openLink forwards to
 * openLink(context, url).
 */
package com.galdazo.notes.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.galdazo.notes.R
import java.util.Locale

/**
 * Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 10.dp is 27.5 + 0.5 =
 * 28.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Keeps the +0.5 offset without truncating, so 10f.dp at density 2 is 20.5.
 */
val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density + 0.5f

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment currently has no view.
    view?.let { hideKeyboard(it) }
}

/**
 * Height over width in raw pixels, so portrait gives values above 1, e.g. 2400/1080 ≈ 2.22.
 */
fun getAspectRatio(): Float {
    return Resources.getSystem().displayMetrics.heightPixels.toFloat() /
            Resources.getSystem().displayMetrics.widthPixels.toFloat()
}

fun Activity.hideKeyboard() {
    // When nothing has focus, a new unattached View stands in, and its windowToken is null.
    hideKeyboard(currentFocus ?: View(this))
}

fun hideKeyboard(view: View) {
    if (view.context == null) {
        return
    }

    val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is cleared only for a focused view; both branches then ask the input method to hide
    // for the view's window.
    if (view.isFocused) {
        view.clearFocus()
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    } else {
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * duration is in milliseconds and minutes do not wrap at 60: 3725000 ms gives min 62 and sec 5, so
 * "62:05".
 */
fun lengthToTimeString(duration: Long): String {
    val sec = (duration / 1000) % 60
    val min = (duration / 1000) / 60

    val sMin = (if (min < 10) "0$min" else min).toString()
    val sSec = if (sec < 10) "0$sec" else sec.toString()
    return "$sMin:$sSec"
}

fun getContrastColor(colorIntValue: Int): Int {
    // Weighted luma of the 0–255 channels; above 149 the color counts as light and gets black
    // text, e.g. pure yellow gives 255*0.299 + 255*0.587 = 225.9, so black.
    val y = Color.red(colorIntValue) * 0.299 + (Color.green(colorIntValue) * 0.587 + Color.blue(colorIntValue) * 0.114)
    return if (y > 149.0) Color.BLACK else Color.WHITE
}

/**
 * Defaults to RECEIVER_NOT_EXPORTED; ContextCompat applies the flag across API levels.
 */
fun Context.registerReceiverCompat(
        receiver: BroadcastReceiver?,
        filter: IntentFilter,
        flags: Int = ContextCompat.RECEIVER_NOT_EXPORTED
): Intent? = ContextCompat.registerReceiver(this, receiver, filter, flags)

fun Context.resIdByName(resIdName: String?, resType: String): Int {
    // getIdentifier returns 0 when no resource matches, so only a null name throws.
    resIdName?.let { return resources.getIdentifier(it, resType, packageName) }
    throw Resources.NotFoundException()
}

fun String?.toIntOrDefault(default: Int = 0): Int {
    return this?.toIntOrNull() ?: default
}

fun openLink(context: Context, url: String) {
    // Prefers a Custom Tab with navigation animations when UiUtils reports support, otherwise
    // sends a plain ACTION_VIEW intent.
    if (UiUtils.isSupportCustomTab(context)) {
        val intent = CustomTabsIntent.Builder()
                .setStartAnimations(context, R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                .setExitAnimations(context, R.anim.nav_default_pop_enter_anim, R.anim.nav_default_pop_exit_anim)
                .build()

        intent.launchUrl(context, Uri.parse(url))
    } else {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

@JvmName("openLinkFrom")
fun Context.openLink(url: String) = openLink(this, url)

fun PopupWindow.dimBehind() {
    val container = contentView.rootView
    val context = contentView.context

    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // The cast requires the popup to be showing so its root carries window layout params; call
    // this after show.
    val p = container.layoutParams as WindowManager.LayoutParams
    p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    // Dims the content behind on the 0 (none) to 1 (fully dark) scale.
    p.dimAmount = 0.7f
    windowManager.updateViewLayout(container, p)
}

fun TextView.leftDrawable(@DrawableRes id: Int = 0) {
    // Uses the relative start slot, so the drawable sits on the right in RTL layouts; the default
    // 0 removes it.
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0)
}

/**
 * Only the first character changes, using the default locale's title case, e.g. "note" becomes
 * "Note".
 */
fun String.cap() = replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
