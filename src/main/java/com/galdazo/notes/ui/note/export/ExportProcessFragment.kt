/*
 * Runs an export of the pages passed in its arguments, then hands the result to the user. On view
 * creation it calls exportSeparate or export on the view model, depending on the is_seperate flag,
 * and observes the LiveData that comes back. Each emission appends to exportedFiles and either
 * shares at once or first shows a warning whose button shares. Several files go out through a
 * multiple-send chooser. A single file goes out through a chooser that also offers saving it as a
 * document, and the result of that copies the file and closes the activity.
 */
package com.galdazo.notes.ui.note.export

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.example.log_sender.LogSender
import com.example.log_sender.Logger
import com.galdazo.notes.GaldazoData
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentExportProcessBinding
import com.galdazo.notes.util.ReportUtil
import com.galdazo.notes.util.showAlertDialog
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.collections.toList
import kotlin.io.copyTo
import kotlin.text.substringAfterLast

class ExportProcessFragment : SmartExportBindingFragment<FragmentExportProcessBinding>() {
  /**
   * Falls back to an empty array when the arguments or the key are missing, which gives an empty
   * id list and a progress bar max of 0.
   */
  private val pageIds by lazy { arguments?.getIntArray("page_ids") ?: intArrayOf() }
  private val isSeperate by lazy { arguments?.getBoolean("is_seperate", false) ?: false }

  /**
   * Written by both observers and read by onShare and the save callback. Files from every emission
   * are appended and never cleared, so a later emission adds to the earlier ones.
   */
  private val exportedFiles = arrayListOf<File>()

  /**
   * The Boolean chooses the path: true shares at once, and false shows the warning dialog, whose
   * OK button also leads to onShare.
   */
  private val exportFileObs = Observer<Pair<Boolean, File>> {
    exportedFiles.add(it.second)
    if (it.first) {
      onShare()
    } else {
      showExportWarning()
    }
  }
  private val exportFilesObs = Observer<Pair<Boolean, List<File>>> {
    exportedFiles.addAll(it.second)
    if (it.first) {
      onShare()
    } else {
      showExportWarning()
    }
  }

  override fun initViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentExportProcessBinding =
    FragmentExportProcessBinding.inflate(inflater, container, false)

  private fun showErrorExportAlert() {
    context?.apply {
      val title = getString(R.string.LS_ExportDataModule_Alert_Warning)

      // The title is left empty and the warning text is shown as the message. OK leaves the
      // screen, and the second button gathers content for a crash report and shares it.
      showAlertDialog(
        title = "",
        message = title,
        ok = getString(R.string.LS_ExportDataModule_Diagram_Alert_Warning_Button_Ok) to {
          findNavController().navigateUp()
        },
        cancel = getString(R.string.LS_ExportDataModule_Alert_Warning_Report) to {
          // A failure thrown while starting the report is caught here instead of escaping from the
          // button callback.
          runCatching {
            mViewModel.getContentForReport { pens, notes ->
              val intent = Intent().apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf("notes-support@mail.example"))
                putExtra(Intent.EXTRA_SUBJECT, "Notebook App Report: Crash")
                putExtra(Intent.EXTRA_TEXT, ReportUtil.getEmailBody(requireActivity(), { pens }, { notes }))
              }

              LogSender.shareFile(
                requireActivity(),
                "com.galdazo.notes.fileprovider",
                intent
              )
            }
          }
          Unit
        })
    }
  }

  private fun showExportWarning() {
    context?.apply {
      val title = getString(R.string.LS_ExportDataModule_Diagram_Alert_Warning_Title)
      val message = getString(R.string.LS_ExportDataModule_Diagram_Alert_Warning_Message)
      val primaryButton = getString(R.string.LS_ExportDataModule_Diagram_Alert_Warning_Button_Ok)

      showAlertDialog(title = title, message = message, ok = primaryButton to { onShare() })
    }
  }

  /**
   * Any exception from touching binding is logged rather than thrown. Progress is measured against
   * a max of pageIds.size, so with 5 pages a value of 3 fills three fifths of the bar.
   */
  private val onProcess: (Int) -> Unit = { value ->
    try {
      binding.exportProcessPb.progress = value
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.exportProcessPb.max = pageIds.size

    binding.exportProcessBtn.setOnClickListener {
      findNavController().navigateUp()
    }

    Logger.exportPagesSelected(pageIds.size)
    if (mViewModel.currentMultiPageType == ExportMultiPageType.ALL_IN_ONE) {
      Logger.exportJoiningPages()
    }

    // Registered before the export starts, so an error reported during the export opens the error
    // alert.
    mViewModel.setOnErrorHandler { showErrorExportAlert() }

    if (isSeperate) {
      val ids = pageIds.toList()
      val context = requireContext()
      // Without a current export type there is no target directory, so the method returns and no
      // export is started.
      val dir = mViewModel.currentExportType?.file ?: return
      mViewModel.exportSeparate(
        ids,
        context,
        dir,
        mViewModel.currentFormat,
        mViewModel.currentLayers,
        onProcess
      ).observe(viewLifecycleOwner, exportFilesObs)
    } else {
      val ids = pageIds.toList()
      val context = requireContext()
      val dir = mViewModel.currentExportType?.file ?: return

      mViewModel.export(
        ids,
        context,
        dir,
        mViewModel.currentFormat,
        mViewModel.currentLayers,
        onProcess
      ).observe(viewLifecycleOwner, exportFileObs)
    }
  }

  private fun onShare() {
    // More than one file is sent as ACTION_SEND_MULTIPLE with a wildcard type. The activity
    // finishes right after the chooser starts, so no result is awaited on this path.
    if (exportedFiles.size > 1) {
      val filesShare = exportedFiles.map { exportedFile ->
        FileProvider.getUriForFile(
          requireContext(),
          "com.galdazo.notes.fileprovider",
          exportedFile
        )
      }
      val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
      intent.type = "*/*"

      intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(filesShare))
      requireActivity().startActivity(Intent.createChooser(intent, "Share"))

      activity?.finish()
    } else {

      val fileName = exportedFiles.first().name
      val mimeType = getMimeType(fileName)
      val file = exportedFiles.first()


      // The single file is exposed through the FileProvider authority, and its MIME type comes
      // from the file name.
      val uri = FileProvider.getUriForFile(
        requireContext(),
        "com.galdazo.notes.fileprovider",
        file
      )

      val shareIntent = Intent()

      shareIntent.apply {
        action = Intent.ACTION_SEND
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setDataAndType(uri, mimeType)
        putExtra(Intent.EXTRA_STREAM, uri)
      }

      val shareChooser = Intent.createChooser(shareIntent, "Choose an app")

      // Offers saving the file as a document alongside the share targets
      val saveIntent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TITLE, file.name)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setDataAndType(uri, mimeType)
      }

      // EXTRA_INITIAL_INTENTS puts the save intent ahead of the regular share targets. The chooser
      // is launched for a result so that saveDocumentContract can act on the chosen location.
      shareChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(saveIntent))
      saveDocumentContract.launch(shareChooser)
    }
  }

  private fun getMimeType(fileName: String): String {
    val extension = fileName.substringAfterLast('.')
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
  }

  // Copies the first exported file to the location picked in the save dialog
  private val saveDocumentContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    val file = exportedFiles.firstOrNull()
    // Copies only when the result is OK and both the returned URI and a file exist. If
    // openOutputStream returns null, nothing is written.
    if (result.resultCode == Activity.RESULT_OK) {
      // The chosen location comes back as the data URI of the returned Intent.
      val uri = result?.data?.data
      if (uri != null && file != null) {
        try {
          FileInputStream(file).use { inputStream ->
            val contentResolver = GaldazoData.context.contentResolver
            val outputStream = contentResolver.openOutputStream(uri)

            outputStream?.use { nonNullOutputStream ->
              inputStream.copyTo(nonNullOutputStream)
            }
          }
        } catch (e: IOException) {
          Timber.e(e)
          Toast.makeText(GaldazoData.context, R.string.LS_Alerts_PenSettings_Firmware_tryAgain, Toast.LENGTH_SHORT).show()
        }
      }
    }

    // The activity finishes whatever the result, including a cancel or a failed copy.
    activity?.finish()
  }
}
