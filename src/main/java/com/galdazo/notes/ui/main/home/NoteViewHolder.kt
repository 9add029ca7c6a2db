/*
 * Keeps a note info binding, whose root becomes the holder's item view.
 */
package com.galdazo.notes.ui.main.home

import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.databinding.ViewNoteInfoBinding

class NoteViewHolder(val binding: ViewNoteInfoBinding) : RecyclerView.ViewHolder(binding.root)
