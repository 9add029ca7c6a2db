/*
 * Groups posts with a hasMore flag; posts, unlike boards, is non-null.
 */
package com.galdazo.notes.api.model

data class PostList(
    val hasMore: Boolean,
    val posts: List<Post>
)
