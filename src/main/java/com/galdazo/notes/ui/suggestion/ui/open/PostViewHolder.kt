/*
 * Shows a Post's title, detail, status, votes and comment count in a list row, and opens the
 * post's url when the row is tapped. bind stores the post that the click listener set up in init
 * reads, so a tap always acts on the last bound post. A null post shows a loading placeholder with
 * the other fields hidden.
 */
package com.galdazo.notes.ui.suggestion.ui.open

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdazo.notes.R
import com.galdazo.notes.api.model.Post

/**
 * View holder for a [Post] RecyclerView list item.
 */
class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once per holder and reused across binds.
     */
    private val textTitle: TextView = itemView.findViewById(R.id.text_title)
    private val textDetail: TextView = itemView.findViewById(R.id.text_detail)
    private val textStatus: TextView = itemView.findViewById(R.id.text_status)
    private val textVotes: TextView = itemView.findViewById(R.id.text_votes)
    private val textComments: TextView = itemView.findViewById(R.id.text_comments)

    /**
     * Stays null while the placeholder is bound, so taps do nothing then.
     */
    private var post: Post? = null

    init {
        itemView.setOnClickListener {
            // Nothing happens when either the post or its url is null.
            post?.url?.let {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                itemView.context.startActivity(intent)
            }
        }
    }

    fun bind(post: Post?) {
        this.post = post
        if (post == null) {
            textDetail.text = "Loading..."
            textTitle.visibility = View.GONE
            textStatus.visibility = View.GONE
            textVotes.visibility = View.GONE
            textComments.visibility = View.GONE
        } else {
            // A recycled holder may still have its views hidden from a placeholder bind
            textTitle.visibility = View.VISIBLE
            textStatus.visibility = View.VISIBLE
            textVotes.visibility = View.VISIBLE
            textComments.visibility = View.VISIBLE
            textTitle.text = post.title
            // Newlines become spaces, so "a\nb" is shown as "a b".
            textDetail.text = post.details.replace("\n", " ")
            textStatus.text = post.status
            // Numbers are converted to strings because setText with an Int would be read as a
            // resource id.
            textVotes.text = post.score.toString()
            textComments.text = post.commentCount.toString()
        }
    }
}
