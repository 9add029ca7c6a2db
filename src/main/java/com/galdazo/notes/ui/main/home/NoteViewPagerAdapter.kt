/*
 * Holds the home-screen notes, newest update first, and binds each to a note-info item that shows
 * its banner and reports taps through onNoteSelect. setNotes replaces the whole list and refreshes
 * every item. The list-view subclass reuses the list, count and callback.
 */
package com.galdazo.notes.ui.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.Note
import com.galdazo.notes.databinding.ViewNoteInfoBinding
import com.galdazo.notes.util.getDp

open class NoteViewPagerAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val notes = arrayListOf<FullNote>()
    var onNoteSelect: ((Note) -> Unit)? = null

    fun setNotes(notes: List<FullNote>) {
        this.notes.clear()
        notes.forEach { addNote(it) }
        // Sorts descending by lastUpdateDate, so dates 5, 9, 7 become 9, 7, 5. Lists of zero or
        // one note are left as they are.
        if (this.notes.size > 1) {
            this.notes.sortByDescending { it.lastUpdateDate() }
        }
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so the caller must do it. setNotes does this once, after all
     * adds.
     */
    fun addNote(note: FullNote) {
        this.notes.add(note)
    }

    // cria a view do MAIN/HOME
    override fun onCreateViewHolder(
        container: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ViewNoteInfoBinding.inflate(LayoutInflater.from(container.context), container, false)
        return NoteViewHolder(binding)
    }

    // total de itens da grid
    override fun getItemCount() = notes.size

    // adiciona itens na grid
    override fun onBindViewHolder(rvHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = rvHolder as NoteViewHolder
        holder.binding.note = notes[position]
        holder.binding.setOnSelect {
            onNoteSelect?.invoke(notes[position].note)
        }

        // Holders are reused, so padding is reset first. Only a non-null cover equal to 0 then
        // gets padding.
        holder.binding.noteImage.setPadding(0, 0, 0, 0)
        if (notes[position].note.cover?.let { it == 0 } == true) {
            holder.binding.noteImage.setPadding(getDp(0),
                getDp(4),
                getDp(4),
                getDp(8))
        }
        holder.binding.noteImage.setImageBitmap(notes[position].banner)
    }
}
