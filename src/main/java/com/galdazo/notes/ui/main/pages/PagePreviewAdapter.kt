/*
 * Lets callers compare page lists and refresh one page's preview.
 */
package com.galdazo.notes.ui.main.pages

import com.galdazo.notes.database.PageInfo

interface PagePreviewAdapter {
    fun isPagesEquals(pagedList: List<PageInfo>?): Boolean
    fun pagePreviewUpdated(pageId: Int)
}
