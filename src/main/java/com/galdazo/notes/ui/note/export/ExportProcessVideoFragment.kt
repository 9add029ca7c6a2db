/*
 * Runs a video export for one page, shows its progress, then shares the finished file. The export
 * starts on first access of exportPrc, using the view model's currentFormat and currentLayers, so
 * currentFormat must be non-null by then. Each emission carries a (current, total) pair and an
 * optional file. Once a file arrives, the fragment opens a share chooser, logs success and
 * finishes the activity.
 */
package com.galdazo.notes.ui.note.export

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.navigation.fragment.findNavController
import com.example.log_sender.Logger
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentExportProcessBinding
import com.galdazo.notes.util.setVisibleOrGone

class ExportProcessVideoFragment: SmartExportBindingFragment<FragmentExportProcessBinding>() {
  override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExportProcessBinding {
    return FragmentExportProcessBinding.inflate(inflater, container, false)
  }

  /**
   * Because of lazy, the export starts at most once per fragment instance, even if the view is
   * recreated and observed again.
   */
  private val exportPrc by lazy {
    mViewModel.exportVideo(
      requireContext(),
      pageID,
      mViewModel.currentFormat!!,
      mViewModel.currentLayers
    )
  }
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.exportProcessTitle.setText(R.string.LS_ExportDataModule_Video_Action_Process_Title)
    binding.exportProcessBtn.setOnClickListener {
      this.findNavController().navigateUp()
    }

    mViewModel.logVideoExport(pageID)
    exportPrc.observe(viewLifecycleOwner) {
      val total = it.first.second
      val cur = it.first.first
      binding.exportProcessPb.max = total
      binding.exportProcessPb.progress = cur
      // For example, cur 10 with total 10 hides the button, while cur 9 keeps it visible.
      if (cur >= total){
        binding.exportProcessBtn.setVisibleOrGone(false)
      }
      // Progress-only emissions stop here, and the share steps run only once a file is present.
      val file = it.second ?: return@observe
      // The authority must match a configured FileProvider, or getUriForFile throws.
      val uri = FileProvider.getUriForFile(requireContext(), "com.galdazo.notes.fileprovider", file)
      val shareIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        setDataAndType(uri, requireActivity().contentResolver.getType(uri))
        putExtra(Intent.EXTRA_STREAM, uri)
      }
      requireActivity().startActivity(
        Intent.createChooser(
          shareIntent,
          "Choose an app"
        ).addFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK
        )
      )
      Logger.exportVideoPageSuccess()
      activity?.finish()
    }
  }
}
