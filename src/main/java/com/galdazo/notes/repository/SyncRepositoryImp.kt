/*
 * Holds sync state in one shared object: plain flags plus LiveData for progress, last sync date
 * and unsynced-data changes.
 */
package com.galdazo.notes.repository

import androidx.lifecycle.MutableLiveData
import com.galdazo.notes.api.tool.ServerTime
import java.util.Date

object SyncRepositoryImp {
    var isOnRun: Boolean=false
    var hasUnSyncedData:Boolean=false
    val isProgress= MutableLiveData(false)
    val lastSyncDate= MutableLiveData<Date>()
    val hasUnSyncedDataUpdated= MutableLiveData<Boolean>()

    fun updateLastSyncDate(dateString:String?) {
        try {
            // A null or unparsable string falls back to 0L, so observers receive Date(0).
            val time = try {ServerTime.serverToUTC(dateString!!)} catch (e:Throwable) { 0L }
            lastSyncDate.postValue(Date(time))
        }catch (_:Throwable){
        }
    }

}
