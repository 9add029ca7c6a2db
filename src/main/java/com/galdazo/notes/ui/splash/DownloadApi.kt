/*
 * Retrofit interface that streams the body of a file from any absolute URL passed per call.
 */
package com.galdazo.notes.ui.splash

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String?): Call<ResponseBody>
}
