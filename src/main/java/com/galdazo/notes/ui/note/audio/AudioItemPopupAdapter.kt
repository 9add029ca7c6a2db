/*
 * A RecyclerView adapter that shows one row per FullPageAudio entry, with the note's extraName and
 * a "Page <pageID>" label. Tapping a row calls onSelect with ViewType.PAGE_VIEW_CLICK and that
 * row's position, and the caller maps the position back into its own list.
 */
package com.galdazo.notes.ui.note.audio

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.database.FullPageAudio
import com.galdazo.notes.databinding.ItemAudioPopupBinding

class AudioItemPopupAdapter(private val values: List<FullPageAudio>,
    val onSelect: (viewType: ViewType, position: Int) -> Unit
) :
    RecyclerView.Adapter<AudioItemPopupAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            ItemAudioPopupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The click lambda captures the position at bind time. For example, tapping the third row
     * calls onSelect(PAGE_VIEW_CLICK, 2), which stays correct only if the list is not changed
     * without rebinding.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.name.text = item.page.note.extraName
        // The size view holds the page label, not an audio size.
        holder.size.text = "Page ${item.page.page.pageID}"
        holder.itemView.setOnClickListener {
            onSelect(ViewType.PAGE_VIEW_CLICK, position)
        }

    }

    override fun getItemCount(): Int {
        return values.size
    }

    inner class ViewHolder(binding: ItemAudioPopupBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val name: TextView = binding.audioItemPopupNote
        val size: TextView = binding.audioItemPopupPage

        /**
         * Adds the bound note name to the default holder description, which helps when logging
         * holders.
         */
        override fun toString(): String {
            return super.toString() + " '" + name.text + "'"
        }
    }

}
