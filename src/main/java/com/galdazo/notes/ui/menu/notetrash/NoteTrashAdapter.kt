/*
 * Backs the trash list. It holds its own copy of the notes, a LiveData list of selected notes and
 * a selection-mode flag, and gives each row its note, selected state and click callbacks.
 * Selection changes edit the list inside selectingList in place and then post that same list, so
 * observers run again. submitList replaces every item. Rows bound before onDelete is assigned keep
 * the earlier no-op lambda.
 */
package com.galdazo.notes.ui.menu.notetrash

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.databinding.ItemNoteTrashBinding

class NoteTrashAdapter : RecyclerView.Adapter<NoteTrashViewHolder>() {
    var needSelecting = false
        set(value) {
            field = value

            // Leaving selection mode empties the selection and posts it, so observers see an empty
            // list. Every row is then rebound to show or hide its checkbox.
            if (!value) {
                selectingList.value?.clear()
                selectingList.postValue(selectingList.value)
            }

            notifyDataSetChanged()
        }

    /**
     * Only acts in selection mode: toggles whether the tapped note is selected, then redraws just
     * that row, found with indexOf and therefore with FullNote's equals.
     */
    private val onSelect: (FullNote) -> Unit = {
        if (needSelecting) {
            if (selectingList.value?.contains(it) == true) {
                selectingList.value?.remove(it)
            } else {
                selectingList.value?.add(it)
            }

            notifyItemChanged(data.indexOf(it))
            selectingList.postValue(selectingList.value)
        }
    }

    var onDelete: (FullNote) -> Unit = {}


    val selectingList = MutableLiveData<ArrayList<FullNote>>(ArrayList())


    val data = ArrayList<FullNote>()


    fun submitList(data: List<FullNote>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): NoteTrashViewHolder {
        return NoteTrashViewHolder(
            ItemNoteTrashBinding
                .inflate(
                    LayoutInflater.from(container.context),
                    container,
                    false
                )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * A row counts as selected only while selectingList's current value contains its note.
     */
    override fun onBindViewHolder(holder: NoteTrashViewHolder, position: Int) {
        holder.update(
            data[position],
            selectingList.value?.contains(data[position]) ?: false,
            onSelect,
            onDelete
        )
        holder.needCheckBox = needSelecting
    }


}
