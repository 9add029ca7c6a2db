/*
 * Property delegate that keeps a nullable string in the app preferences under the delegated
 * property's name; each synchronized write also passes the new value to
 * SyncRepositoryImp.updateLastSyncDate, and reading an unset key gives null.
 */
package com.galdazo.notes.util

import android.content.Context

import com.galdazo.notes.repository.SyncRepositoryImp

import kotlin.reflect.KProperty

class SyncTimePref(
    private val ctx: Context
) {

    @Synchronized operator fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: String?
    ) {
        ctx.prefs()
            .edit().apply {
                putString(property.name, value).commit()
                apply()
                SyncRepositoryImp.updateLastSyncDate(value)
            }
    }

    operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
    ): String? = ctx.prefs().getString(property.name, null)
}
