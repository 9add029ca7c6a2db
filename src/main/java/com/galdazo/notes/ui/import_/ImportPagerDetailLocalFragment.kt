/*
 * This wizard page checks whether the local folder the user picked holds note backups. Each time
 * it resumes, it scans the folder on the IO dispatcher. Back on the main thread, it shows either
 * the folder's date or a warning, hides the progress bar and reports the result through
 * onFileFound. The folder URI comes from DataHolder.localDirNotes, so the scan sees whatever was
 * stored there last.
 */
package com.galdazo.notes.ui.import_

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ItemImportFragmentDetailLocalBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ImportPagerDetailLocalFragment : BaseViewBindingFragment<ItemImportFragmentDetailLocalBinding>() {
    override fun initViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemImportFragmentDetailLocalBinding =
        ItemImportFragmentDetailLocalBinding.inflate(inflater, parent, false)

    /**
     * The host can set this callback. It runs after every scan, with true only when at least one
     * backup file was found. The default does nothing.
     */
    var onFileFound: (found:Boolean) -> Unit = {}

    override fun onResume() {
        super.onResume()
        update()
    }

    @SuppressLint("SetTextI18n")
    fun update() {
        // The coroutine is launched in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val localDate = withContext(Dispatchers.IO) { noteDirDate() }
            if (localDate != null) {
                // A timestamp gives a day-only string such as 2023-04-05. The format uses the
                // default locale and time zone.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                binding.localMigrateDetailDesc.text = String.format(
                    getString(R.string.LS_MigrationWizard_Fifth_text1),
                    simpleDateFormat.format(Date(localDate)))
                binding.localMigrateDetailLogo.setImageResource(R.drawable.ic_migrate_local_detail)
            } else {
                binding.localMigrateDetailLogo.setImageResource(R.drawable.ic_waring_no_bg)
                binding.localMigrateDetailDesc.setText(R.string.LS_MigrationWizard_Fifth_text3)
            }
            binding.localMigrateDetailDesc2.visibility = View.VISIBLE
            binding.localMigrateDetailLogo.visibility = View.VISIBLE
            binding.localMigrateDetailPB.visibility = View.GONE
            // This runs on both branches, so the callback fires even when nothing is found.
            onFileFound(localDate != null)
        }
    }

    /**
     * The scan goes exactly two levels deep: each direct child of the tree, then that child's
     * entries. A name matches if it contains ".msknotes" or ".neonotes" anywhere, so
     * "a.neonotes.bak" counts. The result is the tree's own last-modified time, not a matched
     * file's. A missing URI, no matches or any exception, including a nameless entry hitting !!,
     * yields null.
     */
    private suspend fun noteDirDate(): Long? = suspendCoroutine {
        DataHolder.localDirNotes.let { treeUri ->
            if (treeUri == null) {
                it.resume(null)
            } else
                try {
                    val tree = DocumentFile.fromTreeUri(requireContext(), treeUri)
                    val listFiles = arrayListOf<DocumentFile>()
                    tree?.listFiles()?.forEach {
                        it.listFiles()
                            .filter { defFile ->
                                val regex = "\\.(msk|neo)notes".toRegex()
                                regex.containsMatchIn(defFile.name!!)
                            }
                            .forEach { filteredFile ->
                                listFiles.add(filteredFile)
                            }
                    }
                    if (listFiles.isNotEmpty()) {
                        it.resume(tree?.lastModified())
                    } else {
                        it.resume(null)
                    }
                } catch (e: Throwable) {
                    it.resume(null)
                }
        }
    }
}
