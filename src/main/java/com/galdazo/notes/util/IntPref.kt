/*
 * Property delegate that stores an Int in SharedPreferences, keyed by the delegated property's
 * name.
 */
package com.galdazo.notes.util

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class IntPref(
    private val pref: SharedPreferences,
) {

    /**
     * A key that was never written reads as 0.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>) =
        pref.getInt(property.name, 0)

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        pref.edit().putInt(property.name, value).apply()
    }
}
