/*
 * Shows the user's deactivated notes in a vertical list and opens the pages screen for a tapped
 * note. The view model publishes the list through boxs, which is observed for the view's lifetime.
 * Each emission gives every note a banner, fills the adapter, shows or hides the empty message and
 * hides the progress bar. Coming back from the pages screen reloads the list, so changes made
 * there appear.
 */
package com.galdazo.notes.ui.menu.notebox

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textview.MaterialTextView
import com.galdazo.notes.R
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.repository.NoteTool
import com.galdazo.notes.databinding.FragmentNoteboxsBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import com.galdazo.notes.ui.main.home.NoteViewListAdapter
import com.galdazo.notes.ui.main.home.NoteViewPagerAdapter
import com.galdazo.notes.ui.note.pages.PagesActivity
import com.galdazo.notes.util.openLink
import com.galdazo.notes.util.setVisibleOrGone
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoteBoxsFragment : BaseViewBindingFragment<FragmentNoteboxsBinding>() {

    private val noteBoxViewModel by viewModel<NoteBoxsViewModel>()

    /**
     * Created lazily because requireContext() only works once the fragment is attached. A tap on a
     * note goes to navigateToPage.
     */
    private val noteViewListAdapter: NoteViewPagerAdapter by lazy {
        NoteViewListAdapter(requireContext()).apply {
            onNoteSelect = {
                navigateToPage(it)
            }
        }
    }
    /**
     * Kept as one field so that each view re-creation observes with the same instance.
     */
    private val observer = Observer<List<FullNote>> {
        // Each FullNote's banner is set in place before the list reaches the adapter.
        noteViewListAdapter.setNotes(it.map { note ->
            note.banner = NoteTool.getNoteBanner(requireContext(), note.note)
            note
        })

        val prefix = getString(R.string.Empty_archived_message)
        val postfix = getString(R.string.Empty_archived_message_postfix)
        // The empty message is shown only when the adapter has no items after this update.
        binding.noteboxsEmpty.setVisibleOrGone(noteViewListAdapter.itemCount == 0)
        binding.noteboxsEmpty.colorSpannableStringWithUnderLineOne(
            prefix, postfix
        ) {
            // The click can come after the fragment has left its activity, and requireActivity()
            // would then throw.
            if (activity != null)
                requireActivity().openLink("https://www.vendor.example/faq/i-have-several-notebooks-how-can-I-define-the-one-I-m-writing-on.html")
        }
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Created as a field because the Activity Result API requires registration before the fragment
     * reaches STARTED.
     */
    private val pageActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            noteBoxViewModel.loadNoteBoxs()
        }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNoteboxsBinding {
        return FragmentNoteboxsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.noteboxsList.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.noteboxsList.adapter = noteViewListAdapter

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // does not touch a stale binding.
        noteBoxViewModel.boxs.observe(viewLifecycleOwner, observer)

        noteBoxViewModel.loadNoteBoxs()
    }


    private fun navigateToPage(note: Note) {
        val intent = Intent(requireActivity(), PagesActivity::class.java)
        // The tapped note's id goes to PagesActivity under the "note_id" extra.
        intent.putExtra("note_id", note.id)
        pageActivityResult.launch(intent)
    }

    fun MaterialTextView.colorSpannableStringWithUnderLineOne(
        prefixString: String,
        postfixString: String,
        callback: () -> Unit
    ) {
        val spanString = SpannableStringBuilder().apply {
            append(prefixString)
            // The space is part of the text, so the span begins at prefix length + 1 and covers
            // only the postfix. For prefix "No notes", length 8, the span runs from 9 to the end.
            append(" $postfixString")

            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    callback()
                    // Redraws the view after the tap so the span's look refreshes.
                    this@colorSpannableStringWithUnderLineOne.post { widget.invalidate() }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.colorAccent)
                    ds.isUnderlineText = true
                }
            }, prefixString.length + 1, length, 0)
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            this@colorSpannableStringWithUnderLineOne.movementMethod =
                LinkMovementMethod.getInstance()
        }

        setText(spanString, TextView.BufferType.SPANNABLE)
    }
}
