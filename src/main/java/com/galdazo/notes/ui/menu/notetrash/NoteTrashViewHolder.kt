/*
 * Binds one trash row. update puts the note, its selected state and its click listeners into the
 * data-binding layout and sets the banner bitmap. needCheckBox copies itself into the binding to
 * show or hide the checkbox, and the adapter sets it after each update.
 */
package com.galdazo.notes.ui.menu.notetrash

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.databinding.ItemNoteTrashBinding

class NoteTrashViewHolder(val binding: ItemNoteTrashBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var needCheckBox = false
        set(value) {
            field = value
            binding.needCheckBox = value
        }


    fun update(
        note: FullNote,
        isSelected: Boolean,
        onSelect: (FullNote) -> Unit,
        onDelete: (FullNote) -> Unit
    ) {
        binding.note = note
        binding.isSelected = isSelected

        // Each listener captures this note, so a recycled holder gets fresh listeners on every
        // bind.
        binding.onSelect = View.OnClickListener { onSelect(note) }

        binding.onDelete = View.OnClickListener { onDelete(note) }

        binding.noteImage.setImageBitmap(note.banner)
    }
}
