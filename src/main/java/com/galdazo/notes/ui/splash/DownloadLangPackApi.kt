/*
 * Retrofit interface that streams a language archive whose path is the fixed base name followed
 * directly by the language code.
 */
package com.galdazo.notes.ui.splash

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

interface DownloadLangPackApi {

    @Streaming
    @GET(LANG_ARCHIVE_BASE_NAME + "{lang}")
    fun downloadFile(@Path("lang") lang: String?): Call<ResponseBody>

    /**
     * Both values are compile-time constants so that the GET annotation can use them as its
     * argument.
     */
    companion object {
        const val LANG_ARCHIVE_BASE_URL = "https://lang-packs.example/2.0.1/"
        const val LANG_ARCHIVE_BASE_NAME = "myscript-iink-recognition-text-"
    }
}
