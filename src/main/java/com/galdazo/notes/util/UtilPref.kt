/*
 * Gives any Context a one-call way to open SharedPreferences.
 */
package com.galdazo.notes.util

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

fun Context.prefs(name: String? = null, mode: Int = Context.MODE_PRIVATE): SharedPreferences {
    // A null name picks the app's default preferences file and ignores mode; any other name opens
    // that named file with the given mode.
    return if (name == null) {
        PreferenceManager.getDefaultSharedPreferences(this)
    } else
        getSharedPreferences(name, mode)
}
