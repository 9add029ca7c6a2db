/*
 * Room entity placing a recorded voice memo at x,y on a note page. VoiceRaw is stored through
 * VoiceRawConvector.
 */
package com.galdazo.notes.database

import androidx.room.Entity
import androidx.room.TypeConverters
import com.galdazo.notes.database.converters.VoiceRawConvector
import androidx.room.Ignore

@Entity(primaryKeys = ["id", "noteID", "pageID"])
@TypeConverters(VoiceRawConvector::class)
data class VoiceMemoWidget(
    val id: Long = System.currentTimeMillis(),
    val pageID: Int,
    val noteID: Int,
    var voiceRaw: VoiceRaw? = null,
    var x: Float,
    var y: Float
) {

    /**
     * Not persisted, so rows read back always have isNew false.
     */
    @Ignore
    var isNew = false
}
