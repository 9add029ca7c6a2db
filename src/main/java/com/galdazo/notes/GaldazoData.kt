/*
 * Holds runtime state: the application context, set in GaldazoApp.onCreate, and an in-memory set
 * of pen addresses the user disconnected.
 */
package com.galdazo.notes

import android.content.Context
import com.galdazo.notes.util.StringPref
import meldeto.DownloadArchiveHelper

/**
 * Store data at runtime
 */
object GaldazoData {

    lateinit var context: Context

    /**
     * Pen address list which is disconnected manually
     */
    private val mDisconnectedPenList = LinkedHashSet<String>()

    fun checkIfPenIgnored(address: String): Boolean {
        return mDisconnectedPenList.contains(address)
    }

    fun connectPen(address: String) {
        mDisconnectedPenList.remove(address)
    }

    /**
     * Adding an address twice keeps one entry; the set is lost when the process ends.
     */
    fun disconnectPen(address: String) {
        mDisconnectedPenList.add(address)
    }

    fun resetIgnoredPens() {
        mDisconnectedPenList.clear()
    }

    /**
     * Reads context, so it throws if context is not yet set; stores the default language name when
     * none is saved.
     */
    fun installMyScript(): String {
        var prefActiveLang by StringPref(context)
        if (prefActiveLang.isNullOrEmpty()) {
            prefActiveLang = DownloadArchiveHelper.defaultLanguage.name
        }
        return prefActiveLang!!
    }

}
