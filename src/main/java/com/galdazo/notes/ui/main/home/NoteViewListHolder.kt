/*
 * Keeps a list item's inflated binding, whose root becomes the holder's item view.
 */
package com.galdazo.notes.ui.main.home

import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.databinding.ViewNoteItemListBinding

class NoteViewListHolder(val binding: ViewNoteItemListBinding) : RecyclerView.ViewHolder(binding.root)
