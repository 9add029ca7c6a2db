package com.galdazo.notes.ui.note.restore

import android.content.Context
import com.galdazo.notes.database.Page
import kotlin.jvm.internal.Ref

/**
 * Deletes the preview image associated
 * with the restored page
 */
fun RestoreViewModel.clearRestoredPreview(
    dbPage: Ref.ObjectRef<Page>
) {
    // The preview is cleared for the page currently held in the reference.
    pageRepository.clearPreview(
        context as Context,
        dbPage.element.id
    )
}
