/*
 * Shows a paged list of suggestion posts, either open or closed depending on an argument. The type
 * is read in onCreate, and a paging flow for that type comes from the view model. Each PagingData
 * goes into one adapter, whose header and footer show load progress and offer a retry. A single
 * load-state listener switches between the list, a spinner and a retry button, shows an empty
 * message, and reports paging errors. The listener is registered for each view and removed when
 * that view is destroyed.
 */
package com.galdazo.notes.ui.suggestion.ui.open

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.galdazo.notes.R
import com.galdazo.notes.ui.suggestion.PostType
import com.galdazo.notes.ui.main.settings.ItemDecorator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuggestionPostListFragment : Fragment() {
    private lateinit var postType: PostType

    private val viewModel by viewModel<SuggestionPostListViewModel>()

    val postAdapter = PostAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key fall back to OPEN, so a fragment built without
        // newInstance still lists open posts.
        postType = arguments?.let {
            BundleCompat.getSerializable(it, POST_TYPE, PostType::class.java)
        } ?: PostType.OPEN
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_suggestion_post_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.grid_posts).apply {

            // The header covers prepend loads and the footer covers append loads; both call the
            // same adapter retry.
            adapter = postAdapter.withLoadStateHeaderAndFooter(
                header = PostsLoadStateAdapter { postAdapter.retry() },
                footer = PostsLoadStateAdapter { postAdapter.retry() }
            )
            addItemDecoration(ItemDecorator())
        }


        // Collection stops with the view, and collectLatest cancels a suspended submitData when a
        // newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fetchPosts(postType == PostType.CLOSED).collectLatest { data ->
                postAdapter.submitData(data)
            }
        }

        // Refresh is always one of NotLoading, Loading or Error, so exactly one of list, spinner
        // and retry button shows. The empty text appears only once the last page has been appended
        // and no items were loaded.
        val loadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
            view.findViewById<View>(R.id.grid_posts).isVisible =
                loadState.source.refresh is LoadState.NotLoading
            view.findViewById<View>(R.id.progress_bar).isVisible =
                loadState.source.refresh is LoadState.Loading
            view.findViewById<View>(R.id.retry_button).isVisible =
                loadState.source.refresh is LoadState.Error

            view.findViewById<View>(R.id.empty_text).isVisible =
                loadState.append is LoadState.NotLoading &&
                    loadState.append.endOfPaginationReached &&
                    postAdapter.itemCount == 0
            view.findViewById<TextView>(R.id.empty_text).text =
                if (postType == PostType.CLOSED) {
                    getString(R.string.LS_FeedbackModule_View_Suggestions_Post_closedEmpty)
                } else {
                    getString(R.string.LS_FeedbackModule_View_Suggestions_Post_openEmpty)
                }

            // getting the error
            val errorState = loadState.source.append as? LoadState.Error
                ?: loadState.source.prepend as? LoadState.Error
                ?: loadState.append as? LoadState.Error
                ?: loadState.prepend as? LoadState.Error

            errorState?.let {
                // Only append and prepend errors reach here, with source states checked first;
                // refresh errors are shown by the retry button.
                val errorMsg = "\uD83D\uDE28 Wooops ${it.error}"
                // Snackbar.make throws when no suitable parent view is found, so the message falls
                // back to a Toast.
                try {
                    Snackbar.make(view, errorMsg, Snackbar.LENGTH_LONG).show()
                } catch (e: Throwable) {
                    Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_LONG).show()
                }
            }
        }
        postAdapter.addLoadStateListener(loadStateListener)
        // The adapter outlives the view, and the listener captures this view. Removing the
        // listener on view destroy stops listeners from piling up across view recreations.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                postAdapter.removeLoadStateListener(loadStateListener)
            }
        })

        view.findViewById<Button>(R.id.retry_button).setOnClickListener { postAdapter.retry() }
    }

    companion object {
        private const val POST_TYPE = "post_type"

        /**
         * The type is stored under POST_TYPE so that onCreate can read it back, including after
         * recreation.
         */
        fun newInstance(postType: PostType) = SuggestionPostListFragment().apply {
            arguments = Bundle().apply {
                putSerializable((POST_TYPE), postType)
            }
        }
    }

}
