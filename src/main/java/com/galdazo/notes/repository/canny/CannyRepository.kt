/*
 * Declares the operations against the Canny feedback service: checking for a stored Canny user,
 * finding or creating one, choosing a board, paging posts by status and creating posts.
 */
package com.galdazo.notes.repository.canny

import androidx.paging.PagingData

import com.galdazo.notes.api.model.BaseResponse
import com.galdazo.notes.api.model.Post

import kotlinx.coroutines.flow.Flow

interface CannyRepository {
    fun isCannyUser(): Boolean
    suspend fun userFindOrCreate(name: String, email: String): Boolean
    suspend fun checkCurrentBoard(): Boolean
    suspend fun fetchPost(isClosed: Boolean): Flow<PagingData<Post>>

    suspend fun postCreate(title: String, details: String): BaseResponse
}
