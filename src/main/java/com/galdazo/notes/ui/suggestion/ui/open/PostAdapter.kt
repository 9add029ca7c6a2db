/*
 * Shows paged suggestion-board posts, inflating an item_suggestion row for each one. Each
 * PostViewHolder gets the item at its position, which may be null while paging has not yet loaded
 * it. DiffUtil treats posts with the same id as the same row, and redraws that row only when the
 * old and new posts are not equal.
 */
package com.galdazo.notes.ui.suggestion.ui.open

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.galdazo.notes.R
import com.galdazo.notes.api.model.Post

/**
 * Pages of [Post]s from the suggestion board; a null item is a placeholder still loading.
 */
class PostAdapter : PagingDataAdapter<Post, PostViewHolder>(POST_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder =
        PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false))

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val POST_COMPARATOR = object : DiffUtil.ItemCallback<Post>() {
            override fun areItemsTheSame(oldItem: Post, newItem: Post): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Post, newItem: Post): Boolean = oldItem == newItem
        }
    }
}
