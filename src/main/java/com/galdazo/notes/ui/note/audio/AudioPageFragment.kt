/*
 * Lists the pages that share the recording in the activity-scoped view model's currentPageAudio
 * and opens the tapped page in SmartNoteActivity. The binding is valid only between onCreateView
 * and onDestroyView.
 */
package com.galdazo.notes.ui.note.audio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galdazo.notes.database.FullPageAudio
import com.galdazo.notes.databinding.FragmentAudioPageBinding
import com.galdazo.notes.ui.note.SmartNoteActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AudioPageFragment : Fragment() {
    private var _binding: FragmentAudioPageBinding? = null
    private val binding: FragmentAudioPageBinding get() = _binding!!

    private val viewModel: AudioListViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.audioPageCancel.setOnClickListener {
            requireActivity().finish()
        }

        // When no recording is selected the adapter stays null and the list shows nothing.
        binding.audioPageList.adapter =
            viewModel.currentPageAudio?.relatedPagesAudio?.let {
                AudioItemPopupAdapter(it) { _, pos ->
                    moveToPage(it[pos])
                }
            }
    }

    private fun moveToPage(pageAudio: FullPageAudio) {
        // Finishing this activity before starting SmartNoteActivity with CLEAR_TOP replaces this
        // screen with the note opened at the tapped page.
        requireActivity().finish()
        requireActivity().startActivity(
            Intent(requireActivity(), SmartNoteActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("note_page_id", pageAudio.page.page.id)
                .putExtra("note_id", pageAudio.page.note.id)
        )
    }

    override fun onDestroyView() {
        // Clearing the binding stops the fragment from holding on to the destroyed view.
        _binding = null
        super.onDestroyView()
    }
}
