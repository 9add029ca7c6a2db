/*
 * Loads Canny posts page by page for the Paging library using offset keys. Each load writes skip
 * and limit into the shared query map and calls postList. It then advances the offset by the
 * number of posts returned until the response reports no more.
 */
package com.galdazo.notes.repository.canny

import androidx.collection.ArrayMap
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.galdazo.notes.api.api.CannyApi
import com.galdazo.notes.api.model.Post

import java.io.IOException

import retrofit2.HttpException

class PostPagingSource(
    private val cannyApi: CannyApi,
    private val queryParams: ArrayMap<String, String?>
) : PagingSource<Int, Post>() {

    /**
     * The offset is kept in the instance rather than taken from params.key; null marks that the
     * last page was reached.
     */
    var nextKey: Int? = START_OFSET

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Post> {
        try {
            queryParams["skip"] = nextKey?.toString() ?: START_OFSET.toString()
            queryParams["limit"] = "${params.loadSize}"

            val res = cannyApi.postList(queryParams)

            // Example: from offset 0, a page of 10 posts moves nextKey to 10; if hasMore is false
            // it is then set to null, which ends paging.
            nextKey = nextKey?.plus(res.posts.size)
            val end = res.hasMore.not()
            if(end) nextKey = null

            return LoadResult.Page(
                data = res.posts,
                prevKey = null, // Only paging forward.
                nextKey = nextKey
            )
        } catch (e: IOException) {
            // Network and HTTP failures become error results that the Paging library can surface
            // or retry; other exceptions propagate.
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }

    override val keyReuseSupported: Boolean
        get() = true

    override fun getRefreshKey(state: PagingState<Int, Post>): Int? {
        return state.anchorPosition
    }

    companion object {
        private const val START_OFSET = 0
    }
}
