/*
 * Property delegate that stores a Boolean in the context's prefs under the property's name; a
 * missing key reads as false, and assigning null stores false.
 */
package com.galdazo.notes.util

import android.content.Context
import kotlin.reflect.KProperty

class BooleanPref(
    private val ctx: Context
) {
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean?) {
        val editor = ctx.prefs().edit()
        // commit writes the value synchronously, so the next read sees it at once.
        editor.putBoolean(property.name, value ?: false).commit()
        editor.apply()
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return ctx.prefs()
            .getBoolean(property.name, false)
    }
}
