/*
 * Loads a page preview and hands it to onReady; a null bitmap skips the callback.
 */
package com.galdazo.notes.ui.note.export

import android.graphics.Bitmap

internal suspend fun loadPageBitmap(model: ExportViewModel, pageId: Int, onReady: (Bitmap) -> Unit) {
    onReady(model.pageRepository.getPreviewBitmapForce(pageId) ?: return)
}
