/*
 * Declares Retrofit suspend calls that find or create a user, list boards by API key, and list or
 * create posts.
 */
package com.galdazo.notes.api.api

import com.galdazo.notes.api.model.BaseResponse
import com.galdazo.notes.api.model.BoardList
import com.galdazo.notes.api.model.PostList
import com.galdazo.notes.api.model.UserBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CannyApi {

    @POST("/api/v1/users/find_or_create")
    suspend fun userFindOrCreate(@Body userBody: UserBody): BaseResponse

    @GET("/api/v1/boards/list")
    suspend fun boardList(@Query("apiKey") apiKey: String): BoardList

    /**
     * Although sent as POST, both post calls put every map entry into the query string, not into
     * the request body.
     */
    @POST("/api/v1/posts/list")
    suspend fun postList(@QueryMap params: Map<String, String?>): PostList

    @POST("/api/v1/posts/create")
    suspend fun postCreate(@QueryMap params: Map<String, String?>): BaseResponse

}
