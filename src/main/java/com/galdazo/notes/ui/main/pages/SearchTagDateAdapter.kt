/*
 * Offers suggestions that are either date strings or user tags, and reports the tapped one through
 * onSelect. fullItems holds all candidates, and the Filter copies up to three matches into items,
 * which is the list that is shown. The two enable flags decide which kinds of candidate may match.
 * Setting fullItems redraws but does not refilter, so items changes only after the filter runs.
 */
package com.galdazo.notes.ui.main.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.database.UserTagModel
import java.util.Locale

class SearchTagDateAdapter : RecyclerView.Adapter<SearchTagDateViewHolder>(), Filterable {
    var onSelect: (Any) -> Unit = {}
    var isDateEnable: Boolean = true
    var isTagEnable: Boolean = true
    var fullItems: List<Any> = emptyList()
        set(it) {
            field = it
            notifyDataSetChanged()
        }
    var items = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTagDateViewHolder =
        SearchTagDateViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(SearchTagDateViewHolder.layoutID, parent, false)
        )

    override fun onBindViewHolder(holder: SearchTagDateViewHolder, position: Int) {
        val obj = items[position]
        // Strings bind as dates and UserTagModel values bind as tags; an item of any other type
        // gets no text set.
        if (obj is String) holder.date(obj) else if (obj is UserTagModel) holder.tag(obj)
        holder.itemView.setOnClickListener { onSelect.invoke(obj) }
    }

    override fun getItemCount(): Int = items.size

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val fList: ArrayList<Any> = arrayListOf()
            val s: String = constraint.toString().lowercase(Locale.getDefault())
            for (item in fullItems) {
                // Matching stops after three suggestions, taken in fullItems order.
                if (fList.size >= 3) break
                if (item is String && isDateEnable) {
                    var sd = item.toString()
                    // When the query holds digits, they are read together as one number. A number
                    // below 1 or above 31 skips the date. Otherwise every digit from 2 to 9 in the
                    // date text is replaced by that number before matching, and the changed text
                    // is what gets suggested. For example, the query "5" turns "2 days" into "5
                    // days", which then matches.
                    val d = s.filter { it.isDigit() }
                    if (d.isNotEmpty()) {
                        val dN = s.filter { it.isDigit() }
                        if (dN.toInt() > 31 || dN.toInt() <= 0) continue
                        sd =
                            if (dN.toInt() == 1) sd.replace("1", dN)
                            else sd.replace(Regex("[2-9]"), dN)
                    }
                    if (sd.lowercase(Locale.getDefault()).startsWith(s)) fList.add(sd)
                } else if (item is UserTagModel && isTagEnable) {
                    val itemN = item.name.lowercase(Locale.getDefault())
                    // Tags match by a case-insensitive prefix of their name.
                    if (itemN.startsWith(s)) fList.add(item)
                }
            }
            val results = Filter.FilterResults()
            results.values = fList
            results.count = fList.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A missing result or one of an unexpected type empties the shown list.
            val list = if(results?.values is ArrayList<*>) results.values as ArrayList<Any> else arrayListOf()
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }
}
