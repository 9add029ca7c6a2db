package com.galdazo.notes.database

import androidx.room.Embedded

/**
 * Page and note columns are read from the same result row.
 */
data class PageNote(
    @Embedded val page: Page,
    @Embedded val note: Note
)
