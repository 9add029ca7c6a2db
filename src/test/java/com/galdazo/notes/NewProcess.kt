package com.galdazo.notes

import com.galdazo.notes.database.NoteDB
import com.google.firebase.FirebaseApp

/**
 * A new app process: the singletons that a previous run of the app left in this Robolectric sandbox (WorkManager,
 * Firebase, the open database) are dropped, as a phone starts each process without them.
 */
object NewProcess {
    @JvmStatic
    fun start() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        FirebaseApp.clearInstancesForTest()
        NoteDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
