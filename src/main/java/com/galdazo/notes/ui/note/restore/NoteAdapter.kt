/*
 * Shows cloud folders as checkable grid items, each with its name, a formatted time and a marker
 * when the name appears in the folder names stored in preferences for the current cloud. Selection
 * lives in a boolean array parallel to files, and every tap or selectAll reports the full checked
 * list through onCheckedItems. The stored names are read only when the adapter is attached, so
 * rows bound before that show no marker.
 */
package com.galdazo.notes.ui.note.restore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.cloud.DriveFolder
import com.galdazo.notes.util.prefs
import com.galdazo.notes.util.setVisibleOrGone
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoteAdapter(val files: List<DriveFolder>,
                  val cloudType: CloudType,
                  private val onCheckedItems: (List<DriveFolder>) -> Unit) : RecyclerView.Adapter<NoteVH>() {

    /**
     * One flag per entry of files at the same index, sized once at construction.
     */
    private val checkedItems = BooleanArray(files.size)
    private val prefSet = HashSet<String>()

    init {
        files.forEachIndexed { index, _ ->
            checkedItems[index] = false
        }
    }

    /**
     * The preference key joins the prefix with the enum ordinal, so a cloud type with ordinal 1
     * reads "prefFolders_1"; an empty or missing set leaves prefSet empty.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        //Load the folder names stored for this cloud, used to mark the matching items
        recyclerView.context.prefs().getStringSet(
                "prefFolders_" + cloudType.ordinal,
                emptySet()
        )?.takeIf {
            it.isNotEmpty()
        }?.let {
            prefSet.addAll(it)
        }
    }

    fun selectAll() {
        //Select all the items
        files.forEachIndexed { index, _ ->
            checkedItems[index] = true
        }
        notifyDataSetChanged()
        // Every flag is now true, so the whole files list is the checked list.
        onCheckedItems.invoke(files)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteVH {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_grid_note, parent, false)
            .let {
                NoteVH(it)
            }
    }

    override fun getItemCount() = files.size

    override fun onBindViewHolder(holder: NoteVH, position: Int) {
        holder.itemView.findViewById<MaterialTextView>(R.id.importNoteTitle).text =
                files[position].name

        // Date reads time as epoch milliseconds; the pattern uses a 12-hour clock with an AM/PM
        // marker in the device locale.
        holder.itemView.findViewById<MaterialTextView>(R.id.importNoteSubtitle).text =
                SimpleDateFormat("MMM dd yyyy, hh:mm a", Locale.getDefault()).format(
                        Date(
                                files[position].time
                        )
                )

        // Alpha 255 shows the check fully and 0 hides it while keeping its space in the layout.
        holder.itemView.findViewById<ImageView>(R.id.importNoteCheck).imageAlpha =
                if (checkedItems[position]) 255 else 0

        // Toggling rebinds only this row, then sends a freshly filtered list in file order, e.g.
        // checking items 0 and 2 of three sends files[0] and files[2].
        holder.itemView.setOnClickListener {
            checkedItems[position] = !checkedItems[position]
            notifyItemChanged(position)
            onCheckedItems.invoke(files.filterIndexed { index, _ ->
                checkedItems[index]
            })
        }

        // The marker needs an exact name match.
        holder.itemView.findViewById<View>(R.id.importNoteFile).setVisibleOrGone(prefSet.contains(files[position].name))
    }
}
