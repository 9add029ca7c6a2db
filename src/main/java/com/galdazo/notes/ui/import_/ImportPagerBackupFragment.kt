/*
 * This wizard page shows how to prepare a backup for import. It uses the source type of the
 * hosting ImportActivity to choose the subheader, the instructions and an animated guide. The
 * guide GIF is read from the migration_images folder inside the app's files directory and shown
 * with Glide.
 */
package com.galdazo.notes.ui.import_

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ItemImportFragmentBackupBinding
import com.galdazo.notes.ui.BaseViewBindingFragment
import java.io.File

class ImportPagerBackupFragment : BaseViewBindingFragment<ItemImportFragmentBackupBinding>() {
    /**
     * This is read again on each access. If the host is not an ImportActivity, or the activity is
     * absent, the cast throws and the Google source is assumed.
     */
    private val type: ImportPagerType
        get() {
            return try {
                (activity as ImportActivity).type
            } catch (e: java.lang.Exception) {
                ImportPagerType.GOOGLE
            }
        }

    override fun initViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemImportFragmentBackupBinding =
        ItemImportFragmentBackupBinding.inflate(inflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val directory = File(context?.filesDir, "/migration_images/")
        // Only LOCAL gets the device-storage text and GIF. Every other type, including the
        // fallback, gets the Google Drive version.
        if (type == ImportPagerType.LOCAL) {
            binding.backupSubHeader.setText(R.string.Migration_Wizard_source_local_storage)
            binding.backupTextDetail.setText(R.string.Migration_Wizard_follow_manual_to_device)
            val uri = Uri.fromFile(File(directory, "local_migration.gif"))

            Glide.with(binding.backupImageManual.context)
                .asGif()
                .load(uri)
                .into(binding.backupImageManual)
        } else {
            binding.backupSubHeader.setText(R.string.Migration_Wizard_source_google_drive)
            binding.backupTextDetail.setText(R.string.Migration_Wizard_follow_manual_to_drive)
            val uri = Uri.fromFile(File(directory, "google_migration.gif"))
            Glide.with(binding.backupImageManual.context)
                .asGif()
                .load(uri)
                .into(binding.backupImageManual)
        }
    }
}
