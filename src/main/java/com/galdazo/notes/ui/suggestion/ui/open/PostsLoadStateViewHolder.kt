package com.galdazo.notes.ui.suggestion.ui.open

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import com.galdazo.notes.R

/**
 * A RecyclerView ViewHolder that displays a retry button and an error message when the
 * given load state is not loading, and a progress bar when the load state is loading.
 */
class PostsLoadStateViewHolder(
    itemView: View,
    retry: () -> Unit
) : RecyclerView.ViewHolder(itemView) {

    init {
        // Wired once per holder, so bind never re-adds listeners.
        itemView.findViewById<Button>(R.id.retry_button).setOnClickListener { retry.invoke() }
    }

    fun bind(loadState: LoadState) {
        // The message text changes only on Error. On NotLoading the last text stays shown.
        if (loadState is LoadState.Error) {
            itemView.findViewById<TextView>(R.id.error_msg).text = loadState.error.localizedMessage
        }

        // Every state but Loading shows the retry button and error message, NotLoading included.
        val loading = loadState is LoadState.Loading
        itemView.findViewById<View>(R.id.progress_bar).visibility =
            if (loading) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.retry_button).visibility =
            if (loading) View.GONE else View.VISIBLE
        itemView.findViewById<View>(R.id.error_msg).visibility =
            if (loading) View.GONE else View.VISIBLE
    }

    companion object {
        fun create(parent: ViewGroup, retry: () -> Unit): PostsLoadStateViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_suggestion_footer, parent, false)
            return PostsLoadStateViewHolder(view, retry)
        }
    }
}
