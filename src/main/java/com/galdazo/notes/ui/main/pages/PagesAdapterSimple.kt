/*
 * Shows a list of pages in a RecyclerView with an optional multi-select mode, and redraws a row
 * when its preview is rebuilt. Lists enter through submitList, which filters them and skips the
 * redraw when the isPagesEquals signature is unchanged. In selection mode a row tap toggles that
 * page in selectedItems, whose setter posts the new list to selectedItemsLiveData; outside
 * selection mode the tap goes to onClickPage. Binding asks PagePreviewBuilderService to build a
 * preview, and pagePreviewUpdated later redraws the matching row on the main thread.
 */
package com.galdazo.notes.ui.main.pages

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.galdazo.notes.R
import com.galdazo.notes.database.PageInfo
import com.galdazo.notes.service.PagePreviewBuilderService
import com.galdazo.notes.util.setVisible

class PagesAdapterSimple(var onClickPage: (PageInfo) -> Unit) :
    RecyclerView.Adapter<PageViewHolder>(), PagePreviewAdapter {
    /**
     * Toggling selection mode rebinds every row, so the selection icons appear or hide at once.
     */
    var isSelecting = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private val items = ArrayList<PageInfo>()

    /**
     * Each assignment publishes the list through postValue, so observers receive it on the main
     * thread. Tap handling always assigns a fresh copy instead of mutating the current list.
     */
    var selectedItems: List<PageInfo> = listOf()
        set(value) {
            field = value
            selectedItemsLiveData.postValue(value)
        }
    val selectedItemsLiveData: MutableLiveData<List<PageInfo>> = MutableLiveData()

    fun submitList(pagedList: List<PageInfo>) {
        val pages: List<PageInfo> =
            pagedList.filter { it != null && (it.page == null || it.note == null) }
        if (isPagesEquals(pages)) return
        items.apply {
            clear()
            addAll(pages)
        }
        notifyDataSetChanged()
    }

    // Compares edit dates and audio counts of both lists in their order, so a re-sorted list shows.
    override fun isPagesEquals(pagedList: List<PageInfo>?): Boolean {
        return try {
            val oldi = pagedList
                ?.map { "${it.page.editDate}|${it.audios.size}" }
                ?.joinToString { it }
            val newi = items
                .map { "${it.page.editDate}|${it.audios.size}" }.joinToString { it }
            // Other fields are ignored. Two lists with the same edit dates and audio counts in the
            // same order compare equal.
            oldi == newi
        } catch (e: Throwable) {
            false
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_page_selection_new, parent, false)
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val item = getItem(position) ?: return

        holder.bind(item) {
            PagePreviewBuilderService.start(holder.itemView.context, it)
        }
        holder.itemView.setOnClickListener {
            when {
                // A newly selected page goes to the front of the list. For example, tapping C
                // while [A, B] is selected gives [C, A, B].
                isSelecting && !selectedItems.contains(item) -> {
                    val p = arrayListOf(item)
                    p.addAll(selectedItems)
                    selectedItems = p.toList()
                }
                isSelecting && selectedItems.contains(item) -> {
                    val p = ArrayList(selectedItems)
                    p.remove(item)
                    selectedItems = p.toList()
                }
                else -> onClickPage.invoke(item)
            }
        }

        // Visibility and icon are set on every bind because holders are reused across positions.
        holder.selectingImgs.setVisible(isSelecting)
        holder.selectingImgs.setImageResource(
            if (selectedItems.contains(getItem(position))) {
                R.drawable.ic_selected
            } else {
                R.drawable.ic_unselected
            }
        )
    }

    private fun getItem(position: Int): PageInfo {
        return items[position]
    }

    override fun pagePreviewUpdated(pageId: Int) {
        Handler(Looper.getMainLooper()).post {
            // An exception while reading a page id counts as no match. An index of -1 means the
            // page is not in the list, so nothing is redrawn.
            val index = items.indexOfFirst {
                try {
                    it.page.id == pageId
                } catch (e: Throwable) {
                    false
                }
            }
            if (index != -1) notifyItemChanged(index)
        }
    }
}
