/*
 * Shows notes as list rows, reusing the parent's note list, sorting, item count and tap callback,
 * but with a different row layout and margins instead of padding around the image.
 */
package com.galdazo.notes.ui.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.databinding.ViewNoteItemListBinding
import com.galdazo.notes.util.getDp

class NoteViewListAdapter(context: Context) : NoteViewPagerAdapter(context) {

    // cria a view do MAIN/HOME
    override fun onCreateViewHolder(
        container: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ViewNoteItemListBinding.inflate(LayoutInflater.from(container.context), container, false)
        return NoteViewListHolder(binding)
    }

    // adiciona itens na grid
    override fun onBindViewHolder(rvHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder in this class only creates NoteViewListHolder.
        val holder = rvHolder as NoteViewListHolder
        holder.binding.note = notes[position]
        holder.binding.setOnSelect {
            this.onNoteSelect?.invoke(notes[position].note)
        }

        (holder.binding.noteImage.layoutParams as FrameLayout.LayoutParams).setMargins(
            0,
            0,
            0,
            0
        )
        // Rows are recycled, so margins are zeroed first. Without that, a row last bound to a note
        // with cover 0 would keep its margins. This test is true only for a non-null cover equal
        // to 0.
        if (notes[position].note.cover?.let { it == 0 } == true) {
            (holder.binding.noteImage.layoutParams as FrameLayout.LayoutParams).setMargins(getDp(8),
                getDp(2),
                getDp(8),
                getDp(8))
        }
        holder.binding.noteImage.setImageBitmap(notes[position].banner)
    }
}
