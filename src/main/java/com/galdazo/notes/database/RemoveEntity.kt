/*
 * Room table row that stores a string payload under a separate dataID.
 */
package com.galdazo.notes.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RemoveEntity(@PrimaryKey(autoGenerate = true) val id: Int = 0, val dataID: Long, val data: String)
