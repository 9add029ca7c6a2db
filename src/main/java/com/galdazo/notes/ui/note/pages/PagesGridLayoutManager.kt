package com.galdazo.notes.ui.note.pages

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Vertical grid of page previews, spanCount a row, used both inside the pages list's scroll view
 * and as the full list's own scroller.
 */
class PagesGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
