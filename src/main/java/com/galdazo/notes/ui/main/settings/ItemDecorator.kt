package com.galdazo.notes.ui.main.settings

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.util.getDp

/**
 * Even gap around every item of a list or grid: 4 dp on each side, so 8 dp between neighbours.
 */
class ItemDecorator : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = getDp(4)
        outRect.set(gap, gap, gap, gap)
    }
}
