/*
 * Screen for editing one note's name, description and user tags, keyed by the note_id argument.
 * Once the view exists, it observes the note from the view model. Each emission fills the text
 * fields, rebuilds the tag chips and toggles the calendar frame. Tapping the tag area opens a
 * picker preselected with the current tags, and the chosen tags are saved back through the view
 * model. On view teardown, the observer is removed and the edited name and description are written
 * back.
 */
package com.galdazo.notes.ui.note

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.galdazo.notes.R
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.databinding.EditNoteFragmentBinding
import com.galdazo.notes.ui.note.tags.UserTagListFragment
import com.galdazo.notes.util.Const
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.hideKeyboard
import com.galdazo.notes.util.PenFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class EditNoteFragment : PenFragment<EditNoteFragmentBinding>() {

    private val mViewModel: EditNoteViewModel by viewModel()

    /**
     * Read once, on first use. Only null arguments throw, because Bundle.getInt returns 0 when the
     * key is absent.
     */
    private val noteID: Int by lazy {
        arguments?.getInt("note_id") ?: throw IllegalStateException("note_id is null")
    }

    private val noteObs: Observer<FullNote> = Observer {
        // The calendar frame is shown only for note types that Const.isSmartPlanner accepts.
        view?.findViewById<View>(R.id.frameCalendar)?.visibility = if (Const.isSmartPlanner(it.note.noteType)) View.VISIBLE else View.GONE

        binding.apply {
            // These fields are filled only while empty, so later emissions never overwrite text
            // the user has typed.
            if (editnoteName.text.isEmpty()) editnoteName.setText(it.note.name)
            if (editnoteDesc.text.isEmpty()) editnoteDesc.setText(it.note.description)

            // The chips are rebuilt from scratch on every emission, so repeated updates do not
            // stack duplicates.
            editnoteTagsList.removeAllViews()
            it.userTags().forEach { u ->
                editnoteTagsList.addView(TextView(requireContext()).apply {
                    text = u.name
                    val bgColor = u.color
                    // Chips with no colour, or with a light one, get black text.
                    setTextColor(if (bgColor != null && isColorDark(bgColor)) Color.WHITE else Color.BLACK)
                    setBackgroundResource(R.drawable.rect_tag_bg)
                    // With no tag colour, the tint list is null and the background drawable is
                    // left untinted.
                    backgroundTintList = bgColor?.let { ColorStateList.valueOf(bgColor) }
                    setPadding(getDp(4), getDp(4), getDp(4), getDp(4))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {setMargins(0, 0, getDp(8), 0)}
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    isClickable = false
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with the view lifecycle owner ties the observation to this view instance
        // rather than to the fragment.
        mViewModel.getNote(noteID).observe(this.viewLifecycleOwner, noteObs)

        binding.editnoteTagsContainer.setOnClickListener {
            activity?.supportFragmentManager?.let { fm ->
                val fragment = UserTagListFragment.newInstance()
                fragment.setup {
                    // The picker's callback persists whichever tags the user confirmed.
                    mViewModel.saveTags(it)
                }

                // The picker opens only once the note has a loaded value. Before that, tapping
                // does nothing.
                mViewModel.getNote(noteID).value?.userTags()?.let { tags ->
                    val tagsIds = tags.map { it.id }
                    fragment.open(tagsIds)
                    fragment.show(fm, "userTagListFragment")
                }
            }
        }
    }
    override fun onDestroyView() {
        mViewModel.getNote(noteID).removeObserver(noteObs)
        // The current text is read from the views here so that edits survive leaving the screen.
        mViewModel.updateNote(
            binding.editnoteName.text.toString(),
            binding.editnoteDesc.text.toString()
        )
        super.onDestroyView()
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): EditNoteFragmentBinding =
        EditNoteFragmentBinding.inflate(inflater, container, false)
    override fun onStart() {
        super.onStart()
        this.hideKeyboard()
    }

    private fun isColorDark(color: Int): Boolean {
        // Uses weighted luminance. For pure red (255,0,0): 1 - 76.245/255 = 0.701, so the colour
        // is dark. For grey 128, the darkness is about 0.498, so it is light.
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness >= 0.5
    }
}
