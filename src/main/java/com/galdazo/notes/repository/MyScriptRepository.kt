/*
 * Contract for recognition languages: a live list for the UI, download, availability check,
 * activation, removal, and a one-time storage migration that reports success.
 */
package com.galdazo.notes.repository

import androidx.lifecycle.MutableLiveData

import com.galdazo.notes.model.MyScriptLang

interface MyScriptRepository {
    val allLang: MutableLiveData<List<MyScriptLang>>
    val langList: ArrayList<MyScriptLang>
    suspend fun downloadLang(myScriptLang: MyScriptLang)

    suspend fun checkLangsAvailability()
    fun initLangs()

    fun selectActiveLang(myScriptLang: MyScriptLang)
    fun removeLang(myScriptLang: MyScriptLang)
    fun getActiveLang(): MyScriptLang?
    fun migrateTo201(): Boolean
}
