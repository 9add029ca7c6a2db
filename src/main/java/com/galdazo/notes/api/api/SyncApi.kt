/*
 * Declares Retrofit suspend calls for one sync endpoint and for uploading, downloading and
 * deleting stroke and audio blobs, plus assigning and unassigning audio on pages. Every call takes
 * the Authorization header value from its caller and sends it as given.
 */
package com.galdazo.notes.api.api

import com.galdazo.notes.api.sync.AudioEntity
import com.galdazo.notes.api.sync.SyncRequest
import com.galdazo.notes.api.sync.SyncResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface SyncApi {

    @PUT("/api/v1/sync")
    suspend fun sync(@Header("Authorization") token:String, @Body syncRequest: SyncRequest): SyncResponse

    /**
     * Because this returns Response<ResponseBody>, the raw body and status come back without a
     * throw on HTTP errors, so the caller must check success and close the body; audio works the
     * same way.
     */
    @GET("/api/v1/sync/blob/strokes/{strokesId}")
    suspend fun stokes(@Header("Authorization") token:String, @Path("strokesId")strokesId: String): Response<ResponseBody>

    /**
     * The Long hash is written into the path as its decimal string.
     */
    @PUT("/api/v1/sync/blob/strokes/{pageEntityId}/{strokesHash}")
    suspend fun strokeSync(@Header("Authorization") token:String, @Path("pageEntityId") pageEntityId :String,@Path("strokesHash") strokesHash: Long, @Body photo: RequestBody)

    @DELETE("/api/v1/sync/blob/strokes/{pageEntityId}")
    suspend fun deleteStroke(@Header("Authorization") token:String, @Path("pageEntityId") pageEntityId :String)

    @GET("/api/v1/sync/blob/audio/{id}")
    suspend fun audio(@Header("Authorization") token:String, @Path("id")strokesId: String): Response<ResponseBody>

    @PUT("/api/v1/sync/blob/audio/{audioHash}")
    suspend fun audioSync(@Header("Authorization") token:String, @Path("audioHash") audioHash:String, @Body photo: RequestBody):String

    /**
     * Path parameters bind by name, so the URL puts audioId before audioHash even though the
     * arguments come in the other order.
     */
    @PUT("/api/v1/sync/blob/audio/replace/{audioId}/{audioHash}")
    suspend fun audioSyncReplace(@Header("Authorization") token:String, @Path("audioHash") audioHash:String,@Path("audioId") audioId: String, @Body photo: RequestBody)

    @GET("/api/v1/sync/blob/audio/assign/{pageEntityId}/{audioId}/{start}")
    suspend fun assignAudio(@Header("Authorization") token:String, @Path("pageEntityId") pageEntityId: String, @Path("audioId") audioId: String, @Path("start") start: Long):String

    @DELETE("/api/v1/sync/blob/audio/unassign/{audioPageID}")
    suspend fun unassignAudio(@Header("Authorization") token:String, @Path("audioPageID") audioPageID: String)

    @GET("/api/v1/sync/blob/audio/page/{pageEntityId}")
    suspend fun pageAudios(@Header("Authorization") token:String, @Path("pageEntityId") pageEntityId: String):List<AudioEntity>
}
