/*
 * Each factory holds one Gson with the sync-operation adapter and one OkHttp client with fixed
 * timeouts. Every Retrofit it builds shares both of them.
 */
package com.galdazo.notes.api.tool

import com.galdazo.notes.api.sync.BaseOperation
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds a Retrofit for one base URL; sync operations are decoded by BaseOperationDeserializer.
 */
class ApiFactory {

    private val gson = GsonBuilder()
        .registerTypeAdapter(BaseOperation::class.java, BaseOperationDeserializer())
        .create()

    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash.
     */
    fun buildRetrofit(url: String): Retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}
