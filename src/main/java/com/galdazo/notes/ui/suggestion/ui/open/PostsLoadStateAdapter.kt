package com.galdazo.notes.ui.suggestion.ui.open

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

/**
 * Header or footer row of the post list: progress while a page loads, retry after a failure.
 */
class PostsLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<PostsLoadStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): PostsLoadStateViewHolder =
        PostsLoadStateViewHolder.create(parent, retry)

    override fun onBindViewHolder(holder: PostsLoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }
}
