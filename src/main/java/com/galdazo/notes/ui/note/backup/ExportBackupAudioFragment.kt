/*
 * Asks whether audio goes into the backup, using two checked views that act as an either-or
 * choice. The starting state comes from the shared export view model's layers. Proceed replaces
 * the layer set with just AUDIO or nothing and hands it to the view model's callback before going
 * back. Cancel goes back without reporting anything.
 */
package com.galdazo.notes.ui.note.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.fragment.app.Fragment

import com.galdazo.notes.R
import com.galdazo.notes.ui.note.export.ExportLayer
import com.galdazo.notes.ui.note.export.ExportViewModel

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ExportBackupAudioFragment : Fragment() {

	private val mViewModel: ExportViewModel by activityViewModel()

	/**
	 * A lazy copy taken on first use, so clearing and adding here does not change the view model's
	 * own list.
	 */
	private val currentLayers: HashSet<ExportLayer> by lazy {
		mViewModel.currentLayers.toHashSet()
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? =
			inflater.inflate(R.layout.fragment_backup_audio, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val includeAudioTV = view.findViewById<CheckedTextView?>(R.id.text_backup_audio_include)
		val excludeAudioTV = view.findViewById<CheckedTextView?>(R.id.text_backup_audio_exclude)

		// Exactly one of the two views starts checked, and each click listener below keeps it that
		// way.
		includeAudioTV.isChecked = ExportLayer.AUDIO in currentLayers
		excludeAudioTV.isChecked = !includeAudioTV.isChecked

		includeAudioTV.setOnClickListener {
			includeAudioTV.isChecked = true
			excludeAudioTV.isChecked = false
		}

		excludeAudioTV.setOnClickListener {
			includeAudioTV.isChecked = false
			excludeAudioTV.isChecked = true
		}

		view.findViewById<View?>(R.id.button_backup_audio_proceed).setOnClickListener {
			// Any other layers held in the copy are dropped, so the reported list is either
			// [AUDIO] or empty.
			with(currentLayers) {
				clear()
				if (includeAudioTV.isChecked) add(ExportLayer.AUDIO)
			}
			// If no callback is set, nothing is reported, but the screen still goes back.
			mViewModel.onLayersSelect?.invoke(currentLayers.toList())
			requireActivity().onBackPressed()
		}

		view.findViewById<View?>(R.id.button_backup_audio_cancel).setOnClickListener {
			requireActivity().onBackPressed()
		}
	}
}
