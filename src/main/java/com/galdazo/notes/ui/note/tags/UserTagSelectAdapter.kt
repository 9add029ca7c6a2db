/*
 * Backs a multi-select list of user tags whose first row is a fixed "add new" entry with id "-1".
 * Tapping that entry calls onNewClick. Tapping any other row toggles its id in selectedIds and
 * rebinds only that row.
 */
package com.galdazo.notes.ui.note.tags

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.database.UserTagModel

class UserTagSelectAdapter(private val onNewClick: () -> Unit)
    : RecyclerView.Adapter<UserTagSelectViewHolder>() {

    /**
     * The initial empty list skips the setter, so there are no rows, not even the add entry, until
     * the first assignment; assigning 3 tags gives 4 rows.
     */
    var tagsList: List<UserTagModel> = listOf()
        set(value) {
            val arr = arrayListOf<UserTagModel>()
            arr.add(UserTagModel("", id = "-1"))
            arr.addAll(value)
            field = arr
            notifyDataSetChanged()
        }

    var selectedIds: ArrayList<String> = arrayListOf()
        set(value) {
            // Keeps the caller's list itself, so click toggles show up in that same list.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserTagSelectViewHolder {
        val context = parent.context
        return UserTagSelectViewHolder(context)
    }

    override fun getItemCount(): Int {
        return tagsList.size
    }

    override fun onBindViewHolder(holder: UserTagSelectViewHolder, position: Int) {
        holder.bind(tagsList[position], selectedIds.contains(tagsList[position].id))
        holder.itemView.setOnClickListener {
            if (tagsList[position].id == "-1") onNewClick()
            else {
                if (selectedIds.contains(tagsList[position].id)) selectedIds.remove(tagsList[position].id)
                else selectedIds.add(tagsList[position].id)
                notifyItemChanged(position)
            }
        }

    }

}
