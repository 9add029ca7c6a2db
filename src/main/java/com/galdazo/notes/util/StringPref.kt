package com.galdazo.notes.util

import android.content.Context
import kotlin.reflect.KProperty

/**
 * Property delegate keyed by the property name. Absent values read as null.
 */
class StringPref(
    private val ctx: Context
) {
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        ctx.prefs().edit().putString(property.name, value).apply()
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
        return ctx.prefs().getString(property.name, null)
    }
}
