package com.galdazo.notes.util

import android.content.Context
import kotlin.reflect.KProperty

/**
 * Property delegate keyed by the property name. Absent values read as 0.
 */
class LongPref(
    private val ctx: Context
) {
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        ctx.prefs().edit().putLong(property.name, value).apply()
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Long {
        return ctx.prefs().getLong(property.name, 0L)
    }
}
