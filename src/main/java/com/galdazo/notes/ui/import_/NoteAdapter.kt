/*
 * Shows a fixed list of note files as selectable rows and reports the selection through
 * onCheckedItems after each change. Selection lives in a boolean array parallel to files, so the
 * list must keep its size. On attach it loads stored names from preferences, and rows with such a
 * name show a file icon.
 */
package com.galdazo.notes.ui.import_

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.galdazo.notes.R
import com.galdazo.notes.cloud.GFile
import com.galdazo.notes.cloud.LFile
import com.galdazo.notes.cloud.NFile
import com.galdazo.notes.util.prefs
import com.galdazo.notes.util.setVisibleOrGone
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoteAdapter(val files: List<NFile>, private val onCheckedItems: (List<NFile>) -> Unit) :
    RecyclerView.Adapter<NoteVH>() {

    private val checkedItems = BooleanArray(files.size) { false }
    private val prefSet = HashSet<String>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val set = recyclerView.context.prefs().getStringSet("prefFiles", HashSet<String>())
        // Copied into prefSet; names accumulate across attaches and are never removed.
        prefSet.addAll(HashSet(set!!))
    }

    /**
     * Marks every row and hands all of files to the callback; nothing clears the selection.
     */
    fun selectAll() {
        files.forEachIndexed { index, _ ->
            checkedItems[index] = true
        }
        notifyDataSetChanged()
        onCheckedItems(files)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteVH {
        return NoteVH(LayoutInflater.from(parent.context).inflate(R.layout.item_grid_note, parent, false))
    }

    override fun getItemCount() = files.size

    override fun onBindViewHolder(holder: NoteVH, position: Int) {
        val file = files[position]
        val name = when(file){
            is LFile -> file.dirNote.name
            is GFile -> file.dirNote.name
        }
        val lastModified = when(file){
            is LFile -> file.dirNote.lastModified()
            is GFile -> file.dirNote.createdTime.value
        }
        holder.itemView.findViewById<MaterialTextView>(R.id.importNoteTitle).text = name
        // Date takes lastModified as milliseconds since the epoch.
        holder.itemView.findViewById<MaterialTextView>(R.id.importNoteSubtitle).text = SimpleDateFormat(
            "MMM dd yyyy, hh:mm a",
            Locale.getDefault()
        ).format(Date(lastModified))
        val checkView = holder.itemView.findViewById<ImageView>(R.id.importNoteCheck)
        // Alpha 0 hides the check mark but keeps its space.
        checkView.imageAlpha = if (checkedItems[position]) 255 else 0

        // Toggles the flag at the position captured at bind; notifyItemChanged rebinds the row to
        // redraw the mark.
        holder.itemView.setOnClickListener {
            checkedItems[position] = !checkedItems[position]
            notifyItemChanged(position)
            // Reports all checked files in list order, e.g. rows 0 and 2 give [files[0],
            // files[2]].
            onCheckedItems(files.filterIndexed { pos, _ ->
                checkedItems[pos]
            })
        }

        // if stored already, show file icon
        holder.itemView.findViewById<View>(R.id.importNoteFile).setVisibleOrGone(name in prefSet)
    }
}
