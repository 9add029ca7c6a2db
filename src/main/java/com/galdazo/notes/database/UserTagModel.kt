/*
 * Room entity for a user tag whose id defaults to its name.
 */
package com.galdazo.notes.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "UserTag")
data class UserTagModel(
    var name: String,
    var color: Int? = null,
    @PrimaryKey
    val id: String = name
)
