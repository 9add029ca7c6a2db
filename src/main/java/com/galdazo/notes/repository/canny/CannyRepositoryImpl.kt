/*
 * Implements the Canny operations with an API client built by AppRest and two StringPref-delegated
 * strings holding the Canny user ID and board ID. userFindOrCreate and checkCurrentBoard write
 * those strings, and fetchPost and postCreate read them into their query parameters. Because of
 * that, both setters need to have run before posts are listed or created. Post listing goes
 * through a Pager whose factory builds a PostPagingSource over one query map.
 */
package com.galdazo.notes.repository.canny

import android.content.Context

import androidx.collection.ArrayMap
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.galdazo.notes.api.api.CannyApi
import com.galdazo.notes.api.model.BaseResponse
import com.galdazo.notes.api.model.Post
import com.galdazo.notes.api.model.UserBody
import com.galdazo.notes.api.tool.AppRest
import com.galdazo.notes.api.tool.AppRestTYPE
import com.galdazo.notes.util.StringPref

import kotlinx.coroutines.flow.Flow

class CannyRepositoryImpl(val context: Context) : CannyRepository {
    private val cannyApi = AppRest(CannyApi::class.java, AppRestTYPE.CANNY).api()

    /**
     * Written by userFindOrCreate and checkCurrentBoard and read as authorID and boardID by
     * fetchPost and postCreate.
     */
    private var cannyUserPef by StringPref(context)
    private var cannyBoardPref by StringPref(context)
    /**
     * A null or empty stored ID both count as no user.
     */
    override fun isCannyUser() = (!cannyUserPef.isNullOrEmpty())

    override suspend fun userFindOrCreate(name: String, email: String): Boolean {
        // The email is sent as both the email and the userID field.
        val user = UserBody(apiKey = API_KEY, name = name, email = email, userID = email)
        val res = cannyApi.userFindOrCreate(user)
        // The returned ID replaces the stored one before the check, so the result depends on this
        // response alone.
        cannyUserPef = res.id
        return !cannyUserPef.isNullOrEmpty()
    }

    override suspend fun checkCurrentBoard(): Boolean {
        val res = cannyApi.boardList(apiKey = API_KEY)
        return if(!res.boards.isNullOrEmpty()) {
            // Only the first board returned is used, so the choice follows the order of the API
            // response.
            cannyBoardPref = res.boards.first()?.id
            true
        } else false
    }

    override suspend fun fetchPost(isClosed: Boolean): Flow<PagingData<Post>> {
        val queryParams = ArrayMap<String, String?>()
        queryParams["apiKey"] = API_KEY
        queryParams["boardID"] = cannyBoardPref
        queryParams["authorID"] = cannyUserPef
        // Closed posts are those completed or closed; all other statuses count as open
        queryParams["status"] = if(isClosed) "complete,closed" else "open,in progress,under review,planned"

        // Each refresh calls the factory for a new PostPagingSource, and every one writes skip and
        // limit into this same queryParams map.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = false,
            ),

            pagingSourceFactory = {
                PostPagingSource(cannyApi, queryParams)
            }

        ).flow
    }

    override suspend fun postCreate(title: String, details: String): BaseResponse {
        val queryParams = ArrayMap<String, String?>()
        queryParams["apiKey"] = API_KEY
        queryParams["authorID"] = cannyUserPef
        queryParams["boardID"] = cannyBoardPref
        queryParams["title"] = title
        queryParams["details"] = details

        return cannyApi.postCreate(queryParams)
    }

    companion object {
        private const val API_KEY = "YOUR_CANNY_API_KEY"
    }
}
