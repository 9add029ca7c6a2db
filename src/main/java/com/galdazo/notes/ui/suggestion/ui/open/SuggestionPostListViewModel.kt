/*
 * Exposes the repository's paging flow of open or closed posts, cached in the view model scope.
 */
package com.galdazo.notes.ui.suggestion.ui.open

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.galdazo.notes.api.model.Post
import com.galdazo.notes.repository.canny.CannyRepository
import kotlinx.coroutines.flow.Flow

class SuggestionPostListViewModel(private val cannyRepository: CannyRepository) : ViewModel() {

    /**
     * cachedIn shares the loaded pages with later collectors until the view model is cleared.
     */
    suspend fun fetchPosts(isClosed: Boolean): Flow<PagingData<Post>> {
        return cannyRepository.fetchPost(isClosed)
            .cachedIn(viewModelScope)
    }
}
