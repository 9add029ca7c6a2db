/*
 * Declares storage operations for user tags: reading all of them once or as LiveData, saving one
 * or many, and deleting one.
 */
package com.galdazo.notes.database.repository

import androidx.lifecycle.LiveData
import com.galdazo.notes.database.UserTagModel

interface UserTagRepository {
    suspend fun all(): List<UserTagModel>
    fun allLive(): LiveData<List<UserTagModel>>
    suspend fun save(userTagModel: UserTagModel)
    suspend fun save(userTagModels: List<UserTagModel>)
    suspend fun delete(userTagModel: UserTagModel)
}
