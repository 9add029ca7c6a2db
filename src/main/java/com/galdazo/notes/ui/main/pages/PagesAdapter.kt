/*
 * Shows PageInfo rows through RecyclerView's ListAdapter, which diffs lists by page id and then by
 * full equality. submitList also copies the list into items, a private mirror that isPagesEquals
 * and pagePreviewUpdated read. Selection mode and the selected set are properties whose setters
 * redraw every row. isShort only caps getItemCount. Holders request missing previews through
 * requestPagePreview, and pagePreviewUpdated refreshes the row for that page on the main thread.
 */
package com.galdazo.notes.ui.main.pages

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.galdazo.notes.R
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.util.setVisible

class PagesAdapter(
    var onClickPage: (page: PageInfo) -> Unit,
    var requestPagePreview: (page: Int) -> Unit
) : ListAdapter<PageInfo, PageViewHolder>(DIFF_CALLBACK), PagePreviewAdapter {

    private val items = ArrayList<PageInfo>()

    /**
     * contains uses PageInfo equality, and setting a new list rebinds every row.
     */
    var selectedItems: List<PageInfo> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isSelecting = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Has no setter, so changing it does not notify the list by itself.
     */
    var isShort = false

    override fun submitList(pagedList: List<PageInfo>?) {
        val pagedListFixed =
            pagedList?.filter { it != null && (it.page == null || it.note == null) }?.toMutableList()
        // items is refilled at once, and a null list leaves it empty.
        items.clear()
        items.addAll(pagedListFixed?.toList() ?: emptyList())
        super.submitList(pagedListFixed)
    }

    // In short mode at most 6 pages are shown
    override fun getItemCount(): Int {
        return if(isShort.not()) super.getItemCount() else if(super.getItemCount() > 6) 6 else super.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_page_selection_new, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bind(item, requestPagePreview)
        // The listener captures the item bound here, so a tap reports that page.
        holder.itemView.setOnClickListener {
            onClickPage(item)
        }
        holder.selectingImgs.setVisible(isSelecting)
        holder.selectingImgs.setImageResource(
            if (selectedItems.contains(item)) R.drawable.ic_selected else R.drawable.ic_unselected
        )
    }

    override fun isPagesEquals(pagedList: List<PageInfo>?): Boolean {
        return runCatching {
            // Pages are compared by edit date and audio count only, regardless of order: pages
            // with editDate 5 and 9 and audio counts 0 and 2 give "5|0, 9|2" on both sides.
            pagedList?.sortedBy { it.page.editDate }
                ?.map { "${it.page.editDate}|${it.audios.size}" }
                ?.joinToString() ==
                items.sortedBy { it.page.editDate }
                    .map { "${it.page.editDate}|${it.audios.size}" }
                    .joinToString()
        }.getOrElse {
            // Any exception while building the keys counts as not equal.
            false
        }
    }

    override fun pagePreviewUpdated(pageId: Int) {
        // Posts to the main looper, so the row refresh runs on the main thread whatever thread
        // calls this.
        Handler(Looper.getMainLooper()).post {
            val index = items.indexOfFirst {
                // A page that throws on access is treated as no match.
                runCatching {
                    it.page.id == pageId
                }.getOrElse {
                    false
                }
            }
            if (index != -1) {
                // Page ids not found in items are ignored.
                notifyItemChanged(index)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PageInfo>() {
            // Rows match when page ids are equal. Their contents match only when the whole
            // PageInfo is equal.
            override fun areItemsTheSame(oldItem: PageInfo, newItem: PageInfo): Boolean {
                return oldItem.page.id == newItem.page.id
            }

            override fun areContentsTheSame(oldItem: PageInfo, newItem: PageInfo): Boolean {
                return oldItem == newItem
            }
        }
    }


}
