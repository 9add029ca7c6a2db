/*
 * Shows the user's active notes on the home screen in one of three layouts: a pager, a
 * three-column grid or a vertical list. Each emission of the view model's LiveData goes to
 * notesObs, which attaches a banner bitmap to every note and passes the same list to all three
 * adapters, so switching layouts needs no reload. The toggle group picks the layout,
 * initLayoutMode swaps the visible view and the grid RecyclerView's layout manager and adapter,
 * and prefGroupMode stores the choice. The toggle listener is registered before the stored mode is
 * checked, so restoring the selection also runs initLayoutMode.
 */
package com.galdazo.notes.ui.main.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.SharedPreferences

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.galdazo.notes.R
import com.galdazo.notes.database.FullNote
import com.galdazo.notes.database.Note
import com.galdazo.notes.database.repository.NoteTool
import com.galdazo.notes.databinding.FragmentHomeBinding
import com.galdazo.notes.ui.import_.ImportActivity
import com.galdazo.notes.ui.note.pages.PagesActivity
import com.galdazo.notes.ui.tutorial.RateFunc
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.IntPref
import com.galdazo.notes.util.PenFragment
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showConfirmDialog

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class HomeFragment : PenFragment<FragmentHomeBinding>() {

    private val mViewModel: HomeViewModel by viewModel()

    private val preferences: SharedPreferences by inject()

    /**
     * Holds the view id of the checked toggle button, stored in preferences; 0 means nothing has
     * been stored yet.
     */
    private var prefGroupMode: Int by IntPref(preferences)

    /**
     * Built lazily on first use, so requireContext() runs only once the view exists; a tap in any
     * of the three adapters opens the same page screen.
     */
    private val noteViewPagerAdapter by lazy {
        NoteViewPagerAdapter(requireContext()).apply {
            onNoteSelect = { navigateToPage(it) }
        }
    }

    private val noteViewGridAdapter by lazy {
        NoteViewGridAdapter(requireContext()).apply {
            onNoteSelect = { navigateToPage(it) }
        }
    }

    private val noteViewListAdapter by lazy {
        NoteViewListAdapter(requireContext()).apply {
            onNoteSelect = { navigateToPage(it) }
        }
    }

    /**
     * Opens PagesActivity for the tapped note, passing its id under the "note_id" extra.
     */
    private fun navigateToPage(it: Note) {
        startActivity(
            Intent(requireActivity(), PagesActivity::class.java)
                .putExtra("note_id", it.id)
        )
    }

    private val notesObs = Observer<List<FullNote>> {
        // Sets the banner on each FullNote in place, so list holds the same objects as the emitted
        // list.
        val list = it.map { note ->
            note.banner = NoteTool.getNoteBanner(requireContext(), note.note)
            note
        }
        // Records the notebook count only while the fragment is attached to an activity.
        if (activity != null) AnalyticsHelper.setNotebooksSizeProperty(it.size)
        noteViewPagerAdapter.setNotes(list)
        noteViewGridAdapter.setNotes(list)
        noteViewListAdapter.setNotes(list)
        binding.homeTextEmptyNote.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // With zero or one note the layout toggle is hidden, since there is nothing to arrange.
        binding.homeGroupMode.setVisibleOrGone(list.size > 1)
        val prefIsMigrated by BooleanPref(requireContext())
        // The import prompt shows only when there are no notes and the user has not hidden it
        // through homeTextMigrateNoShow.
        binding.groupMigrate.visibility =
            if (list.isEmpty() && !prefIsMigrated) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.userNotes.observe(viewLifecycleOwner, notesObs)
        initPagerMode()
        // Unchecking a button also fires this listener with isChecked false; only the newly
        // checked button switches the layout.
        binding.homeGroupMode.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                initLayoutMode(checkedId)
                prefGroupMode = checkedId
            }
        }
        // On first launch the pager is the default layout.
        if (prefGroupMode == 0) prefGroupMode = binding.homeGroupPager.id
        // If checking the stored id throws, the error is logged and the view still finishes
        // setting up.
        try {
            binding.homeGroupMode.check(prefGroupMode)
        } catch (e: Exception) {
            Timber.e(e)
        }
        binding.homeNoteVersionTxt.text = "Version 823"
        binding.homeInputSearch.setOnClickListener {
            findNavController().navigate(R.id.action_nav_home_to_searchFragment)
        }
        binding.homeTextMigrateNoShow.setOnClickListener {
            requireActivity().showConfirmDialog(
                getString(R.string.Alerts_infoWhenEmpty_title_hide_suggestion),
                getString(R.string.Alerts_infoWhenEmpty_text_transfer_notebooks),
                getString(R.string.Alerts_Action_hide) to {
                    // Stores the dismissal so that notesObs keeps the import prompt hidden on
                    // later emissions.
                    var prefIsMigrated by BooleanPref(requireContext())
                    prefIsMigrated = true
                    binding.groupMigrate.visibility = View.GONE
                },
                getString(R.string.LS_Alerts_Action_cancel) to {}
            )
        }
        binding.homeButtonMigrate.setOnClickListener {
            startActivity(Intent(activity, ImportActivity::class.java))
        }
        RateFunc.openRateTab(requireActivity(), true)
    }

    private fun initLayoutMode(checkedId: Int) {
        // The pager layout uses homeNotePager, while grid and list share the homeNoteGrid
        // RecyclerView and differ only in layout manager and adapter.
        if (checkedId == binding.homeGroupPager.id) {
            binding.homeNotePager.visibility = View.VISIBLE
            binding.homeNoteGrid.visibility = View.GONE
        } else {
            binding.homeNotePager.visibility = View.GONE
            binding.homeNoteGrid.visibility = View.VISIBLE
            if (checkedId == binding.homeGroupGrid.id) {
                binding.homeNoteGrid.layoutManager = GridLayoutManager(binding.homeNoteGrid.context, 3)
                binding.homeNoteGrid.adapter = noteViewGridAdapter
            } else {
                binding.homeNoteGrid.layoutManager = LinearLayoutManager(
                    binding.homeNoteGrid.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                binding.homeNoteGrid.adapter = noteViewListAdapter
            }
        }
    }

    private fun initPagerMode() {
        binding.homeNotePager.adapter = noteViewPagerAdapter
    }

    /**
     * The grid adapter is released at once, but the pager adapter is cleared only when the pager
     * is detached from the window.
     */
    override fun onDestroyView() {
        binding.homeNoteGrid.adapter = null
        binding.homeNotePager.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                binding.homeNotePager.adapter = null
            }

            override fun onViewAttachedToWindow(v: View) {}
        })
        super.onDestroyView()
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentHomeBinding.inflate(inflater, container, false)

    override fun onStart() {
        super.onStart()
        // Clears the activity title whenever this screen starts.
        requireActivity().title = ""
    }

}
