/*
 * Keeps the note list and selection callback of NoteViewPagerAdapter but inflates grid-item
 * bindings, then binds each note's data, tap handler, image margins and banner bitmap.
 */
package com.galdazo.notes.ui.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.galdazo.notes.databinding.ViewNoteItemGridBinding
import com.galdazo.notes.util.getDp

class NoteViewGridAdapter(context: Context) : NoteViewPagerAdapter(context) {

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewNoteItemGridBinding.inflate(
            /* inflater = */ LayoutInflater.from(container.context),
            /* parent = */ container,
            /* attachToParent = */ false
        )
        return NoteViewGridHolder(binding)
    }

    override fun onBindViewHolder(rvHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only NoteViewGridHolder instances.
        val holder = rvHolder as NoteViewGridHolder
        holder.binding.note = notes[position]
        holder.binding.setOnSelect {
            onNoteSelect?.invoke(notes[position].note)
        }
        (holder.binding.noteImage.layoutParams as FrameLayout.LayoutParams).setMargins(0, 0, 0, 0)
        // A note whose cover is 0 gets a 2dp top margin and an 8dp bottom margin on its image,
        // which other notes do not get.
        if (notes[position].note.cover == 0) {
            (holder.binding.noteImage.layoutParams as FrameLayout.LayoutParams).setMargins(
                0.getDp(),
                2.getDp(),
                0.getDp(),
                8.getDp()
            )
        }
        holder.binding.noteImage.setImageBitmap(notes[position].banner)
    }
}
