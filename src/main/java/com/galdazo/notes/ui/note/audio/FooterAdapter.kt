/*
 * Adapter that always shows exactly one footer row. Tapping the row sends PAGE_VIEW_CLICK to
 * onSelect, with -1 in place of an item position.
 */
package com.galdazo.notes.ui.note.audio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.R

class FooterAdapter(
    val onSelect: (ViewType, Int) -> Unit,
) : RecyclerView.Adapter<FooterVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterVH {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_more_pages, parent, false)
        return FooterVH(view)
    }

    override fun onBindViewHolder(holder: FooterVH, position: Int) {
        // The listener is set again on every bind and replaces any earlier one on the reused view.
        holder.itemView.setOnClickListener {
            onSelect(ViewType.PAGE_VIEW_CLICK, -1)
        }
    }

    override fun getItemCount(): Int = 1
}
