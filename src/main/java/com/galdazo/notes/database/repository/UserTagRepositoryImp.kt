/*
 * Implements UserTagRepository by passing each call straight to a UserTagDao with no extra logic.
 */
package com.galdazo.notes.database.repository

import androidx.lifecycle.LiveData
import com.galdazo.notes.database.UserTagDao
import com.galdazo.notes.database.UserTagModel

class UserTagRepositoryImp(private val userTagDao: UserTagDao) : UserTagRepository {
    override suspend fun all() = userTagDao.all()
    override fun allLive() = userTagDao.allLive()
    override suspend fun save(userTagModel: UserTagModel) = userTagDao.save(userTagModel)
    override suspend fun save(userTagModels: List<UserTagModel>) = userTagDao.save(userTagModels)
    /**
     * A block body keeps this override's return type Unit, whatever the DAO's delete returns. An
     * expression body would take the DAO's type instead.
     */
    override suspend fun delete(userTagModel: UserTagModel) {
        userTagDao.delete(userTagModel)
    }

}
