/*
 * Settings menu screen that sends each row's tap to an activity, a navigation action or a
 * background job. onCreateView must run first, because it sets the binding that onViewCreated uses
 * to attach listeners and fill in the language summary. The backup row has two jobs: a tap shares
 * a zipped backup with a plain-text device and account report, and a long press runs a database
 * cleanup. Both jobs show a progress dialog that is driven by view model callbacks or by the
 * fragment's lifecycle coroutine scope.
 */
package com.galdazo.notes.ui.menu.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.galdazo.notes.R
import com.galdazo.notes.databinding.FragmentMenuSettingsBinding
import com.galdazo.notes.model.User
import com.galdazo.notes.ui.import_.ImportActivity
import com.galdazo.notes.ui.main.settings.AboutSettingsViewModel
import com.galdazo.notes.ui.note.backup.BackupActivity
import com.galdazo.notes.ui.note.restore.RestoreActivity
import com.galdazo.notes.util.Share
import com.galdazo.notes.util.StringPref
import com.galdazo.notes.util.packZipFileForBackup
import com.galdazo.notes.util.showAlertDialog
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.neolab.sdk.metadata.MetadataCtrl
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The view model is supplied by Koin, and it provides the language data, notes, pens and the
 * cleanup operations used below.
 */
class MenuSettingsFragment : Fragment() {

    // region lateinit properties
    private lateinit var binding: FragmentMenuSettingsBinding
    // endregion

    // region private properties
    private val viewModel: AboutSettingsViewModel by viewModel()
    // endregion

    // region lifecycle function
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentMenuSettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.menuSettingsTransfer.setOnClickListener {
            startActivity(Intent(requireContext(), ImportActivity::class.java))
        }

        binding.menuSettingsBackup.setOnClickListener {
            startActivity(Intent(requireContext(), BackupActivity::class.java))
        }
        binding.menuSettingsRestore.setOnClickListener {
            startActivity(
                Intent(requireContext(), RestoreActivity::class.java).apply {
                    // The restore screen is launched with the boolean extra "arg_extra_restore"
                    // set to true.
                    putExtra("arg_extra_restore", true)
                }
            )
        }

        binding.menuSettingsBackupDb.setOnClickListener {
            shareBackup()
        }
        binding.menuSettingsBackupDb.setOnLongClickListener {
            startCleanDBScript()
            // Returning true consumes the long press, so the same touch does not also fire the tap
            // listener that shares the backup.
            return@setOnLongClickListener true
        }

        binding.menuSettingsLang.setOnClickListener {
            findNavController().navigate(R.id.action_menuSettingsFragment_to_transcriptionLangFragment)
        }

        viewModel.getActiveLanguagesCount() {
            kotlin.runCatching {
                // The count includes the language shown through activeLang, so only the extras are
                // listed. For example, 3 active languages produce "2 more installed". runCatching
                // keeps a failure, such as getString on a detached fragment, from escaping the
                // callback.
                binding.additionalLangCount = it - 1
                binding.menuSettingsLangAdd.text =
                    "${it - 1} ${getString(R.string.LS_SettingsModule_Subtitle_moreInstalled)}"
            }
        }

        binding.activeLang = viewModel.getActiveLang()

    }
    // endregion

    // region private function
    private fun startCleanDBScript() {
        // Nothing happens until the user confirms. If the fragment is detached, context is null
        // and no dialog is shown.
        context?.showAlertDialog(
            title = "",
            message = "Perform DB cleanup?",
            ok = Pair("ok") {
                lifecycleScope.launch {
                    // The progress dialog cannot be dismissed by tapping outside it. Its only
                    // button calls cancelRemove and then closes the dialog. The message starts
                    // with an empty count.
                    val alertBuilder = AlertDialog.Builder(requireContext(), R.style.alertStyle)
                        .setCancelable(false)
                        .setPositiveButton(R.string.LS_DB_CleanupWizard_pleaseWait_Button) { d, _ ->
                            viewModel.cancelRemove()
                            d?.dismiss()
                        }
                        .setMessage(getString(R.string.LS_DB_CleanupWizard_pleaseWait_Message, ""))
                        .setTitle(R.string.LS_MigrationWizard_processing)

                    val dialog = alertBuilder.create()
                    dialog.show()
                    // Progress and completion come back through callbacks. Progress is posted to
                    // the main looper before it touches the dialog.
                    viewModel.removePhantoms(
                        onProgress = {
                            Log.d("REMOVE_PROGRESS", it.toString())
                            android.os.Handler(Looper.getMainLooper()).post {
                                lifecycleScope.launch {
                                    // The count is formatted for the default locale. For example,
                                    // 12345 becomes "12,345 items deleted" in an English locale.
                                    dialog.setMessage(
                                        getString(
                                            R.string.LS_DB_CleanupWizard_pleaseWait_Message,
                                            NumberFormat
                                                .getIntegerInstance()
                                                .format(it) + " items deleted"
                                        )
                                    )
                                }
                            }
                        },

                        onReady = {
                            lifecycleScope.launch(Dispatchers.Main) {
                                // The progress dialog is closed before the final, non-cancelable
                                // summary with the total count is shown.
                                dialog.dismiss()
                                context?.showAlertDialog(
                                    title = "",
                                    message = "$it items deleted from db",
                                    ok = Pair("ok") {},
                                    cancelable = false
                                )
                            }
                        }
                    )
                }
            },
            cancelable = true
        )
    }

    private fun shareBackup() {
        lifecycleScope.launch {
            // The wait dialog's button cancels the coroutine started by launch. runCatching makes
            // sure the dismiss still runs if cancelling throws.
            val alertBuilder = AlertDialog.Builder(requireContext(), R.style.alertStyle)

                .setMessage(R.string.LS_MigrationWizard_ButtonText_pleaseWait)
                .setPositiveButton(R.string.LS_DB_CleanupWizard_pleaseWait_Button) { d, _ ->
                    kotlin.runCatching { this.cancel() }
                    d?.dismiss()
                }
                .setTitle(R.string.LS_MigrationWizard_processing)

            val dialog = alertBuilder.create()
            dialog.show()

            // The archive is built together with the report text from
            // getContentForExportDbAdditionalFile. The returned File supplies the path and name
            // that are handed to Share.
            val file = packZipFileForBackup(
                context = requireContext(),
                additionalFileContent = getContentForExportDbAdditionalFile()
            )


            // The wait dialog is dismissed on the main thread before the share sheet opens.
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                Share.shareFile(
                    context = requireContext(),
                    filePath = file.absolutePath,
                    fileName = file.name
                )
            }
        }
    }

    private fun getContentForExportDbAdditionalFile(): String {
        // The notes list has one line per note, with its title looked up by noteType, or "Virtual"
        // when the lookup returns null. For example, a note of type 5 that has no title gives
        // "Virtual (5)\n".
        val notes =
            viewModel.notes.map {
                "${MetadataCtrl.getInstance()
                    .getTitle(it.noteType) ?: "Virtual"} (${it.noteType})\n"
            }.joinToString("")
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER

        // Check if the model already has the manufacturer name prefixed
        val fullName = if (model.startsWith(manufacturer, ignoreCase = true)) {
            // The manufacturer is added to the model name only if the model does not already start
            // with it, ignoring case. For example, manufacturer "acme" with model "X1" gives "Acme
            // X1", and model "acme X1" also gives "Acme X1".
            model
        } else {
            "$manufacturer $model"
        }.capitalize(Locale.ROOT)

        val userDataPref by StringPref(requireContext())
        // The stored user JSON is read through the StringPref delegate. If Gson returns null, the
        // email line falls back to "not authorised".
        val user = Gson().fromJson<User>(userDataPref, User::class.java)
        // The version line is a hard-coded literal. Pen model names are joined with single spaces,
        // and the notes block goes last.
        return "App version: 1.8.8(823)" +
            "\nUser email: ${user?.email ?: "not authorised"}" +
            "\nOS version: Android ${Build.VERSION.SDK_INT}" +
            "\nModel: ${fullName}" +
            "\nPen+ model:${viewModel.pens.map { it.baseModelName }.joinToString(" ")}" +
            "\nNotebooks: $notes"
    }
    // endregion
}
