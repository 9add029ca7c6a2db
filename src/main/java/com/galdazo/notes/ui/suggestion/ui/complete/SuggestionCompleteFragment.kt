/*
 * Inflates a screen holding a single TextView and copies the view model's text LiveData into it
 * each time that value changes.
 */
package com.galdazo.notes.ui.suggestion.ui.complete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galdazo.notes.R

class SuggestionCompleteFragment : Fragment() {

    private lateinit var viewModel: SuggestionCompleteViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider(this) scopes the view model to this fragment, not to its activity.
        viewModel = ViewModelProvider(this).get(SuggestionCompleteViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_suggestion_complete, container, false)
        val textView: TextView = root.findViewById(R.id.text_notifications)
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // rather than when the fragment is.
        viewModel.text.observe(viewLifecycleOwner, {
            textView.text = it
        })
        return root
    }
}
