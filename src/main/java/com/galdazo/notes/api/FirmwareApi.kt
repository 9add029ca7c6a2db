/*
 * Retrofit endpoints for a firmware catalogue map and for streamed firmware and language-pack
 * downloads.
 */
package com.galdazo.notes.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

interface FirmwareApi {

    @GET("/resource/fw20/firmware_all.json")
    suspend fun getFirmware(): Map<String, Firmware>

    @Streaming
    @GET("/resource/fw20/{fw_path}")
    fun downloadFirmware(@Path(value = "fw_path", encoded = true) fwPath: String): Call<ResponseBody>

    @Streaming
    @GET("/resource/res_iink_1.3/{lang}")
    fun downloadMyScriptLang(@Path(value = "lang", encoded = true) lang: String): Call<ResponseBody>
}
