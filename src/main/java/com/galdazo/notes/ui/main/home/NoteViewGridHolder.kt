/*
 * Keeps a grid item's inflated binding, whose root becomes the holder's item view.
 */
package com.galdazo.notes.ui.main.home

import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.databinding.ViewNoteItemGridBinding

class NoteViewGridHolder(val binding: ViewNoteItemGridBinding) : RecyclerView.ViewHolder(binding.root)
